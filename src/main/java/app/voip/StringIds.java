/*
 * Holds one fixed integer identifier as a public constant.
 */
package app.voip;

public final class StringIds {
    public static final int STRING_FIRST = 2131755252;

}
