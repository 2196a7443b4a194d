/*
 * Holds two fixed arrays of integer attribute identifiers, ten under themeAttrIds and sixteen
 * under widgetAttrIds, each sorted ascending, for other code to read.
 */
package app.common;

public final class AttrIds {
    public static final int[] themeAttrIds = {2130968706, 2130968836, 2130968896, 2130968975, 2130968982, 2130969241, 2130969253,
            2130969294, 2130969416, 2130969417};
    public static final int[] widgetAttrIds = {2130968717, 2130968720, 2130968727, 2130968889, 2130969027, 2130969028, 2130969507,
            2130969510, 2130969512, 2130969517, 2130969519, 2130969529, 2130969530, 2130969590, 2130969591, 2130969592};
}
