/*
 * main walks the main and test AAR folders, has unpack copy each archive's jars, res files and
 * manifest package out, and grows one aapt command as it goes. Each main AAR with resources adds
 * an -S folder and, through the shared packages list, an --extra-packages name. aapt runs last,
 * once every folder and name is known.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step, run by the pom in generate-sources: unpacks the classes of the AARs that
 * maven-dependency-plugin copied to target/aar/main (into target/classes) and target/aar/test (into
 * target/test-classes), then runs Debian's aapt once over the app's res and every AAR's res to make
 * R and target/resources.ap_ (with the assets), which Robolectric loads.
 */
public class AndroidResources {
    /**
     * Captures the first package attribute value anywhere in the text, so package="a.b" gives
     * group 1 = a.b.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches only a self-closing id tag whose sole attribute is a double-quoted name. Group 1
     * keeps the quotes, so <id name="x"/> becomes <item type="id" name="x"/>.
     */
    static final Pattern ID_SHORTHAND = Pattern.compile("<id name=(\"[^\"]+\")\\s*/>");

    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        for (Path aar : list(target.resolve("aar/main"))) {
            Path res = target.resolve("aar/res").resolve(aar.getFileName().toString());
            unpack(aar, target.resolve("classes"), res, packages);
            // An AAR with no res/ files leaves no folder behind, so only folders that exist and
            // hold something become -S arguments.
            if (Files.isDirectory(res) && list(res).size() > 0) {
                command.addAll(List.of("-S", res.toString()));
            }
        }
        for (Path aar : list(target.resolve("aar/test"))) {
            // Null res and packages make unpack copy only the jars, so test AARs add no resources
            // and no R packages.
            unpack(aar, target.resolve("test-classes"), null, null);
        }
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        // --extra-packages has aapt write the R class into each AAR's package as well, so library
        // code that refers to its own R finds it.
        command.addAll(List.of("-A", "src/main/assets", "--extra-packages", String.join(":", packages),
                "-J", r.toString(), "-F", target.resolve("resources.ap_").toString()));
        int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
        if (exit != 0) {
            throw new IllegalStateException("aapt failed with exit code " + exit);
        }
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder reads as empty, so a project with no AARs of one kind still builds.
        // Sorting keeps the -S and package order the same on every run.
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.sorted().toList();
        }
    }

    /** Jars inside the AAR go to classes; res/ (with the id shorthand old aapt rejects rewritten) to res. */
    static void unpack(Path aar, Path classes, Path res, List<String> packages) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // At this point zip yields only the current entry's bytes, so the nested jar
                    // is unpacked straight from the stream. Jars holding the same class names
                    // overwrite one another, and the last entry wins.
                    unzipClasses(zip, classes);
                } else if (res != null && name.startsWith("res/")) {
                    byte[] data = zip.readAllBytes();
                    if (name.startsWith("res/values")) {
                        String text = new String(data, StandardCharsets.UTF_8);
                        data = ID_SHORTHAND.matcher(text).replaceAll("<item type=\"id\" name=$1/>")
                                .getBytes(StandardCharsets.UTF_8);
                    }
                    Path out = res.resolve(name.substring("res/".length()));
                    Files.createDirectories(out.getParent());
                    Files.write(out, data);
                } else if (packages != null && name.equals("AndroidManifest.xml")) {
                    Matcher m = PACKAGE.matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) {
                        packages.add(m.group(1));
                    }
                }
            }
        }
    }

    static void unzipClasses(InputStream jar, Path classes) throws IOException {
        // Not closed: closing it would also close the AAR stream it wraps and end unpack's loop.
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (entry.isDirectory()) {
                continue;
            }
            Path out = classes.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            Files.write(out, zip.readAllBytes());
        }
    }
}
