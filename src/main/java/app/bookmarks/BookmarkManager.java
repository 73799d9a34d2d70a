/*
 * Turns blocklist text, either Adblock Plus filter lines or hosts-file lines, into host, pattern
 * and regex filters, and saves and restores them in a compact binary form. parseFilters reads a
 * stream line by line through parseFilter, which applies options, type masks and domain limits.
 * writeFilters hands the list to PayloadWriter, and readFilters reads that format back and adds
 * each filter to a RuleIndex under its stored label. typeOf gives a WebView request's type bit in
 * the same layout as the filters' type masks.
 */
package app.bookmarks;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import adblock.filter.unified.ArrayDomainMap;
import adblock.filter.unified.DomainMap;
import adblock.filter.unified.HostFilter;
import adblock.filter.unified.PatternFilter;
import adblock.filter.unified.RegexFilter;
import adblock.filter.unified.SingleDomainMap;
import adblock.filter.unified.UnifiedFilter;

import app.ads.PayloadWriter;
import app.proxy.ProxyConfig;
import app.settings.PreferenceStore;

import content.filter.RuleIndex;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

/**
 * Ad-block helper; preferenceManager and logger are set after construction. It reads the lines
 * of a blocklist into filters, and stores and loads them in the form PayloadWriter writes.
 */
public final class BookmarkManager {
    /** The request types a filter option names; type i is the bit 1 << i. */
    public static final List<String> TYPES = Arrays.asList("other", "script", "image", "stylesheet", "object",
            "subdocument", "document", "media", "font", "xmlhttprequest", "websocket", "ping");
    /**
     * Twelve bits, one per entry of TYPES, giving 4095, which fits the unsigned short that
     * readFilters reads.
     */
    public static final int ALL_TYPES = (1 << 12) - 1;
    /** The file extensions that tell the type of a request that is not a page. */
    private static final List<String> EXTENSIONS = Arrays.asList("", "js", "png jpg jpeg gif webp svg ico", "css",
            "swf", "", "", "mp4 webm mp3 ogg m3u8", "woff woff2 ttf otf");

    public final Context context;
    public PreferenceStore preferenceManager;
    public ProxyConfig logger;

    public BookmarkManager(Context context) {
        this.context = context;
    }

    /** The type bit of a WebView request: the page itself, or a type told by the file extension. */
    public static int typeOf(WebResourceRequest request) {
        if (request.isForMainFrame()) {
            return 1 << TYPES.indexOf("document");
        }
        // A null path is treated as empty.
        String path = request.getUrl().getPath() == null ? "" : request.getUrl().getPath().toLowerCase(Locale.ROOT);
        // With no dot, the whole path is taken as the extension, and it then matches no list.
        String extension = path.substring(path.lastIndexOf('.') + 1);
        // Index i lines up with TYPES, and the search starts at 1. "/img/Logo.PNG" gives "png",
        // found at index 2, so the result is 1 << 2 = 4, the image bit. When nothing is found, the
        // method returns 1, the bit of other.
        for (int i = 1; i < EXTENSIONS.size(); i++) {
            if (!extension.isEmpty() && Arrays.asList(EXTENSIONS.get(i).split(" ")).contains(extension)) {
                return 1 << i;
            }
        }
        return 1;
    }

    /** Opens the blocklist at a web address. */
    public InputStream openRemote(String url) throws IOException {
        return new URL(url).openStream();
    }

