/*
 * Renders a ripple that bends the input texture outward from texture coordinate (1,1), animated
 * over time. The constructor installs the fragment shader and starts the clock. initShaderHandles
 * looks up the offset, sliderValue and isActive uniforms, and bindShaderValues uploads the current
 * values. onDraw advances mOffset from elapsed wall-clock time, while adjust changes the wave
 * strength through mMix, which reaches the GPU on the next bindShaderValues call.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class WaterDropRender extends FilterRender {
    private final String UNIFORM_MIX = "sliderValue";
    private int mMixHandle;
    /**
     * Default wave strength. In genWave1 the wave before cubing spans -0.3 to 2*sliderValue - 0.3,
     * so 0.5 gives -0.3 to 0.7 and a cubed height of -0.027 to 0.343.
     */
    private float mMix = 0.5f;

    /**
     * Set in the constructor and reset every 20 seconds by onDraw.
     */
    private long mStartTime;
    private String UNIFORM_OFFSET = "offset";
    private float mOffset;
    private int mOffsetHandle;

    private int mActiveHandle;


    public WaterDropRender() {
        // The shader moves each sample point along the line to (1,1) by the wave height at that
        // distance, divided by 1 + 5*distance so the bend fades further from the origin. When
        // isActive is not 0 it samples the texture unchanged.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float offset;\n" +
                "const float PI = 3.14159265359;\n" +
                "#define time (-offset*5.0)\n" +
                "const vec3 eps = vec3(0.01, 0.0, 0.0);\n" +
                "vec2 iMouse = vec2(1.0,1.0);\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "float genWave1(float len)\n" +
                "{\n" +
                "float wave = sin(8.0 * PI * len + time);\n" +
                "wave = (wave + 1.0) * sliderValue; // <0 ; 1>\n" +
                "wave -= 0.3;\n" +
                "wave *= wave * wave;\n" +
                "return wave;\n" +
                "}\n" +
                "\n" +
                "float genWave2(float len)\n" +
                "{\n" +
                "float wave = sin(7.0 * PI * len + time);\n" +
                "float wavePow = 1.0 - pow(abs(wave*1.1), 0.8);\n" +
                "wave = wavePow * wave; \n" +
                "return wave;\n" +
                "}\n" +
                "\n" +
                "float scene(float len)\n" +
                "{\n" +
                "// you can select type of waves\n" +
                "return genWave1(len);\n" +
                "}\n" +
                "\n" +
                "vec2 normal(float len) \n" +
                "{\n" +
                "float tg = (scene(len + eps.x) - scene(len)) / eps.x;\n" +
                "return normalize(vec2(-tg, 1.0));\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "vec2 so = iMouse.xy / iResolution.xy;\n" +
                "vec2 pos2 = vec2(uv - so);   //wave origin\n" +
                "vec2 pos2n = normalize(pos2);\n" +
                "float len = length(pos2);\n" +
                "float wave = scene(len); \n" +
                "vec2 uv2 = -pos2n * wave/(1.0 + 5.0 * len);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(texture2D(inputImageTexture, uv + uv2));\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");

        mStartTime = System.currentTimeMillis();
    }
    @Override
    public void adjust(float mix) {
        mMix = mix;
    }
    @Override
    public void initShaderHandles() {
        // Locations can only be read once the program is linked; a name the shader does not keep
        // active yields -1, and GL ignores uploads to location -1.
        super.initShaderHandles();
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_OFFSET);
        mMixHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_MIX);
        mActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }
    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1f(mMixHandle, mMix);
        // isActiveHand is inherited; only the value 0 turns the ripple on in the shader.
        GLES20.glUniform1i(mActiveHandle, isActiveHand);
    }
    @Override
    public void onDraw() {
        super.onDraw();
        // Elapsed time is measured before the reset check, so the frame that crosses 20 s still
        // uses its full count and the next frame restarts near zero.
        long passedMillis = System.currentTimeMillis() - mStartTime;
        if (passedMillis > 20 * 1000) {
            mStartTime = System.currentTimeMillis();
        }
        // Advances 2π*0.75 radians per second: after 1000 ms the offset is about 4.712, and the
        // shader's time term is -5 times that.
        mOffset = passedMillis / 1000.0f * 2 * 3.14159f * 0.75f;
    }
}
