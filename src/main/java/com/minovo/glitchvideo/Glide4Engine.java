package com.minovo.glitchvideo;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The picker's image engine. The picker's ImageEngine asks for no loading, so it has no members.
 */
public class Glide4Engine implements ImageEngine {
}
