import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Build helper run by exec-maven-plugin as a single-file program (JDK 11+), ASM on its class path:
 *
 *   --unshade IN.jar OUT.jar
 *       kotlin-android-extensions and kotlin-parcelize-compiler on Maven Central are built against
 *       kotlin-compiler-embeddable (IntelliJ classes under org.jetbrains.kotlin.com.intellij); kotlin-maven-plugin
 *       runs the unshaded kotlin-compiler (com.intellij). Class references are mapped back.
 *
 *   --aars LIST LOCAL_REPO UNPACK_DIR CLASSES_DIR
 *       LIST is dependency:build-classpath output (AAR paths, ':'-separated, local repository written as REPO).
 *       Each AAR's AndroidManifest.xml, R.txt and res/ go to UNPACK_DIR/<group path>/<artifactId>/<version>/;
 *       its classes.jar and libs/*.jar are extracted into CLASSES_DIR (target/classes or target/test-classes),
 *       which is how the AAR classes reach the compile, kapt and test class paths.
 *       (maven-dependency-plugin's unpack goals refuse .aar: "No such archiver: 'aar'".)
 *
 *   AAR classes that still use the pre-AndroidX support library (SwipeLayout 1.2.0) are relocated to AndroidX
 *   as they are extracted (see SUPPORT below), as Jetifier did.
 *
 *   --max-kotlin-metadata MAJOR.MINOR   (before --aars)
 *       META-INF/*.kotlin_module files newer than this are not extracted: kotlinc 1.7 reads metadata up to 1.8,
 *       and under -Xskip-metadata-version-check it crashes on androidx.test:monitor 1.8.0's (metadata 1.9):
 *       "InvalidProtocolBufferException: Protocol message contained an invalid tag (zero)".
 */
public class AndroidPrep {
  public static void main(String[] args) throws IOException {
    // Options run in the order given, so --max-kotlin-metadata only affects an --aars that comes
    // after it. An option missing its arguments ends the run with ArrayIndexOutOfBoundsException.
    for (int i = 0; i < args.length; ) {
      switch (args[i]) {
        case "--unshade": unshade(Paths.get(args[i + 1]), Paths.get(args[i + 2])); i += 3; break;
        case "--max-kotlin-metadata":
          String[] v = args[i + 1].split("\\.");
          // "1.8" gives {1, 8}; only major and minor are read, and a value without a dot fails at
          // v[1].
          maxMetadata = new int[] {Integer.parseInt(v[0]), Integer.parseInt(v[1])};
          i += 2;
          break;
        case "--aars": aars(Paths.get(args[i + 1]), args[i + 2], Paths.get(args[i + 3]), Paths.get(args[i + 4])); i += 5; break;
        default: throw new IllegalArgumentException("unknown option " + args[i]);
      }
    }
  }

  // ---------------------------------------------------------------- un-shading
  static final String SHADED = "org/jetbrains/kotlin/";
  static final String[] RELOCATED = {
      "com/intellij/", "com/google/", "org/jdom/", "it/unimi/", "gnu/trove/", "javax/inject/",
      "org/picocontainer/", "org/apache/", "com/sampullara/", "net/jpountz/", "org/fusesource/"};

  /**
   * Only a relocated library loses the prefix: "org/jetbrains/kotlin/com/intellij/psi/PsiElement"
   * becomes "com/intellij/psi/PsiElement". Kotlin's own classes under org/jetbrains/kotlin/ keep
   * it, and null passes through.
   */
  static String unshadeName(String name) {
    if (name != null && name.startsWith(SHADED)) {
      String rest = name.substring(SHADED.length());
      for (String p : RELOCATED) if (rest.startsWith(p)) return rest;
    }
    return name;
  }

