package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Brick wall: the frame is cut into staggered bricks, each filled with the colour at its centre and
 * shaded from top to bottom, with light mortar lines between them. The rows sway a little from side
 * to side. isActive 0 applies the effect; any other value passes the input through.
 */
public class BrickRender extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public BrickRender() {
        // Odd rows start half a brick later. shift also carries a sway of ±0.01 per row; the centre
        // sample takes the shift back so a brick shows the colour under it.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    float brickWidth = mix(0.03, 0.15, sliderValue);\n" +
                "    float brickHeight = brickWidth * 0.5;\n" +
                "    float row = floor(uv.y / brickHeight);\n" +
                "    float shift = mod(row, 2.0) * 0.5 * brickWidth + 0.01 * sin(offset + row);\n" +
                "    float x = uv.x + shift;\n" +
                "    float centreX = (floor(x / brickWidth) + 0.5) * brickWidth - shift;\n" +
                "    vec2 centre = vec2(centreX, (row + 0.5) * brickHeight);\n" +
                "    vec4 color = texture2D(inputImageTexture, clamp(centre, 0.0, 1.0));\n" +
                "    vec2 inBrick = vec2(fract(x / brickWidth), fract(uv.y / brickHeight));\n" +
                "    color.rgb *= 0.8 + 0.2 * inBrick.y;\n" +
                "    float mortar = min(step(inBrick.x, 0.05) + step(inBrick.y, 0.1), 1.0);\n" +
                "    color.rgb = mix(color.rgb, vec3(0.8, 0.78, 0.74), mortar);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    /**
     * mix becomes sliderValue, the brick size: a brick is 0.03 of the frame wide at 0 and 0.15 at
     * 1, and half as high as wide.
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
