/*
 * Mirrors the frame into four quadrants and multiplies two horizontally warped copies of it into
 * one color per pixel. The constructor installs the shader and starts the clock, and
 * initShaderHandles fetches the offset and isActive locations. onDraw stores the seconds since
 * mStartTime in mOffset. bindShaderValues uploads mOffset and the inherited isActiveHand flag, and
 * a nonzero flag selects the unchanged input texel.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class HeartBlendMirrorRender extends FilterRender {

    private float mOffset;
    private long mStartTime;
    private int mOffsetHandle;
    private String UNIFORM_OFFSET = "offset";
    private int isActiveHandle;

    public HeartBlendMirrorRender() {
        // abs(uv*2 - 1) folds each axis about the centre, so 0.25 and 0.75 both map to 0.5. left
        // and right then shift x by -sin(x*y) and +sin(x*y), and multiplying their two samples
        // darkens wherever they differ.
        setFragmentShader("" +
                "precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n"+
                "uniform float offset;\n"+
                "uniform lowp int isActive;\n"+
                "lowp vec2 iResolution = vec2(1.0,1.0);\n"+
                "void main(){\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "\n" +
                "    uv.x = (abs(uv.x*2.0-1.0));\n" +
                "    uv.y = (abs(uv.y*2.0-1.0));\n" +
                "    vec2 left  = vec2(uv.x - sin(uv.x*uv.y), uv.y);\n" +
                "    vec2 right = vec2(uv.x + sin(uv.x*uv.y), uv.y);\n" +
                "     \n" +
                "    vec4 color = texture2D(inputImageTexture, left) * texture2D(inputImageTexture, right);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n\n}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"+
                "}\n"+
                "}");

        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_OFFSET);
        isActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long currentTime = System.currentTimeMillis();
        float passedTime = (currentTime - mStartTime) / 1000f;
        // Resets after 20 s, while mOffset still receives this frame's full value, so it climbs
        // from 0 to about 20 and then restarts.
        if (passedTime >= 20f) {
            mStartTime = System.currentTimeMillis();
        }
        mOffset = passedTime;
    }
}
