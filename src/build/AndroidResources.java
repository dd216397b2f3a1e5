/*
 * Android resource step for a Maven build without the Android SDK or Gradle.
 *
 * Run by exec-maven-plugin in generate-sources with the JDK's source-file launcher:
 *   java src/build/AndroidResources.java --key=value ...
 * It needs nothing but the JDK and Debian's aapt (package "aapt", v10) plus
 * /usr/share/android-framework-res/framework-res.apk (package "android-framework-res").
 *
 * What it does, in order:
 *  1. unpacks every AAR copied by maven-dependency-plugin (copy-dependencies, includeTypes=aar)
 *     into <work-dir>/<artifactId-version>/ (skipped when that AAR, by CRC, was unpacked before);
 *  2. rewrites the few aapt2-only constructs that aapt v1 rejects in AAR resources
 *     (see sanitizeValues / sanitizeXml);
 *  3. extracts each AAR's classes.jar (and libs/*.jar) into <classes-dir> (target/classes),
 *     which is how the AAR classes get onto the javac / kotlinc / surefire classpath; classes of
 *     AARs that were extracted by an earlier run but are no longer dependencies are deleted;
 *     with --classes-only=true (test-scoped AARs -> target/test-classes) it stops here;
 *  4. merges the library manifests into the app manifest (a small subset of AGP's merger:
 *     permissions, <application> attributes, components; ${applicationId} substituted);
 *  5. runs ONE aapt package over the app res (highest priority, first -S) and every AAR res,
 *     writing the app's R.java (-J), its R.txt (--output-text-symbols) and the resource
 *     APK (-F) that Robolectric's binary resources mode loads, and R.java of the --extra-packages;
 *  6. writes one R.java per library package, containing exactly the symbols listed in that
 *     AAR's R.txt but with the final ids from the app's R.txt (what AGP does), so that
 *     androidx.appcompat.R, com.google.android.material.R, ... resolve at run time.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidResources {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    static Map<String, String> opts = new HashMap<>();

    static String opt(String k) {
        String v = opts.get(k);
        if (v == null) throw new IllegalArgumentException("missing --" + k + "=...");
        return v;
    }

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            if (!a.startsWith("--") || !a.contains("=")) throw new IllegalArgumentException("bad arg " + a);
            opts.put(a.substring(2, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        }
        Path aarDir = Paths.get(opt("aar-dir"));
        Path workDir = Paths.get(opt("work-dir"));
        Path classesDir = Paths.get(opt("classes-dir"));
        // --classes-only=true: test-scoped AARs (e.g. androidx.test:monitor pulled in by Robolectric):
        // only their classes are needed, extracted into target/test-classes; no resources, no R.
        boolean classesOnly = Boolean.parseBoolean(opts.getOrDefault("classes-only", "false"));
        String aapt = opts.getOrDefault("aapt", "aapt");
        String framework = opts.getOrDefault("framework-res", "/usr/share/android-framework-res/framework-res.apk");
        boolean extractClasses = Boolean.parseBoolean(opts.getOrDefault("extract-classes", "true"));

        long t0 = System.nanoTime();
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(aarDir)) {
            try (Stream<Path> s = Files.list(aarDir)) {
                s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
            }
        }
        Files.createDirectories(workDir);
        Files.createDirectories(classesDir);

        // 1-3: unpack, sanitize, extract classes
        List<Lib> libs = new ArrayList<>();
        int sanitized = 0;
        Set<String> extracted = new TreeSet<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = workDir.resolve(name);
            Path stamp = dir.resolve(".unpacked");
            String id = crc(aar) + " " + aar.getFileName();
            if (!Files.exists(stamp) || !Files.readString(stamp).equals(id)) {
                deleteTree(dir);
                unzip(aar, dir, e -> true, null);
                sanitized += sanitizeRes(dir.resolve("res"));
                Files.writeString(stamp, id);
            }
            Lib lib = new Lib();
            lib.name = name;
            lib.dir = dir;
            lib.pkg = readPackage(dir.resolve("AndroidManifest.xml"));
            libs.add(lib);
            if (extractClasses) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                Path libsDir = dir.resolve("libs");
                if (Files.isDirectory(libsDir)) {
                    try (Stream<Path> s = Files.list(libsDir)) {
                        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                    }
                }
                for (Path jar : jars) {
                    unzip(jar, classesDir, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class")
                            && !e.startsWith("META-INF/versions/") && !e.endsWith(".SF") && !e.endsWith(".RSA") && !e.endsWith(".DSA"),
                            extracted);
                }
            }
        }
        if (extractClasses) {
            // classes of AARs extracted by the previous run but gone now (version change, removed dependency)
            Path list = workDir.resolve("extracted-" + Integer.toHexString(classesDir.toAbsolutePath().toString().hashCode()) + ".lst");
            if (Files.exists(list)) {
                for (String old : Files.readAllLines(list)) {
                    if (!extracted.contains(old)) Files.deleteIfExists(classesDir.resolve(old));
                }
            }
            Files.write(list, extracted);
        }
        System.out.println("[android-res] " + aars.size() + " AARs unpacked under " + workDir
                + (sanitized > 0 ? " (" + sanitized + " resource files rewritten for aapt v1)" : "")
                + (extractClasses ? ", classes extracted into " + classesDir : ""));

        if (classesOnly) return;
        Path genDir = Paths.get(opt("gen-dir"));
        Path outDir = Paths.get(opt("out-dir"));
        Path appManifest = Paths.get(opt("manifest"));
        Path appRes = Paths.get(opt("res"));
        Path appAssets = Paths.get(opt("assets"));

        // 4: merged manifest
        Files.createDirectories(outDir);
        Path mergedManifest = outDir.resolve("AndroidManifest.xml");
        String appPkg = mergeManifests(appManifest, libs, mergedManifest);

        // 4b: data-binding layouts (<layout><data/>ROOT</layout>) -> what aapt can compile, with the tags the
        //     generated *BindingImpl classes look for ("layout/<file>_0" on the root, "binding_N" on bound views)
        if (Files.isDirectory(appRes)) {
            Path processedRes = outDir.resolve("res");
            int n = processDataBindingLayouts(appRes, processedRes);
            if (n > 0) System.out.println("[android-res] " + n + " data-binding layouts stripped into " + processedRes);
            appRes = processedRes;
        }

        // 5: aapt package
        deleteTree(genDir);
        Files.createDirectories(genDir);
        Path apk = outDir.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", mergedManifest.toString(),
                "-I", framework));
        // R.java for more packages that name the app's resources as their own (--extra-packages=a.b:c.d)
        String extraPackages = opts.getOrDefault("extra-packages", "");
        if (!extraPackages.isBlank()) { cmd.add("--extra-packages"); cmd.add(extraPackages); }
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Lib lib : libs) {
            Path res = lib.dir.resolve("res");
            if (hasFiles(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        }
        if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
        for (Lib lib : libs) {
            Path assets = lib.dir.resolve("assets");
            if (hasFiles(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        }
        cmd.addAll(List.of("-J", genDir.toString(), "--output-text-symbols", outDir.toString(), "-F", apk.toString()));
        System.out.println("[android-res] " + String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new RuntimeException("aapt failed with exit code " + rc);

        // 6: library R classes from each AAR's R.txt with the app's final ids
        Map<String, String> symbols = readSymbols(outDir.resolve("R.txt"));
        Map<String, TreeMap<String, TreeMap<String, String>>> byPkg = new TreeMap<>();
        List<String> missingSymbols = new ArrayList<>();
        for (Lib lib : libs) {
            Path rtxt = lib.dir.resolve("R.txt");
            if (lib.pkg == null || lib.pkg.equals(appPkg) || !Files.exists(rtxt)) continue;
            for (String line : Files.readAllLines(rtxt)) {
                Matcher m = SYMBOL.matcher(line.trim());
                if (!m.matches()) continue;
                String key = m.group(1) + " " + m.group(2) + " " + m.group(3);
                String value = symbols.get(key);
                if (value == null) {
                    // Stale entries: an AAR's R.txt also lists the symbols of the dependency versions it was
                    // built against (e.g. material 1.4.0 lists appcompat 1.1.0 drawables that 1.3.1 removed).
                    // AGP drops them as well; the library code does not use them.
                    missingSymbols.add(lib.name + ": " + key);
                    continue;
                }
                byPkg.computeIfAbsent(lib.pkg, k -> new TreeMap<>())
                        .computeIfAbsent(m.group(2), k -> new TreeMap<>())
                        .put(m.group(3), m.group(1) + "\u0000" + value);
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> e : byPkg.entrySet()) {
            writeRJava(genDir, e.getKey(), e.getValue());
        }
        System.out.printf("[android-res] R.java for %s + %d library packages %s; %s (%.1fs)%n", appPkg, byPkg.size(), byPkg.keySet(),
                missingSymbols.isEmpty() ? "all library symbols resolved" : missingSymbols.size() + " stale R.txt symbols skipped", (System.nanoTime() - t0) / 1e9);
        if (Boolean.parseBoolean(opts.getOrDefault("verbose", "false"))) missingSymbols.forEach(m -> System.out.println("[android-res]   skipped " + m));
    }

    static class Lib { String name; Path dir; String pkg; }

    // ---------------------------------------------------------------- aapt v1 compatibility
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    /** Returns the number of files changed. */
    static int sanitizeRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return 0;
        int[] changed = {0};
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(f, StandardCharsets.UTF_8);
                String dir = f.getParent().getFileName().toString();
                String out = dir.startsWith("values") ? sanitizeValues(text) : sanitizeXml(text);
                if (!out.equals(text)) { Files.writeString(f, out, StandardCharsets.UTF_8); changed[0]++; }
            }
        }
        return changed[0];
    }

    static String sanitizeValues(String text) {
        // (a) aapt2 shorthand <id name="x"/> -> <item type="id" name="x"/>  (aapt v1: "Found tag id where item is expected")
        text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // (b) a format on a framework attr inside <declare-styleable> (<attr format="float" name="android:alpha"/>)
        //     is a redefinition for aapt v1 ("Attribute "android:alpha" has already been defined"); aapt2 ignores it.
        Matcher m = ATTR_TAG.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String tag = m.group();
            if (tag.contains("name=\"android:")) tag = FORMAT.matcher(tag).replaceAll("");
            m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static String sanitizeXml(String text) {
        // (c) forward references "@id/x" to an id declared later with "@+id/x" in the same layout
        //     ("No resource found that matches the given name"); "@+id/" in a reference is legal for both.
        return text.replace("\"@id/", "\"@+id/");
    }

    // ---------------------------------------------------------------- data-binding layouts
    static final Pattern EXPRESSION = Pattern.compile("^\\s*@=?\\{.*\\}\\s*$", Pattern.DOTALL);

    /**
     * Copies res/ to out/, rewriting every layout whose root is <layout> the way the data-binding layout
     * processor does for aapt: drop <layout> and <data>, tag the root view "<folder>/<file>_0" and each view
     * that has binding expressions "binding_N" (N = 1, 2, ... in document order), drop the expression
     * attributes. Includes with bindings, <merge> roots and bound views that carry their own android:tag
     * are rejected (not handled here).
     */
    static int processDataBindingLayouts(Path res, Path out) throws Exception {
        deleteTree(out);
        int[] count = {0};
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path target = out.resolve(res.relativize(f).toString());
                Files.createDirectories(target.getParent());
                String folder = f.getParent().getFileName().toString();
                if (folder.startsWith("layout") && f.toString().endsWith(".xml")) {
                    Document doc = parse(f);
                    if (doc.getDocumentElement().getTagName().equals("layout")) {
                        stripLayout(doc, folder + "/" + f.getFileName().toString().replaceFirst("\\.xml$", ""), f);
                        Transformer t = TransformerFactory.newInstance().newTransformer();
                        try (OutputStream os = Files.newOutputStream(target)) { t.transform(new DOMSource(doc), new StreamResult(os)); }
                        count[0]++;
                        continue;
                    }
                }
                Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return count[0];
    }

    static void stripLayout(Document doc, String tagPrefix, Path file) {
        Element layout = doc.getDocumentElement();
        Element root = null;
        for (Element c : children(layout)) {
            if (c.getTagName().equals("data")) continue;
            if (root != null) throw new IllegalStateException(file + ": <layout> must have exactly one root view");
            root = c;
        }
        if (root == null) throw new IllegalStateException(file + ": <layout> has no root view");
        if (root.getTagName().equals("merge")) throw new IllegalStateException(file + ": <merge> root not supported");
        // namespace declarations of <layout> move to the root view
        NamedNodeMap attrs = layout.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (a.getName().startsWith("xmlns")) root.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
        }
        doc.removeChild(layout);
        doc.appendChild(root);
        removeExpressions(root, file);
        if (root.hasAttributeNS(ANDROID_NS, "tag")) throw new IllegalStateException(file + ": root view already has android:tag");
        root.setAttributeNS(ANDROID_NS, "android:tag", tagPrefix + "_0");
        int[] next = {1};
        tagBoundViews(root, next, file);
    }

    static void tagBoundViews(Element parent, int[] next, Path file) {
        for (Element c : children(parent)) {
            if (removeExpressions(c, file)) {
                if (c.getTagName().equals("include")) throw new IllegalStateException(file + ": <include> with bindings not supported");
                if (c.hasAttributeNS(ANDROID_NS, "tag")) throw new IllegalStateException(file + ": bound view already has android:tag");
                c.setAttributeNS(ANDROID_NS, "android:tag", "binding_" + next[0]++);
            }
            tagBoundViews(c, next, file);
        }
    }

    /** Removes the @{...} / @={...} attributes of e; returns whether there were any. */
    static boolean removeExpressions(Element e, Path file) {
        boolean any = false;
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (EXPRESSION.matcher(a.getValue()).matches()) { e.removeAttributeNode(a); any = true; }
        }
        return any;
    }

    // ---------------------------------------------------------------- manifest merge
    static String readPackage(Path manifest) throws Exception {
        if (!Files.exists(manifest)) return null;
        Element root = parse(manifest).getDocumentElement();
        String pkg = root.getAttribute("package");
        return pkg.isEmpty() ? null : pkg;
    }

    static String mergeManifests(Path appManifest, List<Lib> libs, Path out) throws Exception {
        Document doc = parse(appManifest);
        Element root = doc.getDocumentElement();
        String appPkg = root.getAttribute("package");
        Element application = firstChild(root, "application");
        if (application == null) { application = doc.createElement("application"); root.appendChild(application); }
        for (Lib lib : libs) {
            Path mf = lib.dir.resolve("AndroidManifest.xml");
            if (!Files.exists(mf)) continue;
            Element libRoot = parse(mf).getDocumentElement();
            for (Element child : children(libRoot)) {
                String tag = child.getTagName();
                switch (tag) {
                    case "uses-permission": case "uses-permission-sdk-23": case "uses-feature": case "permission": case "permission-group":
                        if (findByName(root, tag, child.getAttributeNS(ANDROID_NS, "name")) == null) {
                            root.insertBefore(importClean(doc, child, lib.pkg), application);
                        }
                        break;
                    case "application":
                        mergeElement(doc, application, child, lib.pkg);
                        break;
                    default: // uses-sdk, queries, instrumentation ...: not needed for tests
                        break;
                }
            }
        }
        substitute(root, appPkg);
        stripTools(root);
        stripWhitespace(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        try (OutputStream os = Files.newOutputStream(out)) {
            t.transform(new DOMSource(doc), new StreamResult(os));
        }
        return appPkg;
    }

    /** Adds the attributes the target lacks and merges children keyed by tag + android:name. */
    static void mergeElement(Document doc, Element target, Element source, String libPkg) {
        NamedNodeMap attrs = source.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI()) || "http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI())) continue;
            if (a.getNamespaceURI() != null ? !target.hasAttributeNS(a.getNamespaceURI(), a.getLocalName()) : !target.hasAttribute(a.getName())) {
                target.setAttributeNode((Attr) doc.importNode(a, true));
            }
        }
        for (Element child : children(source)) {
            String name = child.getAttributeNS(ANDROID_NS, "name");
            Element existing = name.isEmpty() ? null : findByName(target, child.getTagName(), qualify(name, libPkg));
            if (existing != null) mergeElement(doc, existing, child, libPkg);
            else target.appendChild(importClean(doc, child, libPkg));
        }
    }

    static Node importClean(Document doc, Element e, String libPkg) {
        Element copy = (Element) doc.importNode(e, true);
        qualifyNames(copy, libPkg);
        return copy;
    }

    static void qualifyNames(Element e, String libPkg) {
        String tag = e.getTagName();
        if (Set.of("activity", "activity-alias", "service", "receiver", "provider").contains(tag) && e.hasAttributeNS(ANDROID_NS, "name")) {
            e.setAttributeNS(ANDROID_NS, "android:name", qualify(e.getAttributeNS(ANDROID_NS, "name"), libPkg));
        }
        for (Element c : children(e)) qualifyNames(c, libPkg);
    }

    static String qualify(String name, String pkg) {
        if (name.startsWith(".")) return pkg + name;
        return name;
    }

    static Element findByName(Element parent, String tag, String name) {
        for (Element c : children(parent)) {
            if (c.getTagName().equals(tag) && c.getAttributeNS(ANDROID_NS, "name").equals(name)) return c;
        }
        return null;
    }

    static void substitute(Element e, String appPkg) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (a.getValue().contains("${applicationId}")) a.setValue(a.getValue().replace("${applicationId}", appPkg));
        }
        for (Element c : children(e)) substitute(c, appPkg);
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().equals("xmlns:tools"))) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    static void stripWhitespace(Node n) {
        for (Node c = n.getFirstChild(); c != null; ) {
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().trim().isEmpty()) n.removeChild(c);
            else if (c.getNodeType() == Node.COMMENT_NODE) n.removeChild(c);
            else stripWhitespace(c);
            c = next;
        }
    }

    static Element firstChild(Element parent, String tag) {
        for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) out.add((Element) n);
        }
        return out;
    }

    static Document parse(Path p) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(p.toFile());
    }

    // ---------------------------------------------------------------- R classes
    static final Pattern SYMBOL = Pattern.compile("(int\\[\\]|int) (\\w+) (\\w+) (.*)");

    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            Matcher m = SYMBOL.matcher(line.trim());
            if (m.matches()) map.put(m.group(1) + " " + m.group(2) + " " + m.group(3), m.group(4).trim());
        }
        return map;
    }

    static void writeRJava(Path genDir, String pkg, Map<String, TreeMap<String, String>> types) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("/* Generated by src/build/AndroidResources.java from the AAR's R.txt with the app's ids. */\n");
        sb.append("package ").append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        for (Map.Entry<String, TreeMap<String, String>> t : types.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n        private ").append(t.getKey()).append("() {}\n");
            for (Map.Entry<String, String> f : t.getValue().entrySet()) {
                String[] kv = f.getValue().split("\u0000", 2);
                if (kv[0].equals("int[]")) {
                    sb.append("        public static final int[] ").append(f.getKey()).append(" = ").append(kv[1]).append(";\n");
                } else {
                    sb.append("        public static final int ").append(f.getKey()).append(" = ").append(kv[1]).append(";\n");
                }
            }
            sb.append("    }\n");
        }
        sb.append("}\n");
        Path out = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    // ---------------------------------------------------------------- files
    interface EntryFilter { boolean accept(String name); }

    static void unzip(Path zip, Path dest, EntryFilter filter, Set<String> written) throws IOException {
        Path root = dest.toAbsolutePath().normalize();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!filter.accept(e.getName())) continue;
                Path target = root.resolve(e.getName()).normalize();
                if (!target.startsWith(root)) throw new IOException("zip slip: " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(target); continue; }
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                if (written != null) written.add(e.getName());
            }
        }
    }

    static String crc(Path file) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(file));
        return Long.toHexString(crc.getValue());
    }

    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
