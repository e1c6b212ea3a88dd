package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Ripples: rings run outwards from the centre of the frame and push the picture along their radius,
 * lighting their crests. adjust() sets sliderValue, the rings' height. isActive 0 applies the
 * effect; any other value passes the input through.
 */
public class RippleRender1 extends FilterRender {
    private long startTime;
    private float offset;
    private int offsetHandle;
    private int sliderValueHandle;
    private int isActiveHandle;
    private float sliderValue = 0.5f;

    public RippleRender1() {
        // The rings are 2 pi / 40 ≈ 0.157 apart and move out at 6 / 40 = 0.15 a second. At
        // sliderValue 1 a pixel moves by up to 0.02.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    vec2 dir = uv - 0.5;\n" +
                "    float dist = length(dir);\n" +
                "    float wave = sin(dist * 40.0 - offset * 6.0) * 0.02 * sliderValue;\n" +
                "    vec4 color = texture2D(inputImageTexture, uv + dir / max(dist, 0.001) * wave);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(color.rgb * (1.0 + wave * 5.0), color.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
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
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, "offset");
        sliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, "sliderValue");
        isActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, offset);
        GLES20.glUniform1f(sliderValueHandle, sliderValue);
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Seconds since the start, from 0 to 20, then the clock starts again.
        float time = (System.currentTimeMillis() - startTime) / 1000f;
        if (time >= 20f) {
            startTime = System.currentTimeMillis();
        }
        offset = time;
    }
}
