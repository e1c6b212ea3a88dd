/*
 * Splits the picture into three vertical bands, each flipping between the frame and its inverse at
 * its own rate. onDraw turns elapsed time into offset, and adjust stores sliderValue.
 * initShaderHandles looks up the uniform locations, and bindShaderValues uploads offset,
 * sliderValue and isActiveHand to them, so the handles must be fetched first. isActive 0 applies
 * the effect; any other value shows the plain frame.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class TripleFlash extends FilterRender{
    private String offsetName = "offset";
    private final String sliderName = "sliderValue";
    private int offsetHandle;
    private int sliderHandle;

    private float offsetValue;
    private float sliderValue = 0.5f;

    private long startTime;
    private int activeHandle;

    public TripleFlash() {
        // Bands split at x = 0.33 and 0.66. Each computes mod(k * offset, 2) and shows the frame
        // above 1 and the inverse 1 - colour otherwise, with k = 3.6, 6.6 and 9.6 from left to
        // right. Because offset grows about 4.71 per second, the bands complete a full flip about
        // 8.5, 15.6 and 22.6 times per second. The y flip is undone by sampling at 1 - uv.y, so
        // the image keeps its orientation.
        setFragmentShader(
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float offset;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform lowp float sliderValue;\n" +
                        "\n" +
                        "uniform lowp int isActive;\n" +
                        "float gamma = 2.2;\n" +
                        "#define togamma(x) pow(x,gamma);\n" +
                        "#define ungamma(x) pow(x,1./gamma);\n" +
                        "void main()\n" +
                        "{\n" +
                        " highp vec2 uv = textureCoordinate;\n" +
                        "     uv.y = 1.0 - uv.y;\n" +
                        "     float t = offset ;\n" +
                        "     highp vec2 mouse = vec2(0.0);\n" +
                        "     highp vec4 txt = texture2D(inputImageTexture,vec2(uv.x,1.-uv.y));\n" +
                        "     //if (iMouse.z>0.) gamma = 4.*mouse.y;\n" +
                        "     //     if (uv.y<.05)                 // bottom: gamma(50%)\n" +
                        "     //         fragColor = vec4(pow(.5,1./gamma));\n" +
                        "     //     else if ((uv.y>.9)) // top: space dithering of txt and reversed (thanks PixelFriend).\n" +
                        "     //         fragColor = step(fract(fragCoord.x*fragCoord.y), .5)>0. ? txt : pow(1.-pow(txt,vec4(gamma)),vec4(1./gamma));\n" +
                        "     //     else\n" +
                        "     if (uv.x<.33) {\n" +
                        "         t = mod(3.6 * t,2.);        // left: for reference, slow time-alterning\n" +
                        "         gl_FragColor = (t>1.) ? txt : 1.-txt;\n" +
                        "     }\n" +
                        "     else if(uv.x<.66){\n" +
                        "         t =  mod(6.6 * t,2.);    // programm is 60fps on my computure\n" +
                        "         gl_FragColor = (t>1.) ? txt : 1.-txt;\n" +
                        "         }else {                     // right: time-dithering without gamma\n" +
                        "         t =  mod(9.6 * t,2.);    // programm is 60fps on my computure\n" +
                        "         gl_FragColor = (t>1.) ? txt : 1.-txt;\n" +
                        "     }\n" +
                        "if(isActive==0){\n" +
                        "gl_FragColor = gl_FragColor;\n" +
                        "}else{\n" +
                        "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}\n" +
                        "}"
        );
        startTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float f) {
        // Stored and uploaded as sliderValue without any scaling.
        sliderValue = f;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // A name that is not an active uniform yields -1, and glUniform calls on -1 are ignored,
        // so a wrong name fails silently.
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
        long t = System.currentTimeMillis() - startTime;
        if (t > 20000) {
            startTime = System.currentTimeMillis();
        }
        // offset = seconds * 2π * 0.75, about 4.71 per second. The call that resets startTime
        // still uses the old t, so offset tops out just above 94.2 and then restarts near 0; each
        // band's flip phase jumps there instead of continuing.
        offsetValue = (t / 1000.0f) * 2 * 3.14159f * 0.75f;
    }

}
