/*
 * Reads the semicolon-separated dependency list that Maven wrote to dependency-files.txt and walks
 * it once. Every AAR adds its res directory and library package to the aapt run on each build, but
 * jar extraction and res copying happen only when aars/stamp.txt does not already hold the same
 * list. The stamp is rewritten after the walk, so an unchanged classpath skips all unpacking on
 * later builds yet still reruns aapt and rewrites the Robolectric properties. Classes that need
 * the package renames pass through renamed for their path and renameConstantPool for their
 * contents.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin) in generate-sources, with the JDK's single-file launcher.
 * Maven resolves AARs but puts none on a classpath, so this:
 * 1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (androidx.test ones into target/test-classes),
 *    renaming androidx.lifecycle / androidx.arch.core / androidx.annotation back to the android.arch.* and
 *    android.support.annotation names that support library 28 links against;
 * 2. runs Debian's aapt once over the app's res and every AAR's res, generating R for the app and each library package;
 * 3. writes com/android/tools/test_config.properties for Robolectric.
 * Arguments: build directory, src/main directory, directory for the generated R sources.
 */
public class AarPrepare {
    /**
     * Each pair is applied in order to every entry path and every CONSTANT_Utf8 string of a
     * renamed class; slash forms match internal names and descriptors such as
     * Landroidx/lifecycle/Lifecycle;, dot forms match names written with dots.
     */
    private static final String[][] RENAMES = {
            {"androidx/lifecycle/", "android/arch/lifecycle/"},
            {"androidx/arch/core/", "android/arch/core/"},
            {"androidx/annotation/", "android/support/annotation/"},
            {"androidx.lifecycle.", "android.arch.lifecycle."},
            {"androidx.arch.core.", "android.arch.core."},
            {"androidx.annotation.", "android.support.annotation."},
    };
    /**
     * Passed to aapt with -I so that android: resource references in the app and libraries
     * resolve.
     */
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path build = Paths.get(args[0]);
        Path srcMain = Paths.get(args[1]);
        Path gen = Paths.get(args[2]);
        // The trimmed text is also what the stamp is compared with, so any change to the list,
        // even in order, forces a full unpack.
        String classpath = new String(Files.readAllBytes(build.resolve("dependency-files.txt")), StandardCharsets.UTF_8).trim();
        Path classes = build.resolve("classes");
        Path testClasses = build.resolve("test-classes");
        Path stamp = build.resolve("aars/stamp.txt");
        // Because the stamp is written only after the loop, a run that throws while unpacking
        // leaves no matching stamp, and the next run unpacks again.
        boolean unpacked = Files.exists(stamp)
                && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(classpath);

        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // An empty file gives one empty entry, which is skipped.
        for (String entry : classpath.split(";")) {
            if (entry.isEmpty()) {
                continue;
            }
            File file = new File(entry);
            // Backslashes become slashes so the path checks below also match Windows paths.
            String path = file.getAbsolutePath().replace('\\', '/');
            // Only artifacts under androidx/lifecycle or androidx/arch/core are renamed;
            // androidx.annotation references are rewritten only inside those classes.
            boolean rename = path.contains("/androidx/lifecycle/") || path.contains("/androidx/arch/core/");
            Path target = path.contains("/androidx/test/") ? testClasses : classes;
            if (path.endsWith(".aar")) {
                // Example: a dependency foo.aar has its res copied to build/aars/foo/res.
                Path dir = build.resolve("aars").resolve(file.getName().replace(".aar", ""));
                try (ZipFile zip = new ZipFile(file)) {
                    String pkg = manifestPackage(zip);
                    ZipEntry rTxt = zip.getEntry("R.txt");
                    // A package gets an R class only when its R.txt is non-empty, and each package
                    // is listed once even if several AARs share it.
                    if (rTxt != null && rTxt.getSize() != 0 && !packages.contains(pkg)) {
                        packages.add(pkg);
                    }
                    boolean hasRes = false;
                    for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                        String name = e.getName();
                        if (name.startsWith("res/") && !e.isDirectory()) {
                            // This is set even when unpacking is skipped, so res copied by an
                            // earlier run is still passed to aapt.
                            hasRes = true;
                            if (!unpacked) {
                                Path out = dir.resolve(name);
                                Files.createDirectories(out.getParent());
                                try (InputStream in = zip.getInputStream(e)) {
                                    Files.write(out, in.readAllBytes());
                                }
                            }
                        } else if (!unpacked && (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar")))) {
                            // Only classes.jar and the jars under libs/ are extracted; other AAR
                            // entries besides res are ignored.
                            try (InputStream in = zip.getInputStream(e)) {
                                unpackJar(in, target, rename);
                            }
                        }
                    }
                    if (hasRes) {
                        resDirs.add(dir.resolve("res").toString());
                    }
                }
            } else if (!unpacked && rename && path.endsWith(".jar")) {
                // Plain jars are unpacked only when they need the renames; other jars are left in
                // place.
                try (InputStream in = Files.newInputStream(file.toPath())) {
                    unpackJar(in, target, true);
                }
            }
        }
        Files.createDirectories(stamp.getParent());
        Files.write(stamp, classpath.getBytes(StandardCharsets.UTF_8));

