package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Swap glitch: ten times a second random blocks of a 6 × 18 grid jump sideways and swap their
 * colour channels. adjust() sets sliderValue, the share of glitched blocks. isActive 0 applies the
 * effect; any other value passes the input through.
 */
public class SwGlitch extends FilterRender {
    private long startTime;
    private float offset;
    private int offsetHandle;
    private int sliderValueHandle;
    private int isActiveHandle;
    private float sliderValue = 0.5f;

    public SwGlitch() {
        // At sliderValue 1 half the blocks glitch: one half of those shows green, blue, red in
        // place of red, green, blue, the other half blue, red, green. A block moves by up to ±0.05
        // of the width.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "highp float rand(highp vec2 co) {\n" +
                "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    float tick = floor(offset * 10.0);\n" +
                "    vec2 block = floor(uv * vec2(6.0, 18.0));\n" +
                "    float r = rand(block + tick);\n" +
                "    vec4 color = texture2D(inputImageTexture, uv);\n" +
                "    if (r < 0.5 * sliderValue) {\n" +
                "        float shift = (rand(block * 1.7 + tick) - 0.5) * 0.1;\n" +
                "        vec4 moved = texture2D(inputImageTexture, uv + vec2(shift, 0.0));\n" +
                "        color = vec4(r < 0.25 * sliderValue ? moved.gbr : moved.brg, moved.a);\n" +
                "    }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float value) {
        sliderValue = value;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, "offset");
        sliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, "sliderValue");
        isActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, offset);
        GLES20.glUniform1f(sliderValueHandle, sliderValue);
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Seconds since the start, from 0 to 20, then the clock starts again.
        float time = (System.currentTimeMillis() - startTime) / 1000f;
        if (time >= 20f) {
            startTime = System.currentTimeMillis();
        }
        offset = time;
    }
}
