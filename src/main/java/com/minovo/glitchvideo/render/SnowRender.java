package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Snow: three layers of flakes, small ones falling faster, drift down over the picture and sway
 * sideways. adjust() sets sliderValue, how many cells of each layer hold a flake. isActive 0
 * applies the effect; any other value passes the input through.
 */
public class SnowRender extends FilterRender {
    private long startTime;
    private float offset;
    private int offsetHandle;
    private int sliderValueHandle;
    private int isActiveHandle;
    private float sliderValue = 0.5f;

    public SnowRender() {
        // flakes() lays a grid of scale × scale cells over the frame; each cell holds at most one
        // flake at a random spot, a soft dot 0.15 cell wide. The grid falls speed cells a second.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "highp float rand(highp vec2 co) {\n" +
                "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n" +
                "}\n" +
                "float flakes(vec2 uv, float scale, float speed) {\n" +
                "    vec2 p = uv * scale;\n" +
                "    p.y += offset * speed;\n" +
                "    p.x += sin(offset * 0.8) * 0.5;\n" +
                "    vec2 cell = floor(p);\n" +
                "    vec2 centre = vec2(rand(cell), rand(cell + 7.0)) * 0.6 + 0.2;\n" +
                "    float show = step(1.0 - sliderValue, rand(cell + 3.0));\n" +
                "    return show * (1.0 - smoothstep(0.05, 0.15, length(fract(p) - centre)));\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    vec4 color = texture2D(inputImageTexture, uv);\n" +
                "    float snow = flakes(uv, 10.0, 1.0) + flakes(uv, 18.0, 1.5) * 0.8;\n" +
                "    snow += flakes(uv, 30.0, 2.0) * 0.6;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(mix(color.rgb, vec3(1.0), clamp(snow, 0.0, 1.0)), color.a);\n" +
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
