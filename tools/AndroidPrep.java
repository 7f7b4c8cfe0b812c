/*
 * Prepares sources and Android resources before compilation, driven by main in a fixed order: the
 * source link farm first, then a tool check, then per-AAR extraction, then one aapt run, then the
 * library R classes. The static base and target paths are set once in main and every other method
 * resolves against them. MACROS is filled by fix while an AAR's XML is extracted and read by
 * expandMacros right after that AAR finishes. The R.txt that aapt writes is the value source for
 * libraryRs, so aapt must run first. Any check that fails calls fail, which ends the JVM with
 * status 1.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper, run by exec-maven-plugin at generate-sources as
 * {@code java tools/AndroidPrep.java BASEDIR}.
 * <ol>
 * <li>Lays the compiled source set out in target/build-src: links to every file of src/main/java and
 * stubs/java except those named in the pom's {@code <excluded.sources>} property.</li>
 * <li>Puts each AAR's classes (target/aars, copied there by dependency:copy-dependencies) into target/classes
 * and extracts its res/ with the rewrites aapt 1 needs, and its assets/.</li>
 * <li>Links all resources with Debian's aapt against framework-res.apk: target/android/resources.ap_, the app's
 * R.java and one R.java per library package holding that library's symbols.</li>
 * </ol>
 */
