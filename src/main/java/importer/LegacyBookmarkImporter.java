package importer;

/**
 * Marks the import of the legacy format, one JSON bookmark a line. BookmarkImportTask reads that
 * format itself.
 */
public final class LegacyBookmarkImporter {
}
