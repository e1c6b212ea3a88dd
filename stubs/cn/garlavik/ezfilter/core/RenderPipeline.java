/*
 * Stand-in for cn.garlavik.ezfilter.core.RenderPipeline: a plain replacement so the app's code
 * runs; it runs its renders in order, one frame per startRender(), on the caller's thread, and
 * keeps the recording settings without encoding a file.
 */
package cn.garlavik.ezfilter.core;

import android.graphics.Bitmap;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.garlavik.ezfilter.core.output.BitmapOutput;
import cn.garlavik.ezfilter.environment.SurfaceFitView;

/**
 * The renders between one input (a bitmap, a camera preview or a video) and its view.
 */
@SuppressWarnings("deprecation")
public class RenderPipeline {
    /** The renders in the order a frame runs them. */
    public final List<FilterRender> renders = new ArrayList<>();
    public String outputPath;
    public boolean recordAudio;

    private final Set<FilterRender> mInitialised = new HashSet<>();
    private final SurfaceFitView mView;
    private final Bitmap mBitmap;
    private final Camera.Size mPreviewSize;
    private boolean mRecording;

    /** bitmap is the input picture, or previewSize the camera's; with neither the input is a video. */
    public RenderPipeline(SurfaceFitView view, Bitmap bitmap, Camera.Size previewSize) {
        mView = view;
        mBitmap = bitmap;
        mPreviewSize = previewSize;
    }

    public void addFilterRender(FilterRender render) {
        renders.add(render);
    }

    /** A render added again later is set up again on its next frame. */
    public void removeFilterRender(FilterRender render) {
        renders.remove(render);
        mInitialised.remove(render);
    }

    /** Draws one frame: each render is set up the first time it is drawn, then drawn. */
    public void startRender() {
        for (FilterRender render : new ArrayList<>(renders)) {
            if (mInitialised.add(render)) {
                render.initShaderHandles();
            }
            render.onDraw();
        }
    }

    public void setRecordOutputPath(String path) {
        outputPath = path;
    }

    public void enableRecordAudio(boolean enable) {
        recordAudio = enable;
    }

    public void startRecording() {
        mRecording = true;
    }

    public void stopRecording() {
        mRecording = false;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /**
     * Hands a picture of the current input to the callback: a copy of the input bitmap, or a blank
     * one of the camera's preview size or (for a video) of the view's size. Nothing is read back
     * from GL, so withFilter changes nothing here.
     */
    public void output(BitmapOutput.BitmapOutputCallback callback, boolean withFilter) {
        Bitmap bitmap;
        if (mBitmap != null) {
            bitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, false);
        } else if (mPreviewSize != null) {
            bitmap = Bitmap.createBitmap(mPreviewSize.width, mPreviewSize.height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, mView.getWidth()), Math.max(1, mView.getHeight()),
                    Bitmap.Config.ARGB_8888);
        }
        callback.bitmapOutput(bitmap);
    }
}
