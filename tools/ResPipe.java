import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Resource pipeline for a Maven (no Gradle, no SDK) Android build, run as a single-file program:
 *   java tools/ResPipe.java key=value ...
 * Keys: aarDir, manifest, res, handR (dir scanned for hand-written R.java), framework (android-all jar or a
 * framework-res.apk), work, apk, rOut, aapt, testProps, stub (true: stub-define pinned names res/ lacks),
 * extraR (comma-separated packages that have no R class in the tree: each gets the app's whole R from R.txt),
 * placeholders (a res folder of stand-in resources, overlaid below res/: what res/ defines leaves its stand-in
 * out), bindings (source dir whose binding classes give stand-in layouts for the layouts that res/ lacks).
 *  1. unpacks res/, R.txt and the manifest package of every AAR in aarDir into work/aar/NAME
 *     and rewrites what Debian's aapt 1 (Android 10) can't parse: <macro> (inlined), <id name=x/>,
 *     <dimen>NN%</dimen>, format= on android: attrs, duplicate <attr> in one declare-styleable;
 *  2. framework: resources.arsc + AndroidManifest.xml of an android-all jar zipped to work/framework.apk;
 *  3. reads every hand-written R.java under handR and writes work/gen-res/values/public.xml pinning each
 *     (type,name) to its id (types from nested class names; unknown class names such as Ids map by the
 *     type byte of their values; styleable index fields S_attr=i give attr names for int[] S);
 *     every @id/x referenced anywhere gets <item type="id">; pins of names that no res/ defines are left
 *     out (listed) unless stub=true;
 *  4. runs aapt package (prints the command) -> apk, R.txt in work/symbols; aapt's own R.java goes to
 *     work/aapt-r and is NOT compiled (the hand-written R stays the compiled one);
 *  5. writes rOut/PKG/R.java for each AAR package, holding the symbols of that AAR's R.txt with the ids of
 *     the app's R.txt (what AGP does);
 *     and rOut/PKG/R.java holding every symbol of the app's R.txt for each package in extraR;
 *  6. checks every hand-written R field against R.txt, fails on a mismatch;
 *  7. writes testProps (com/android/tools/test_config.properties for Robolectric); while the manifest's Application
 *     class is not among the compiled sources, the manifest given to Robolectric names none.
 */
public class ResPipe {
    static Map<String, String> arg = new HashMap<>();
    static List<String> warnings = new ArrayList<>();
    static final Set<String> TYPES = Set.of("anim", "animator", "array", "attr", "bool", "color", "dimen",
            "drawable", "font", "fraction", "id", "integer", "interpolator", "layout", "menu", "mipmap", "plurals",
            "raw", "string", "style", "transition", "xml", "navigation", "styleable");

    public static void main(String[] a) throws Exception {
        for (String s : a) { int i = s.indexOf('='); arg.put(s.substring(0, i), s.substring(i + 1)); }
        Path work = Paths.get(arg.get("work"));
        deleteTree(work);
        Files.createDirectories(work);
        // The Application class must be in the build for Robolectric to start any test: while its source is not
        // among the compiled ones (handR), the manifest that is linked and given to Robolectric names none.
        Path manifest = Paths.get(arg.get("manifest")).toAbsolutePath();
        String manifestText = read(manifest);
        Matcher am = Pattern.compile("(<application\\b[^>]*?)\\s+android:name=\"([^\"]+)\"").matcher(manifestText);
        if (am.find()) {
            String cn = am.group(2), mp = manifestPackage(manifestText);
            if (mp != null && (cn.startsWith(".") || !cn.contains("."))) cn = (cn.startsWith(".") ? mp : mp + ".") + cn;
            String rel = cn.replace('.', '/');
            Path src = Paths.get(arg.get("handR"));
            if (!Files.exists(src.resolve(rel + ".java")) && !Files.exists(src.resolve(rel + ".kt"))) {
                manifest = work.resolve("AndroidManifest.xml").toAbsolutePath();
                write(manifest, manifestText.substring(0, am.start()) + am.group(1) + manifestText.substring(am.end()));
                System.out.println("ResPipe warning: " + am.group(2) + " is not in the build; the app runs with android.app.Application ("
                        + manifest + ") until it compiles");
            }
        }
        // 1. AARs
        List<Aar> aars = unpackAars(Paths.get(arg.get("aarDir")), work.resolve("aar"));
        // 2. framework
        Path fw = framework(Paths.get(arg.get("framework")), work);
        // 3. public.xml + ids
        Path res = Paths.get(arg.get("res"));
        Path placeholders = arg.containsKey("placeholders") ? Paths.get(arg.get("placeholders")) : null;
        if (placeholders != null && !Files.isDirectory(placeholders)) placeholders = null;
        Path gen = work.resolve("gen-res");
        Files.createDirectories(gen.resolve("values"));
        List<Path> resDirs = new ArrayList<>();
        if (Files.isDirectory(res)) resDirs.add(res);
        if (placeholders != null) {
            // res/ replaces a stand-in: drop from a copy of the placeholders what res/ defines (an overlay can't
            // redefine an attr with another format)
            Map<String, Map<String, String>> resDefined = Files.isDirectory(res) ? definedResources(List.of(res)) : Map.of();
            placeholders = filterPlaceholders(placeholders, resDefined, work.resolve("placeholders"));
            if (arg.containsKey("bindings")) bindingLayouts(Paths.get(arg.get("bindings")), Paths.get(arg.get("handR")), placeholders.resolve("layout"), resDefined.getOrDefault("layout", Map.of()).keySet(), res);
            resDirs.add(placeholders);
        }
        for (Aar x : aars) if (x.res != null) resDirs.add(x.res);
        Map<String, Map<String, String>> defined = definedResources(resDirs); // type -> (name with _ -> real name)
        Set<String> ids = new TreeSet<>();
        for (Path d : resDirs) for (Path f : xmlFiles(d)) {
            Matcher m = Pattern.compile("\"@id/([A-Za-z0-9_.]+)\"").matcher(read(f));
            while (m.find()) ids.add(m.group(1));
        }
        List<HandR> hand = parseHandR(Paths.get(arg.get("handR")));
        Map<String, Long> pins = pins(hand); // "type/javaName" -> id
        boolean stub = Boolean.parseBoolean(arg.getOrDefault("stub", "false"));
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder stubs = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder stable = new StringBuilder();
        int pinned = 0; List<String> undefined = new ArrayList<>();
        for (var e : pins.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/')), jn = e.getKey().substring(type.length() + 1);
            String real = defined.getOrDefault(type, Map.of()).get(jn);
            if (real == null && type.equals("id")) { ids.add(jn); real = jn; }
            if (real == null && stub) { real = jn; stubs.append(stubFor(type, jn)); }
            if (real == null) { undefined.add(type + "/" + jn); continue; }
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, real, e.getValue()));
            stable.append(String.format("PKG:%s/%s = 0x%08x%n", type, real, e.getValue()));
            pinned++;
        }
        // Defined resources that no hand-written R pins, in a type that hand-written R classes use, get ids from
        // the free slots of that type: ids of pinned names that res/ does not define yet stay unused (listing those
        // names in --stable-ids instead makes this aapt2 move whole types to other type ids).
        Map<String, Integer> typeByteOf = new HashMap<>();
        Set<Long> used = new HashSet<>(pins.values());
        for (var e : pins.entrySet()) typeByteOf.putIfAbsent(e.getKey().substring(0, e.getKey().indexOf('/')), typeByte(e.getValue()));
        Map<String, Map<String, String>> all = new TreeMap<>();
        for (var e : defined.entrySet()) all.computeIfAbsent(e.getKey(), k -> new TreeMap<>()).putAll(e.getValue());
        for (String id : ids) all.computeIfAbsent("id", k -> new TreeMap<>()).put(id.replace('.', '_'), id);
        int allocated = 0;
        for (var t : all.entrySet()) {
            Integer tb = typeByteOf.get(t.getKey());
            if (tb == null || t.getKey().equals("styleable")) continue;
            long next = 0x7f000000L | ((long) tb << 16);
            for (var n : new TreeMap<>(t.getValue()).entrySet()) {
                if (pins.containsKey(t.getKey() + "/" + n.getKey())) continue;
                while (used.contains(next)) next++;
                used.add(next);
                stable.append(String.format("PKG:%s/%s = 0x%08x%n", t.getKey(), n.getValue(), next));
                allocated++;
            }
        }
        System.out.println("ResPipe: " + allocated + " unpinned resources given free ids of their pinned types");
        pub.append("</resources>\n");
        stubs.append("</resources>\n");
        StringBuilder idx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idx.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        idx.append("</resources>\n");
        // aapt2 10 (Debian) honours public.xml only for the pinned entries themselves: the rest of a type then
        // gets ANOTHER type id (seen: pinned attrs 0x7f04, others 0x7f03). --stable-ids keeps types whole.
        write(work.resolve("public.xml.reference"), pub.toString());
        String appPkg = manifestPackage(read(Paths.get(arg.get("manifest"))));
        write(work.resolve("stable-ids.txt"), stable.toString().replace("PKG:", appPkg + ":"));
        write(gen.resolve("values/respipe_ids.xml"), idx.toString());
        if (stub) write(gen.resolve("values/respipe_stubs.xml"), stubs.toString());
        System.out.println("ResPipe: " + hand.size() + " hand-written R classes, " + pins.size() + " pins, " + pinned
                + " written to public.xml, " + undefined.size() + " not defined in any res/ (left out" + (stub ? "" : "; stub=true defines them") + ")");
        if (!undefined.isEmpty()) write(work.resolve("undefined-pins.txt"), String.join("\n", undefined) + "\n");
        // 4. aapt
        Path symbols = work.resolve("symbols"), aaptR = work.resolve("aapt-r"), apk = Paths.get(arg.get("apk"));
        Files.createDirectories(symbols); Files.createDirectories(aaptR); Files.createDirectories(apk.toAbsolutePath().getParent());
        String aapt2 = arg.getOrDefault("aapt2", "aapt2");
        Path compiled = work.resolve("compiled");
        Files.createDirectories(compiled);
        List<String> link = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(), "-I", fw.toString(),
                "--manifest", manifest.toString(), "--auto-add-overlay", "--stable-ids", work.resolve("stable-ids.txt").toString(),
                "--java", aaptR.toString(), "--output-text-symbols", symbols.resolve("R.txt").toString()));
        // the app's assets (src/main/assets, beside res/) go into the apk as they are
        Path assets = res.toAbsolutePath().getParent().resolve("assets");
        if (Files.isDirectory(assets)) { link.add("-A"); link.add(assets.toString()); }
        // base: generated ids; overlays (-R, later wins): AARs, then the app's res last (highest priority)
        List<Path> order = new ArrayList<>(); order.add(gen);
        for (Aar x : aars) if (x.res != null) order.add(x.res);
        if (placeholders != null) order.add(placeholders);
        if (Files.isDirectory(res)) order.add(res);
        int n = 0; StringBuilder cmds = new StringBuilder();
        for (Path d : order) {
            Path z = compiled.resolve(String.format("%02d-%s.zip", n++, d.equals(gen) ? "gen" : d.equals(res) ? "app" : d.equals(placeholders) ? "placeholders" : d.getParent().getFileName()));
            List<String> c = List.of(aapt2, "compile", "--dir", d.toString(), "-o", z.toString());
            cmds.append(String.join(" ", c)).append("\n");
            run(c, work.resolve("aapt.log"));
            if (d.equals(gen)) link.add(z.toString()); else { link.add("-R"); link.add(z.toString()); }
        }
        cmds.append(String.join(" \\\n  ", link)).append("\n");
        write(work.resolve("aapt-command.txt"), cmds.toString());
        System.out.println("ResPipe: " + String.join(" ", link));
        run(link, work.resolve("aapt.log"));
        // 5. library R classes
        RTxt app = RTxt.read(symbols.resolve("R.txt"));
        Path rOut = Paths.get(arg.get("rOut"));
        deleteTree(rOut);
        int libs = 0;
        Set<String> handPkgs = hand.stream().map(h -> h.pkg).collect(Collectors.toSet());
        Set<String> done = new HashSet<>();
        for (Aar x : aars) {
            if (x.rtxt == null || handPkgs.contains(x.pkg) || !done.add(x.pkg)) continue;
            RTxt lib = RTxt.read(x.rtxt);
            if (lib.lines.isEmpty()) continue;
            writeLibR(x, lib, app, rOut);
            libs++;
        }
        // packages whose code reads an R that the tree lacks get the app's R (as aapt --extra-packages would)
        int extra = 0;
        for (String p : arg.getOrDefault("extraR", "").split(",")) {
            p = p.trim();
            if (p.isEmpty() || handPkgs.contains(p) || done.contains(p)) continue;
            Aar whole = new Aar(); whole.name = "app"; whole.pkg = p;
            writeLibR(whole, app, app, rOut);
            extra++;
        }
        System.out.println("ResPipe: " + libs + " library R classes, " + extra + " app R classes -> " + rOut);
        // 6. check hand-written R
        int bad = 0;
        for (HandR h : hand) for (var f : h.fields) {
            String key = f.type + " " + f.name;
            String want = app.values.get(key);
            if (want == null) { if (f.value != null && !undefined.contains(f.type + "/" + f.name)) { warnings.add("not in R.txt: " + h.pkg + ".R." + f.cls + "." + f.name); } continue; }
            String got = f.type.equals("styleable") && f.array != null ? normArray(f.array) : f.value == null ? null : String.format("0x%08x", parseNum(f.value));
            if (f.type.equals("styleable") && f.array == null) got = f.value == null ? null : String.valueOf(parseNum(f.value));
            String w = f.type.equals("styleable") && f.array != null ? normArray(want) : f.type.equals("styleable") ? String.valueOf(parseNum(want)) : String.format("0x%08x", parseNum(want));
            if (got != null && !got.equals(w)) { bad++; System.out.println("MISMATCH " + h.pkg + ".R." + f.cls + "." + f.name + " hand=" + got + " aapt=" + w); }
        }
        for (String w : warnings) System.out.println("ResPipe warning: " + w);
        if (bad > 0) throw new RuntimeException(bad + " hand-written R values differ from the resource table");
        System.out.println("ResPipe: hand-written R values all match " + symbols.resolve("R.txt"));
        // 7. Robolectric build-system properties
        if (arg.containsKey("testProps")) {
            Path tp = Paths.get(arg.get("testProps"));
            String pkg = manifestPackage(read(manifest));
            write(tp, "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                    + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                    + "android_custom_package=" + pkg + "\n");
            System.out.println("ResPipe: wrote " + tp);
        }
    }

    // ---------- AARs ----------
    static class Aar { String name, pkg; Path res, rtxt; }

    static List<Aar> unpackAars(Path dir, Path out) throws IOException {
        List<Path> files;
        try (var s = Files.list(dir)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        List<Aar> aars = new ArrayList<>();
        for (Path f : files) {
            Aar x = new Aar();
            x.name = f.getFileName().toString().replaceAll("\\.aar$", "");
            Path d = out.resolve(x.name);
            try (ZipFile z = new ZipFile(f.toFile())) {
                for (var e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path t = d.resolve(n).normalize();
                        if (!t.startsWith(d)) continue;
                        Files.createDirectories(t.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            x.pkg = manifestPackage(read(d.resolve("AndroidManifest.xml")));
            if (Files.isDirectory(d.resolve("res"))) x.res = d.resolve("res");
            if (Files.exists(d.resolve("R.txt"))) x.rtxt = d.resolve("R.txt");
            if (x.res != null) for (Path v : xmlFiles(x.res)) {
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL).matcher(read(v));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
            aars.add(x);
        }
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Aar x : aars) if (x.res != null) for (Path v : xmlFiles(x.res)) {
            String t = read(v), o = t;
            t = t.replaceAll("(?s)\\s*<macro name=\"[^\"]+\">.*?</macro>", "");
            for (int i = 0; i < 10; i++) {
                Matcher m = macroRef.matcher(t);
                StringBuilder sb = new StringBuilder();
                boolean any = false;
                while (m.find()) { any = true; m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0)))); }
                m.appendTail(sb); t = sb.toString();
                if (!any) break;
            }
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            t = t.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
            Matcher ds = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(t);
            StringBuilder sb = new StringBuilder();
            while (ds.find()) {
                Set<String> seen = new HashSet<>();
                StringBuilder blk = new StringBuilder();
                for (String line : ds.group(0).split("\n", -1)) {
                    Matcher am = Pattern.compile("<attr name=\"([^\"]+)\"\\s*/>").matcher(line);
                    if (am.find() && !seen.add(am.group(1))) continue;
                    blk.append(blk.length() == 0 ? "" : "\n").append(line);
                }
                ds.appendReplacement(sb, Matcher.quoteReplacement(blk.toString()));
            }
            ds.appendTail(sb); t = sb.toString();
            if (!t.equals(o)) write(v, t);
        }
        System.out.println("ResPipe: " + aars.size() + " AARs unpacked, " + macros.size() + " <macro>s inlined");
        return aars;
    }

    static Path framework(Path f, Path work) throws IOException {
        if (f.toString().endsWith(".apk")) return f;
        Path apk = work.resolve("framework.apk");
        try (ZipFile z = new ZipFile(f.toFile()); ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (String n : List.of("AndroidManifest.xml", "resources.arsc")) {
                ZipEntry e = z.getEntry(n);
                if (e == null) throw new IOException(n + " not in " + f);
                byte[] b; try (InputStream in = z.getInputStream(e)) { b = in.readAllBytes(); }
                if (n.equals("resources.arsc")) b = denseArsc(b);
                ZipEntry o = new ZipEntry(n); o.setMethod(ZipEntry.STORED); o.setSize(b.length);
                CRC32 c = new CRC32(); c.update(b); o.setCrc(c.getValue());
                zo.putNextEntry(o); zo.write(b); zo.closeEntry();
            }
        }
        return apk;
    }

    // Debian's aapt2 (Android 10) crashes on references into sparse type chunks (FLAG_SPARSE, API 33+), such
    // as @android:drawable/x against android-all 14: rewrite every sparse type chunk of the table as a dense one.
    static byte[] denseArsc(byte[] b) {
        java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int hs = in.getShort(2) & 0xffff, size = in.getInt(4);
        ByteArrayOutputStream out = new ByteArrayOutputStream(b.length * 3);
        out.write(b, 0, hs);
        for (int off = hs; off < size; ) {
            int type = in.getShort(off) & 0xffff, csz = in.getInt(off + 4);
            if (type == 0x0200) out.writeBytes(densePackage(Arrays.copyOfRange(b, off, off + csz)));
            else out.write(b, off, csz);
            off += csz;
        }
        byte[] r = out.toByteArray();
        java.nio.ByteBuffer.wrap(r).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(4, r.length);
        return r;
    }

    static byte[] densePackage(byte[] p) {
        java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(p).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int hs = in.getShort(2) & 0xffff;
        ByteArrayOutputStream out = new ByteArrayOutputStream(p.length * 3);
        out.write(p, 0, hs);
        Map<Integer, Integer> specCount = new HashMap<>();
        for (int o = hs; o < p.length; ) {
            int t = in.getShort(o) & 0xffff, h = in.getShort(o + 2) & 0xffff, s = in.getInt(o + 4);
            if (t == 0x0202) specCount.put(p[o + 8] & 0xff, in.getInt(o + 12));
            if (t == 0x0201 && (p[o + 9] & 1) != 0) {
                int count = in.getInt(o + 12), start = in.getInt(o + 16), n = specCount.get(p[o + 8] & 0xff);
                int[] offs = new int[n];
                Arrays.fill(offs, -1);
                for (int i = 0; i < count; i++) offs[in.getShort(o + h + 4 * i) & 0xffff] = (in.getShort(o + h + 4 * i + 2) & 0xffff) * 4;
                int dataLen = s - start, newStart = h + 4 * n;
                java.nio.ByteBuffer c = java.nio.ByteBuffer.allocate(newStart + dataLen).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                c.put(p, o, h);
                c.put(9, (byte) (p[o + 9] & ~1));
                c.putInt(4, newStart + dataLen).putInt(12, n).putInt(16, newStart);
                c.position(h);
                for (int x : offs) c.putInt(x);
                c.put(p, o + start, dataLen);
                out.writeBytes(c.array());
            } else out.write(p, o, s);
            o += s;
        }
        byte[] r = out.toByteArray();
        java.nio.ByteBuffer.wrap(r).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(4, r.length);
        return r;
    }

    static Path filterPlaceholders(Path ph, Map<String, Map<String, String>> def, Path out) throws IOException {
        Pattern el = Pattern.compile("^\\s*<(string-array|integer-array|string|color|dimen|style|bool|integer|fraction|plurals|array|attr|item|drawable)\\b([^>]*)>");
        Pattern nm = Pattern.compile("\\bname=\"([^\"]+)\""), ty = Pattern.compile("\\btype=\"([^\"]+)\"");
        int dropped = 0;
        List<Path> files;
        try (var st = Files.walk(ph)) { files = st.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            Path rel = ph.relativize(f), t = out.resolve(rel.toString());
            String type = rel.getName(0).toString().split("-")[0];
            if (!type.equals("values")) {
                String name = f.getFileName().toString().replaceAll("\\..*$", "");
                if (def.getOrDefault(type, Map.of()).containsKey(name)) { dropped++; continue; }
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            StringBuilder sb = new StringBuilder();
            int depth = 0; // inside <declare-styleable>
            for (String line : read(f).split("\n", -1)) {
                if (line.contains("<declare-styleable")) depth++;
                if (line.contains("</declare-styleable>")) depth--;
                Matcher e = el.matcher(line), n;
                if (e.find() && (n = nm.matcher(e.group(2))).find()) {
                    String k = e.group(1), name = n.group(1).replace('.', '_');
                    if (k.equals("item")) { Matcher tm = ty.matcher(e.group(2)); k = tm.find() ? tm.group(1) : k; }
                    if (k.endsWith("-array")) k = "array";
                    if (def.getOrDefault(k, Map.of()).containsKey(name)) {
                        dropped++;
                        if (k.equals("attr") && depth > 0) line = line.replaceAll("\\s+format=\"[^\"]*\"", ""); // keep it in the styleable
                        else continue;
                    }
                }
                sb.append(line).append('\n');
            }
            write(t, sb.substring(0, sb.length() - 1));
        }
        if (dropped > 0) System.out.println("ResPipe: " + dropped + " stand-ins that res/ defines left out");
        return out;
    }

    // Stand-in layouts from the binding classes (ViewBinding, and data binding with the class that extends it): the root of the
    // binding's type and one child per bound view (id and type, comments between skipped) in binding order; radio buttons that follow a
    // RadioGroup go into it; an included binding becomes <include>. Layouts that res/ or a stand-in file defines stay; the stand-in files
    // written from the code that inflates them (one view a line) are sized by the same rules. The rules, so that a user can read and tap
    // what the code binds:
    //  - a screen's root fills the screen, and so does a pager's page (a layout that a banner or pager adapter inflates); a row (a
    //    layout whose name says item/row/header/footer/cell/card, one that an adapter inflates
    //    into its parent, or one that a view inflates into itself) and a <merge> are as tall as their content;
    //  - views stack in a vertical LinearLayout (the root, or one inside any other plain layout root or a scroll view) and fill its width;
    //    a bar (action/title/tool/navigation bar) lays them in a row; the list, web view, pager or fragment container of a screen takes
    //    the height that is left (weight 1; a ViewPager2 is match_parent, and 200dp in a row); a screen with more than 8 other views
    //    scrolls (its lists 360dp);
    //  - a TextView, Button, CheckBox, RadioButton or Switch (or a class of the tree that extends one) shows a word from its id as its
    //    default text, an EditText that word as its hint, an ImageView or ImageButton a 40dp placeholder (@drawable/respipe_image), a
    //    plain View a 1dp line, a custom View of the tree 96dp; an empty plain layout holds a label with its word (a clickable row),
    //    unless its id names a container;
    //  - the type of each view is the one that the code casts it to (findViewById, or the declared type of what it is assigned to) where
    //    the binding says View or a class that it extends, or that view in place of an <include> whose root is not one;
    //  - a view that built code looks up in a layout it inflates (the only layout the file names, the one it inflates into its view, or
    //    the one a variable holds) is added when the layout lacks it.
    static void bindingLayouts(Path src, Path built, Path out, Set<String> resLayouts, Path res) throws IOException {
        List<Path> files;
        try (var st = Files.walk(src)) {
            files = st.filter(p -> p.getFileName().toString().endsWith(".java") && p.getFileName().toString().contains("Binding")).sorted().collect(Collectors.toList());
        }
        Pattern inflate = Pattern.compile("inflate(?:Internal)?\\([^;]*?R\\.layout\\.(\\w+)");
        Map<String, String> bindToLayout = new HashMap<>();
        Map<Path, String[]> parsed = new LinkedHashMap<>();
        for (Path p : files) {
            String t = read(p);
            Matcher m = inflate.matcher(t), pk = Pattern.compile("package\\s+([\\w.]+)").matcher(t);
            if (!m.find() || !pk.find()) continue;
            String cls = p.getFileName().toString().replaceAll("\\.java$", "");
            bindToLayout.put(pk.group(1) + "." + cls, m.group(1));
            bindToLayout.putIfAbsent(cls, m.group(1));
            parsed.put(p, new String[]{t, m.group(1), pk.group(1)});
        }
        // a binding class that inflates no layout itself has the layout of the binding it extends
        for (int round = 0; round < 3; round++) for (Path p : files) {
            String cls = p.getFileName().toString().replaceAll("\\.java$", "");
            Matcher x = Pattern.compile("class " + cls + " extends ([\\w.]+)").matcher(read(p)), pk = Pattern.compile("package\\s+([\\w.]+)").matcher(read(p));
            if (!x.find() || !pk.find() || bindToLayout.containsKey(pk.group(1) + "." + cls)) continue;
            String sup = x.group(1), l = bindToLayout.getOrDefault(sup.contains(".") ? sup : pk.group(1) + "." + sup, sup.contains(".") ? null : bindToLayout.get(sup));
            if (l == null) l = bindToLayout.get(importsOf(read(p)).getOrDefault(sup, sup));
            if (l != null) { bindToLayout.put(pk.group(1) + "." + cls, l); bindToLayout.putIfAbsent(cls, l); }
        }
        Map<String, Path> implOf = new HashMap<>(), byName = new HashMap<>(); // a data binding's generated class, by the binding it extends
        Map<String, String> mapped = new HashMap<>(); // layout -> the class that a module's DataBinderMapperImpl builds for it
        try (var st = Files.walk(src)) {
            for (Path p : st.filter(q -> q.getFileName().toString().equals("DataBinderMapperImpl.java")).collect(Collectors.toList())) {
                Matcher x = Pattern.compile("\"layout/(\\w+)_0\"\\.equals\\(tag\\)\\)\\s*\\{\\s*return new (?:[\\w.]*\\.)?(\\w+)\\(").matcher(read(p));
                while (x.find()) mapped.putIfAbsent(x.group(1), x.group(2));
            }
        }
        for (Path p : files) {
            byName.putIfAbsent(p.getFileName().toString().replace(".java", ""), p);
            Matcher x = Pattern.compile("class \\w+ extends (\\w+)").matcher(read(p));
            if (x.find()) implOf.putIfAbsent(x.group(1), p);
        }
        Map<String, String> roots = new LinkedHashMap<>();
        Map<String, List<String[]>> kids = new LinkedHashMap<>(); // id, type, include, tag
        Set<String> merge = new HashSet<>(), dataBinding = new HashSet<>();
        for (var e : parsed.entrySet()) {
            String t = e.getValue()[0], name = e.getValue()[1], pkg = e.getValue()[2];
            Map<String, String> imps = importsOf(t);
            List<String[]> list = kids.computeIfAbsent(name, k -> new ArrayList<>());
            Set<String> seen = new HashSet<>();
            for (String[] k : list) seen.add(k[0] != null ? k[0] : k[3]);
            if (!t.contains("extends ViewDataBinding")) {
                t = t.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
                // the root: the type getRoot() gives, or the one bind() casts its view to
                Matcher r = Pattern.compile("public ([\\w.]+) getRoot\\(\\)").matcher(t);
                String root = fqn(r.find() ? r.group(1) : "View", imps);
                Matcher bp = Pattern.compile("static\\s+\\w+\\s+bind\\(\\s*(?:@[\\w.]+\\s+)*(?:final\\s+)?(?:android\\.view\\.)?View\\s+(\\w+)\\s*\\)").matcher(t);
                if (bp.find() && root.equals("android.view.View")) {
                    Matcher rc = Pattern.compile("\\(\\s*([\\w.]+)\\s*\\)\\s*" + bp.group(1) + "\\b").matcher(t);
                    while (rc.find() && root.equals("android.view.View")) root = fqn(rc.group(1), imps);
                }
                if (!roots.containsKey(name) || roots.get(name).equals("android.view.View")) roots.put(name, root);
                if (t.contains("R.layout." + name + ", parent)")) merge.add(name);
                for (String[] c : lookups(t, imps, bindToLayout)) {
                    String[] old = null;
                    for (String[] k : list) if (c[0].equals(k[0])) old = k;
                    if (old == null) list.add(c); else merge(old, c);
                }
            } else {
                dataBinding.add(name);
                Path impl = e.getKey().resolveSibling(e.getKey().getFileName().toString().replace(".java", "Impl.java"));
                if (!Files.exists(impl)) impl = implOf.getOrDefault(e.getKey().getFileName().toString().replace(".java", ""), impl);
                if (byName.containsKey(mapped.get(name))) impl = byName.get(mapped.get(name));
                String ti = Files.exists(impl) ? read(impl) : "";
                Map<String, String> iimps = importsOf(ti); iimps.putAll(imps);
                Map<Integer, String> ids = new TreeMap<>(), types = new TreeMap<>();
                Matcher m = Pattern.compile("\\w+\\.put\\(\\s*(?:[\\w.]*R)\\.id\\.(\\w+)\\s*,\\s*(\\d+)\\s*\\)").matcher(ti); // the id -> slot map (sViewsWithIds or so)
                while (m.find()) ids.put(Integer.parseInt(m.group(2)), m.group(1));
                // casts of the slots of the array mapBindings fills (named bindings, or as the constructor's Object[] parameter)
                Set<String> arrays = new HashSet<>();
                m = Pattern.compile("Object\\s*\\[\\]\\s+(\\w+)").matcher(ti);
                while (m.find()) arrays.add(m.group(1));
                m = Pattern.compile("\\(([\\w.]+)\\)\\s*(\\w+)\\[(\\d+)\\]").matcher(ti);
                while (m.find()) if (arrays.contains(m.group(2)) || m.group(2).matches("\\w*[bB]indings?\\w*")) types.putIfAbsent(Integer.parseInt(m.group(3)), m.group(1));
                // a slot that a (view) binding's bind takes is an included layout
                Map<Integer, String> incs = new HashMap<>();
                m = Pattern.compile("([\\w.]+)\\.bind\\w*\\(\\s*(?:\\(\\s*[\\w.]+\\s*\\)\\s*)?(\\w+)\\[(\\d+)\\]\\s*\\)").matcher(ti);
                while (m.find()) {
                    String l = bindToLayout.getOrDefault(iimps.getOrDefault(m.group(1), m.group(1)), bindToLayout.get(m.group(1).replaceAll(".*\\.", "")));
                    if (l != null && (arrays.contains(m.group(2)) || m.group(2).matches("\\w*[bB]indings?\\w*"))) { incs.put(Integer.parseInt(m.group(3)), l); types.putIfAbsent(Integer.parseInt(m.group(3)), "View"); }
                }
                roots.putIfAbsent(name, fqn(types.getOrDefault(0, "FrameLayout"), iimps));
                for (var ty : types.entrySet()) {
                    if (ty.getKey() == 0) continue;
                    String id = ids.get(ty.getKey()), tag = id == null ? "binding_" + ty.getKey() : null;
                    String inc = bindToLayout.get(iimps.getOrDefault(ty.getValue(), ty.getValue())); // an included layout's binding
                    if (inc == null) inc = bindToLayout.get(ty.getValue().replaceAll(".*\\.", ""));
                    if (inc == null) inc = incs.get(ty.getKey());
                    if (seen.add(id != null ? id : tag)) list.add(new String[]{id, fqn(ty.getValue(), iimps), inc, tag});
                }
                for (var id : ids.entrySet()) if (!types.containsKey(id.getKey()) && seen.add(id.getValue())) list.add(new String[]{id.getValue(), "android.view.View", null, null});
            }
        }
        // What the code tells beyond the bindings: the class each class extends (a custom view's kind), the type that code casts a
        // looked-up id to, and the layouts that an adapter inflates as rows.
        Map<String, String> sup = new HashMap<>(), fqnOf = new HashMap<>();
        Map<String, Set<String>> casts = new HashMap<>();
        Set<String> rows = new HashSet<>();
        List<Path> srcs;
        try (var st = Files.walk(built)) { srcs = st.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList()); }
        // the views that code looks up in a layout it inflates (the only layout the file names, the one it inflates into its view,
        // or the one a variable holds): layout -> id -> type
        Map<String, Map<String, String>> looked = new HashMap<>();
        Map<Path, List<Path>> byDir = srcs.stream().collect(Collectors.groupingBy(Path::getParent));
        Pattern held = Pattern.compile("(\\w+)\\s*=\\s*(?:\\([\\w.]+\\)\\s*)?[\\w.()]*inflate\\(\\s*(?:[\\w.]*R)\\.layout\\.(\\w+)");
        Pattern find = Pattern.compile("(?:\\(\\s*([A-Z][\\w.]*)\\s*\\)\\s*)?(?:(\\w+)\\.)?findViewById(?:<([\\w.]+)>)?\\(\\s*(?:[\\w.]*R)\\.id\\.(\\w+)\\s*\\)");
        Pattern ext = Pattern.compile("(?s)class\\s+(\\w+)(?:<[^>{]*>)?(?:\\s+extends\\s+|[^{;=]*?\\)\\s*:\\s*|\\s*:\\s*)([\\w.]+)\\s*[({<]");
        Pattern cast = Pattern.compile("\\(\\s*([A-Z][\\w.]*)\\s*\\)\\s*(?:[\\w.]+\\.)?findViewById\\(\\s*(?:[\\w.]*R)\\.id\\.(\\w+)\\s*\\)|findViewById<([\\w.]+)>\\(\\s*(?:[\\w.]*R)\\.id\\.(\\w+)\\s*\\)");
        Pattern lay = Pattern.compile("R\\.layout\\.(\\w+)\\s*,\\s*\\w+\\s*,\\s*false\\s*\\)|(\\w+Binding)\\.inflate\\(\\s*[\\w.()]+\\s*,\\s*\\w+\\s*,\\s*false\\s*\\)");
        Pattern into = Pattern.compile("R\\.layout\\.(\\w+)\\s*,\\s*this\\s*(,\\s*true\\s*)?\\)");
        for (Path p : srcs) {
            String t = read(p), cls = p.getFileName().toString().replaceAll("\\.(java|kt)$", "");
            Matcher m = Pattern.compile("package\\s+([\\w.]+)").matcher(t);
            if (m.find()) fqnOf.putIfAbsent(cls, m.group(1) + "." + cls);
            Map<String, String> imps = importsOf(t);
            if (m.reset().find()) for (Path sib : byDir.get(p.getParent())) // classes of the same package, as the file sees them
                imps.putIfAbsent(sib.getFileName().toString().replaceAll("\\.(java|kt)$", ""), m.group(1) + "." + sib.getFileName().toString().replaceAll("\\.(java|kt)$", ""));
            for (m = ext.matcher(t); m.find(); ) sup.putIfAbsent(m.group(1), m.group(2).replaceAll(".*\\.", ""));
            for (m = Pattern.compile("(\\w+)\\s*=\\s*(?:\\w+\\.)*findViewById\\(\\s*(?:[\\w.]*R)\\.id\\.(\\w+)\\s*\\)").matcher(t); m.find(); ) {
                Matcher d = Pattern.compile("\\b([A-Z][\\w.]*)\\s+" + m.group(1) + "\\s*[;=,)]").matcher(t); // the declared type of what it is assigned to
                if (d.find() && !d.group(1).equals("View")) casts.computeIfAbsent(m.group(2), k -> new HashSet<>()).add(imps.getOrDefault(d.group(1), d.group(1)));
            }
            for (m = cast.matcher(t); m.find(); ) {
                String ty = m.group(1) != null ? m.group(1) : m.group(3), id = m.group(1) != null ? m.group(2) : m.group(4);
                casts.computeIfAbsent(id, k -> new HashSet<>()).add(imps.getOrDefault(ty, ty));
            }
            String self = null;
            for (m = into.matcher(t); m.find(); ) rows.add(self = m.group(1)); // a part of a view, inflated into it
            Set<String> named = new HashSet<>();
            for (m = Pattern.compile("R\\.layout\\.(\\w+)").matcher(t); m.find(); ) named.add(m.group(1));
            Map<String, String> vars = new HashMap<>();
            for (m = held.matcher(t); m.find(); ) vars.put(m.group(1), m.group(2));
            for (m = find.matcher(t); m.find(); ) {
                String q = m.group(2), l = vars.get(q);
                if (l == null && (q == null || q.equals("this"))) l = self;
                if (l == null && named.size() == 1) l = named.iterator().next();
                String ty = m.group(1) != null ? m.group(1) : m.group(3) != null ? m.group(3) : "View";
                if (l != null && !m.group(0).contains("android.R.")) looked.computeIfAbsent(l, k -> new LinkedHashMap<>()).putIfAbsent(m.group(4), ty.length() < 2 ? "View" : imps.getOrDefault(ty, ty));
            }
            boolean page = t.matches("(?s).*(extends|:)\\s*\\w*(Banner|Pager)\\w*Adapter\\b.*"); // its items are a ViewPager2's pages
            if (!page && !t.matches("(?s).*(onCreateViewHolder|View getView\\(\\s*(final\\s+)?int|fun getView\\(|(extends|:)\\s*[\\w.]*(Adapter|ViewHolder)\\b).*")) continue;
            for (m = lay.matcher(t); m.find(); ) {
                String l = m.group(1) != null ? m.group(1) : bindToLayout.get(imps.getOrDefault(m.group(2), m.group(2)));
                if (l == null) l = bindToLayout.get(m.group(2));
                if (l != null) (page ? PAGES : rows).add(l);
            }
        }
        Files.createDirectories(out);
        // the stand-in layouts written from the code that inflates them (one view a line) follow the same rules
        List<Path> stand;
        try (var st = Files.list(out)) { stand = st.collect(Collectors.toList()); }
        Pattern one = Pattern.compile("^(\\s*)<([\\w.]+)((?: android:(?:id|tag)=\"[^\"]*\")*) android:layout_width=\"wrap_content\" android:layout_height=\"wrap_content\"\\s*/>$");
        for (Path f : stand) {
            String name = f.getFileName().toString().replace(".xml", ""), s = read(f);
            if (!s.contains("generated from the code that inflates this layout")) continue;
            boolean row = isRow(name, rows);
            StringBuilder o = new StringBuilder();
            for (String line : s.split("\n", -1)) {
                Matcher m = one.matcher(line), id = Pattern.compile("android:id=\"@\\+id/(\\w+)\"").matcher(line);
                if (m.find()) {
                    String[] k = {id.find() ? id.group(1) : null, fqn(m.group(2), Map.of()), null, null};
                    Set<String> cs = k[0] == null ? Set.of() : casts.getOrDefault(k[0], Set.of()); // the type the code casts it to
                    String c = cs.size() == 1 ? cs.iterator().next() : "View", cf = c.contains(".") ? c : fqnOf.getOrDefault(c, fqn(c, Map.of())), cn = cf.replaceAll(".*\\.", "");
                    if (!c.matches("(android\\.view\\.)?View(Group)?") && (k[1].equals("android.view.View") || isA(cn, tag(k[1]), sup))) k[1] = cf;
                    line = m.group(1) + "<" + tag(k[1]) + m.group(3) + (m.group(2).endsWith("RadioGroup") ? " android:layout_width=\"match_parent\" android:layout_height=\"wrap_content\" />"
                            : viewAttrs(k, kindOf(k[1], sup), row ? 'w' : 't'));
                } else if (line.contains("xmlns:android") && !row) line = line.replace("android:layout_height=\"wrap_content\"", "android:layout_height=\"match_parent\"");
                o.append(o.length() == 0 ? "" : "\n").append(line);
            }
            // and hold the views that the code looks up in them
            StringBuilder more = new StringBuilder();
            Set<String> has = new HashSet<>();
            for (Matcher i = Pattern.compile("@\\+id/(\\w+)").matcher(o); i.find(); ) has.add(i.group(1));
            for (var v : looked.getOrDefault(name, Map.of()).entrySet()) if (has.add(v.getKey())) {
                if (v.getValue().matches("(android\\.view\\.)?View") && casts.getOrDefault(v.getKey(), Set.of()).size() == 1) v.setValue(casts.get(v.getKey()).iterator().next());
                String ty = v.getValue().endsWith("ViewGroup") ? "android.widget.FrameLayout" : v.getValue().contains(".") ? v.getValue() : fqnOf.getOrDefault(v.getValue(), fqn(v.getValue(), Map.of()));
                more.append("    <").append(tag(ty)).append(" android:id=\"@+id/").append(v.getKey()).append("\"").append(viewAttrs(new String[]{v.getKey(), ty, null, null}, kindOf(ty, sup), row ? 'w' : 't')).append("\n");
            }
            String x = o.toString();
            Matcher rt = Pattern.compile("(?s)<([\\w.]+) xmlns:android[^>]*?(/?)>").matcher(x);
            if (more.length() > 0 && rt.find()) x = rt.group(2).isEmpty() ? x.replaceAll("(?s)(</[\\w.]+>\\s*)$", Matcher.quoteReplacement(more.toString()) + "$1")
                    : x.substring(0, rt.end() - 2) + ">\n" + more + "</" + rt.group(1) + ">" + x.substring(rt.end());
            write(f, x);
        }
        int n = 0;
        for (var e : kids.entrySet()) {
            String name = e.getKey();
            Path f = out.resolve(name + ".xml");
            if (resLayouts.contains(name) || Files.exists(f)) continue;
            String root = tag(roots.getOrDefault(name, "android.view.View"));
            List<String[]> list = e.getValue();
            Set<String> has = new HashSet<>();
            for (String[] k : list) {
                has.add(k[0]);
                if (k[2] != null) for (String[] c : kids.getOrDefault(k[2], List.of())) has.add(c[0]);
                if (k[2] != null && Files.exists(res.resolve("layout/" + k[2] + ".xml"))) for (Matcher i = Pattern.compile("@\\+id/(\\w+)").matcher(read(res.resolve("layout/" + k[2] + ".xml"))); i.find(); ) has.add(i.group(1));
            }
            for (var v : looked.getOrDefault(name, Map.of()).entrySet()) // (a View takes the cast type below)
                if (has.add(v.getKey())) list.add(new String[]{v.getKey(), v.getValue().endsWith("ViewGroup") ? "android.widget.FrameLayout" : v.getValue().contains(".") ? v.getValue() : fqnOf.getOrDefault(v.getValue(), fqn(v.getValue(), Map.of())), null, null});
            if (root.equals("View") && !list.isEmpty()) root = "FrameLayout";
            // a row (an adapter's or a dialog list's item) is as tall as its content; so is what a <merge> adds to its view
            // a bar lays its views in a row; a screen with more views than it can show scrolls
            boolean bar = name.matches(".*(action_?bar|title_?bar|toolbar|navigation_bar|nagivation_bar).*"), row = bar || isRow(name, rows);
            long fixed = list.stream().filter(k -> k[2] != null || !kindOf(k[1], sup).matches("fill|pager")).count();
            boolean scroll = root.endsWith("ScrollView"), linear = root.matches(".*LinearLayout(Compat)?");
            boolean tall = !row && !scroll && !merge.contains(name), crowded = tall && fixed > 8; // fills take the height that is left
            boolean wrap = merge.contains(name) || scroll || crowded || (!linear && kindOf(root, sup).equals("group") && !list.isEmpty());
            char mode = bar ? 'h' : crowded || (scroll && !row) ? 's' : tall ? 't' : 'w';
            String ind = wrap ? "        " : "    ";
            StringBuilder body = new StringBuilder();
            boolean inGroup = false; String group = null;
            int refresh = -1, content = -1; // a refresh layout holds the layout's list, as it must to show it
            for (int i = 0; i < list.size(); i++) {
                String t = tag(list.get(i)[1]);
                if (refresh < 0 && t.endsWith("RefreshLayout")) refresh = i;
                else if (content < 0 && list.get(i)[2] == null && (t.endsWith("RecyclerView") || t.endsWith("ListView"))) content = i;
            }
            if (content < 0) refresh = -1;
            for (int i = 0; i < list.size(); i++) {
                String[] k = list.get(i);
                // the type that code casts the id to: a subclass of the bound type, or a view in place of an include whose root is not one
                Set<String> cs = k[0] == null ? Set.of() : casts.getOrDefault(k[0], Set.of());
                if (cs.size() == 1 && !cs.iterator().next().matches("(android\\.view\\.)?View(Group)?")) {
                    String c = cs.iterator().next(), cf = c.contains(".") ? c : fqnOf.getOrDefault(c, fqn(c, Map.of())), cn = cf.replaceAll(".*\\.", "");
                    String incRoot = k[2] == null ? null : roots.get(k[2]);
                    if (incRoot != null && !isA(incRoot.replaceAll(".*\\.", ""), cn, sup)) { k[1] = cf; k[2] = null; }
                    else if (k[2] == null && (k[1].equals("android.view.View") || isA(cn, k[1].replaceAll(".*\\.", ""), sup))) k[1] = cf;
                }
                String t = tag(k[1]);
                if (i == content && refresh >= 0) continue;
                boolean radio = t.endsWith("RadioButton");
                if (inGroup && !radio) { body.append(ind).append("</").append(group).append(">\n"); inGroup = false; }
                String attrs = (k[0] != null ? " android:id=\"" + idRef(k[0]) + "\"" : "") + (k[3] != null ? " android:tag=\"" + k[3] + "\"" : "");
                if (k[2] != null) { body.append(ind).append("<include layout=\"@layout/").append(k[2]).append("\"").append(attrs).append(" android:layout_width=\"match_parent\" android:layout_height=\"wrap_content\" />\n"); continue; }
                if (t.endsWith("RadioGroup")) {
                    body.append(ind).append("<").append(t).append(attrs).append(" android:layout_width=\"match_parent\" android:layout_height=\"wrap_content\" android:orientation=\"horizontal\">\n");
                    inGroup = true; group = t; continue;
                }
                if (i == refresh) {
                    String[] c = list.get(content);
                    String ca = (c[0] != null ? " android:id=\"" + idRef(c[0]) + "\"" : "") + (c[3] != null ? " android:tag=\"" + c[3] + "\"" : "");
                    body.append(ind).append("<").append(t).append(attrs).append(" android:layout_width=\"match_parent\"").append(mode == 't' ? " android:layout_height=\"match_parent\" android:layout_weight=\"1\"" : mode == 's' ? " android:layout_height=\"360dp\"" : " android:layout_height=\"wrap_content\"").append(">\n")
                            .append(ind).append("    <").append(tag(c[1])).append(ca).append(" android:layout_width=\"match_parent\" android:layout_height=\"").append(mode == 'w' ? "wrap_content" : "match_parent").append("\" />\n")
                            .append(ind).append("</").append(t).append(">\n");
                    continue;
                }
                body.append(ind).append(inGroup ? "    " : "").append("<").append(t).append(attrs).append(viewAttrs(k, kindOf(k[1], sup), inGroup ? 'g' : mode)).append("\n");
            }
            if (inGroup) body.append(ind).append("</").append(group).append(">\n");
            String ns = "xmlns:android=\"http://schemas.android.com/apk/res/android\"";
            String inner = (crowded ? "    <ScrollView android:layout_width=\"match_parent\" android:layout_height=\"match_parent\">\n" : "")
                    + "    <LinearLayout android:layout_width=\"match_parent\" android:layout_height=\"" + (mode == 't' ? "match_parent" : "wrap_content") + "\" android:orientation=\"" + (bar ? "horizontal" : "vertical") + "\">\n",
                    innerEnd = "    </LinearLayout>\n" + (crowded ? "    </ScrollView>\n" : "");
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from the binding class(es) of this layout: the views that the code binds -->\n");
            if (merge.contains(name)) x.append("<merge ").append(ns).append(">\n").append(inner).append(body).append(innerEnd).append("</merge>\n");
            else {
                String ra = ns + (dataBinding.contains(name) ? " android:tag=\"layout/" + name + "_0\"" : "") + " android:layout_width=\"match_parent\" android:layout_height=\"" + (row ? "wrap_content" : "match_parent") + "\""
                        + (linear ? " android:orientation=\"" + (bar && !wrap ? "horizontal" : "vertical") + "\"" : "");
                if (body.length() == 0) x.append("<").append(root).append(" ").append(ra).append(" />\n");
                else {
                    x.append("<").append(root).append(" ").append(ra).append(">\n");
                    if (wrap) x.append(inner);
                    x.append(body);
                    if (wrap) x.append(innerEnd);
                    x.append("</").append(root).append(">\n");
                }
            }
            write(f, x.toString());
            n++;
        }
        System.out.println("ResPipe: " + n + " stand-in layouts from the binding classes");
    }

    /** The layouts that a banner or pager adapter inflates: a ViewPager2 requires its pages to fill it. */
    static final Set<String> PAGES = new HashSet<>();

    static boolean isRow(String name, Set<String> rows) {
        return !PAGES.contains(name) && !name.matches("(activity|fragment)_.*") && (rows.contains(name) || name.matches("(.*_)?(item|items|row|header|footer|cell|card|adapter)(_.*)?") || name.startsWith("item"));
    }

    // What a view is, by its class or the nearest class it extends that is known: text, edit, image, pager, fill (a list, web view,
    // scroll or fragment container), bar, group (a plain layout: only the type itself), line (a plain View), custom (a class of the
    // tree drawn on a View), other.
    static String kindOf(String type, Map<String, String> sup) {
        String s = type.replaceAll(".*\\.", "");
        for (int i = 0; i < 20 && s != null; i++, s = sup.get(s)) {
            if (s.matches("\\w*EditText|\\w*AutoCompleteTextView")) return "edit";
            if (s.matches("\\w*(ImageView|ImageButton|FloatingActionButton)")) return "image";
            if (s.matches("\\w*(TextView|Button|CheckBox|Switch|SwitchCompat|SwitchMaterial|Chip)")) return "text";
            if (s.matches("ViewPager2?")) return "pager";
            if (s.matches("\\w*(RecyclerView|ListView|GridView|WebView|FragmentContainerView|RefreshLayout)|(Nested)?ScrollView")) return "fill";
            if (s.matches("\\w*(ProgressBar|SeekBar|RatingBar)")) return "bar";
            if (s.matches("(Shape)?(LinearLayout|RelativeLayout|FrameLayout|ConstraintLayout|LinearLayoutCompat)|\\w*CardView")) return i == 0 ? "group" : "other";
            if (s.equals("View")) return i == 0 ? "line" : "custom";
        }
        return "other";
    }
    static boolean isA(String cls, String base, Map<String, String> sup) {
        for (int i = 0; i < 20 && cls != null; i++, cls = sup.get(cls)) if (cls.equals(base)) return true;
        return false;
    }

    // The size and default content of one bound view (rules in bindingLayouts): a word from its id for a text (a hint for an edit), a
    // fixed small placeholder for an image, a thin line for a plain View, a label in an empty plain layout that holds no other views.
    // mode: t a screen's vertical stack (fills take what is left), s a scrolling screen (fills 360dp), w a row's stack (fills wrap),
    // h a bar's row (texts share the width), g a radio group's row.
    static String viewAttrs(String[] k, String kind, char mode) {
        boolean across = mode == 'h' || mode == 'g';
        String w = " android:layout_width=\"" + (across ? "wrap_content" : "match_parent") + "\"", word = word(k[0] != null ? k[0] : k[1].replaceAll(".*\\.", "").replace("View", ""));
        String tw = mode == 'h' ? " android:layout_width=\"0dp\" android:layout_weight=\"1\"" : w;
        switch (kind) {
            case "text": return tw + " android:layout_height=\"wrap_content\" android:text=\"" + word + "\" />";
            case "edit": return tw + " android:layout_height=\"wrap_content\" android:hint=\"" + word + "\" />";
            case "image": return " android:layout_width=\"40dp\" android:layout_height=\"40dp\" android:src=\"@drawable/respipe_image\" />";
            case "line": return across ? " android:layout_width=\"1dp\" android:layout_height=\"24dp\" android:background=\"#FFCCCCCC\" />" : w + " android:layout_height=\"1dp\" android:background=\"#FFCCCCCC\" />";
            case "custom": return w + " android:layout_height=\"" + (across ? "40dp" : "96dp") + "\" />";
            case "pager": return w + " android:layout_height=\"" + (mode == 't' ? "match_parent\" android:layout_weight=\"1\"" : "200dp\"") + " />";
            case "fill": return w + " android:layout_height=\"" + (mode == 't' ? "match_parent\" android:layout_weight=\"1\"" : mode == 's' ? "360dp\"" : "wrap_content\"") + " />";
            case "group":
                String t = tag(k[1]), o = t.matches(".*LinearLayout(Compat)?") ? " android:orientation=\"vertical\"" : "";
                if (k[0] != null && k[0].matches("(?i).*(container|content|fragment).*")) return viewAttrs(k, "fill", mode).replace(" />", o + " />");
                if (k[0] != null && k[0].matches("(?i).*(container|content|list|menu|fragment|frame|pager|banner|root|main).*")) return w + " android:layout_height=\"wrap_content\"" + o + " />";
                return w + " android:layout_height=\"wrap_content\"" + o + ">\n            <TextView android:layout_width=\"wrap_content\" android:layout_height=\"wrap_content\" android:padding=\"8dp\" android:text=\"" + word + "\" />\n        </" + t + ">";
            default: return w + " android:layout_height=\"wrap_content\" />";
        }
    }
    // "tv_app_list_name" -> "App list name": the id's words less a leading view-type abbreviation
    static String word(String id) {
        String s = id.replaceAll("^android:id/", "").replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
        String t = s.replaceAll("^(tv|txt|text|btn|bt|button|iv|img|ib|et|edit|cb|rb|rd|ns|sw|switch|ll|rl|cl|fl|lay|layout|item|view|v)_+", "");
        s = (t.isEmpty() ? s : t).replace('_', ' ').trim();
        return s.isEmpty() ? id : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    // The views a ViewBinding's bind() looks up, in order: every findChildViewById(root, ID) / root.findViewById(ID), where ID is
    // R.id.x, an assignment to R.id.x, or a variable last assigned R.id.x before the call; the view's type is the cast on the call, else
    // the declared type of the variable it is assigned to (also inside if (...)); a view that an XBinding.bind(...) takes (directly,
    // through its variable, cast or not) is an <include> of X's layout. Comments must be stripped. Each: id, type, include, null.
    static List<String[]> lookups(String t, Map<String, String> imps, Map<String, String> bindToLayout) {
        List<String[]> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        Pattern rid = Pattern.compile("((?:[\\w.]*\\.)?R)\\.id\\.(\\w+)");
        Matcher call = Pattern.compile("(?:[\\w.]*\\.)?(?:findChildViewById\\(\\s*\\w+\\s*,|findViewById\\()").matcher(t);
        while (call.find()) {
            int open = t.lastIndexOf('(', call.end() - 1), close = closeParen(t, open);
            String arg = (t.charAt(call.end() - 1) == ',' ? t.substring(call.end(), close) : t.substring(open + 1, close)).trim();
            String id = null;
            Matcher m = rid.matcher(arg);
            if (m.find()) id = (m.group(1).equals("android.R") ? "android:id/" : "") + m.group(2);
            else if (arg.matches("\\w+")) {
                Matcher a = Pattern.compile("\\b" + arg + "\\s*=\\s*((?:[\\w.]*\\.)?R)\\.id\\.(\\w+)").matcher(t.substring(0, call.start()));
                while (a.find()) id = (a.group(1).equals("android.R") ? "android:id/" : "") + a.group(2);
            }
            if (id == null) continue;
            // what the result goes into: the text of the statement up to the call
            int st = Math.max(Math.max(t.lastIndexOf(';', call.start()), t.lastIndexOf('{', call.start())), t.lastIndexOf('}', call.start())) + 1;
            String pre = t.substring(st, call.start()).replaceAll("\\s+", " ").trim();
            String type = null, var = null;
            Matcher d = Pattern.compile("(?:([\\w.]+(?:<[^>]*>)?)\\s+)?(\\w+)\\s*=\\s*(?:\\(\\s*([\\w.]+)\\s*\\)\\s*)?$").matcher(pre.replaceAll("\\(\\s*$", "").replaceAll("^.*?\\(\\s*(?=\\w+\\s*=)", ""));
            if (d.find()) {
                var = d.group(2);
                type = d.group(3) != null ? d.group(3) : d.group(1);
                if (type != null && (type.equals("final") || type.equals("return"))) type = null;
                if (type == null) {
                    Matcher dv = Pattern.compile("\\b([A-Z][\\w.]*)\\s+" + var + "\\s*[;=,)]").matcher(t.substring(0, call.start()));
                    while (dv.find()) type = dv.group(1);
                }
            } else {
                Matcher c = Pattern.compile("\\(\\s*([\\w.]+)\\s*\\)\\s*$").matcher(pre);
                if (c.find()) type = c.group(1);
            }
            if (type == null || type.equals("T") || type.equals("var")) type = "View";
            // an included layout: XBinding.bind(var), XBinding.bind((View) var), XBinding.bind(the call itself)
            String inc = null;
            Matcher b = Pattern.compile("([\\w.]+)\\.bind\\w*\\(\\s*(?:\\(\\s*(?:android\\.view\\.)?View\\s*\\)\\s*)?$").matcher(pre);
            String bcls = b.find() ? b.group(1) : null;
            if (bcls == null && var != null) {
                Matcher bv = Pattern.compile("([\\w.]+)\\.bind\\w*\\(\\s*(?:\\(\\s*(?:android\\.view\\.)?View\\s*\\)\\s*)?" + var + "\\s*\\)").matcher(t.substring(close));
                if (bv.find()) bcls = bv.group(1);
            }
            if (bcls != null) {
                String simple = bcls.replaceAll(".*\\.", "");
                inc = bindToLayout.getOrDefault(imps.getOrDefault(bcls, bcls), bindToLayout.get(simple));
            }
            String[] k = {id, fqn(type, imps), inc, null};
            if (seen.add(id)) out.add(k);
            else for (String[] o : out) if (o[0].equals(id)) merge(o, k);
        }
        return out;
    }

    // One id bound twice (by one binding or by two bindings of the layout): an include wins over a plain view, a type over View, a
    // subclass named after its base (MarqueeTextView over TextView) over the base.
    static void merge(String[] old, String[] k) {
        if (old[2] != null) return;
        String o = old[1].replaceAll(".*\\.", ""), n = k[1].replaceAll(".*\\.", "");
        if (k[2] != null || old[1].equals("android.view.View") || (n.length() > o.length() && n.endsWith(o))) { old[1] = k[1]; old[2] = k[2]; }
    }

    static String idRef(String id) { return id.startsWith("android:") ? "@" + id : "@+id/" + id; }

    static int closeParen(String t, int open) {
        int d = 0;
        for (int i = open; i < t.length(); i++) { char c = t.charAt(i); if (c == '(') d++; else if (c == ')' && --d == 0) return i; }
        return t.length();
    }

    static Map<String, String> importsOf(String t) {
        Map<String, String> d = new HashMap<>();
        Matcher m = Pattern.compile("(?m)^import\\s+([\\w.]+)\\.(\\w+)\\s*;?\\s*$").matcher(t); // Java, and Kotlin without the semicolon
        while (m.find()) d.put(m.group(2), m.group(1) + "." + m.group(2));
        return d;
    }
    static String fqn(String simple, Map<String, String> imps) {
        if (imps.containsKey(simple)) return imps.get(simple);
        if (simple.contains(".")) return simple;
        return Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView").contains(simple) ? "android.view." + simple
                : simple.equals("WebView") ? "android.webkit.WebView" : "android.widget." + simple;
    }
    static String tag(String f) {
        for (String p : List.of("android.widget.", "android.view.", "android.webkit."))
            if (f.startsWith(p) && f.indexOf('.', p.length()) < 0) return f.substring(p.length());
        return f;
    }

    // ---------- what res/ defines ----------
    static Map<String, Map<String, String>> definedResources(List<Path> dirs) throws IOException {
        Map<String, Map<String, String>> m = new HashMap<>();
        Pattern el = Pattern.compile("<(string-array|integer-array|string|color|dimen|style|bool|integer|fraction|plurals|array|attr|item|drawable|declare-styleable)\\b([^>]*)>");
        Pattern nm = Pattern.compile("\\bname=\"([^\"]+)\""), ty = Pattern.compile("\\btype=\"([^\"]+)\"");
        for (Path d : dirs) try (var s = Files.list(d)) {
            for (Path sub : s.collect(Collectors.toList())) {
                String dir = sub.getFileName().toString(), type = dir.split("-")[0];
                try (var fs = Files.list(sub)) {
                    for (Path f : fs.collect(Collectors.toList())) {
                        if (type.equals("values")) {
                            Matcher e = el.matcher(read(f));
                            while (e.find()) {
                                Matcher n = nm.matcher(e.group(2));
                                if (!n.find()) continue;
                                String t = e.group(1), name = n.group(1);
                                if (t.equals("item")) { Matcher tm = ty.matcher(e.group(2)); if (!tm.find()) continue; t = tm.group(1); }
                                if (t.endsWith("-array")) t = "array";
                                if (t.equals("declare-styleable")) t = "styleable";
                                if (name.startsWith("android:")) continue;
                                m.computeIfAbsent(t, k -> new HashMap<>()).put(name.replace('.', '_').replace(':', '_'), name);
                            }
                        } else {
                            String name = f.getFileName().toString().replaceAll("\\..*$", "");
                            m.computeIfAbsent(type, k -> new HashMap<>()).put(name, name);
                            Matcher i = Pattern.compile("\"@\\+id/([A-Za-z0-9_.]+)\"").matcher(read(f));
                            while (i.find()) m.computeIfAbsent("id", k -> new HashMap<>()).put(i.group(1), i.group(1));
                        }
                    }
                }
            }
        }
        return m;
    }

    static String stubFor(String type, String n) {
        switch (type) {
            case "string": return "  <string name=\"" + n + "\">" + n + "</string>\n";
            case "color": return "  <color name=\"" + n + "\">#FFFF00FF</color>\n";
            case "dimen": return "  <dimen name=\"" + n + "\">0dp</dimen>\n";
            case "style": return "  <style name=\"" + n + "\"/>\n";
            case "attr": return "  <attr name=\"" + n + "\" format=\"reference|color|dimension|string|integer|boolean|float|fraction\"/>\n";
            case "bool": return "  <bool name=\"" + n + "\">false</bool>\n";
            case "integer": return "  <integer name=\"" + n + "\">0</integer>\n";
            default: return "  <item type=\"" + type + "\" name=\"" + n + "\">@null</item>\n"; // layout/drawable/...: a null reference
        }
    }

    // ---------- hand-written R ----------
    static class Field { String cls, type, name, value, array; }
    static class HandR { String pkg; Path file; List<Field> fields = new ArrayList<>(); }

    static List<HandR> parseHandR(Path root) throws IOException {
        List<HandR> out = new ArrayList<>();
        if (root == null || !Files.isDirectory(root)) return out;
        List<Path> files;
        try (var s = Files.walk(root)) { files = s.filter(p -> p.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList()); }
        Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{");
        Pattern fld = Pattern.compile("(?s)static\\s+(?:final\\s+)?int(\\[\\])?\\s+(\\w+)\\s*(?:=\\s*(\\{[^}]*\\}|[^;]+))?;");
        for (Path f : files) {
            String t = read(f).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
            HandR h = new HandR(); h.file = f;
            Matcher pm = Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(t);
            h.pkg = pm.find() ? pm.group(1) : "";
            // walk nested classes: find "class X {" at depth 1
            int depth = 0; String cur = null;
            for (int i = 0; i < t.length(); i++) {
                char c = t.charAt(i);
                if (c == '{') {
                    depth++;
                    if (depth == 2) {
                        int back = t.lastIndexOf("class", i);
                        Matcher cm = cls.matcher(t.substring(Math.max(back, 0), i + 1));
                        cur = cm.find() ? cm.group(1) : null;
                        int end = matchBrace(t, i);
                        String body = t.substring(i + 1, end);
                        if (cur != null) {
                            Matcher fm = fld.matcher(body);
                            while (fm.find()) {
                                Field x = new Field(); x.cls = cur; x.name = fm.group(2);
                                String v = fm.group(3) == null ? null : fm.group(3).trim();
                                if (fm.group(1) != null) x.array = v; else x.value = v;
                                h.fields.add(x);
                            }
                        }
                        i = end; depth--;
                    }
                } else if (c == '}') depth--;
            }
            out.add(h);
        }
        // class name -> type: known names, else by the type byte of the values (learned from known names)
        Map<Integer, String> byteType = new HashMap<>();
        for (HandR h : out) for (Field x : h.fields)
            if (TYPES.contains(x.cls) && !x.cls.equals("styleable") && x.value != null) byteType.putIfAbsent(typeByte(parseNum(x.value)), x.cls);
        for (HandR h : out) for (Field x : h.fields) {
            if (TYPES.contains(x.cls)) { x.type = x.cls; continue; }
            if (x.value != null && byteType.containsKey(typeByte(parseNum(x.value)))) x.type = byteType.get(typeByte(parseNum(x.value)));
            else if (x.array != null || x.value != null) { x.type = "styleable"; if (x.value != null && parseNum(x.value) > 0xffff) x.type = "?"; }
            if (!TYPES.contains(x.cls) && x.type != null && !"?".equals(x.type)) warnings.add("R class " + h.pkg + ".R." + x.cls + " read as type " + x.type);
        }
        // values written as references to the same R (R.attr.x) take that field's number
        Pattern ref = Pattern.compile("\\bR\\.(\\w+)\\.(\\w+)");
        for (HandR h : out) {
            Map<String, String> own = new HashMap<>();
            for (Field x : h.fields) if (x.value != null && x.array == null) own.put(x.cls + "." + x.name, x.value);
            for (Field x : h.fields) if (x.array != null && x.array.contains("R.")) {
                Matcher m = ref.matcher(x.array); StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, own.getOrDefault(m.group(1) + "." + m.group(2), m.group(0)));
                m.appendTail(sb); x.array = sb.toString();
            }
        }
        for (HandR h : out) { Set<String> seen = new HashSet<>(); h.fields.removeIf(x -> x.type == null || x.type.equals("?")); }
        return out;
    }

    static int matchBrace(String t, int open) {
        int d = 0;
        for (int i = open; i < t.length(); i++) { char c = t.charAt(i); if (c == '{') d++; else if (c == '}' && --d == 0) return i; }
        return t.length() - 1;
    }

    static Map<String, Long> pins(List<HandR> hand) {
        Map<String, Long> pins = new TreeMap<>();
        Map<String, Integer> typeBytes = new HashMap<>();
        for (HandR h : hand) {
            Map<String, Field> arrays = new HashMap<>();
            for (Field x : h.fields) if (x.type.equals("styleable") && x.array != null) arrays.put(x.name, x);
            for (Field x : h.fields) {
                if (x.type.equals("styleable")) {
                    if (x.array != null || x.value == null) continue;
                    // S_attr = index -> attr "attr" = S[index]; take the longest array name that prefixes the field
                    String best = null;
                    for (String s : arrays.keySet()) if (x.name.startsWith(s + "_") && (best == null || s.length() > best.length())) best = s;
                    if (best == null) continue;
                    long[] vals = parseArray(arrays.get(best).array);
                    int i = (int) parseNum(x.value);
                    String attr = x.name.substring(best.length() + 1);
                    if (i < 0 || i >= vals.length || attr.startsWith("android_")) continue;
                    put(pins, typeBytes, "attr/" + attr, vals[i], h);
                    continue;
                }
                if (x.value == null) continue;
                put(pins, typeBytes, x.type + "/" + x.name, parseNum(x.value), h);
            }
        }
        return pins;
    }

    static void put(Map<String, Long> pins, Map<String, Integer> typeBytes, String key, long id, HandR h) {
        if ((id >>> 24) != 0x7f) { warnings.add("not an app id, skipped: " + key + " = " + Long.toHexString(id) + " in " + h.file); return; }
        String type = key.substring(0, key.indexOf('/'));
        Integer tb = typeBytes.putIfAbsent(type, typeByte(id));
        if (tb != null && tb != typeByte(id)) throw new RuntimeException("type " + type + " has type ids 0x" + Integer.toHexString(tb) + " and 0x" + Integer.toHexString(typeByte(id)) + " (" + key + " in " + h.file + ")");
        Long old = pins.putIfAbsent(key, id);
        if (old != null && old != id) throw new RuntimeException("conflicting pins for " + key + ": 0x" + Long.toHexString(old) + " vs 0x" + Long.toHexString(id) + " (" + h.file + ")");
    }

    static int typeByte(long id) { return (int) ((id >> 16) & 0xff); }
    static long parseNum(String s) { s = s.trim(); return s.startsWith("0x") || s.startsWith("0X") ? Long.parseLong(s.substring(2), 16) : Long.parseLong(s); }
    static long[] parseArray(String s) {
        String in = s.replaceAll("new\\s*int\\s*\\[\\s*\\]", "").replaceAll("[{}\\s]", "");
        if (in.isEmpty()) return new long[0];
        return Arrays.stream(in.split(",")).filter(x -> !x.isEmpty()).mapToLong(ResPipe::parseNum).toArray();
    }
    static String normArray(String s) { return Arrays.toString(parseArray(s)); }

    // ---------- R.txt ----------
    static class RTxt {
        List<String[]> lines = new ArrayList<>(); // kind, type, name, value
        Map<String, String> values = new HashMap<>();
        static RTxt read(Path p) throws IOException {
            RTxt r = new RTxt();
            for (String l : Files.readAllLines(p)) {
                String[] f = l.trim().split("\\s+", 4);
                if (f.length < 4) continue;
                r.lines.add(f); r.values.put(f[1] + " " + f[2], f[3]);
            }
            return r;
        }
    }

    static void writeLibR(Aar x, RTxt lib, RTxt app, Path rOut) throws IOException {
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String[] f : lib.lines) {
            String v = app.values.get(f[1] + " " + f[2]);
            if (v == null) { warnings.add(x.name + ": " + f[1] + "/" + f[2] + " not in the app's R.txt, written as " + (f[0].equals("int[]") ? "{}" : "0")); v = f[0].equals("int[]") ? "{ }" : "0"; }
            byType.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ").append(v).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* generated by tools/ResPipe.java from " + x.name + "/R.txt and the app's R.txt */\npackage " + x.pkg + ";\n\npublic final class R {\n  private R() {}\n");
        for (var e : byType.entrySet()) sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n").append(e.getValue()).append("  }\n");
        sb.append("}\n");
        write(rOut.resolve(x.pkg.replace('.', '/')).resolve("R.java"), sb.toString());
    }

    static void run(List<String> cmd, Path log) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        Files.writeString(log, String.join(" ", cmd) + "\n" + out, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        if (rc != 0) { System.out.println(out); throw new RuntimeException(cmd.get(0) + " " + cmd.get(1) + " failed, exit " + rc); }
    }

    // ---------- util ----------
    static String manifestPackage(String manifest) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        return m.find() ? m.group(1) : null;
    }
    static List<Path> xmlFiles(Path d) throws IOException {
        try (var s = Files.walk(d)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }
    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }
    static void write(Path p, String s) throws IOException { Files.createDirectories(p.toAbsolutePath().getParent()); Files.write(p, s.getBytes(StandardCharsets.UTF_8)); }
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
    }
}
