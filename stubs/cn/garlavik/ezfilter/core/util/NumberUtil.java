/*
 * Stand-in for cn.garlavik.ezfilter.core.util.NumberUtil: a plain replacement so the app's code
 * runs; only the parsing that ComponentConvert uses.
 */
package cn.garlavik.ezfilter.core.util;

public class NumberUtil {
    /** The decimal number in text, or 0 when text is not one. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