  static void unshade(Path in, Path out) throws IOException {
    Remapper remapper = new Remapper() {
      @Override public String map(String internalName) { return unshadeName(internalName); }
    };
    int changed = 0;
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
         ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
      Set<String> seen = new HashSet<>();
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        byte[] bytes = zin.readAllBytes();
        String name = e.getName();
        if (name.endsWith(".class")) {
          // No frames or max values are computed: remapping names leaves the bytecode as it is,
          // and no referenced class has to be loadable.
          ClassWriter writer = new ClassWriter(0);
          new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
          byte[] mapped = writer.toByteArray();
          if (!Arrays.equals(mapped, bytes)) changed++;
          bytes = mapped;
          // The entry path is mapped like the class name without ".class" (6 characters), so each
          // file stays where its new name says.
          name = unshadeName(name.substring(0, name.length() - 6)) + ".class";
        }
        // Two entries can map to the same name; the first is kept. ZipOutputStream rejects a
        // duplicate entry name.
        if (!seen.add(name)) continue;
        zout.putNextEntry(new ZipEntry(name));
        zout.write(bytes);
        zout.closeEntry();
      }
    }
    System.out.println("[android-prep] " + in.getFileName() + " -> " + out.getFileName() + ": " + changed + " classes un-shaded");
  }

  // ---------------------------------------------------------------- jetifying
  static final String[][] SUPPORT = {
      {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
      {"android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper"},
      {"android/support/v4/widget/SimpleCursorAdapter", "androidx/cursoradapter/widget/SimpleCursorAdapter"},
      {"android/support/v4/widget/CursorAdapter", "androidx/cursoradapter/widget/CursorAdapter"},
      {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
      {"android/support/v4/view/GravityCompat", "androidx/core/view/GravityCompat"},
      {"android/support/annotation/", "androidx/annotation/"}};

  static byte[] jetify(byte[] bytes) {
    // ISO-8859-1 turns each byte into one char, so the "android/support/" constant is found as
    // written. A class without it is returned as the same bytes.
    if (!new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) return bytes;
    Remapper remapper = new Remapper() {
      @Override public String map(String name) {
        // The first matching prefix wins, and nested classes follow:
        // "android/support/v7/widget/RecyclerView$Adapter" becomes
        // "androidx/recyclerview/widget/RecyclerView$Adapter". Support names not listed stay as
        // they are.
        for (String[] m : SUPPORT) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
        return name;
      }
    };
    ClassWriter writer = new ClassWriter(0);
    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
    return writer.toByteArray();
  }

  // ---------------------------------------------------------------- AARs
  static int[] maxMetadata = {Integer.MAX_VALUE, 0};

  /** A .kotlin_module starts with the metadata version: int count, then count ints (major, minor, patch). */
  static boolean tooNewKotlinModule(byte[] bytes) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
    // A count below 2 holds no major.minor, so the file is kept. Fewer than 4 bytes ends the run
    // with EOFException.
    if (in.readInt() < 2) return false;
    int major = in.readInt(), minor = in.readInt();
    // With the default {MAX_VALUE, 0} nothing is too new. With 1.8, metadata 1.9 and 2.0 are
    // skipped and 1.8.x is kept.
    return major > maxMetadata[0] || (major == maxMetadata[0] && minor > maxMetadata[1]);
  }
  static void aars(Path list, String localRepo, Path unpackDir, Path classesDir) throws IOException {
    // A missing list file counts as an empty list: nothing is extracted.
    String text = Files.exists(list) ? Files.readString(list).trim() : "";
    int count = 0, classes = 0;
    // Entries are split on ':', so a path must not contain one.
    for (String entry : text.split(":")) {
      if (entry.isBlank()) continue;
      String rel = entry.startsWith("REPO/") ? entry.substring(5) : null;
      Path aar = rel != null ? Paths.get(localRepo, rel) : Paths.get(entry);
      Path dest = rel != null ? unpackDir.resolve(rel).getParent() : unpackDir.resolve(aar.getFileName().toString());
      count++;
      try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
          String name = e.getName();
          if (e.isDirectory()) continue;
          if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
            // The nested jar is read into memory first. extractJar closes the stream it is handed,
            // and closing zin would end this AAR's loop.
            classes += extractJar(new ByteArrayInputStream(zin.readAllBytes()), classesDir);
          } else if (name.equals("AndroidManifest.xml") || name.equals("R.txt") || name.startsWith("res/")) {
            Path target = dest.resolve(name).normalize();
            // After normalize, an entry such as "res/../../x" falls outside dest and is refused.
            if (!target.startsWith(dest)) throw new IOException("bad entry " + name + " in " + aar);
            Files.createDirectories(target.getParent());
            // Copies only the current entry, as the ZipInputStream stops at its end.
            Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
    System.out.println("[android-prep] " + count + " AARs from " + list.getFileName() + ": res -> " + unpackDir
        + ", " + classes + " class files -> " + classesDir);
  }

  static int extractJar(InputStream jar, Path classesDir) throws IOException {
    int n = 0;
    try (ZipInputStream zin = new ZipInputStream(jar)) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String name = e.getName();
        // Every jar has its own manifest; writing them would have each one replace the last.
        if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF")) continue;
        Path target = classesDir.resolve(name).normalize();
        if (!target.startsWith(classesDir)) throw new IOException("bad entry " + name);
        byte[] bytes = zin.readAllBytes();
        // Checked before anything is written, so a skipped module leaves no file. Files of the
        // same name in later jars overwrite earlier ones.
        if (name.endsWith(".kotlin_module") && tooNewKotlinModule(bytes)) {
          System.out.println("[android-prep] skipped " + name + " (Kotlin metadata newer than the compiler reads)");
          continue;
        }
        // Only class files are relocated; other entries are written as they are.
        if (name.endsWith(".class")) bytes = jetify(bytes);
        Files.createDirectories(target.getParent());
        Files.write(target, bytes);
        if (name.endsWith(".class")) n++;
      }
    }
    return n;
  }
}
