// Part of the replacement of the outside utility library cat.lib, written for this project from its callers.
package cat.lib.utils;

import java.util.Locale;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    public static String toUpperCase(String s) {
        return s == null ? null : s.toUpperCase(Locale.ROOT);
    }

    /** Both null are equal, one null is not; ignoreCase chooses case-insensitive comparison. */
    public static boolean equals(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /** s unless it is null or "", else def. */
    public static String notEmpty(String s, String def) {
        return isEmpty(s) ? def : s;
    }

    /** The index-th field of s split by separator, or "" when there is no such field. */
    public static String getParam(String s, char separator, int index) {
        if (s == null || index < 0) {
            return "";
        }
        int begin = 0;
        for (int i = 0; i < index; i++) {
            int next = s.indexOf(separator, begin);
            if (next == -1) {
                return "";
            }
            begin = next + 1;
        }
        int end = s.indexOf(separator, begin);
        return end == -1 ? s.substring(begin) : s.substring(begin, end);
    }

    /** Index of find in s at or after start, or -1. */
    public static int stringPos(String s, String find, int start, boolean caseSensitive) {
        if (s == null || find == null) {
            return -1;
        }
        int from = Math.max(start, 0);
        if (caseSensitive) {
            return s.indexOf(find, from);
        }
        for (int i = from; i + find.length() <= s.length(); i++) {
            if (s.regionMatches(true, i, find, 0, find.length())) {
                return i;
            }
        }
        return -1;
    }

    public static String copy(String s, int count) {
        return copy(s, 0, count);
    }

    /** Up to count chars of s from start; "" for null or when out of range. */
    public static String copy(String s, int start, int count) {
        if (s == null || count <= 0) {
            return "";
        }
        int begin = Math.max(start, 0);
        if (begin >= s.length()) {
            return "";
        }
        int end = (int) Math.min((long) begin + count, (long) s.length());
        return s.substring(begin, end);
    }

    /**
     * Replaces find by replacement in text at or after start: every occurrence when mode is 1,
     * otherwise only the first. Null text gives null.
     */
    public static String substString(String text, String find, String replacement, byte mode,
            int start, boolean caseSensitive) {
        if (text == null || isEmpty(find)) {
            return text;
        }
        String repl = replacement == null ? "" : replacement;
        StringBuilder res = new StringBuilder();
        int done = 0;
        int pos = stringPos(text, find, start, caseSensitive);
        while (pos != -1) {
            res.append(text, done, pos).append(repl);
            done = pos + find.length();
            if (mode != 1) {
                break;
            }
            pos = stringPos(text, find, done, caseSensitive);
        }
        res.append(text, done, text.length());
        return res.toString();
    }
}
