package com.minovo.glitchvideo.models;

/**
 * One entry of the glitch list. Plain fields, because the list is saved as JSON by Gson under
 * "listFx".
 */
public class FxFilter {
    public String name;
    public int icon;
    public boolean isLock;

    public FxFilter(String name, int icon, boolean lock) {
        this.name = name;
        this.icon = icon;
        this.isLock = lock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
