/*
 * Holds four fixed integer identifiers as public constants, with no logic.
 */
package app.voip;

public final class LayoutIds {
    public static final int LAYOUT_FIRST = 2131492893;
    public static final int LAYOUT_SECOND = 2131492894;
    public static final int LAYOUT_THIRD = 2131492917;
    public static final int LAYOUT_FOURTH = 2131492918;
}
