/*
 * Gives a frosted-glass look by moving each pixel's sample point by a pseudo-random amount scaled
 * by the slider. adjust sets that amount, and bindShaderValues uploads it along with offset and
 * the inherited isActiveHand. onDraw keeps offset as elapsed seconds, restarting after 20. When
 * isActive is not 0, the shader returns the input unchanged.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class Frost extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public Frost() {
        // rand gets the same uv twice, so both components of rnd are equal and every shift runs
        // along the diagonal. Since fract keeps rnd in [0, 1), the default slider of 0.5 moves a
        // sample by less than 0.025 in x and y.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "lowp float rand(lowp vec2 uv) {\n" +
                "    lowp float a = dot(uv, vec2(92., 80.));\n" +
                "    lowp float b = dot(uv, vec2(41., 62.));\n" +
                "    lowp float x = sin(a) + cos(b) * 51.;\n" +
                "    return fract(x);\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "    lowp vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "    lowp vec2 rnd = vec2(rand(uv), rand(uv));\n" +
                "    uv += (rnd * sliderValue ) * 0.05 ;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float mix) {
        // Sets the upper bound of the jitter: the shift is rnd × value × 0.05, so 0 turns the
        // distortion off.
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
        // Elapsed seconds, restarting once they reach 20; the frame that triggers the restart
        // still stores the full elapsed value.
        offset = time;
    }
}
