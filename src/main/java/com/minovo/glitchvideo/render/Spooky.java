/*
 * Renders a pulsing zoom echo: the fragment shader blends each pixel with a copy sampled nearer
 * the centre, on a cycle set by offset and sliderValue. onDraw derives offset from elapsed
 * wall-clock time and adjust sets sliderValue. initShaderHandles looks up the uniform locations in
 * mProgramHandle, and bindShaderValues uploads the values to them, so the handles must be fetched
 * before values are bound. isActive 0 applies the effect; any other value shows the plain frame.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class Spooky extends FilterRender{
    private String offsetName = "offset";
    private final String sliderName = "sliderValue";
    private int offsetHandle;
    private int sliderHandle;

    private float offsetValue;
    private float sliderValue = 3.5f;

    private long startTime;
    private int activeHandle;

    public Spooky() {
        setFragmentShader(
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float offset;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform lowp float sliderValue;\n" +
                        "\n" +
                        "uniform lowp int isActive;\n" +
                        "void main()\n" +
                        "{\n" +
                        "     highp vec2 uv = textureCoordinate;\n" +
                        "     highp float time = mod(offset/sliderValue,1.0);\n" +
                        "     highp vec4 base = texture2D(inputImageTexture,uv);\n" +
                        "     uv.x += (0.5-uv.x)*fract(time);\n" +
                        "     uv.y += (0.5-uv.y)*fract(time);\n" +
                        "     //uv.y += (1.0-uv.y)*fract(time);\n" +
                        "     highp vec4 overlay = texture2D(inputImageTexture,uv);\n" +
                        "if(isActive==0){\n" +
                        "gl_FragColor = mix(base,overlay,0.5 * (0.6-fract(time)));\n" +
                        "}else{\n" +
                        "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}\n" +
                        "}"
        );
        startTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float f) {
        // Maps f linearly: f = 0.5 gives 3.5, the default, and f = 0 gives 1.0. The shader divides
        // offset by this value, so a larger value slows the cycle; f = -0.2 gives 0.
        sliderValue = ((f+0.2f)*5);
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, offsetName);
        sliderHandle = GLES20.glGetUniformLocation(mProgramHandle, sliderName);
        activeHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, offsetValue);
        GLES20.glUniform1f(sliderHandle, sliderValue);
        GLES20.glUniform1i(activeHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long t = System.currentTimeMillis() - startTime;
        if (t > 20000) {
            startTime = System.currentTimeMillis();
        }
        // offset grows about 4.71 per second, so with sliderValue 3.5 the shader's
        // mod(offset/sliderValue, 1) wraps every 3.5 / 4.71 ≈ 0.74 s. The call that resets
        // startTime still uses the old t, so offset peaks just above 94.2 and then restarts near
        // 0.
        offsetValue = (t / 1000.0f) * 2 * 3.14159f * 0.75f;
    }

}
