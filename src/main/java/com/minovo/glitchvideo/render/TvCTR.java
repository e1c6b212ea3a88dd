/*
 * Overlays moving, curved scanlines on the input image by multiplying each pixel by a sine-based
 * brightness. onDraw sends elapsed seconds as offset, and adjust sets sliderValue, which controls
 * line density and curvature. initShaderHandles must run before bindShaderValues uploads offset,
 * sliderValue and isActiveHand. isActive 0 applies the effect; any other value shows the plain
 * frame.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class TvCTR extends FilterRender {
    private String offsetName = "offset";
    private final String sliderName = "sliderValue";
    private int offsetHandle;
    private int sliderHandle;

    private float offsetValue;
    private float sliderValue = 0.5f;

    private long startTime;
    private int activeHandle;

    public TvCTR() {
        // Brightness is |sin(bulge * (y + 0.1x) * size + offset)| + 0.1, so it ranges from 0.1 to
        // 1.1 and scales all four channels, alpha included. size = 40 * sliderValue + 5
        // sin(offset) and bend = 0.8 * sliderValue - 0.25; at sliderValue 0.5 these are 20 ± 5 and
        // 0.15, and bulge grows with distance from the centre. The scanlines are shifted
        // vertically by cos(0.4 * offset), while the image itself is sampled unshifted.
        setFragmentShader(
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float offset;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform lowp float sliderValue;\n" +
                        "uniform lowp int isActive;\n" +
                        "const lowp vec2 iMouse = vec2(0.5,0.5);   // Need Control\n" +
                        "const lowp float PIXELSIZE = 1.0 ;\n" +
                        "lowp float sliderValue2 = 0.5;\n" +
                        "lowp vec4 scan(lowp vec2 uv, lowp float _ScanSize,lowp float _ScanBend){\n" +
                        "lowp float bulge = 1.0 +  length( uv - vec2(.5,.5) ) * _ScanBend;\n" +
                        "lowp float tempTime = mod(offset,5.0) ;\n" +
                        "tempTime = offset;\n" +
                        "lowp float lum = abs(sin( bulge * (uv.y + uv.x*.1)*_ScanSize + tempTime))+.1;\n" +
                        "return vec4(lum,lum,lum,lum);\n" +
                        "}\n" +
                        "void main()\n" +
                        "{\n" +
                        "lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                        "lowp vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                        "lowp float tempTime = mod(offset,5.0) ;\n" +
                        "tempTime=offset;\n" +
                        "if(isActive==0){\n" +
                        "gl_FragColor = scan( uv + vec2(0, cos(.4*tempTime)), (40.0 *sliderValue)  + 5.0 * sin(tempTime), (sliderValue*0.8) -0.25) * texture2D(inputImageTexture, uv);\n" +
                        "}else{\n" +
                        "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}\n" +
                        "}"
        );
        startTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float f) {
        sliderValue = f;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, offsetName);
        sliderHandle = GLES20.glGetUniformLocation(mProgramHandle, sliderName);
        activeHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, offsetValue);
        GLES20.glUniform1f(sliderHandle, sliderValue);
        GLES20.glUniform1i(activeHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        float t = (System.currentTimeMillis() - startTime) / 1000.0f;
        if (t >= 20f) {
            startTime = System.currentTimeMillis();
        }
        // Seconds since startTime, restarting after 20 s. sin(offset) and cos(0.4 * offset) jump
        // at that point, because 20 is not a multiple of either period.
        offsetValue = t;
    }

}
