/*
 * Replaces green-screen areas of the input with an animated rainbow plasma. The shader scores how
 * close each pixel is to a fixed green, then blends the original colour out and the plasma in by
 * that score. Pixels far from the green keep their colour. The plasma is four moving sine waves
 * whose speed comes from sliderValue, shifted by the pixel's red channel and mapped to a hue.
 * onDraw supplies elapsed seconds as offset, adjust stores the slider value, and an isActive of 0
 * enables the effect.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class PsychelicRender extends FilterRender {

    private final String UNIFORM_MIX = "sliderValue";
    private float mMix = 0.5f;
    private int mSliderValueHandle;


    private String UNIFORM_OFFSET = "offset";
    private float mOffset;
    private int mOffsetHandle;
    private long mStartTime;
    private int mIsActiveHandle;

    @Override
    public void adjust(float mix) {
        this.mMix = mix;
    }

    public PsychelicRender() {
        // The key score is 1 minus the colour's distance from (0.173,0.5,0.106) divided by √3. The
        // blend weight ramps from 0 at a score of 0.7 to 1 at 0.9, so an exact match clamps 1.5 to
        // 1 and shows only plasma. In plasma, speed is sliderValue·12, so 0 freezes the waves. The
        // sine sum in [−4,4] maps to [0,2], wraps into [0,1) and gains the red channel before
        // rainbow rewraps it; hue 0.5 gives (0,1,1).
        setFragmentShader("precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "lowp vec2 iResolution = vec2(1.0,1.0);\n" +

                "vec3 rainbow(float h) {\n" +
                "h = mod(mod(h, 1.0) + 1.0, 1.0);\n" +
                "float h6 = h * 6.0;\n" +
                "float r = clamp(h6 - 4.0, 0.0, 1.0) +\n" +
                "clamp(2.0 - h6, 0.0, 1.0);\n" +
                "float g = h6 < 2.0\n" +
                "? clamp(h6, 0.0, 1.0)\n" +
                ": clamp(4.0 - h6, 0.0, 1.0);\n" +
                "float b = h6 < 4.0\n" +
                "? clamp(h6 - 2.0, 0.0, 1.0)\n" +
                ": clamp(6.0 - h6, 0.0, 1.0);\n" +
                "return vec3(r, g, b);\n" +
                "}\n" +
                "\n" +
                "vec3 plasma(vec2 fragCoord)\n" +
                "{\n" +
                "float speed = sliderValue*12.0;\n" +
                "\n" +
                "float scale =2.5;\n" +
                "\n" +
                " float startA = 563.0 / 512.0;\n" +
                " float startB = 233.0 / 512.0;\n" +
                " float startC = 4325.0 / 512.0;\n" +
                " float startD = 312556.0 / 512.0;\n" +
                "\n" +
                " float advanceA = 6.34 / 512.0 * 18.2 * speed;\n" +
                " float advanceB = 4.98 / 512.0 * 18.2 * speed;\n" +
                " float advanceC = 4.46 / 512.0 * 18.2 * speed;\n" +
                " float advanceD = 5.72 / 512.0 * 18.2 * speed;\n" +
                "\n" +
                "vec2 uv = fragCoord * scale / iResolution.xy;\n" +
                "\n" +
                "float a = startA + offset * advanceA;\n" +
                "float b = startB + offset * advanceB;\n" +
                "float c = startC + offset * advanceC;\n" +
                "float d = startD + offset * advanceD;\n" +
                "\n" +
                "float n = sin(a + 3.0 * uv.x) +\n" +
                "sin(b - 4.0 * uv.x) +\n" +
                "sin(c + 2.0 * uv.y) +\n" +
                "sin(d + 5.0 * uv.y);\n" +
                "\n" +
                "n = mod(((4.0 + n) / 4.0), 1.0);\n" +
                "\n" +
                "vec2 tuv = fragCoord.xy / iResolution.xy;\n" +
                "n += texture2D(inputImageTexture, tuv).r;\n" +
                "\n" +
                "return rainbow(n);\n" +
                "}\n" +
                "void main(){\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "\n" +
                "vec3 green = vec3(0.173, 0.5, 0.106);\n" +
                "vec3 britney = texture2D(inputImageTexture, uv).rgb;\n" +
                "float greenness = 1.0 - (length(britney - green) / length(vec3(1, 1, 1)));\n" +
                "float britneyAlpha = clamp((greenness - 0.7) / 0.2, 0.0, 1.0);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(britney * (1.0 - britneyAlpha), 1.0) + vec4(plasma(textureCoordinate) * britneyAlpha, 1.0);\n" +
                "\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();

        // Locations are read from the linked mProgramHandle. GL returns -1 for a missing name and
        // ignores writes to that location.
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_OFFSET);
        mSliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_MIX);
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
        // Seconds since the last restart. A value of 20 or more is still used for this frame,
        // after which the plasma phases jump back toward their start values.
        float passedTime = (System.currentTimeMillis() - mStartTime) / 1000f;
        if (passedTime >= 20) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = passedTime;

    }
}