    /** The filters of the lines; comments, element hiding, exceptions and unknown options are skipped. */
    public List<UnifiedFilter> parseFilters(InputStream in) throws IOException {
        List<UnifiedFilter> filters = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            UnifiedFilter filter = parseFilter(line.trim());
            if (filter != null) {
                filters.add(filter);
            }
        }
        return filters;
    }

    /** One line of an Adblock Plus list or of a hosts file, or null when it is no blocking filter. */
    public UnifiedFilter parseFilter(String line) {
        // Comments, section headers, exception rules and cosmetic rules give no filter.
        if (line.isEmpty() || line.startsWith("!") || line.startsWith("[") || line.startsWith("#") || line.startsWith("@@")
                || line.contains("##") || line.contains("#@#") || line.contains("#?#")) {
            return null;
        }
        String[] words = line.split("\\s+");
        if (words.length > 1 && Arrays.asList("0.0.0.0", "127.0.0.1", "::", "::1").contains(words[0])) {
            String host = words[1].toLowerCase(Locale.ROOT);
            return host.contains(".") ? new HostFilter(host, ALL_TYPES, null, -1, null) : null;
        }
        String pattern = line;
        int typeMask = 0;
        int notTypes = 0;
        // -1 stays when no party option is given. The options below set 1 for third-party and 0
        // for first-party, and a leading ~ swaps them.
        int party = -1;
        boolean matchCase = false;
        DomainMap domains = null;
        int dollar = line.lastIndexOf('$');
        // The last '$' starts the options unless the line ends with '/', so a regex such as
        // "/ads$/" keeps its '$'. A '$' at index 0 stays part of the pattern.
        if (dollar > 0 && !line.endsWith("/")) {
            pattern = line.substring(0, dollar);
            // Options are lowercased, so the names in domain= are lowercased too. For example,
            // "||ads.com^$script,~third-party" gives typeMask 2 and party 0.
            for (String option : line.substring(dollar + 1).toLowerCase(Locale.ROOT).split(",")) {
                boolean not = option.startsWith("~");
                String name = not ? option.substring(1) : option;
                if (name.equals("third-party") || name.equals("3p")) {
                    party = not ? 0 : 1;
                } else if (name.equals("first-party") || name.equals("1p")) {
                    party = not ? 1 : 0;
                } else if (TYPES.contains(name)) {
                    if (not) {
                        notTypes |= 1 << TYPES.indexOf(name);
                    } else {
                        typeMask |= 1 << TYPES.indexOf(name);
                    }
                } else if (!not && name.startsWith("domain=")) {
                    domains = parseDomains(name.substring(7));
                } else if (name.equals("match-case")) {
                    matchCase = true;
                } else {
                    // An option the index cannot apply: the filter would block more than it says.
                    return null;
                }
            }
        }
        // With no positive type, the filter covers all types before the negated ones are removed:
        // "$~image" alone gives 4095 & ~4 = 4091.
        typeMask = (typeMask == 0 ? ALL_TYPES : typeMask) & ~notTypes;
        // The regex is built before lowercasing, so its case is kept as written.
        if (pattern.length() > 2 && pattern.startsWith("/") && pattern.endsWith("/")) {
            return new RegexFilter(pattern.substring(1, pattern.length() - 1), typeMask, false, domains, party, null);
        }
        // Without match-case the lowercase pattern is matched against the lowercased URL.
        pattern = matchCase ? pattern : pattern.toLowerCase(Locale.ROOT);
        // Only a bare "||name.tld^" becomes a host filter. "||ads.example.com^" gives host
        // ads.example.com, while "||ads.example.com/x" stays a pattern "ads.example.com/x".
        if (pattern.matches("\\|\\|[a-z0-9.-]+\\.[a-z0-9-]+\\^")) {
            return new HostFilter(pattern.substring(2, pattern.length() - 1), typeMask, domains, party, null);
        }
        // Any other domain anchor is read as a plain match.
        pattern = pattern.startsWith("||") ? pattern.substring(2) : pattern;
        // A line reduced to nothing, such as "||$image", gives no filter.
        return pattern.isEmpty() ? null : new PatternFilter(pattern, typeMask, !matchCase, domains, party, null);
    }

    /** A domain option: "a.com|~b.com" limits the filter to a.com and keeps it off b.com. */
    private static DomainMap parseDomains(String value) {
        String[] names = value.split("\\|");
        if (names.length == 0) {
            // "|" names no domain: no map, which PayloadWriter stores as a bare size 0.
            return null;
        }
        // A single name becomes a SingleDomainMap; for example, "~b.com" gives allowed false and
        // domain "b.com".
        if (names.length == 1) {
            boolean allowed = !names[0].startsWith("~");
            return new SingleDomainMap(allowed, allowed ? names[0] : names[0].substring(1));
        }
        // The wildcard flag is set when any name contains '*'.
        ArrayDomainMap map = new ArrayDomainMap(names.length, value.contains("*"));
        for (String name : names) {
            boolean allowed = !name.startsWith("~");
            map.putDomain(allowed ? name : name.substring(1), allowed);
            if (allowed) {
                // Any allowed name calls setExclusive(true); a list made only of ~names never
                // makes that call.
                map.setExclusive(true);
            }
        }
        return map;
    }

    /** Stores the filters in the file. */
    public void writeFilters(File file, List<UnifiedFilter> filters) throws IOException {
        // FileOutputStream truncates the file, so earlier contents are replaced.
        try (OutputStream out = new FileOutputStream(file)) {
            new PayloadWriter().writeFilters(out, filters);
        }
    }

    /** Adds the filters stored in the file to the index, each under the label stored with it. */
    public void readFilters(File file, RuleIndex index) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // Each record reads a type byte, an unsigned short type mask, and a signed party byte,
            // so a party of -1 survives the round trip.
            for (int count = in.readInt(); count > 0; count--) {
                int type = in.readUnsignedByte();
                int typeMask = in.readUnsignedShort();
                int party = in.readByte();
                // Type 12 is a short host record: it holds just the host, has no domain map, and
                // is indexed under the host itself.
                if (type == 12) {
                    String host = readString(in, in.readUnsignedShort());
                    index.add(new Pair<>(host, new HostFilter(host, typeMask, null, party, null)));
                    continue;
                }
                int length = in.readUnsignedShort();
                // A length of 0xFFFF means the real length follows as an int.
                String pattern = readString(in, length == 0xFFFF ? in.readInt() : length);
                boolean useFinalUrl = in.readByte() == 1;
                String label = readString(in, in.readUnsignedShort());
                DomainMap domains = null;
                // The count is an unsigned byte, so at most 255 domains are stored; zero means no
                // domain map.
                int size = in.readUnsignedByte();
                if (size > 0) {
                    boolean exclusive = in.readByte() == 1;
                    ArrayDomainMap map = new ArrayDomainMap(size, false);
                    for (int i = 0; i < size; i++) {
                        String domain = readString(in, in.readUnsignedShort());
                        map.putDomain(domain, in.readByte() == 1);
                        // The wildcard flag is not read from the file but rebuilt from the domain
                        // names.
                        map.setWildcard(map.getWildcard() || domain.contains("*"));
                    }
                    map.setExclusive(exclusive);
                    // A single domain collapses to a SingleDomainMap of its allowed flag and
                    // domain, the same shape parseDomains builds.
                    domains = size == 1 ? new SingleDomainMap(map.valueAt(0), map.keyAt(0)) : map;
                }
                // 6 and 7 are HOST and REGEX; any other type byte is read as a pattern filter.
                UnifiedFilter filter = type == 6 ? new HostFilter(pattern, typeMask, domains, party, null)
                        : type == 7 ? new RegexFilter(pattern, typeMask, useFinalUrl, domains, party, null)
                        : new PatternFilter(pattern, typeMask, useFinalUrl, domains, party, null);
                index.add(new Pair<>(label, filter));
            }
        }
    }

    /**
     * Lengths are UTF-8 byte counts, not characters. A file cut short makes readFully throw
     * EOFException.
     */
    private static String readString(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
