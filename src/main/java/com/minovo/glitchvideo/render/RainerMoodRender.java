package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Rain: thin streaks fall over a darker, cooler picture and bend it a little where they pass.
 * adjust() sets sliderValue, the share of the 80 columns that carry a drop. isActive 0 applies the
 * effect; any other value passes the input through.
 */
public class RainerMoodRender extends FilterRender {
    private long startTime;
    private float offset;
    private int offsetHandle;
    private int sliderValueHandle;
    private int isActiveHandle;
    private float sliderValue = 0.5f;

    public RainerMoodRender() {
        // Each column has one streak 0.06 high, falling at its own speed (0.8 to 1.8 frame heights
        // a second) from its own start; the streak is brightest at its lower end, the head.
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
                "    float column = floor(uv.x * 80.0);\n" +
                "    float speed = 0.8 + rand(vec2(column, 1.0));\n" +
                "    float drop = fract(uv.y + offset * speed + rand(vec2(column, 2.0)));\n" +
                "    float streak = (1.0 - drop / 0.06) * step(drop, 0.06);\n" +
                "    streak *= step(abs(fract(uv.x * 80.0) - 0.5), 0.15);\n" +
                "    streak *= step(1.0 - sliderValue, rand(vec2(column, 3.0)));\n" +
                "    vec4 color = texture2D(inputImageTexture, uv + vec2(streak * 0.01, 0.0));\n" +
                "    float grey = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "    vec3 col = mix(color.rgb, grey * vec3(0.75, 0.8, 0.95), 0.5) + streak * 0.5;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(col, color.a);\n" +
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
