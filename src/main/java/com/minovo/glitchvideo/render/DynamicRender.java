package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Ghost: two pale, colourless copies of the frame, one enlarged and one shrunk and both drifting,
 * are screen-blended over it. isActive 0 applies the effect; any other value passes the input
 * through.
 */
public class DynamicRender extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public DynamicRender() {
        // The copies are scaled by 1.0–1.08 about the centre, pulsing every ≈3.1 s, and drift by up
        // to 0.03. The screen blend 1 - (1 - a)(1 - b) only brightens.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec2 fromCentre = textureCoordinate - 0.5;\n" +
                "    float scale = 1.0 + 0.08 * (0.5 + 0.5 * sin(offset * 2.0));\n" +
                "    vec2 drift = vec2(sin(offset * 1.5), cos(offset * 1.1)) * 0.03;\n" +
                "    vec2 firstUv = clamp(fromCentre / scale + 0.5 + drift, 0.0, 1.0);\n" +
                "    vec2 secondUv = clamp(fromCentre * scale + 0.5 - drift, 0.0, 1.0);\n" +
                "    vec3 first = texture2D(inputImageTexture, firstUv).rgb;\n" +
                "    vec3 second = texture2D(inputImageTexture, secondUv).rgb;\n" +
                "    float luminance = dot((first + second) * 0.5, vec3(0.299, 0.587, 0.114));\n" +
                "    vec3 ghost = luminance * vec3(0.8, 0.95, 1.0) * sliderValue;\n" +
                "    vec4 color = vec4(1.0 - (1.0 - textureColor.rgb) * (1.0 - ghost), textureColor.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    /**
     * mix becomes sliderValue, the strength of the ghosts (0 leaves the frame alone).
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
