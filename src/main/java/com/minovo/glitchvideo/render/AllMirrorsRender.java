package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Mirror filters, one per constructor mode. sliderValue places the mirror line (0.5 is the
 * centre). Mode 1 keeps the side with x below the line and reflects it onto the other side, 2 does
 * the same along y, 3 along both, 4 reflects across the anti-diagonal x + y = 2 × sliderValue, and
 * 5 is mode 1 with its line swaying over time. isActive 0 draws the mirror; any other value passes
 * the input through.
 */
public class AllMirrorsRender extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private int modeHandle;
    private float mix = 0.5f;
    private int mode;

    public AllMirrorsRender(int mode) {
        this.mode = mode;
        // fold(x, a) leaves x below a as it is and sends x above a to 2a - x; abs() brings a
        // result below 0 back into the frame. Example: a 0.5, x 0.8 gives 0.2.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "uniform int mode;\n" +
                "float fold(float x, float a) {\n" +
                "    return abs(a - abs(x - a));\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    float line = sliderValue;\n" +
                "    if (mode == 1) {\n" +
                "        uv.x = fold(uv.x, line);\n" +
                "    } else if (mode == 2) {\n" +
                "        uv.y = fold(uv.y, line);\n" +
                "    } else if (mode == 3) {\n" +
                "        uv = vec2(fold(uv.x, line), fold(uv.y, line));\n" +
                "    } else if (mode == 4) {\n" +
                "        float c = 2.0 * line;\n" +
                "        if (uv.x + uv.y > c) {\n" +
                "            uv = abs(vec2(c - uv.y, c - uv.x));\n" +
                "        }\n" +
                "    } else {\n" +
                "        uv.x = fold(uv.x, clamp(line + 0.25 * sin(offset), 0.0, 1.0));\n" +
                "    }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    /**
     * mix becomes sliderValue, the position of the mirror line; 0 or 1 puts it on the edge, so
     * nothing is mirrored.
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
        modeHandle = GLES20.glGetUniformLocation(mProgramHandle, "mode");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, offset);
        GLES20.glUniform1f(sliderValueHandle, mix);
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
        GLES20.glUniform1i(modeHandle, mode);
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
