/*
 * Stand-in for cn.garlavik.ezfilter.core.util.Path: a plain replacement so the app's code runs;
 * the two path schemes that ComponentConvert tells apart.
 */
package cn.garlavik.ezfilter.core.util;

public enum Path {
    ASSETS("assets://"),
    FILE("file://");

    private final String mScheme;

    Path(String scheme) {
        mScheme = scheme;
    }

    /** Whether path starts with this scheme. */
    public boolean belongsTo(String path) {
        return path.startsWith(mScheme);
    }

    /** path without this scheme, e.g. "assets://a/b" gives "a/b". */
    public String crop(String path) {
        return path.substring(mScheme.length());
    }
}
