/*
 * Renders an animated noise-and-rings pattern that scales the colour of the input texture, with
 * the pattern changing over time. The constructor installs the fragment shader and starts the
 * clock. initShaderHandles looks up the offset, touchX and isActive uniforms, and bindShaderValues
 * uploads their current values. onDraw advances offset from wall-clock time, and adjust sets
 * touchX, which shapes the rings. The shader applies the effect only when isActive is 0 and
 * otherwise outputs the input texture unchanged.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class Electric extends FilterRender {
    /**
     * Wall-clock millisecond origin of the animation; onDraw moves it forward once more than 20
     * seconds have passed, restarting the cycle.
     */
    private long startTime;
    /**
     * Animation phase sent to the shader's offset uniform; the shader derives its own time as
     * offset × 0.15.
     */
    private float offset;
    private String offsetUniformName = "offset";
    private int offsetHandle;
    private int touchXHandle;
    private final String touchXUniformName = "touchX";
    private int isActiveHandle;
    /**
     * Slider value from adjust, used by the shader both as the ring reference subtracted from
     * circ(p) and as the exponent of pow, so at 0 the ring factor is 1 wherever its base is
     * nonzero.
     */
    private float touchX = 0.5f;

    public Electric() {
        // The shader samples the input texture twice: at coordinates scaled by 0.0125 as the noise
        // source for fbm, and at the pixel's own coordinate for the colour that the pattern
        // multiplies.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp int isActive;\n" +
                "#define iResolution vec2(1.0,1.0)\n" +
                "uniform float touchX;\n" +
                "uniform float touchY;\n" +
                "#define iMouse vec2(0.5,0.5) \n" +
                "#define time offset*0.15\n" +

                "#define tau 6.2831853\n" +

                "mat2 makem2(in float theta){float c = cos(theta);float s = sin(theta);return mat2(c,-s,s,c);}\n" +
                "float noise( in vec2 x ){return texture2D(inputImageTexture, x*.0125).x;}\n" +
                "\n" +
                "float fbm(in vec2 p)\n" +
                "{\n" +
                "float z=1.;\n" +
                "float rz = 0.;\n" +
                "vec2 bp = p;\n" +
                "for (float i= 1.;i < 6.;i++)\n" +
                "{\n" +
                "rz+= abs((noise(p)-0.5)*2.)/z;\n" +
                "z = z*2.;\n" +
                "p = p*2.;\n" +
                "}\n" +
                "return rz;\n" +
                "}\n" +
                "\n" +
                "float dualfbm(in vec2 p)\n" +
                "{\n" +
                "    //get two rotated fbm calls and displace the domain\n" +
                "vec2 p2 = p*.7;\n" +
                "vec2 basis = vec2(fbm(p2-time*1.6),fbm(p2+time*1.7));\n" +
                "basis = (basis-.5)*.2;\n" +
                "p += basis;\n" +
                "\n" +
                "//coloring\n" +
                "return fbm(p*makem2(time*0.2));\n" +
                "}\n" +
                "\n" +
                "float circ(vec2 p) \n" +
                "{\n" +
                "float r = length(p);\n" +
                "r = log(sqrt(r));\n" +
                "return abs(mod(r*4.,tau)-3.14)*3.+.2;\n" +
                "\n" +
                "}\n" +

                "void main()\n" +
                "{\n" +
                "vec2 p = textureCoordinate.xy / iResolution.xy-0.5;\n" +
                "p.x *= iResolution.x/iResolution.y;\n" +
                "p*=4.;\n" +
                "float rz = dualfbm(p);\n" +

                "//rings\n" +
                "p /= exp(mod(time*10.,3.14159));\n" +
                "rz *= pow(abs((touchX-circ(p))),touchX);\n" +

                "//final color\n" +
                "vec3 col = vec3(1.,1.,1.)/rz;\n" +
                "col=pow(abs(col),vec3(.99));\n" +
                "vec4 ocol = texture2D(inputImageTexture, textureCoordinate.xy / iResolution.xy);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(col,1.) * ocol;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }


    @Override
    public void adjust(float value) {
        touchX = value;
    }

    @Override
    public void initShaderHandles() {
        // The superclass runs first; mProgramHandle must already hold the linked program for these
        // uniform locations to be valid.
        super.initShaderHandles();
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, offsetUniformName);
        touchXHandle = GLES20.glGetUniformLocation(mProgramHandle, touchXUniformName);
        isActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glUniform1f(offsetHandle, offset);
        GLES20.glUniform1f(touchXHandle, touchX);
        // isActiveHand is inherited; 0 selects the effect branch in the shader and any other value
        // passes the input through.
        GLES20.glUniform1i(isActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long nowTime = System.currentTimeMillis();
        long time = nowTime - startTime;
        if (time > 20000) {
            startTime = System.currentTimeMillis();
        }
        // offset is seconds × 2π × 0.75, so 2000 ms gives 2 × 6.28318 × 0.75 ≈ 9.42. The restart
        // only moves startTime, so the frame that triggers it still uses the old elapsed time, and
        // offset peaks just above 94.2 before falling back near 0 on the next frame.
        offset = ((float) time / 1000) * 2 * 3.14159f * 0.75f;
    }
}
