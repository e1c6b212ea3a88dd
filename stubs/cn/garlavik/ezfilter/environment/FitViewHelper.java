/*
 * Stand-in for cn.garlavik.ezfilter.environment.FitViewHelper: a plain replacement so the app's
 * code runs; only the scale type the app sets.
 */
package cn.garlavik.ezfilter.environment;

public class FitViewHelper {
    /** How the picture fills the view. */
    public enum ScaleType {
        CENTER_CROP
    }
}
