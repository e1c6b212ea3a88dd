/*
 * Turns the frame into a flickering gray image: the averaged luminance is pushed up or down by two
 * time-based patterns, one toggling every 0.1 units of offset and one whose rate follows
 * sliderValue. The constructor installs the shader and starts the clock, and adjust stores
 * sliderValue. onDraw converts elapsed time to phase. bindShaderValues uploads phase, sliderValue
 * and the inherited isActiveHand flag, and a nonzero flag selects the unchanged input texel.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class Lightening extends FilterRender {

    private long startTime;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private float phase;
    private final String sliderUniformName = "sliderValue";
    private int sliderValueHandle;
    private float sliderValue = 0.5f;
    private int isActiveHandle;

    public Lightening() {
        // luminance is the mean of RGB. mod(offset, 0.2) alternates between subtracting 0.5 and
        // adding 0.3 every 0.1 units. t = mod(offset*sliderValue, 1) then darkens by 0.5 below
        // 0.33; above that, a sawtooth i in [0, 2) adds 0.3 - 0.1*i, and in the middle band it
        // darkens instead once i reaches 1.8. Example: t = 0.4 gives mod(0.4, 0.11) = 0.07, i =
        // 0.07/0.11*7 ≈ 4.45, then mod 2 = 0.45, which adds 0.255.
        setFragmentShader("" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +
                "const highp vec3 W = vec3(0.3333);\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "float luminance = dot(textureColor.rgb, W);\n" +
                "    if (mod(offset,0.2) > 0.1) {\n" +
                "         luminance -= 0.5;\n" +
                "     } else {\n" +
                "         luminance += 0.3;\n" +
                "     }\n" +
                "     float t = mod(offset * sliderValue ,1.0);\n" +
                "     if (t < 0.33) {\n" +
                "         luminance -= 0.5;\n" +
                "     } else if (t < 0.66) {\n" +
                "         highp float i = mod(t,0.11) / 0.11 * 7.0;\n" +
                "         //i -= fract(i);\n" +
                "         i = mod(i,2.0);\n" +
                "         if (i < 1.8) {\n" +
                "             luminance += 0.3 - i * 0.1;\n" +
                "         } else {\n" +
                "             luminance -= 0.5;\n" +
                "         }\n" +
                "     } else {\n" +
                "         highp float i = mod(t,0.11) / 0.11 * 7.0;\n" +
                "         //i -= fract(i);\n" +
                "         i = mod(i,2.0);\n" +
                "         luminance += 0.3 - i * 0.1;\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(vec3(luminance), textureColor.a);\n}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"+
                "}\n"+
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
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, offsetUniformName);
        sliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, sliderUniformName);
        isActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, phase);
        GLES20.glUniform1f(sliderValueHandle, sliderValue);
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long passedMillis = System.currentTimeMillis() - startTime;

        if (passedMillis > 20 * 1000) {
            startTime = System.currentTimeMillis();
        }

        // Radians at 0.75 cycles per second is about 4.71 per second, so the 0.1-unit toggle flips
        // roughly 47 times a second. After 20 s, phase drops from about 94.2 to near 0.
        phase = passedMillis / 1000f * 2f * 3.14159f * 0.75f;
    }
}
