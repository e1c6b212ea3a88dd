/*
 * Modulates the frame's brightness with concentric rings around the centre that drift over time,
 * and sliderValue sets both the ring spacing and the drift speed. The constructor installs the
 * shader and starts the clock, and adjust stores sliderValue. onDraw stores the seconds since
 * startTime in elapsed. bindShaderValues uploads elapsed, sliderValue and the inherited
 * isActiveHand flag, and a nonzero flag selects the unchanged input texel.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class Hipnotic extends FilterRender {

    private long startTime;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private float elapsed;
    private final String sliderUniformName = "sliderValue";
    private int sliderValueHandle;
    private float sliderValue = 0.5f;
    private int isActiveHandle;

    public Hipnotic() {
        // r is the negated squared distance from (0.5, 0.5), and z = 1 + 0.5*sin((r +
        // tempTime*sliderValue) / (sliderValue*0.02 + 0.002)), so brightness swings between 0.5
        // and 1.5 times the source. At sliderValue 0.5 the divisor is 0.012, and a corner, where r
        // = -0.5, gets a phase of about -41.7 at time 0. tempTime = mod(offset, 2) repeats every 2
        // s.
        setFragmentShader("" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "const lowp vec2 iMouse = vec2(0.5,0.5);\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec2 U = textureCoordinate;\n" +
                "    lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "    lowp vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "    lowp float invAr = 1.0;\n" +
                "    lowp float tempTime = mod(offset,2.0);\n" +
                "    lowp vec2 center = iMouse;\n" +
                "    lowp float speed = 1.0 * sliderValue ;     //0.5\n" +
                "    lowp vec4 OrgClr  = texture2D(inputImageTexture,textureCoordinate);\n" +
                "    lowp vec3 col = OrgClr.xyz ;\n" +
                "    lowp vec3 texcol;\n" +
                "    lowp float x = (center.x-uv.x);\n" +
                "    lowp float y = (center.y-uv.y) *invAr;\n" +
                "    lowp float r = -(x*x + y*y);\n" +
                "    lowp float z = 1.0 + 0.5*sin((r+tempTime*speed)/((sliderValue*0.02)+0.002)); //0.013\n" +
                "    texcol.x = z;\n" +
                "    texcol.y = z;\n" +
                "    texcol.z = z;\n" +
                "if(isActive==0){\n" +
                "    gl_FragColor = vec4(col*texcol,1.0);\n}else{\n" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"+
                "}\n"+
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
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, offsetUniformName);
        sliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, sliderUniformName);
        isActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, elapsed);
        GLES20.glUniform1f(sliderValueHandle, sliderValue);
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long passedMillis = System.currentTimeMillis() - startTime;
        float passedTime = passedMillis / 1000f;
        // Resets after 20 s, while elapsed still gets this frame's value. For example, 20.03 s
        // folds to 0.03 under the shader's mod(offset, 2), which is close to the near-zero value
        // that follows the reset.
        if (passedTime >= 20f) {
            startTime = System.currentTimeMillis();
        }
        elapsed = passedTime;
    }
}
