package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Triangle mosaic: the picture is rebuilt from flat triangles, each filled with the colour at its
 * centre, on a grid that drifts slowly sideways. adjust() sets sliderValue, the triangles' size.
 * isActive 0 applies the effect; any other value passes the input through.
 */
public class TriangleRender extends FilterRender {
    private long startTime;
    private float offset;
    private int offsetHandle;
    private int sliderValueHandle;
    private int isActiveHandle;
    private float sliderValue = 0.5f;

    public TriangleRender() {
        // The grid has 50 cells across at sliderValue 0 and 8 at sliderValue 1. Each square cell is
        // split along its diagonal into two triangles, whose centroids lie at (2/3, 1/3) and (1/3,
        // 2/3) of the cell. The grid moves 0.2 cell a second.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    float n = mix(50.0, 8.0, sliderValue);\n" +
                "    vec2 drift = vec2(offset * 0.2, 0.0);\n" +
                "    vec2 p = uv * n + drift;\n" +
                "    vec2 f = fract(p);\n" +
                "    vec2 centre = f.x > f.y ? vec2(2.0 / 3.0, 1.0 / 3.0) : vec2(1.0 / 3.0, 2.0 / 3.0);\n" +
                "    vec4 color = texture2D(inputImageTexture, (floor(p) + centre - drift) / n);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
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
