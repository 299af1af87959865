// Part of the replacement of the outside utility library cat.lib, written for this project from its callers.
package cat.lib.errors;

/**
 * Holds the last error recorded by a call: a code and its detail lines.
 */
public class ErrorEx {

    private String code = null;
    private String[] details = null;

    public ErrorEx() {
    }

    /** Records an error, replacing any earlier one. */
    public void setError(String code, String... details) {
        this.code = code;
        this.details = details;
    }

    /** The code of the recorded error, or null when there is none. */
    public String getError() {
        return code;
    }

    public void clearErrors() {
        code = null;
        details = null;
    }
}
