// Single-file Java program (run with `java build/AndroidResources.java key=value...`, JDK 11+).
// Unpacks AARs, puts their classes on the Maven class path (by extracting them into an output
// directory), rewrites AAR resources that Debian's aapt v1 (Android 10) cannot compile, and runs
// aapt to produce R.java (app + one R per AAR package) and the resource apk read by Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
  /**
   * Every setting arrives through opt. Keys read with get, such as work, gen, manifest and apk,
   * must be given, while keys read with getOrDefault or containsKey are optional.
   */
  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    // Splits at the first '=', so a value may itself contain '='. An argument with no '=' makes
    // substring throw.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    Path work = Paths.get(opt.get("work"));
    List<Path> aars = paths(opt.getOrDefault("aars", ""));
    List<Path> testAars = paths(opt.getOrDefault("testAars", ""));
    // An AAR listed in both sets is treated as a main AAR only.
    testAars.removeAll(aars);
    // Output from an earlier run is removed first, so a dropped AAR or deleted resource leaves
    // nothing behind. gen is emptied because every R.java in it is written again.
    deleteTree(work.resolve("aars")); deleteTree(work.resolve("res"));
    Path gen = Paths.get(opt.get("gen")); deleteTree(gen); Files.createDirectories(gen);

    // 1. unpack AARs; classes.jar (+ libs/*.jar) -> classes dirs
    Map<Path, Path> unpacked = new LinkedHashMap<>();
    // Test AARs are unpacked too. Their classes go to testClasses and their macros join the map in
    // step 2, but step 3 skips their resources.
    for (Path aar : concat(aars, testAars)) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = work.resolve("aars").resolve(name);
      unzip(aar, dir, null);
      unpacked.put(aar, dir);
      Path classesOut = Paths.get(opt.get(testAars.contains(aar) ? "testClasses" : "classes"));
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
      // Only entries outside META-INF are kept, plus .kotlin_module files, which kotlinc reads to
      // find top-level declarations. A later jar overwrites same-named entries from an earlier
      // one.
      for (Path j : jars) unzip(j, classesOut, e -> !e.startsWith("META-INF/") || e.endsWith(".kotlin_module"));
    }

    // 2. collect <macro> definitions (aapt2-only feature) from all AAR values files
    Map<String, String> macros = new HashMap<>();
    // Macros from every AAR share one map, so a name defined twice keeps the last definition
    // found.
    Pattern macroDef = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    for (Path dir : unpacked.values()) for (Path f : xmlFiles(dir.resolve("res"))) {
      // Only values directories are searched, qualified ones such as values-night included.
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = macroDef.matcher(read(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    // 3. sanitized copy of each AAR's res/, in class-path order (first = highest priority)
    List<String> resDirs = new ArrayList<>();
    // Insertion order and de-duplication both matter, because this set becomes the
    // --extra-packages argument.
    Set<String> packages = new LinkedHashSet<>();
    String appPackage = opt.get("package");
    for (Map.Entry<Path, Path> e : unpacked.entrySet()) {
      if (testAars.contains(e.getKey())) continue;
      Path dir = e.getValue();
      Path res = dir.resolve("res");
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      // && binds before ||: an AAR counts as having resources if res holds any XML file or R.txt
      // is non-empty.
      boolean hasRes = Files.isDirectory(res) && !xmlFiles(res).isEmpty() || Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0;
      // The app's own package is left out because aapt already writes its R from the manifest.
      if (pkg != null && !pkg.equals(appPackage) && hasRes) packages.add(pkg);
      // An AAR with a non-empty R.txt but no res directory still gets an R class, just no -S
      // directory.
      if (!Files.isDirectory(res)) continue;
      Path out = work.resolve("res").resolve(dir.getFileName());
      copyTree(res, out);
      // Newer-API directories are removed before sanitizing, so their files are never rewritten or
      // compiled.
      dropNewerQualifiers(out);
      for (Path f : xmlFiles(out)) {
        String s = read(f), t = sanitize(s, f, macros);
        // A file is rewritten only when sanitizing changed it.
        if (!s.equals(t)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
      }
      resDirs.add(out.toString());
    }

    // 4. aapt
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-crunch",
        "-M", opt.get("manifest"), "-I", opt.get("framework"), "-J", gen.toString(), "-F", opt.get("apk")));
    Path fwExt = frameworkExtension(work);
    // The extension is passed as a second -I after framework-res.
    if (fwExt != null) { cmd.add("-I"); cmd.add(fwExt.toString()); }
    // The app's res comes before every AAR directory, which gives it the highest priority.
    if (opt.containsKey("appRes") && Files.isDirectory(Paths.get(opt.get("appRes")))) { cmd.add("-S"); cmd.add(opt.get("appRes")); }
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) { cmd.add("-A"); cmd.add(opt.get("assets")); }
    if (opt.containsKey("rPackage")) { cmd.add("--custom-package"); cmd.add(opt.get("rPackage")); }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    Files.createDirectories(Paths.get(opt.get("apk")).getParent());
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // All output is read before waitFor, so aapt cannot stall on a full pipe; stderr is merged
    // into the same stream.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0 || opt.containsKey("verbose")) System.out.println(String.join(" ", cmd) + "\n" + out);
    // aapt's own exit code becomes this program's exit code.
    if (rc != 0) { System.err.println("aapt failed: " + rc); System.exit(rc); }
    // aapt's R.java files are mostly javadoc (45 packages x ~2.4 MB); strip it to speed up javac/kotlinc
    Pattern doc = Pattern.compile("/\\*\\*.*?\\*/\\s*", Pattern.DOTALL);
    for (Path r : javaFiles(gen)) Files.write(r, doc.matcher(read(r)).replaceAll("").getBytes(StandardCharsets.UTF_8));
    // The package count adds one for the app's own R.
    System.out.println("AndroidResources: " + unpacked.size() + " AARs, " + resDirs.size() + " res dirs, R for " + (packages.size() + 1) + " packages -> " + opt.get("apk"));
  }

  // A tiny "android" package (built with aapt -x, package id 0x01) that declares framework attributes
  // newer than framework-res.apk under their real ids (from android.R.attr of android-all), e.g.
  // android:lStar = 0x01010647 (API 31), which androidx.core >= 1.7 puts in a declare-styleable.
  // aapt merges it into the same package group as framework-res.apk, so references resolve to the
  // real id, and at run time Robolectric's SDK 35 framework knows the attribute.
  static Path frameworkExtension(Path work) throws Exception {
    // Entries are comma-separated name:id:format triples. An entry with fewer than three parts
    // makes the indexing below throw.
    String spec = opt.getOrDefault("frameworkAttrs", "");
    if (spec.isBlank()) return null;
    Path dir = work.resolve("framework-ext");
    // The directory is rebuilt from scratch on every run.
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.write(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n".getBytes(StandardCharsets.UTF_8));
    StringBuilder x = new StringBuilder("<resources>\n");
    for (String a : spec.split(",")) {
      String[] f = a.trim().split(":");   // name:0xid:format
      // Each entry gives an attr with its format and a public declaration that pins it to the
      // given id; for "a:ID:F" that is <attr name="a" format="F"/> and <public type="attr"
      // name="a" id="ID"/>.
      x.append("  <attr name=\"").append(f[0]).append("\" format=\"").append(f[2]).append("\"/>\n");
      x.append("  <public type=\"attr\" name=\"").append(f[0]).append("\" id=\"").append(f[1]).append("\"/>\n");
    }
    Files.write(dir.resolve("res/values/attrs.xml"), x.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    Path apk = work.resolve("framework-ext.apk");
    // run ends the whole program if this aapt call fails.
    run(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()));
    return apk;
  }

  /**
   * Like the main aapt call, it merges stderr and reads all output before waiting, but it prints
   * only on failure and then exits with 1.
   */
  static void run(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) { System.err.println(String.join(" ", cmd) + "\n" + out); System.exit(1); }
  }

  // --- rewrites for aapt v1 ------------------------------------------------------------------
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  /**
   * The leading \s* takes the whitespace before a macro, so removing the macro leaves no blank
   * line.
   */
  static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", Pattern.DOTALL);
  /**
   * Matches a bare number followed by % or %p, such as 50% or -12.5%p; plain dimensions such as
   * 8dp do not match.
   */
  static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /**
   * Catches any self-closing attr whose name starts with android:, whatever other attributes
   * surround the name.
   */
  static final Pattern ANDROID_ATTR_WITH_FORMAT = Pattern.compile("<attr\\s+([^>]*?)name=\"(android:[^\"]+)\"([^>]*?)/>");

  static String sanitize(String s, Path f, Map<String, String> macros) {
    // The file's directory decides the rewrite: values files get tag rewrites, and all other files
    // get the id reference rewrite.
    boolean values = f.getParent().getFileName().toString().startsWith("values");
    if (values) {
      // <id name="x"/> and <id name="x"></id> both become <item type="id" name="x"/>.
      s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
      s = MACRO_DEF.matcher(s).replaceAll("");
      // aapt2 takes fractions in <dimen>; aapt v1 wants an <item> of format fraction
      s = DIMEN_FRACTION.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      // <attr format=".." name="android:x"/> inside declare-styleable: aapt v1 reads it as a redefinition
      s = ANDROID_ATTR_WITH_FORMAT.matcher(s).replaceAll(m -> Matcher.quoteReplacement("<attr name=\"" + m.group(2) + "\"/>"));
    }
    else {
      // aapt2 resolves forward references to ids declared later with @+id; aapt v1 does not
      s = s.replace("\"@id/", "\"@+id/");
    }
    // Macro values may refer to other macros, so substitution repeats. An unknown name is left as
    // it was, and the cap of ten rounds ends the loop when such a name, or a cycle, keeps
    // "@macro/" in the text.
    for (int i = 0; i < 10 && s.contains("@macro/"); i++)
      s = MACRO_REF.matcher(s).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
    return s;
  }

  // res/<type>-...-vNN dirs for NN above the framework-res API level can only hold resources for newer
  // platforms, and they use framework resources (android:lStar, @android:color/system_*) aapt can't see.
  static void dropNewerQualifiers(Path res) throws IOException {
    // Defaults to 29 when frameworkApi is not given.
    int api = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));
    try (Stream<Path> s = Files.list(res)) {
      for (Path d : s.collect(Collectors.toList())) {
        // Only a -vNN at the end of the name counts: with api 29, values-night-v31 is deleted and
        // values-v21 is kept. Only the top level of res is checked.
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
        if (m.find() && Integer.parseInt(m.group(1)) > api) deleteTree(d);
      }
    }
  }

  // --- helpers ----------------------------------------------------------------------------------
  static List<Path> paths(String s) {
    List<Path> l = new ArrayList<>();
    // Entries are split on the platform path separator, and blank entries are skipped, so an empty
    // option gives an empty list.
    for (String p : s.split(File.pathSeparator)) if (!p.isBlank()) l.add(Paths.get(p.trim()));
    return l;
  }
  static <T> List<T> concat(List<T> a, List<T> b) { List<T> l = new ArrayList<>(a); l.addAll(b); return l; }
  static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }
  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    // The first package attribute anywhere in the text wins; the result is null when the manifest
    // or the attribute is missing.
    Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(read(m));
    return x.find() ? x.group(1) : null;
  }
  static List<Path> xmlFiles(Path dir) throws IOException {
    // A missing directory gives an empty list; otherwise the walk is recursive.
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
  }
  static List<Path> javaFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList()); }
  }
  interface Filter { boolean take(String entry); }
  static void unzip(Path zip, Path dest, Filter filter) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        // Directory entries are skipped because parent directories are created for each file. A
        // null filter takes every entry.
        if (e.isDirectory() || (filter != null && !filter.take(e.getName()))) continue;
        Path out = dest.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves dest, such as ../x, stops the unzip with an
        // IOException.
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(out.getParent());
        // Files.copy reads the stream only to the end of the current entry, and an existing file
        // is overwritten.
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        // Files.walk yields a directory before its contents, so each parent exists before its
        // files are copied.
        Path q = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(q); else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Reverse order puts children before their parents, so each directory is empty when it is
    // deleted. Failed deletions are ignored.
    try (Stream<Path> s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
  }
}
