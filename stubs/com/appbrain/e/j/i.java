// Plain stand-in for part of the AppBrain SDK (not the SDK), for this project.
package com.appbrain.e.j;

/** Data of the bottom bar: its theme, its text and whether a tap opens it. */
public final class i {

    private final int theme;
    private final String text;
    private final boolean opens;

    public i(int theme, String text, boolean opens) {
        this.theme = theme;
        this.text = text;
        this.opens = opens;
    }

    /** Theme: 0 dark, 1 light. */
    public int t() {
        return theme;
    }

    public String j() {
        return text;
    }

    public boolean o() {
        return opens;
    }
}
