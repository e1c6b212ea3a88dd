/*
 * Applies an animated night-vision look. The shader adds a global flicker and per-pixel grain to
 * the input, darkens toward the edges and fades in over the first seconds. It then collapses the
 * colour to luminance and tints it green. onDraw feeds elapsed seconds as offset, adjust sets the
 * grain strength sent as sliderValue, and an isActive of 0 enables the effect.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class NightVisionRender extends FilterRender {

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

    public NightVisionRender() {
        // Grain is hash((hash(n.x)+n.y)·offset) scaled by sliderValue, so a slider of 0 removes
        // it. smoothstep(0.001,3.5,offset)·1.5 ramps brightness from 0 to 1.5 over the first 3.5
        // seconds after each clock restart, so the fade replays every 20 seconds.
        setFragmentShader("precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "float hash(in float n) { return fract(sin(n)*43758.5453123); }\n" +
                "\n" +
                "void main(){\n" +
                " vec4 color;\n" +
                "lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "vec2 p = textureCoordinate.xy / iResolution.xy;\n" +
                "vec2 u = p * 2. - 1.;\n" +
                "vec2 n = u * vec2(iResolution.x / iResolution.y, 1.0);\n" +
                "vec3 c = texture2D(inputImageTexture, p).xyz;\n" +
                "// flicker, grain, vignette, fade in\n" +
                "c += sin(hash(offset)) * 0.8;\n" +
                "c += hash((hash(n.x) + n.y) * offset) * sliderValue;\n" +
                "c *= smoothstep(length(n * n * n * vec2(0.075, 0.4)), 1.0, 0.4);\n" +
                "c *= smoothstep(0.001, 3.5, offset) * 1.5;\n" +
                "c = dot(c, vec3(0.2126, 0.7152, 0.0722)) \n" +
                "  * vec3(0.2, 1.5 - hash(offset) * 0.1,0.4);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(c,1.0);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();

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
        // Offset is plain seconds here, not the 2π·0.75 scaling used in MagicBeansRender. A value
        // of 20 or more is still used for this frame, and the next frame restarts from about 0.
        float passedTime = (System.currentTimeMillis() - mStartTime) / 1000f;
        if (passedTime >= 20) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = passedTime;

    }
}
