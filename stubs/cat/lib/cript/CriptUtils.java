// Part of the replacement of the outside utility library cat.lib, written for this project from its callers.
// The project hides some strings on purpose (coded for bookUncript). This replacement decodes
// nothing: the coded strings stay hidden, and callers go on without them.
package cat.lib.cript;

import cat.lib.errors.ErrorEx;

public class CriptUtils {

    private CriptUtils() {
    }

    /** Always records CRIPT_UNAVAILABLE in error and returns null. */
    public static String bookUncript(String coded, ErrorEx error) {
        if (error != null) {
            error.setError("CRIPT_UNAVAILABLE",
                    "DESCRIPTION: Decoding is not available in this replacement of cat.lib");
        }
        return null;
    }
}
