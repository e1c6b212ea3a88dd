/*
 * Stand-in for cn.garlavik.ezfilter.core.output.BitmapOutput: a plain replacement so the app's
 * code runs; it holds only the callback type that RenderPipeline.output answers through.
 */
package cn.garlavik.ezfilter.core.output;

import android.graphics.Bitmap;

public class BitmapOutput {
    /** Receives the picture taken by RenderPipeline.output. */
    public interface BitmapOutputCallback {
        void bitmapOutput(Bitmap bitmap);
    }
}
