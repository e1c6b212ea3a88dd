/*
 * Stand-in for the video player of cn.garlavik.ezfilter: a plain replacement so the app's code
 * runs; it decodes nothing and only keeps whether it plays, so it never reaches an end by itself.
 */
package cn.garlavik.ezfilter.video.player;

import android.net.Uri;

/** The player of a video input, with the settings the builder handed it. */
public class SimpleMediaPlayer implements IMediaPlayer {
    public final Uri uri;
    public final boolean loop;
    /** Called at the end of the video; a test can call it to play that end. */
    public final OnCompletionListener completionListener;
    public boolean playing;

    public SimpleMediaPlayer(Uri uri, boolean loop, OnCompletionListener completionListener) {
        this.uri = uri;
        this.loop = loop;
        this.completionListener = completionListener;
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void release() {
        playing = false;
    }
}
