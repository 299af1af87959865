// Part of the replacement of the outside utility library cat.lib, written for this project from its callers.
package cat.lib.utils;

public class NumberToString {

    private NumberToString() {
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }

    /** value zero-padded to at least digits digits (the sign is not counted): 5, 2 gives "05". */
    public static String toString(int value, int digits) {
        StringBuilder res = new StringBuilder(Long.toString(Math.abs((long) value)));
        while (res.length() < digits) {
            res.insert(0, '0');
        }
        if (value < 0) {
            res.insert(0, '-');
        }
        return res.toString();
    }

    public static String toStringTrueFalse(boolean value) {
        return value ? "true" : "false";
    }
}
