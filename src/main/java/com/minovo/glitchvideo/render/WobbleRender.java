package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Wobble: the picture squashes and stretches like jelly about its centre, wider while it is shorter
 * and the other way round, and bends with a slow wave. adjust() sets sliderValue, how strongly it
 * wobbles. isActive 0 applies the effect; any other value passes the input through.
 */
public class WobbleRender extends FilterRender {
    private long startTime;
    private float offset;
    private int offsetHandle;
    private int sliderValueHandle;
    private int isActiveHandle;
    private float sliderValue = 0.5f;

    public WobbleRender() {
        // The squash repeats every 2 pi / 5 ≈ 1.26 s; at sliderValue 1 each axis is scaled by 0.9
        // to 1.1 and bent by up to 0.03.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 p = textureCoordinate - 0.5;\n" +
                "    float a = 0.1 * sliderValue;\n" +
                "    p *= vec2(1.0 + a * sin(offset * 5.0), 1.0 - a * sin(offset * 5.0));\n" +
                "    p.x += sin(p.y * 6.0 + offset * 3.0) * a * 0.3;\n" +
                "    p.y += sin(p.x * 6.0 + offset * 2.0) * a * 0.3;\n" +
                "    vec4 color = texture2D(inputImageTexture, p + 0.5);\n" +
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
