package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Colour collage: four copies of the frame in a 2x2 grid, each tinted in its own colour from a set
 * of four, and the colours move on by one tile every second. isActive 0 applies the effect; any
 * other value passes the input through.
 */
public class ColorCollageFilter extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public ColorCollageFilter() {
        // A tile's tint is its luminance times the tint colour, brightened by 1.5. index counts the
        // tiles 0–3 and adds the whole seconds of offset.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 tile = floor(textureCoordinate * 2.0);\n" +
                "    vec4 textureColor = texture2D(inputImageTexture, fract(textureCoordinate * 2.0));\n" +
                "    float index = mod(tile.x + tile.y * 2.0 + floor(offset), 4.0);\n" +
                "    vec3 tint = index < 0.5 ? vec3(1.0, 0.2, 0.5) : index < 1.5 ? vec3(0.2, 0.8, 1.0)\n" +
                "            : index < 2.5 ? vec3(1.0, 0.9, 0.1) : vec3(0.4, 1.0, 0.3);\n" +
                "    float luminance = dot(textureColor.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "    vec3 tinted = clamp(tint * luminance * 1.5, 0.0, 1.0);\n" +
                "    vec4 color = vec4(mix(textureColor.rgb, tinted, sliderValue), textureColor.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    /**
     * mix becomes sliderValue, how far each copy goes from its own colours to its tint (0 shows
     * four plain copies).
     */
    @Override
    public void adjust(float mix) {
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
        offset = time;
    }
}
