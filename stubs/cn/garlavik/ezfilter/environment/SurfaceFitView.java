/*
 * Stand-in for cn.garlavik.ezfilter.environment.SurfaceFitView: a plain replacement so the app's
 * code runs; a plain View that keeps its display settings, with no GL surface behind it.
 */
package cn.garlavik.ezfilter.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The view a RenderPipeline draws into. */
public class SurfaceFitView extends View {
    private FitViewHelper.ScaleType mScaleType;
    private int mRenderMode;
    private int mRotation90Degrees;

    public SurfaceFitView(Context context) {
        super(context);
    }

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(FitViewHelper.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }

    /** The picture's turn in quarter turns; 4 is a full turn, so it is kept as 0 to 3. */
    public void setRotate90Degrees(int quarterTurns) {
        mRotation90Degrees = quarterTurns % 4;
    }

    public int getRotation90Degrees() {
        return mRotation90Degrees;
    }
}
