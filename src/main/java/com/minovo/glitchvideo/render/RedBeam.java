package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * A red beam of light sweeps up and down the frame; inside it the picture turns red and its red
 * channel is pulled sideways. adjust() sets sliderValue, the beam's width. isActive 0 applies the
 * effect; any other value passes the input through.
 */
public class RedBeam extends FilterRender {
    private long startTime;
    private float offset;
    private int offsetHandle;
    private int sliderValueHandle;
    private int isActiveHandle;
    private float sliderValue = 0.5f;

    public RedBeam() {
        // The beam's centre follows 0.5 + 0.45 sin(2 offset), one sweep up and down every 3.14 s.
        // Its half width runs from 0.02 (sliderValue 0) to 0.12 (sliderValue 1); pow(beam, 8) adds
        // a hot core.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    float beamY = 0.5 + 0.45 * sin(offset * 2.0);\n" +
                "    float beam = 1.0 - smoothstep(0.0, 0.02 + 0.1 * sliderValue, abs(uv.y - beamY));\n" +
                "    vec4 color = texture2D(inputImageTexture, uv);\n" +
                "    float red = texture2D(inputImageTexture, uv + vec2(beam * 0.03, 0.0)).r;\n" +
                "    vec3 col = mix(vec3(red, color.g, color.b), vec3(1.0, 0.05, 0.05), beam * 0.6);\n" +
                "    col += vec3(1.0, 0.2, 0.2) * pow(beam, 8.0) * 0.5;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(col, color.a);\n" +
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
