/*
 * Stand-in for com.zhihu.matisse.engine.ImageEngine (the Matisse media picker's thumbnail
 * loader): a plain replacement so the app's code runs; the system picker draws its own
 * thumbnails, so an engine has nothing to load.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
