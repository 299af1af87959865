// Part of the replacement of the outside utility library cat.lib, written for this project from its callers.
package cat.lib.utils;

public class StringToNumber {

    private StringToNumber() {
    }

    /** The trimmed text as an int, or def when it is null, empty or not a number. */
    public static int intValue(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "true" or "false" in any case (trimmed), else def. */
    public static boolean booleanValue(String s, boolean def) {
        if (s == null) {
            return def;
        }
        String v = s.trim();
        if (v.equalsIgnoreCase("true")) {
            return true;
        }
        if (v.equalsIgnoreCase("false")) {
            return false;
        }
        return def;
    }
}
