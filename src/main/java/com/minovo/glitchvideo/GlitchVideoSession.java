package com.minovo.glitchvideo;

/**
 * Records the lifecycle state of the main screen: MainActivity reports its onPause, onResume and
 * onDestroy here. Nothing reads the state back.
 */
public class GlitchVideoSession {

    public static final int RESUMED = 1;
    public static final int PAUSED = 2;
    public static final int DESTROYED = 3;

    /**
     * The last reported state, 0 until the first report.
     */
    public static int state;

    public static void pause() {
        state = PAUSED;
    }

    public static void resume() {
        state = RESUMED;
    }

    public static void destroy() {
        state = DESTROYED;
    }
}
