/*
 * Mirrors the frame across the diagonal from texture corner (0,0) to (1,1). The fragment shader
 * reflects every coordinate with y below x, so that half shows the content of the other half.
 * initShaderHandles looks up the isActive handle, and bindShaderValues sets it from the inherited
 * isActiveHand. Only a value of 0 enables the mirror.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class MovingMirrorRender extends FilterRender {

    private int mIsActiveHandle;

    public MovingMirrorRender() {
        // Worked case: P=(0.8,0.2) projects onto the line at (0.5,0.5), so d=(0.3,-0.3). Then
        // -d.y·100000 clamps to 1, and P becomes (0.2,0.8). When d.y is positive, under clamps to
        // 0 and P is kept as is.
        setFragmentShader(
                "precision highp float;\n" +
                        "varying lowp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform lowp int isActive;\n" +
                "#define MIRROR_P0X 0.\n" +
                "#define MIRROR_P0Y 0.\n" +
                "#define MIRROR_P1X 1.\n" +
                "#define MIRROR_P1Y 1.\n" +
                "void main(){\n" +
                "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                "float height = iResolution.y;\n" +
                "bool above = (textureCoordinate.y > height/2.);\n" +
                "vec2 P = textureCoordinate.xy / iResolution.xy;\n" +
                "vec2 P0 = vec2(MIRROR_P0X, MIRROR_P0Y);\n" +
                "vec2 P1 = vec2(MIRROR_P1X, MIRROR_P1Y);\n" +
                "vec2 w = P-P0;\n" +
                "vec2 vL = P1-P0;\n" +
                "vec2 d = w - (dot(w,vL)/dot(vL,vL))*vL;\n" +
                "float under =  -d.y;\n" +
                "under = clamp(under*100000., 0.,1.);\n" +
                "P = abs(P - 2.*d*under);\n" +
                "vec4 color = texture2D(inputImageTexture, P);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();

        mIsActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();

        GLES20.glUniform1i(mIsActiveHandle, isActiveHand);
    }
}
