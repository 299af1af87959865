// Part of the replacement of the outside utility library cat.lib, written for this project from its callers.
package cat.lib.files;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * Joins a folder (path or URL) and a name with exactly one slash between them. A null part
     * counts as ""; when one part is empty the other is returned as it is.
     */
    public static String concatFolder(String folder, String name) {
        String f = folder == null ? "" : folder;
        String n = name == null ? "" : name;
        if (f.length() == 0) {
            return n;
        }
        if (n.length() == 0) {
            return f;
        }
        int end = f.length();
        while (end > 0 && f.charAt(end - 1) == '/') {
            end--;
        }
        int begin = 0;
        while (begin < n.length() && n.charAt(begin) == '/') {
            begin++;
        }
        return f.substring(0, end) + "/" + n.substring(begin);
    }
}
