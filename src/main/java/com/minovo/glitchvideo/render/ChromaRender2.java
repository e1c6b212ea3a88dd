package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Lens-like chromatic aberration: red is sampled a little farther from the centre and blue a little
 * nearer, so colour fringes grow towards the edges. The spread breathes with time. isActive 0
 * applies the effect; any other value passes the input through.
 */
public class ChromaRender2 extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public ChromaRender2() {
        // Red reads at the point scaled by 1 + amount from the centre and blue at 1 - amount, so a
        // pixel on the frame's edge is split by up to amount / 2.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 fromCentre = textureCoordinate - 0.5;\n" +
                "    float amount = sliderValue * 0.06 * (0.75 + 0.25 * sin(offset * 2.0));\n" +
                "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float red = texture2D(inputImageTexture, 0.5 + fromCentre * (1.0 + amount)).r;\n" +
                "    float blue = texture2D(inputImageTexture, 0.5 + fromCentre * (1.0 - amount)).b;\n" +
                "    vec4 color = vec4(red, textureColor.g, blue, textureColor.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    /**
     * mix becomes sliderValue, the spread: at 1 red and blue are scaled up to 6% away from the
     * green.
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
