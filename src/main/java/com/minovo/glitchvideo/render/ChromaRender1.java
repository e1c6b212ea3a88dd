package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Chromatic aberration along x: red is sampled to one side and blue to the other, green stays in
 * place. The split pulses with time. isActive 0 applies the effect; any other value passes the
 * input through.
 */
public class ChromaRender1 extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public ChromaRender1() {
        // The split is sliderValue × 0.03 scaled by 0.6–1.0, a cycle every ≈1.6 s (sin of offset ×
        // 4).
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    float amount = sliderValue * 0.03 * (0.8 + 0.2 * sin(offset * 4.0));\n" +
                "    vec2 shift = vec2(amount, 0.0);\n" +
                "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float red = texture2D(inputImageTexture, textureCoordinate + shift).r;\n" +
                "    float blue = texture2D(inputImageTexture, textureCoordinate - shift).b;\n" +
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
     * mix becomes sliderValue, the size of the split: at 1 red and blue move up to 0.03 of the
     * width.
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
