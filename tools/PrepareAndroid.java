import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The build's Android step, run by exec-maven-plugin in generate-sources
 * (java tools/PrepareAndroid.java BASEDIR FRAMEWORK_APK JAVA_HOME):
 * unpacks each AAR's classes into target/classes (test AARs into target/test-classes) and its
 * res/ aside; runs Debian's aapt once for the R classes of every package and the resource APK;
 * copies the .kt files that the pom's exclude list leaves in to the Kotlin source root; writes
 * Robolectric's test_config.properties; builds the native-lib stand-in with gcc; writes the
 * settings that point the app's hosts at the stand-in server (hosts file, key and trust store).
 */
public class PrepareAndroid {

    static final String APP_PACKAGE = "com.teltevel.courseworks";
    static final String[] OWN_PACKAGES = {"com.teltevel.mytask", "com.teltevel.myattentionandfans",
            "me.crosswall.photo.pick"};

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        Path javaHome = Paths.get(args[2]);
        Path target = base.resolve("target");

        List<Path> resDirs = new ArrayList<>();
        TreeSet<String> packages = new TreeSet<>();
        unpackAars(target.resolve("aars"), target.resolve("classes"), target.resolve("aar-res"), resDirs, packages);
        unpackAars(target.resolve("test-aars"), target.resolve("test-classes"), null, null, null);

