// Part of the replacement of the outside utility library cat.lib, written for this project from its callers.
package cat.lib.locale;

import java.util.Locale;

public class LocaleUtils {

    private LocaleUtils() {
    }

    /** The locale's language code (two letters for ISO 639-1 languages), or null for null. */
    public static String getISO1Language(Locale locale) {
        return locale == null ? null : locale.getLanguage();
    }
}
