package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Slicer: the frame is cut into 8 vertical slices that slide up and down, neighbours in opposite
 * directions, wrapping round, with a dark seam between them. adjust() sets sliderValue, how far
 * they slide. isActive 0 applies the effect; any other value passes the input through.
 */
public class SlicerRender extends FilterRender {
    private long startTime;
    private float offset;
    private int offsetHandle;
    private int sliderValueHandle;
    private int isActiveHandle;
    private float sliderValue = 0.5f;

    public SlicerRender() {
        // Slice i swings with sin(offset × (1 + 0.1 i)), so the slices drift out of step; at
        // sliderValue 1 a slice moves by up to a quarter of the height.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    float slice = floor(uv.x * 8.0);\n" +
                "    float dir = mod(slice, 2.0) * 2.0 - 1.0;\n" +
                "    uv.y = fract(uv.y + dir * sin(offset * (1.0 + slice * 0.1)) * 0.25 * sliderValue);\n" +
                "    vec4 color = texture2D(inputImageTexture, uv);\n" +
                "    float seam = step(0.02, fract(uv.x * 8.0));\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(color.rgb * seam, color.a);\n" +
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
