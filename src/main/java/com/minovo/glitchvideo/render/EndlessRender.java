/*
 * Renders a looping zoom into nested copies of the input image, either as square bands or, in
 * spiral mode, as rings whose zoom phase varies with angle. The mode is fixed at construction and
 * uploaded on every bind as isSpiral. onDraw turns elapsed wall-clock seconds into offset, and
 * adjust sets the speed factor sent as sliderValue; the shader multiplies the two into its own
 * time. An isActive of 0 shows the effect, and any other value shows the unchanged input.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class EndlessRender extends FilterRender {
    private long mStartTime;
    private float mOffset;
    private int mOffsetHandle;
    private final String UNIFORM_MIX = "sliderValue";
    /**
     * Speed multiplier: the shader time is offset × sliderValue × 4, so the default 0.5 runs the
     * zoom at twice real time.
     */
    private float mMix = 0.5f;
    private int mMixHandle;
    private int mIsActiveHandle;
    private String UNIFORM_OFFSET = "offset";
    int isSpiralHandle;
    /**
     * Passed straight to the isSpiral uniform; the shader tests it for equality with 1, so every
     * other value gives the square zoom.
     */
    int spiralMode;

    public EndlessRender(int spiralMode) {
        this.spiralMode = spiralMode;
        // Each cycle scales coordinates around the centre by 1 / 4^fract(time / 2). With time 1.0
        // the factor is 1/2, and at whole multiples of 2 it snaps back to 1. The zoom and div
        // terms then remap each nested band into texture coordinates before sampling.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isSpiral;\n" +
                "uniform lowp int isActive;\n" +

                "lowp vec2 iMouse=vec2(0.5,0.5);   // Need Control\n" +

                "#define PI 3.141592653589793238462643383279502884197169\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec4 orgImage = texture2D(inputImageTexture,textureCoordinate);\n" +
                "        lowp vec2 uv = textureCoordinate.xy ;\n" +
                "        lowp float atans = (atan(uv.x-0.5,uv.y-0.5)+3.14)/(3.14*2.0);\n" +
                "        lowp float time = offset * (sliderValue*4.0);\n" +
                "        uv.x -= iMouse.x;\n" +
                "        uv.y -= iMouse.y;\n" +
                "        if (isSpiral == 1)\n" +
                "        {\n" +
                "            uv *= (1./pow(4.,fract((time+atans)/2.0)));\n" +
                "        } else {\n" +
                "            uv *= (1./pow(4.,fract(time/2.0)));\n" +
                "        }\n" +
                "        uv += .5;\n" +
                "        lowp vec2 tri = abs(1.-(uv*2.0));\n" +
                "        if (isSpiral == 1)\n" +
                "        {\n" +
                "            tri = (vec2(length(uv-.5)))*2.;\n" +
                "        }\n" +
                "        lowp float zoom = min(pow(2.,floor(-log2(tri.x))),pow(2.,floor(-log2(tri.y))));\n" +
                "        lowp float zoom_id = log2(zoom)+1.;\n" +
                "        lowp float div = ((pow(2.,((-zoom_id)-1.))*((-2.)+pow(2.,zoom_id))));\n" +
                "        lowp vec2 uv2 = (((uv)-(div))*zoom);\n" +
                "        lowp vec4 fragColor = vec4(texture2D(inputImageTexture,uv2).rgb,1.0);\n" +
                "if(isActive==0){\n" +
                "        gl_FragColor = fragColor;\n" +
                "\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float mix) {
        mMix = mix;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // Looked up once after the superclass has set up the program, then reused on every bind.
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_OFFSET);
        isSpiralHandle = GLES20.glGetUniformLocation(mProgramHandle, "isSpiral");
        mMixHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_MIX);
        mIsActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1i(isSpiralHandle, spiralMode);
        GLES20.glUniform1f(mMixHandle, mMix);
        GLES20.glUniform1i(mIsActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long nowTime = System.currentTimeMillis();
        // Offset is plain elapsed seconds with no further scaling. The restart at 20 s keeps it
        // between 0 and just over 20, because the triggering frame still stores the old value.
        float time = ((float) (nowTime - mStartTime)) / 1000;
        if (time >= 20.0f) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = time;
    }
}
