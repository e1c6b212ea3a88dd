/*
 * Stand-in for cn.garlavik.ezfilter.video.player.IMediaPlayer: a plain replacement so the app's
 * code runs; the controls and listeners the app uses.
 */
package cn.garlavik.ezfilter.video.player;

public interface IMediaPlayer {
    void start();

    void pause();

    void release();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }
}
