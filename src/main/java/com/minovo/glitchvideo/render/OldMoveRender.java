package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Old film look: sepia tones, a dark vignette, grain, flicker, a jumping frame and a scratch that
 * appear anew 24 times a second. adjust() sets sliderValue, how worn the film is. isActive 0
 * applies the effect; any other value passes the input through.
 */
public class OldMoveRender extends FilterRender {
    private long startTime;
    private float offset;
    private int offsetHandle;
    private int sliderValueHandle;
    private int isActiveHandle;
    private float sliderValue = 0.5f;

    public OldMoveRender() {
        // frame counts the film's frames; every random value is drawn from it, so the whole picture
        // changes at once, like a projector. sliderValue scales the damage (jump, grain, flicker,
        // scratch); the sepia and the vignette stay.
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
                "    float frame = floor(offset * 24.0);\n" +
                "    uv.y += (rand(vec2(frame, 1.0)) - 0.5) * 0.01 * sliderValue;\n" +
                "    vec4 color = texture2D(inputImageTexture, uv);\n" +
                "    float grey = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "    vec3 film = grey * vec3(1.07, 0.74, 0.43);\n" +
                "    film += (rand(uv + frame) - 0.5) * 0.3 * sliderValue;\n" +
                "    film *= 1.0 + (rand(vec2(frame, 2.0)) - 0.5) * 0.2 * sliderValue;\n" +
                "    float scratch = 1.0 - smoothstep(0.0, 0.002, abs(uv.x - rand(vec2(frame, 3.0))));\n" +
                "    film += scratch * step(0.5, rand(vec2(frame, 4.0))) * 0.4 * sliderValue;\n" +
                "    film *= 1.0 - dot(uv - 0.5, uv - 0.5) * 1.5;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(film, color.a);\n" +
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
