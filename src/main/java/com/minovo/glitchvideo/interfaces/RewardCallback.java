package com.minovo.glitchvideo.interfaces;

/**
 * onSuccess once the rewarded video has been watched, onFail when none could be shown.
 */
public interface RewardCallback {
    void onSuccess();

    void onFail();
}
