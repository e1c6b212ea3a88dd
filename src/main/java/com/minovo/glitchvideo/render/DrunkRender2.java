package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Disco lights: a turning grid of round coloured spots is added over the frame, each spot's colour
 * running through the hues, and the lights pulse to a beat. isActive 0 applies the effect; any
 * other value passes the input through.
 */
public class DrunkRender2 extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public DrunkRender2() {
        // hue() turns 0–1 into a fully saturated colour. The grid turns 0.8 rad per second; the
        // beat (sin of offset × 8) repeats about every 0.79 s.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "vec3 hue(float h) {\n" +
                "    return clamp(abs(mod(h * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float angle = offset * 0.8;\n" +
                "    mat2 turn = mat2(cos(angle), -sin(angle), sin(angle), cos(angle));\n" +
                "    vec2 p = turn * (textureCoordinate - 0.5);\n" +
                "    vec2 cell = floor(p * 6.0);\n" +
                "    float spot = 1.0 - smoothstep(0.1, 0.35, length(fract(p * 6.0) - 0.5));\n" +
                "    vec3 light = hue(fract((cell.x + cell.y * 3.0) * 0.13 + offset * 0.5));\n" +
                "    float beat = 0.75 + 0.25 * sin(offset * 8.0);\n" +
                "    vec3 lit = textureColor.rgb + light * spot * sliderValue * beat;\n" +
                "    vec4 color = vec4(clamp(lit, 0.0, 1.0), textureColor.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    /**
     * mix becomes sliderValue, the brightness of the lights (0 leaves the frame alone).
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
