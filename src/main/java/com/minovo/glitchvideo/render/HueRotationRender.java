/*
 * Rotates the hue of every pixel continuously over time, with sliderValue scaling the rotation
 * speed. The constructor installs the shader and starts the clock, and adjust stores mMix. onDraw
 * stores the seconds since mStartTime in mOffset. bindShaderValues uploads mOffset as offset, mMix
 * as sliderValue and the inherited isActiveHand flag, and a nonzero flag selects the unchanged
 * input texel.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class HueRotationRender extends FilterRender {

    private float mOffset;
    private long mStartTime;
    private int mOffsetHandle;
    private String UNIFORM_OFFSET = "offset";
    private final String UNIFORM_MIX = "sliderValue";
    private float mMix = 0.5f;
    private int mMixHandle;
    private int isActiveHandle;

    public HueRotationRender() {
        // The angle is offset * 10 * sliderValue radians, so at sliderValue 0.5 it advances 5 rad
        // per second. hueRotation adds a luminance-weight matrix, a matrix scaled by cos and one
        // scaled by sin; at angle 0 the first two sum to nearly the identity on RGB, leaving
        // colors almost unchanged. pixel * hueRotation treats the pixel as a row vector, and mat4
        // fills column by column, so each group of four as written produces one output channel.
        setFragmentShader("" +
                "precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "#define SPEED 10.0\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "\n" +
                "float c = cos(offset*SPEED*sliderValue);\n" +
                "float s = sin(offset*SPEED*sliderValue);\n" +
                "mat4 hueRotation =\n" +
                "mat4(  0.299,  0.587,  0.114, 0.0,\n" +
                "     0.299,  0.587,  0.114, 0.0,\n" +
                "     0.299,  0.587,  0.114, 0.0,\n" +
                "    0.000,  0.000,  0.000, 1.0) +\n" +
                "\n" +
                "mat4( 0.701, -0.587, -0.114, 0.0,\n" +
                "-0.299,  0.413, -0.114, 0.0,\n" +
                "-0.300, -0.588,  0.886, 0.0,\n" +
                "  0.000,  0.000,  0.000, 0.0) * c +\n" +
                "\n" +
                "mat4( 0.168,  0.330, -0.497, 0.0,\n" +
                "-0.328,  0.035,  0.292, 0.0,\n" +
                " 1.250, -1.050, -0.203, 0.0,\n" +
                " 0.000,  0.000,  0.000, 0.0) * s;\n" +
                "\n" +
                "vec4 pixel = texture2D(inputImageTexture, uv);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = pixel * hueRotation;\n"+
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"+
                "}\n"+
                "}");
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float value) {
        mMix = value;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_OFFSET);
        mMixHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_MIX);
        isActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1f(mMixHandle, mMix);
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long currentTime = System.currentTimeMillis();
        float passedTime = (currentTime - mStartTime) / 1000f;
        // After 20 s the clock restarts, so the angle drops from 20*10*sliderValue back to near 0;
        // at sliderValue 0.5 that is a drop from 100 rad.
        if (passedTime >= 20f) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = passedTime;
    }
}
