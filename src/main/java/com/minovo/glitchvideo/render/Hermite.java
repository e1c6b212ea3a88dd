/*
 * Warps the frame through animated cubic Hermite curves and overlays a grid-shaped brightness ramp
 * whose floor is set by touchX. The constructor installs the shader and starts the clock, and
 * adjust stores touchX. initShaderHandles fetches the locations for offset, touchX and isActive,
 * and onDraw converts elapsed time to phase. bindShaderValues uploads phase, touchX and the
 * inherited isActiveHand flag, and a nonzero flag selects the unchanged input texel.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class Hermite extends FilterRender {

    private long startTime;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private float phase;
    private final String touchXUniformName = "touchX";
    private int touchXHandle;
    private float touchX = 0.5f;
    private int isActiveHandle;

    public Hermite() {
        // Four values a to d oscillate in [0, 1] at rates of 1, 1.5, 2 and 2.5 times offset and
        // are blended bilinearly across the pixel position. Each axis is then remapped by Hermite
        // with endpoints 0 and 1 and tangents scaled by 3, so the edges stay fixed while the
        // interior bends. With both tangents at 0, x = 0.5 maps to h01(0.5) = 0.5.
        setFragmentShader("" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp int isActive;\n" +
                "#define iResolution vec2(1.0,1.0)\n" +
                "uniform float touchX;\n" +
                "uniform float touchY;\n" +
                "#define iMouse vec2(0.5,0.5) \n" +
                "float h00(float x) { return 2.*x*x*x - 3.*x*x + 1.; }\n" +
                "float h10(float x) { return x*x*x - 2.*x*x + x; }\n" +
                "float h01(float x) { return 3.*x*x - 2.*x*x*x; }\n" +
                "float h11(float x) { return x*x*x - x*x; }\n" +
                "float Hermite(float p0, float p1, float m0, float m1, float x)\n" +
                "{\n" +
                "return p0*h00(x) + m0*h10(x) + p1*h01(x) + m1*h11(x);\n" +
                "}\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "float a = sin(offset * 1.0)*0.5 + 0.5;\n" +
                "float b = sin(offset * 1.5)*0.5 + 0.5;\n" +
                "float c = sin(offset * 2.0)*0.5 + 0.5;\n" +
                "float d = sin(offset * 2.5)*0.5 + 0.5;\n" +
                "float y0 = mix(a, b, uv.x);\n" +
                "float y1 = mix(c, d, uv.x);\n" +
                "float x0 = mix(a, c, uv.y);\n" +
                "float x1 = mix(b, d, uv.y);\n" +
                "uv.x = Hermite(0., 1., 3.*x0, 3.*x1, uv.x);\n" +
                "uv.y = Hermite(0., 1., 3.*y0, 3.*y1, uv.y);\n" +
                "vec3 color = texture2D(inputImageTexture, vec2(uv.x, uv.y)).xyz;\n" +
                "vec2 grid = fract(0.05*iResolution.xy*uv);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(mix(touchX, 1., 0.5*(grid.x + grid.y))*color,1.0);\n}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");

        startTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float value) {
        // touchX sets the shader's brightness floor. For uv within [0, 1], grid.x + grid.y stays
        // at or below 0.1, so mix(touchX, 1, ...) equals touchX plus at most 5% of (1 - touchX).
        touchX = value;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, offsetUniformName);
        touchXHandle = GLES20.glGetUniformLocation(mProgramHandle, touchXUniformName);
        isActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, phase);
        GLES20.glUniform1f(touchXHandle, touchX);
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long passedMillis = System.currentTimeMillis() - startTime;

        if (passedMillis > 20 * 1000) {
            startTime = System.currentTimeMillis();
        }

        // Radians at 0.75 cycles per second, so 1000 ms gives about 4.71. The 20 s reset drops
        // phase from about 94.2 to near 0.
        phase = passedMillis / 1000f * 2f * 3.14159f * 0.75f;
    }
}
