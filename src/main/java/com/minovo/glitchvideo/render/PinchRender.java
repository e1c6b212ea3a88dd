/*
 * Applies a pulsing radial warp inside a centred circle of radius 0.5. Each fragment samples the
 * input along the line toward the centre by an amount that is largest in the middle and zero at
 * the rim. onDraw drives offset from elapsed time, adjust sets the strength as touchX, and
 * bindShaderValues uploads both together with the inherited isActiveHand.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class PinchRender extends FilterRender {

    private String UNIFORM_OFFSET = "offset";
    private float mOffset;
    private int mOffsetHandle;
    private long mStartTime;

    private final String UNIFORM_TOUCH_X = "touchX";
    private float mTouchX = 0.5f;
    private int mTouchXHandle;
    private int mIsActiveHandle;

    @Override
    public void adjust(float mix) {
        // The slider value becomes the warp strength. The shader multiplies it by sin(offset), so
        // 0 leaves the image unwarped.
        this.mTouchX = mix;
    }

    public PinchRender() {
        // f = exp(touchX·sin(offset)·(d−0.5))−1 is 0 at the rim and forced to 0 beyond it. For
        // touchX 0.5, sin 1 and d 0.1 it is exp(−0.2)−1 ≈ −0.18, which moves the sample 0.18 away
        // from the centre. The sign flips every half cycle of sin, about every 0.67 s.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
        "varying vec2 textureCoordinate;\n" +
                "uniform lowp int isActive;\n" +
        "#define iResolution vec2(1.0,1.0)\n" +
                "#define taps 6.0\n" +
                "#define tau 6.28 \n" +
        "uniform float touchX;\n" +
                "uniform float touchY;\n" +
                "#define iMouse vec2(0.5,0.5) \n" +
        "void main()\n" +
        "{\n" +
        "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
        "vec2 center = vec2( .5 );\n" +
        "vec2 dir = normalize( center - uv );\n" +
        "float d = length( center - uv );\n" +
        "float factor = touchX * sin( offset );\n" +
        "float f = exp( factor * ( d - .5 ) ) - 1.;\n" +
        "if( d > .5 ) f = 0.;\n" +

        "if(isActive==0){\n" +
        "gl_FragColor = texture2D(inputImageTexture, uv + f * dir );\n" +
        "}else{\n" +
        "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
        "}\n" +
        "}");
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();

        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_OFFSET);
        mTouchXHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_TOUCH_X);
        mIsActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();

        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1f(mTouchXHandle, mTouchX);
        GLES20.glUniform1i(mIsActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long passedMillis = System.currentTimeMillis() - mStartTime;
        if (passedMillis > 20000) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = (passedMillis / 1000f) * 2 * 3.14159f * 0.75f;

    }
}
