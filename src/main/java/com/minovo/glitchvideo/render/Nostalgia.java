/*
 * Runs a repeating glitch-then-desaturate cycle on the input. The shader splits a looping time
 * value into three phases: a steady phase, a short jitter phase that blends in a randomly shifted
 * copy, and a sweep that turns everything right of a moving edge grey. onDraw converts elapsed
 * wall-clock time into the offset uniform, and initShaderHandles looks up three uniform locations.
 * bindShaderValues then uploads offset, the slider value and the inherited isActiveHand.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class Nostalgia extends FilterRender {

    private String UNIFORM_OFFSET = "offset";
    private int mOffsetHandle;
    private float mOffset;

    private final String UNIFORM_SLIDER_VALUE = "sliderValue";
    private float mMix = 0.5f;
    private int mSliderValueHandle;

    private long mStartTime;
    private int mIsActiveHandle;

    @Override
    public  void adjust(float mix) {
        this.mMix = mix;
    }

    public Nostalgia(){
        // time = mod(offset·0.75, 4.5) advances about 3.53 per second, so one cycle lasts roughly
        // 1.27 s. Below 2.0 the frame is unchanged. From 2.0 to 2.5 it blends 50/50 with a copy
        // shifted by up to ±0.05 in x and y. From 2.5 to 4.5 the grey edge t2 moves from x=0 to
        // x=1. Any isActive other than 0 replaces all of this with the plain texture.
        setFragmentShader(
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +
                "const highp vec3 W = vec3(0.3333);\n" +
                "highp float rand(highp vec2 co) {\n " +
                "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                " }\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "gl_FragColor = textureColor;\n" +
                "     float time = mod(offset * 0.75,4.5);\n" +
                "     if (time >= 2.0) {\n" +
                "         if (time < 2.5) {\n" +
                "             float t = mod(time,2.0);\n" +
                "             float x = rand(vec2(t));\n" +
                "             float y = rand(vec2(x,t));\n" +
                "             x = mod(x,0.1) - 0.05;\n" +
                "             y = mod(y,0.1) - 0.05;\n" +
                "             gl_FragColor = mix(gl_FragColor,texture2D(inputImageTexture,textureCoordinate + vec2(x,y)),0.5);\n" +
                "         } else {\n" +
                "             float t2 = (time - 2.5) * 0.5;\n" +
                "             if (textureCoordinate.x > t2) {\n" +
                "                 float luminance = dot(textureColor.rgb, W);\n" +
                "                 gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
                "             }\n" +
                "         }\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = gl_FragColor;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // Each lookup needs the program already linked into mProgramHandle, so the base call comes
        // first.
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_OFFSET);
        mSliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_SLIDER_VALUE);
        mIsActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1f(mSliderValueHandle, mMix);
        GLES20.glUniform1i(mIsActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // At the 20-second restart the offset is near 94.25, giving time = mod(70.69, 4.5) ≈ 3.19.
        // The next frame jumps back to time 0, so the cycle is cut mid-sweep.
        long passedMillis = System.currentTimeMillis() - mStartTime;
        if (passedMillis > 20000) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = (passedMillis / 1000f) * 2 * 3.14159f * 0.75f;

    }
}
