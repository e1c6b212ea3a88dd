package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Drunken vision: the frame waves and is seen twice, the two copies drifting apart and together as
 * the clock runs. isActive 0 applies the effect; any other value passes the input through.
 */
public class DrunkenRender extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public DrunkenRender() {
        // The wave moves a pixel by up to half of amount; the two copies are each moved by the sway
        // vector, in opposite directions, and averaged.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    float amount = sliderValue * 0.04;\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    vec2 wave = vec2(sin(uv.y * 4.0 + offset * 2.0), cos(uv.x * 4.0 + offset * 1.7));\n" +
                "    uv += wave * amount * 0.5;\n" +
                "    vec2 sway = vec2(sin(offset * 1.3), cos(offset * 0.9)) * amount;\n" +
                "    vec4 first = texture2D(inputImageTexture, uv + sway);\n" +
                "    vec4 second = texture2D(inputImageTexture, uv - sway);\n" +
                "    vec4 color = mix(first, second, 0.5);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    /**
     * mix becomes sliderValue, how drunk: the copies drift up to sliderValue × 0.04 each way.
     */
    @Override
    public void adjust(float mix) {
        this.mix = mix;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, offsetUniformName);
        sliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, sliderValueUniformName);
        isActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, offset);
        GLES20.glUniform1f(sliderValueHandle, mix);
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long nowTime = System.currentTimeMillis();
        float time = ((float) (nowTime - startTime)) / 1000;
        if (time >= 20.0f) {
            startTime = System.currentTimeMillis();
        }
        offset = time;
    }
}
