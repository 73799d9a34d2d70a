/*
 * Pairs a file with a list of rule sources; both references are stored as given.
 */
package content.filter;

import java.io.File;
import java.util.List;


public final class FileEntries {

    public final File file;

    public final List<RuleSource> sources;

    public FileEntries(File file, List<RuleSource> sources) {
        this.file = file;
        this.sources = sources;
    }
}