public class AndroidPrep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set only by main before any other method runs; the other methods assume both are absolute
     * and normalized.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // Without an argument the working directory is used as the project root.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = base.resolve("target");
        String pom = Files.readString(base.resolve("pom.xml"));
        sourceFarm(pom);
        // The source farm is built before this check, so target/build-src is refreshed even when
        // the Android tools are absent.
        if (!Files.isExecutable(Paths.get("/usr/bin/aapt")) || !Files.exists(Paths.get(FRAMEWORK))) {
            fail("aapt or framework-res.apk missing: run apt-get install -y aapt android-framework-res");
        }
        Path aars = target.resolve("aars");
        Path classes = target.resolve("classes");
        Path aarRes = target.resolve("android/aar");
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        // Keyed and sorted by library package; if two AARs declare the same package, the one later
        // in sorted order replaces the earlier entry.
        Map<String, Path> libRTxt = new TreeMap<>();
        List<Path> list;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting fixes the extraction order, so when two jars hold the same class path the
            // later AAR's copy is the one left in target/classes.
            list = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : list) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarRes.resolve(name);
            // The empty .done marker is written only after a full extraction, so a run cut short
            // leaves no marker and the next run wipes and redoes that directory.
            Path done = out.resolve(".done");
            String pkg = null;
            if (!Files.exists(done)) {
                deleteTree(out);
                Files.createDirectories(out);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(e)) {
                                unjar(in, classes);
                            }
                        } else if (n.startsWith("res/")) {
                            // For "res/values-v31/values.xml" the folder is "values-v31"; it is
                            // both the version filter input and the hint fix uses to tell values
                            // files apart.
                            String folder = n.split("/")[1];
                            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
                            // Folders qualified with API level 30 or higher are dropped:
                            // "values-v31" matches 31 and is skipped, "values-v21" and
                            // "drawable-night-v8" are kept, and a folder with no -vN qualifier is
                            // kept.
                            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                            Path dest = out.resolve(n);
                            Files.createDirectories(dest.getParent());
                            try (InputStream in = zip.getInputStream(e)) {
                                if (n.endsWith(".xml")) {
                                    String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                                    Files.writeString(dest, fix(xml, folder));
                                } else {
                                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                                }
                            }
                        } else if (n.startsWith("assets/")) {
                            Path dest = out.resolve(n);
                            Files.createDirectories(dest.getParent());
                            try (InputStream in = zip.getInputStream(e)) {
                                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                            }
                        } else if (n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                            try (InputStream in = zip.getInputStream(e)) {
                                Files.copy(in, out.resolve(n), StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                // Runs only after every entry is extracted, so macros defined in any values file
                // of this AAR are already collected before their uses are replaced.
                expandMacros(out.resolve("res"));
                Files.writeString(done, "");
            }
            // Collected for cached and fresh AARs alike, so aapt always sees every library's
            // resources.
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            if (Files.isDirectory(out.resolve("assets"))) assetDirs.add(out.resolve("assets"));
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) pkg = m.group(1);
            }
            Path rtxt = out.resolve("R.txt");
            // A library gets an R class only when its manifest has a package attribute and it
            // shipped a non-empty R.txt.
            if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) libRTxt.put(pkg, rtxt);
        }
        // aapt must finish before libraryRs, which reads the R.txt it writes.
        aapt(resDirs, assetDirs);
        libraryRs(libRTxt);
    }

    /** Links src/main/java and stubs/java into target/build-src, leaving out the pom's excluded sources. */
    static void sourceFarm(String pom) throws IOException {
        Set<String> excluded = new HashSet<>();
        // DOTALL lets the property span lines; its body is split on any whitespace, so entries are
        // paths relative to either source root with '/' separators, such as "com/x/Foo.java".
        Matcher m = Pattern.compile("<excluded\\.sources>(.*?)</excluded\\.sources>", Pattern.DOTALL).matcher(pom);
        if (m.find()) {
            for (String line : m.group(1).split("\\s+")) {
                if (!line.isBlank()) excluded.add(line.trim());
            }
        }
        Path farm = target.resolve("build-src");
        Set<Path> wanted = new HashSet<>();
        for (String root : new String[] {"src/main/java", "stubs/java"}) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Backslashes are turned into '/' so the relative path matches the pom entries
                    // on any platform.
                    String rel = dir.relativize(p).toString().replace('\\', '/');
                    if (excluded.contains(rel) || !(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
                    Path link = farm.resolve(rel);
                    wanted.add(link);
                    // A link that already points at this exact file is left as is; any other file
                    // or link at that spot is replaced.
                    if (Files.isSymbolicLink(link) && Files.readSymbolicLink(link).equals(p)) continue;
                    Files.createDirectories(link.getParent());
                    Files.deleteIfExists(link);
                    Files.createSymbolicLink(link, p);
                }
            }
        }
        // Removes every file in the farm that this run did not link, so deleted or newly excluded
        // sources drop out; emptied directories stay.
        if (Files.isDirectory(farm)) {
            try (Stream<Path> s = Files.walk(farm)) {
                for (Path p : s.filter(x -> !Files.isDirectory(x)).collect(Collectors.toList())) {
                    if (!wanted.contains(p)) Files.delete(p);
                }
            }
        }
        Files.createDirectories(farm);
    }

    static void unjar(InputStream jar, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(jar);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Each jar's manifest is skipped so jars do not overwrite one another's; other
            // duplicate entries are overwritten by the last jar copied.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path dest = classes.resolve(e.getName()).normalize();
            // Entries whose normalized path would land outside the classes directory, such as
            // "../x.class", are skipped.
            if (!dest.startsWith(classes)) continue;
            Files.createDirectories(dest.getParent());
            // Files.copy reads only the current entry from the ZipInputStream, which stops at the
            // entry's end.
            Files.copy(z, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Macro name to trimmed body, gathered from every AAR extracted in this run and never cleared.
     */
    static final Map<String, String> MACROS = new HashMap<>();

    /** The rewrites that turn aapt2-only syntax of library resources into what aapt 1 reads. */
    static String fix(String xml, String folder) {
        // Example: <id name="foo"/> becomes <item type="id" name="foo"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
        xml = xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
        // Example: <dimen name="w">50%</dimen> becomes <item name="w" type="dimen"
        // format="fraction">50%</item>.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // The lStar attribute declaration is renamed to a local float attribute and each
        // android:lStar= use is renamed, so no file refers to the framework name.
        xml = xml.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        xml = xml.replace("android:lStar=", "android_lStar_unused=");
        // Macro definitions are cut out of the file, trailing whitespace included, and their
        // bodies stored; a body that holds a '<' does not match and stays in place.
        Matcher mac = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (mac.find()) {
            MACROS.put(mac.group(1), mac.group(2).trim());
            mac.appendReplacement(sb, "");
        }
        mac.appendTail(sb);
        xml = sb.toString();
        // Outside values folders every "@id/ reference becomes "@+id/, so an id first used in a
        // layout or similar file is declared there.
        if (!folder.startsWith("values")) xml = xml.replace("\"@id/", "\"@+id/");
        return xml;
    }

    /** Replaces each @macro/name use with the macro's value (macros were collected while extracting). */
    static void expandMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String xml = Files.readString(p);
                if (!xml.contains("@macro/")) continue;
                Matcher use = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(xml);
                StringBuilder sb = new StringBuilder();
                while (use.find()) {
                    // A macro name with no collected definition is replaced by @null;
                    // quoteReplacement keeps any '$' or '\' in a macro body literal.
                    use.appendReplacement(sb, Matcher.quoteReplacement(MACROS.getOrDefault(use.group(1), "@null")));
                }
                use.appendTail(sb);
                Files.writeString(p, sb.toString());
            }
        }
    }

    static void aapt(List<Path> aarRes, List<Path> aarAssets) throws Exception {
        Path out = target.resolve("android");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(out);
        Files.createDirectories(gen);
        // -m with -J writes R.java under package directories in generated-sources/r, and
        // --output-text-symbols puts R.txt beside resources.ap_ in target/android.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "--output-text-symbols", out.toString(),
                "-F", out.resolve("resources.ap_").toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        for (Path a : aarAssets) cmd.addAll(List.of("-A", a.toString()));
        cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        // The app's res directory is passed first, then each AAR's res in sorted AAR order.
        for (Path r : aarRes) cmd.addAll(List.of("-S", r.toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The merged output is read to its end before waitFor, so a full pipe cannot stall aapt;
        // the log is shown only on failure.
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) fail("aapt failed:\n" + log);
    }

    /** Writes an R class per library package with that library's symbols, valued from the app's R.txt. */
    static void libraryRs(Map<String, Path> libRTxt) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("android/R.txt"))) {
            // R.txt lines look like "int id foo 0x7f0a0001"; the limit of 4 keeps an int[] value
            // such as "{ 0x1, 0x2 }" whole despite its spaces.
            String[] f = line.split(" ", 4);
            // The key is class plus name, for example "id foo", so a library symbol is matched to
            // the app-wide value regardless of package.
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        Path gen = target.resolve("generated-sources/r");
        List<String> missing = new ArrayList<>();
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            // One package is skipped, so no R.java is written for it here.
            if (e.getKey().equals("com.dalrolio.android.emobile")) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(e.getValue())) {
                String[] f = line.split(" ", 4);
                if (f.length < 3) continue;
                String v = values.get(f[1] + " " + f[2]);
                if (v == null) {
                    missing.add(e.getKey() + " " + f[1] + " " + f[2]);
                    // A symbol absent from the app's R.txt is listed in missing-symbols.txt and
                    // still written, valued 0 or an empty array so the class compiles.
                    v = f[0].equals("int[]") ? "{ }" : "0";
                }
                // The TreeMap groups fields by R class name and sorts the nested classes; fields
                // keep their R.txt order.
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static ").append(f[0].equals("int[]") ? "final int[] " : "final int ")
                        .append(f[2]).append(" = ").append(v).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                src.append("  public static final class ").append(t.getKey()).append(" {\n")
                        .append(t.getValue()).append("  }\n");
            }
            src.append("}\n");
            Path file = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, src.toString());
        }
        // Written on every run, so an empty file means all library symbols were found.
        Files.write(target.resolve("android/missing-symbols.txt"), missing);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes children before their parent directories, which
            // Files.delete needs.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    /**
     * Ends the whole build step with status 1 after printing the message to stderr; callers do not
     * continue past it.
     */
    static void fail(String msg) {
        System.err.println(msg);
        System.exit(1);
    }
}
