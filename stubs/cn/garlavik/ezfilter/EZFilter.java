/*
 * Stand-in for cn.garlavik.ezfilter.EZFilter: a plain replacement so the app's code runs; its
 * builders set up a RenderPipeline over a bitmap, a video or a camera and draw a first frame.
 */
package cn.garlavik.ezfilter;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cn.garlavik.ezfilter.core.FilterRender;
import cn.garlavik.ezfilter.core.RenderPipeline;
import cn.garlavik.ezfilter.environment.SurfaceFitView;
import cn.garlavik.ezfilter.video.player.IMediaPlayer;
import cn.garlavik.ezfilter.video.player.SimpleMediaPlayer;

@SuppressWarnings("deprecation")
public class EZFilter {

    public static BitmapBuilder input(Bitmap bitmap) {
        return new BitmapBuilder(bitmap);
    }

    public static VideoBuilder input(Uri uri) {
        return new VideoBuilder(uri);
    }

    public static CameraBuilder input(Camera camera, Camera.Size previewSize) {
        return new CameraBuilder(camera, previewSize);
    }

    /** What every input's builder has: the renders in order and the recording settings. */
    public abstract static class Builder<B extends Builder<B>> {
        private final List<FilterRender> mRenders = new ArrayList<>();
        private String mOutputPath;
        private boolean mRecordAudio;

        /** Adds render after those added before; null adds nothing. */
        @SuppressWarnings("unchecked")
        public B addFilter(FilterRender render) {
            if (render != null) {
                mRenders.add(render);
            }
            return (B) this;
        }

        /** Where a recording goes and whether it takes sound; a recording is always a video here. */
        @SuppressWarnings("unchecked")
        public B enableRecord(String path, boolean video, boolean audio) {
            mOutputPath = path;
            mRecordAudio = audio;
            return (B) this;
        }

        public abstract RenderPipeline into(SurfaceFitView view);

        /** Builds the pipeline for view over the given input and draws its first frame. */
        RenderPipeline build(SurfaceFitView view, Bitmap bitmap, Camera.Size previewSize) {
            RenderPipeline pipeline = new RenderPipeline(view, bitmap, previewSize);
            for (FilterRender render : mRenders) {
                pipeline.addFilterRender(render);
            }
            pipeline.setRecordOutputPath(mOutputPath);
            pipeline.enableRecordAudio(mRecordAudio);
            pipeline.startRender();
            return pipeline;
        }
    }

    public static class BitmapBuilder extends Builder<BitmapBuilder> {
        private final Bitmap mBitmap;

        BitmapBuilder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        @Override
        public RenderPipeline into(SurfaceFitView view) {
            return build(view, mBitmap, null);
        }
    }

    public static class VideoBuilder extends Builder<VideoBuilder> {
        private final Uri mUri;
        private boolean mLoop;
        private IMediaPlayer.OnPreparedListener mPreparedListener;
        private IMediaPlayer.OnCompletionListener mCompletionListener;

        VideoBuilder(Uri uri) {
            mUri = uri;
        }

        public VideoBuilder setLoop(boolean loop) {
            mLoop = loop;
            return this;
        }

        public VideoBuilder setPreparedListener(IMediaPlayer.OnPreparedListener listener) {
            mPreparedListener = listener;
            return this;
        }

        public VideoBuilder setCompletionListener(IMediaPlayer.OnCompletionListener listener) {
            mCompletionListener = listener;
            return this;
        }

        /** The player is prepared later on the main thread, as a real one prepares asynchronously. */
        @Override
        public RenderPipeline into(SurfaceFitView view) {
            final SimpleMediaPlayer player = new SimpleMediaPlayer(mUri, mLoop, mCompletionListener);
            final IMediaPlayer.OnPreparedListener listener = mPreparedListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    player.start();
                    if (listener != null) {
                        listener.onPrepared(player);
                    }
                }
            });
            return build(view, null, null);
        }
    }

    public static class CameraBuilder extends Builder<CameraBuilder> {
        private final Camera mCamera;
        private final Camera.Size mPreviewSize;

        CameraBuilder(Camera camera, Camera.Size previewSize) {
            mCamera = camera;
            mPreviewSize = previewSize;
        }

        /** Starts the camera's preview, the frames the pipeline runs through. */
        @Override
        public RenderPipeline into(SurfaceFitView view) {
            mCamera.startPreview();
            return build(view, null, mPreviewSize);
        }
    }
}