        Files.createDirectories(gen);
        Path apk = build.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>();
        // With several -S directories aapt lets the leftmost match win, so the app's own res comes
        // first and overrides library values; --auto-add-overlay lets the later directories add
        // resources the app lacks.
        String[] base = {"aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", srcMain.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK_RES,
                "-J", gen.toString(), "-F", apk.toString(), "-S", srcMain.resolve("res").toString()};
        java.util.Collections.addAll(cmd, base);
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        if (Files.isDirectory(srcMain.resolve("assets"))) {
            cmd.add("-A");
            cmd.add(srcMain.resolve("assets").toString());
        }
        // aapt writes an extra R class for each listed package, with the package names joined by
        // colons.
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        // inheritIO sends aapt's output to the Maven log; a nonzero exit stops the build and shows
        // the full command.
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }

        // Writing under test-classes puts the file on the test classpath at the resource path
        // Robolectric reads.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        String properties = "android_merged_manifest=" + srcMain.resolve("AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=com.fendatra.airworld\n";
        Files.write(config, properties.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * AAR manifests are plain XML text, so a regex can find the first package attribute; an empty
     * string is returned when it has none.
     */
    private static String manifestPackage(ZipFile zip) throws IOException {
        try (InputStream in = zip.getInputStream(zip.getEntry("AndroidManifest.xml"))) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return m.find() ? m.group(1) : "";
        }
    }

    private static void unpackJar(InputStream jar, Path target, boolean rename) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry()) {
            String name = e.getName();
            // META-INF is skipped so jar manifests and signature files are not merged into the
            // output directories.
            if (e.isDirectory() || name.startsWith("META-INF/")) {
                continue;
            }
            byte[] data = zin.readAllBytes();
            if (rename) {
                name = renamed(name);
                if (name.endsWith(".class")) {
                    data = renameConstantPool(data);
                }
            }
            Path out = target.resolve(name);
            Files.createDirectories(out.getParent());
            // Files.write replaces an existing file, so when two jars hold the same path, the one
            // unpacked last wins.
            Files.write(out, data);
        }
    }

    /**
     * Plain substring replacement, e.g. androidx/lifecycle/LiveData.class becomes
     * android/arch/lifecycle/LiveData.class.
     */
    private static String renamed(String s) {
        for (String[] r : RENAMES) {
            s = s.replace(r[0], r[1]);
        }
        return s;
    }

    /** Rewrites the class file's CONSTANT_Utf8 entries with the package renames; everything else is copied. */
    private static byte[] renameConstantPool(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // Copies the magic number, then the minor and major versions, unchanged.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The count is one more than the number of slots, and slot 0 is never stored, so the loop
        // starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same length-prefixed modified UTF-8 as class
                    // files, so a renamed string of a new length, e.g. androidx/annotation/
                    // growing to android/support/annotation/, gets a correct prefix.
                    out.writeUTF(renamed(in.readUTF()));
                    break;
                // Class, String, MethodType, Module and Package hold one two-byte index.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                // MethodHandle is a one-byte kind followed by a two-byte index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                // These tags carry exactly four bytes: two indexes for the refs, NameAndType and
                // the dynamic entries, raw bits for Integer and Float.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and Double take two pool slots, so the index skips the next one.
                    i++;
                    break;
                default:
                    // The length of an unknown entry cannot be known, so copying cannot continue.
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // All later parts of the class refer to the pool by index, and the slot count is
        // unchanged, so the rest is copied byte for byte.
        byte[] rest = in.readAllBytes();
        out.write(rest);
        out.flush();
        return bytes.toByteArray();
    }
}
