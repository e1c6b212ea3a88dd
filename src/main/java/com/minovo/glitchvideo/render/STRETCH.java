package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Pixel stretch: four times a second a band of rows at a random height repeats its first row, and a
 * band of columns its first column, so the picture looks pulled out there. adjust() sets
 * sliderValue, how long the bands may get. isActive 0 applies the effect; any other value passes
 * the input through.
 */
public class STRETCH extends FilterRender {
    private long startTime;
    private float offset;
    private int offsetHandle;
    private int sliderValueHandle;
    private int isActiveHandle;
    private float sliderValue = 0.5f;

    public STRETCH() {
        // Each band is 0.02 plus up to 0.3 × sliderValue long; tick picks new bands every 0.25 s.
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
                "    float tick = floor(offset * 4.0);\n" +
                "    float top = rand(vec2(tick, 1.0));\n" +
                "    float height = 0.02 + 0.3 * sliderValue * rand(vec2(tick, 2.0));\n" +
                "    if (uv.y > top && uv.y < top + height) {\n" +
                "        uv.y = top;\n" +
                "    }\n" +
                "    float left = rand(vec2(tick, 3.0));\n" +
                "    float width = 0.02 + 0.3 * sliderValue * rand(vec2(tick, 4.0));\n" +
                "    if (uv.x > left && uv.x < left + width) {\n" +
                "        uv.x = left;\n" +
                "    }\n" +
                "    vec4 color = texture2D(inputImageTexture, uv);\n" +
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
