package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Heartbeat: at 72 beats a minute the frame zooms in twice, a strong beat and a weaker one, and its
 * edges flush red with each beat. isActive 0 applies the effect; any other value passes the input
 * through.
 */
public class HeartBeat extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public HeartBeat() {
        // t is the place within a beat (1.2 beats per second; 20 s holds exactly 24, so the clock
        // restarts on a beat). pulse is two narrow bumps, at 0.1 and 0.3 of the beat, the second
        // 0.6 high.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "    float t = fract(offset * 1.2);\n" +
                "    float d1 = (t - 0.1) * 25.0;\n" +
                "    float d2 = (t - 0.3) * 25.0;\n" +
                "    float pulse = exp(-d1 * d1) + 0.6 * exp(-d2 * d2);\n" +
                "    vec2 fromCentre = textureCoordinate - 0.5;\n" +
                "    vec2 uv = fromCentre * (1.0 - 0.15 * sliderValue * pulse) + 0.5;\n" +
                "    vec4 color = texture2D(inputImageTexture, uv);\n" +
                "    color.r = min(color.r + pulse * sliderValue * 0.6 * length(fromCentre), 1.0);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    /**
     * mix becomes sliderValue, the strength of a beat: at 1 the strong beat zooms in by 15%.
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