        runAapt(base, target, framework, resDirs, packages);
        copyKotlin(base, target);
        writeTestConfig(base, target);
        buildNative(base, target, javaHome);
        writeStandInSettings(base, target, javaHome);
    }

    static void unpackAars(Path aarDir, Path classesDir, Path resRoot, List<Path> resDirs,
                           TreeSet<String> packages) throws IOException {
        if (!Files.isDirectory(aarDir)) {
            return;
        }
        Files.createDirectories(classesDir);
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path resOut = resRoot == null ? null : resRoot.resolve(name);
            boolean hasRes = false;
            String manifest = null;
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unpackJar(zip, classesDir);
                    } else if (resOut != null && n.startsWith("res/")) {
                        Path out = resOut.resolve(n);
                        Files.createDirectories(out.getParent());
                        Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                        hasRes = true;
                    } else if (n.equals("AndroidManifest.xml")) {
                        manifest = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
            }
            if (hasRes && resDirs != null) {
                resDirs.add(resOut.resolve("res"));
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest == null ? "" : manifest);
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
    }

    static void unpackJar(InputStream jarBytes, Path classesDir) throws IOException {
        ZipInputStream jar = new ZipInputStream(new java.io.ByteArrayInputStream(jarBytes.readAllBytes()));
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                continue;
            }
            Path out = classesDir.resolve(e.getName()).normalize();
            if (!out.startsWith(classesDir)) {
                continue;
            }
            Files.createDirectories(out.getParent());
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void runAapt(Path base, Path target, String framework, List<Path> aarRes,
                        TreeSet<String> packages) throws Exception {
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString(),
                "-A", base.resolve("src/main/assets").toString()));
        for (Path res : aarRes) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        TreeSet<String> extra = new TreeSet<>(packages);
        extra.addAll(List.of(OWN_PACKAGES));
        extra.remove(APP_PACKAGE);
        cmd.add("--extra-packages");
        cmd.add(String.join(":", extra));
        run(cmd, base);
        // aapt also writes a Manifest class for the manifest's own permissions: the first commit
        // has that class already.
        Files.deleteIfExists(rDir.resolve(APP_PACKAGE.replace('.', '/')).resolve("Manifest.java"));
    }

    /** The pom's exclude list: the exclude entries of the compiler plugin (its first excludes). */
    static List<PathMatcher> excludes(Path base) throws IOException {
        String pom = new String(Files.readAllBytes(base.resolve("pom.xml")), StandardCharsets.UTF_8);
        Matcher block = Pattern.compile("<excludes>(.*?)</excludes>", Pattern.DOTALL).matcher(pom);
        List<PathMatcher> list = new ArrayList<>();
        Matcher m = Pattern.compile("<exclude>\\s*([^<]+?)\\s*</exclude>").matcher(block.find() ? block.group(1) : "");
        while (m.find()) {
            list.add(FileSystems.getDefault().getPathMatcher("glob:" + m.group(1)));
        }
        return list;
    }

    /**
     * Copies the included .kt files to the Kotlin source root, and the included .java files to
     * the Java view that Kotlin reads, so that Kotlin sees no excluded file.
     */
    static void copyKotlin(Path base, Path target) throws IOException {
        Path src = base.resolve("src/main/java");
        Path ktOut = target.resolve("generated-sources/kotlin");
        Path javaOut = target.resolve("kotlin-java-view");
        for (Path out : List.of(ktOut, javaOut)) {
            if (Files.isDirectory(out)) {
                try (Stream<Path> s = Files.walk(out)) {
                    for (Path p : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) {
                        Files.delete(p);
                    }
                }
            }
            Files.createDirectories(out);
        }
        List<PathMatcher> excludes = excludes(base);
        List<Path> sources;
        try (Stream<Path> s = Files.walk(src)) {
            sources = s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
                    .collect(Collectors.toList());
        }
        for (Path file : sources) {
            Path rel = src.relativize(file);
            if (excludes.stream().anyMatch(x -> x.matches(rel))) {
                continue;
            }
            Path dest = (file.toString().endsWith(".kt") ? ktOut : javaOut).resolve(rel);
            Files.createDirectories(dest.getParent());
            Files.copy(file, dest);
        }
    }

    static void writeTestConfig(Path base, Path target) throws IOException {
        Path dir = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(dir);
        String props = "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n";
        Files.write(dir.resolve("test_config.properties"), props.getBytes(StandardCharsets.UTF_8));
    }

    static void buildNative(Path base, Path target, Path javaHome) throws Exception {
        Path c = base.resolve("stubs/native/native-lib.c");
        // The stand-in signature is kept in one place: the library returns it, and the stand-in
        // server (test class path) reads the same file to check the app's auth values.
        Path sig = base.resolve("stubs/native/signature.txt");
        String signature = new String(Files.readAllBytes(sig), StandardCharsets.UTF_8).trim();
        Files.createDirectories(target.resolve("test-classes"));
        Files.copy(sig, target.resolve("test-classes/stand-in-signature.txt"), StandardCopyOption.REPLACE_EXISTING);
        Path out = target.resolve("native");
        Files.createDirectories(out);
        run(List.of("gcc", "-shared", "-fPIC", "-O2", "-DSIGNATURE=\"" + signature + "\"",
                "-I" + javaHome.resolve("include"), "-I" + javaHome.resolve("include/linux"),
                "-o", out.resolve("libnative-lib.so").toString(), c.toString()), base);
    }

    /** The app's sources whose URLs name the hosts that the stand-in server answers for. */
    static final String[] HOST_SOURCES = {"src/main/java/me/crosswall/photo/pick/util/CommonUrlUtils.java",
            "src/main/java/com/teltevel/courseworks/utils/UrlUtils.java"};

    /**
     * Writes target/stand-in/: a hosts file (for jdk.net.hosts.file) mapping every host that
     * HOST_SOURCES name to one loopback address, and a keystore with a self-signed certificate for
     * those names plus a trust store holding it (javax.net.ssl.trustStore). The address is taken
     * from 127.0.0.0/8 by the project's path, so that two checkouts can run their servers at once.
     */
    static void writeStandInSettings(Path base, Path target, Path javaHome) throws Exception {
        TreeSet<String> hosts = new TreeSet<>();
        for (String source : HOST_SOURCES) {
            Matcher m = Pattern.compile("https?://([A-Za-z0-9.-]+)")
                    .matcher(new String(Files.readAllBytes(base.resolve(source)), StandardCharsets.UTF_8));
            while (m.find()) {
                hosts.add(m.group(1));
            }
        }
        int h = base.toString().hashCode();
        String address = "127." + (1 + ((h >>> 16) & 0xff) % 254) + "." + ((h >>> 8) & 0xff) + "." + (1 + (h & 0xff) % 254);
        String hostsFile = "127.0.0.1 localhost\n" + address + " " + String.join(" ", hosts) + "\n";
        Path dir = target.resolve("stand-in");
        Files.createDirectories(dir);
        Path hostsPath = dir.resolve("hosts");
        Path keystore = dir.resolve("keystore.p12");
        Path truststore = dir.resolve("truststore.jks");
        if (Files.exists(truststore) && Files.exists(hostsPath)
                && new String(Files.readAllBytes(hostsPath), StandardCharsets.UTF_8).equals(hostsFile)) {
            return;
        }
        Files.deleteIfExists(keystore);
        Files.deleteIfExists(truststore);
        String keytool = javaHome.resolve("bin/keytool").toString();
        String san = hosts.stream().map(x -> "dns:" + x).collect(Collectors.joining(","));
        run(List.of(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stand-in server", "-ext", "SAN=" + san,
                "-keystore", keystore.toString(), "-storetype", "PKCS12",
                "-storepass", "stand-in", "-keypass", "stand-in"), base);
        Path cert = dir.resolve("stand-in.crt");
        run(List.of(keytool, "-exportcert", "-alias", "stand-in", "-keystore", keystore.toString(),
                "-storepass", "stand-in", "-rfc", "-file", cert.toString()), base);
        run(List.of(keytool, "-importcert", "-noprompt", "-alias", "stand-in", "-file", cert.toString(),
                "-keystore", truststore.toString(), "-storetype", "JKS", "-storepass", "stand-in"), base);
        Files.write(hostsPath, hostsFile.getBytes(StandardCharsets.UTF_8));
    }

    static void run(List<String> cmd, Path dir) throws Exception {
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", cmd));
        }
    }
}
