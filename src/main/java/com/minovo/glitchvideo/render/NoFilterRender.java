package com.minovo.glitchvideo.render;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Pass-through render: draws the input frame unchanged. Each list starts with one, as its "NONE"
 * entry.
 */
public class NoFilterRender extends FilterRender {

    public NoFilterRender() {
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main()\n" +
                "{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}");
    }
}
