/*
 * Flashes the input as a colour negative, and otherwise passes the texture through. The fragment
 * shader inverts RGB, keeping alpha, during half of each short cycle driven by the offset uniform.
 * It uses the same clock and uniform handling as the ripple render: the constructor starts the
 * clock, initShaderHandles reads the locations, bindShaderValues uploads them and onDraw advances
 * the offset.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class XRay extends FilterRender {
    public XRay(){
        // mod(offset/3.0, 0.25) < 0.125 gives a cycle of 0.75 in offset, about 159 ms at 4.712 per
        // second. At 20 ms offset/3 is 0.031, so the frame is inverted; at 100 ms it is 0.157, so
        // it is not. Setting isActive to anything but 0 skips the inversion.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +
                " const highp vec3 W = vec3(0.3333);\n" +
                "void main()\n" +
                "{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "if(isActive==0){\n" +
                "if (mod(offset/3.0,0.25) < 0.125) {\n" +
                "gl_FragColor = vec4((1.0 - gl_FragColor.rgb), gl_FragColor.w);\n" +
                "}\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");

        mStartTime = System.currentTimeMillis();

    }
    /**
     * Field initializers run before the constructor body, so these declarations below the
     * constructor are already set when it runs.
     */
    private long mStartTime;
    private String mOffsetUniform = "offset";
    private float mOffset;
    private int mOffsetHandle;

    private final String UNIFORM_MIX = "sliderValue";
    private int mMixHandle;
    private float mMix = 0.5f;

    private int mActiveHandle;

    @Override
    public void adjust(float mix) {
        mMix = mix;
    }
    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle, mOffsetUniform);
        mMixHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_MIX);
        mActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }
    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1f(mMixHandle, mMix);
        GLES20.glUniform1i(mActiveHandle, isActiveHand);
    }
    @Override
    public void onDraw() {
        super.onDraw();
        // Same 20-second reset as the ripple render, so the flash pattern restarts from its
        // inverted half.
        long passedMillis = System.currentTimeMillis() - mStartTime;
        if (passedMillis > 20 * 1000) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = passedMillis / 1000.0f * 2 * 3.14159f * 0.75f;
    }
}
