/*
 * Holds four fixed integer identifiers as public constants, with no logic.
 */
package app.voip;

public final class IconIds {
    public static final int ICON_FIRST = 2131231026;

    public static final int ICON_SECOND = 2131231027;

    public static final int ICON_THIRD = 2131231028;

    public static final int ICON_FOURTH = 2131231029;


}
