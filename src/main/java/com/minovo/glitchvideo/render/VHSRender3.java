/*
 * Adds tape-style tracking glitches to the input image: a wobble band that drags one horizontal
 * strip sideways, slight per-row shifts, and occasional rows of grey static. onDraw turns elapsed
 * time into offset, which seeds the shader's hash, so the pattern changes whenever offset changes.
 * adjust sets sliderValue, the strength of both the wobble and the static. initShaderHandles must
 * run before bindShaderValues uploads the values; isActive 0 applies the effect and any other
 * value shows the plain frame.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class VHSRender3 extends FilterRender {
    private  final String UNIFORM_MIX = "sliderValue";
    private  String UNIFORM_OFFSET = "offset";
    private int mOffsetHandle;
    private int mMixHandle;
    private int mIsActiveHandle;
    private float mOffset;
    private float mMix = 0.5f;
    private long mStartTime;
    public VHSRender3() {
     // rand1 and rand2 depend only on offset, so they are constant across the picture for one
     // draw; rand1 sets the wobble band's centre on y. The wobble moves x by rand1 * rand2 *
     // sliderValue * exp(-(|y - rand1| * 100)^2 / 50): the full amount at the centre, 0.61 of it
     // at 0.05 away, 0.14 at 0.1 away. rand1y and rand2y vary by row; rand2y / 100 > rand1y needs
     // rand1y below 0.01, and in such rows pixels with rand2xy under sliderValue turn grey with
     // alpha 0. Other rows shift right by rand1y / 115 * sin(πy), at most about 0.0087.
     setFragmentShader(
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                        "float rand(vec2 co){\n" +
                "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                "}\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "vec2 iResolution = vec2(1,1);\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
            "    float horz_wav_strength =sliderValue;\n"+
            "    float horz_wav_screen_size = 50.0;\n" +
            "    float horz_wav_vert_size = 100.0;\n" +
            "    float dotted_noise_strength = sliderValue;\n" +
            "    float horz_dist_strength = 1.0 / 115.0;\n" +
                  " \n" +
            "    vec2 uv_org = vec2(uv);\n" +
            "\n" +
            "    float x=uv.x;\n" +
                "float y=uv.y;\n" +
            "\n" +
            "    float time360 = mod(offset, 360.0);\n" +
            "    float time216 = floor(time360*0.6);\n" +
            "\n" +
            "    float rand1 = rand(vec2(time360,time360));\n" +
            "    float rand2 = rand(vec2(time360,rand1));\n" +
            "\n" +
            "    float rand1xy = rand(vec2(rand1*x,rand2*y));\n" +
            "    float rand2xy = rand(vec2(rand1*y,rand2*x));\n" +
          "  \n" +
             "   float rand1x = rand(vec2(rand1*x,rand2));\n" +
            "    float rand1y = rand(vec2(rand1*y,rand2));\n" +
            "    float rand2y = rand(vec2(rand1y,rand1y));\n" +
                "        \n" +
            "    x=uv.x-rand1*rand2*horz_wav_strength*exp(-pow(abs(y-rand1)*horz_wav_vert_size,2.0)/horz_wav_screen_size);\n" +
            "y=uv.y;\n" +
                "        \n" +
            "    uv.x=x;\n" +
            "    uv.y=y;\n" +
                "\n" +
                "if(isActive==0){\n" +
            "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "    if (((rand2y/100.0>rand1y))) {\n" +
            "        if ((rand2xy<dotted_noise_strength)) {\n" +
            "            gl_FragColor = vec4(rand1xy, rand1xy, rand1xy,0.0);\n" +
            "        }\n" +
            "    }\n" +
            "else {\n" +
            "uv.x = uv.x + rand1y * horz_dist_strength * sin(y*3.141);\n" +
            "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "}\n" +
                "}else{\n" +
            "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n" +
            "}"
        );
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float f) {
        // Stored as sliderValue. It is both the wobble amplitude in texture units and the share of
        // pixels turned to static in a noisy row, so 0 turns both off.
        mMix = f;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // A name that is not an active uniform yields -1, and glUniform calls on -1 are ignored,
        // so a wrong name fails silently.
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle,UNIFORM_OFFSET);
        mMixHandle = GLES20.glGetUniformLocation(mProgramHandle,UNIFORM_MIX);
        mIsActiveHandle = GLES20.glGetUniformLocation(mProgramHandle,"isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1f(mMixHandle, mMix);
        GLES20.glUniform1i(mIsActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long t = System.currentTimeMillis() - mStartTime;
        if (t > 20000) {
            mStartTime = System.currentTimeMillis();
        }
        // offset grows about 4.71 per second. The call that resets startTime still uses the old t,
        // so offset peaks just above 94.2 before restarting near 0.
        mOffset = (t / 1000.0f) * 2 * 3.14159f * 0.75f;
    }
}
