/*
 * Produces a flicker in which the left and right quarters of the frame alternate between the plain
 * image and an inverted, shifted copy, while the middle half stays untouched. onDraw derives
 * offset from elapsed time with a 20-second restart. bindShaderValues uploads offset together with
 * the adjust value and the inherited isActiveHand, and the shader chooses its branch from offset.
 * When isActive is not 0, the input passes through.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class Flash extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public Flash() {
        // In the outer strips the inverted copy is shown while mod(offset, 0.10) is below 0.05. On
        // the left the sample point moves right by 0.375, so x 0.1 reads 0.475. On the right it
        // first drops by 0.5, so x 0.9 reads 0.775.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +
                "const highp vec3 W = vec3(0.3333);\n" +
                "highp float rand(highp vec2 co) {\n" +
                "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                " }\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     if (uv.x >= 0.25 && uv.x <= 0.75) {\n" +
                "         gl_FragColor = texture2D(inputImageTexture,uv);\n" +
                "     } else {\n" +
                "         if (mod(offset,0.10) < 0.05) {\n" +
                "             if (uv.x >= 0.75) {\n" +
                "                 uv.x -= 0.5;\n" +
                "             }\n" +
                "             uv.x += 0.375;\n" +
                "             gl_FragColor = texture2D(inputImageTexture,uv);\n" +
                "             gl_FragColor = vec4((1.0 - gl_FragColor.rgb), gl_FragColor.w);\n" +
                "         } else {\n" +
                "             gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n" +
                "         }\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = gl_FragColor;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float mix) {
        // Stored and uploaded as sliderValue on each bind.
        this.mix = mix;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, offsetUniformName);
        sliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, sliderValueUniformName);
        // The superclass sets up the program first; these locations stay fixed for the program's
        // life and are reused by every bind.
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
        long time = nowTime - startTime;
        if (time > 20000) {
            startTime = System.currentTimeMillis();
        }
        // offset grows by about 4.71 per second (2π × 0.75), so the shader's 0.10 flicker period
        // repeats about 47 times per second. Which branch a frame shows therefore depends on its
        // exact draw time. The restart after 20000 ms keeps the value below about 94.3.
        offset = ((float) time / 1000) * 2 * 3.14159f * 0.75f;
    }
}
