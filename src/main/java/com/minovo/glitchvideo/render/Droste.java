package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Droste effect: the picture holds a half-size copy of itself, which holds another, turned into a
 * spiral and zooming in endlessly. isActive 0 applies the effect; any other value passes the input
 * through.
 */
public class Droste extends FilterRender {
    private long startTime;
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private int isActiveHandle;
    private float mix = 0.5f;

    public Droste() {
        // The pixel goes to log-polar space (log radius, angle) and is sheared so that one turn of
        // the angle climbs one step of log 2; mod() on the log radius makes each step the same
        // picture. Back in the plane, q is scaled by a power of 2 until its larger coordinate lies
        // in (0.25, 0.5], inside the frame but outside the next copy. offset × sliderValue steps
        // per second give the zoom.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "#define PI 3.14159265\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 p = textureCoordinate - 0.5;\n" +
                "    float period = log(2.0);\n" +
                "    float shear = period / (2.0 * PI);\n" +
                "    vec2 z = vec2(log(max(length(p), 0.001)), atan(p.y, p.x));\n" +
                "    vec2 w = vec2(z.x + z.y * shear, z.y - z.x * shear);\n" +
                "    w.x = mod(w.x - offset * sliderValue * period, period);\n" +
                "    vec2 q = exp(w.x) * vec2(cos(w.y), sin(w.y));\n" +
                "    float edge = max(abs(q.x), abs(q.y));\n" +
                "    q *= pow(2.0, floor(log2(0.5 / edge)));\n" +
                "    vec4 color = texture2D(inputImageTexture, clamp(q + 0.5, 0.0, 1.0));\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    /**
     * mix becomes sliderValue, the zoom speed in halvings per second; the default 0.5 zooms by 2
     * every 2 s.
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
