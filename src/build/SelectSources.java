import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build step run by exec-maven-plugin as a single-file Java program (java SelectSources.java ...).
 * Copies the app's sources into the directory that kotlinc and javac compile, leaving out the files
 * named in the out-of-build list (one path a line relative to the source folder, then a tab and the
 * reason; lines starting with # are comments). The README names the same files.
 * Usage: java SelectSources.java SRC_DIR OUT_LIST DEST_DIR
 */
public class SelectSources {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]), dest = Paths.get(args[2]);
        Set<String> out = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            out.add(line.split("\t")[0].trim());
        }
        if (Files.exists(dest)) {
            try (Stream<Path> s = Files.walk(dest)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
            }
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        int kept = 0;
        for (Path f : files) {
            String rel = src.relativize(f).toString().replace('\\', '/');
            if (out.remove(rel)) continue;
            Path to = dest.resolve(rel);
            Files.createDirectories(to.getParent());
            Files.copy(f, to, StandardCopyOption.COPY_ATTRIBUTES);
            kept++;
        }
        if (!out.isEmpty()) throw new IllegalStateException("out-of-build list names missing files: " + out);
        System.out.println("SelectSources: " + kept + " files in the build, " + (files.size() - kept) + " out");
    }
}
