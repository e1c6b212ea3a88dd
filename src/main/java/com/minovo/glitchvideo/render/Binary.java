package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Two-tone filter: every pixel becomes black or white by comparing its luminance with a threshold,
 * with a faint per-row noise that changes twelve times a second so the edges flicker. isActive 0
 * applies the effect; any other value passes the input through.
 */
public class Binary extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public Binary() {
        // rand() is evaluated in highp because its product reaches about 43758. The noise moves the
        // luminance by at most ±0.05.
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
                "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float luminance = dot(textureColor.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "    float row = floor(textureCoordinate.y * 240.0) / 240.0;\n" +
                "    float frame = mod(floor(offset * 12.0), 64.0) / 64.0;\n" +
                "    float noise = (rand(vec2(row, frame)) - 0.5) * 0.1;\n" +
                "    float bit = step(sliderValue, luminance + noise);\n" +
                "    vec4 color = vec4(vec3(bit), textureColor.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    /**
     * mix becomes sliderValue, the threshold: pixels at or above it turn white, the rest black. The
     * default 0.5 splits at mid grey.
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
