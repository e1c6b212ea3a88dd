/*
 * Renders a time-driven glitch on each frame: row-wise value noise shifts the red, green and blue
 * samples by different amounts and sometimes rolls the image vertically. The constructor installs
 * the fragment shader and starts the clock. initShaderHandles looks up the uniform locations once
 * the program exists. onDraw turns wall-clock time since startTime into the phase field, and
 * bindShaderValues uploads phase, sliderValue and the inherited isActiveHand flag. When isActive
 * is nonzero the shader outputs the untouched input texel instead.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class GlitchBurr extends FilterRender {

    private long startTime;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private float phase;
    private final String sliderUniformName = "sliderValue";
    private int sliderValueHandle;
    private float sliderValue = 0.5f;
    private int isActiveHandle;

    public GlitchBurr() {
        // In main, time = mod(offset, 7) + 35 and glitch = pow(cos(time*0.5)*1.2 + 1, 1.2); when
        // noise times glitch exceeds 0.62 each row is rolled by a noise amount and wrapped with
        // mod 1. nh depends only on uv.y, so whole rows shear together. The channels sample at uv
        // + (nh, 0.08)*nh, (nh - 0.07, 0)*nh and (nh, 0)*nh, so with nh = 0.1 red moves by (0.01,
        // 0.008), green by (0.003, 0) and blue by (0.01, 0).
        setFragmentShader("" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +
                "highp float hash(highp vec2 p) {\n" +
                "  highp   float h = dot(p,vec2(127.1,311.7));\n" +
                "     return -1.0 + 2.0*fract(sin(h)*43758.5453123);\n" +
                " }\n" +
                "highp float noise(highp vec2 p) {\n" +
                "     highp vec2 i = floor(p);\n" +
                "     highp vec2 f = fract(p);\n" +
                "     highp vec2 u = f*f*(3.0-2.0*f);\n" +
                "     return mix(mix(hash( i + vec2(0.0,0.0) ),\n" +
                "                    hash( i + vec2(1.0,0.0) ), u.x),\n" +
                "                mix( hash( i + vec2(0.0,1.0) ),\n" +
                "                    hash( i + vec2(1.0,1.0) ), u.x), u.y);\n" +
                " }\n" +
                "highp float noise(highp vec2 p, int oct) {\n" +
                "highp mat2 m = mat2( 1.6,  1.2, -1.2,  1.6 );\n" +
                " highp float f  = 0.0;\n" +
                "     for(int i = 1; i < 3; i++){\n" +
                "       highp  float mul = 1.0/pow(2.0, float(i));\n" +
                "         f += mul*noise(p);\n" +
                "         p = m*p;\n" +
                "     }\n" +
                "     return f;\n" +
                " }\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float time = mod(offset, 7.0) + 35.0;\n" +
                "     highp float glitch = pow(cos(time*0.5)*1.2+1.0, 1.2);\n" +
                "     if(noise(time+vec2(0, 0))*glitch > 0.62){\n" +
                "         uv.y = mod(uv.y+noise(vec2(time*4.0, 0)), 1.0);\n" +
                "     }\n" +
                "     highp vec2 hp = vec2(0.0, uv.y);\n" +
                "     highp float nh = noise(hp*7.0+time*10.0, 3) * (noise(hp+time*0.3)*0.8);\n" +
                "     nh += noise(hp*100.0+time*10.0, 3)*0.02;\n" +
                "     highp float rnd = 0.0;\n" +
                "     if(glitch > 0.0){\n" +
                "         rnd = hash(uv);\n" +
                "         if(glitch < 1.0){\n" +
                "             rnd *= glitch;\n" +
                "         }\n" +
                "     }\n" +
                "     nh *= glitch + rnd;\n" +
                "     highp float r = texture2D(inputImageTexture, uv+vec2(nh, 0.08)*nh).r;\n" +
                "     highp float g = texture2D(inputImageTexture, uv+vec2(nh-0.07, 0.0)*nh).g;\n" +
                "     highp float b = texture2D(inputImageTexture, uv+vec2(nh, 0.0)*nh).b;\n" +
                "     highp vec3 col = vec3(r, g, b);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor =  vec4(col.rgb, 1.0);\n}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"+
                "}\n"+
                "}"
        );

        startTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float value) {
        // The stored value reaches the program as sliderValue on the next bindShaderValues call;
        // no range check is applied.
        sliderValue = value;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // Needs mProgramHandle to hold a linked program; a name the program lacks yields location
        // -1, and GL ignores glUniform calls made with -1.
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, offsetUniformName);
        sliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, sliderUniformName);
        isActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, phase);
        GLES20.glUniform1f(sliderValueHandle, sliderValue);
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long passedMillis = System.currentTimeMillis() - startTime;

        // Restarts the clock after 20 s, but this frame still uses the old elapsed value, so phase
        // peaks near 94.2 and falls to about 0 on the next frame.
        if (passedMillis > 20 * 1000) {
            startTime = System.currentTimeMillis();
        }

        // Converts elapsed seconds to radians at 0.75 cycles per second: 2000 ms gives 2 * 2 *
        // 3.14159 * 0.75 ≈ 9.42, which the shader's mod(offset, 7) folds into a 7-unit loop.
        phase = passedMillis / 1000f * 2f * 3.14159f * 0.75f;
    }
}
