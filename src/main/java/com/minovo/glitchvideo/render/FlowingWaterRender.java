/*
 * Distorts the input image with an animated, flowing noise field and blends the most displaced
 * areas toward a flat grey set by the slider. onDraw keeps offset growing from wall-clock time
 * with a 20-second restart. bindShaderValues uploads offset together with the adjust value and the
 * inherited isActiveHand. In the shader, offset both rotates the noise matrix and shifts the noise
 * domain, so the pattern turns and drifts at once. An isActive of 0 selects the effect, and any
 * other value returns the input unchanged.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class FlowingWaterRender extends FilterRender {
    private long mStartTime;
    private float mOffset;
    private int mOffsetHandle;
    private final String UNIFORM_MIX = "sliderValue";
    /**
     * Grey level the shader mixes toward, set by adjust; the default 0.5 blends toward mid grey
     * (0.5, 0.5, 0.5).
     */
    private float mMix = 0.5f;
    private int mMixHandle;
    private int mIsActiveHandle;
    private String UNIFORM_OFFSET = "offset";

    public FlowingWaterRender() {
        // main sets the global m2 before calling water because fbm2 multiplies each noise step by
        // it; its angle is 1.5 × offset. uv spans 0–20, so uv/20 equals the pixel's own
        // coordinate, and p/45 pushes the sample along the flow. The blend weight c is (|p|/7)³
        // clamped to 0–1: |p| of 3.5 gives 0.125, and 7 or more gives pure grey.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +

                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +

                "uniform lowp int isActive;\n" +

                "float hash( in vec2 p ) \n" +
                "{\n" +
                "    return fract(sin(p.x*15.32+p.y*35.78) * 43758.23);\n" +
                "}\n" +
                "\n" +
                "vec2 hash2(vec2 p)\n" +
                "{\n" +
                "return vec2(hash(p*.754),hash(1.5743*p.yx+4.5891))-.5;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "vec2 add = vec2(1.0, 0.0);\n" +
                "\n" +
                "vec2 noise2(vec2 x)\n" +
                "{\n" +
                "    vec2 p = floor(x);\n" +
                "    vec2 f = fract(x);\n" +
                "    f = f*f*(3.0-2.0*f);\n" +
                "    \n" +
                "    vec2 res = mix(mix( hash2(p),          hash2(p + add.xy),f.x),\n" +
                "                    mix( hash2(p + add.yx), hash2(p + add.xx),f.x),f.y);\n" +
                "    return res;\n" +
                "}\n" +
                "\n" +
                "vec2 noise2b( in vec2 p )// Simplex Noise from IQ\n" +
                "{\n" +
                "    const float K1 = 0.366025404; // (sqrt(3)-1)/2;\n" +
                "    const float K2 = 0.211324865; // (3-sqrt(3))/6;\n" +
                "p /=2.;\n" +
                "vec2 i = floor( p + (p.x+p.y)*K1 );\n" +
                "\n" +
                "    vec2 a = p - i + (i.x+i.y)*K2;\n" +
                "    vec2 o = (a.x>a.y) ? vec2(1.0,0.0) : vec2(0.0,1.0); //vec2 of = 0.5 + 0.5*vec2(sign(a.x-a.y), sign(a.y-a.x));\n" +
                "    vec2 b = a - o + K2;\n" +
                "vec2 c = a - 1.0 + 2.0*K2;\n" +
                "\n" +
                "    vec3 h = max( 0.5-vec3(dot(a,a), dot(b,b), dot(c,c) ), 0.0 );\n" +
                "\n" +
                "vec3 nx = h*h*h*h*vec3( dot(a,hash2(i+0.0)), dot(b,hash2(i+o)), dot(c,hash2(i+1.0)));\n" +
                "    vec3 ny = h*h*h*h*vec3( dot(a,hash2(i+4.5)), dot(b,hash2(i+o+4.5)), dot(c,hash2(i+1.0+4.5)));\n" +
                "\n" +
                "    return vec2(dot( nx, vec3(70.0) ),dot( ny, vec3(70.0) ));\n" +
                "\n" +
                "}\n" +
                "\n" +
                "\n" +
                "mat2 m2;\n" +
                "\n" +
                "vec2 fbm2(vec2 x)\n" +
                "{\n" +
                "    vec2 r = vec2(0.0);\n" +
                "    float a = 1.;\n" +
                "    \n" +
                "    for (int i = 0; i < 6; i++)\n" +
                "    {\n" +
                "        r += m2*noise2b(x+r)*a; \n" +
                "        x +=.3*r+.4;\n" +
                "    }     \n" +
                "    return r;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "vec2 water(vec2 x)\n" +
                "{\n" +
                "    x=fbm2(x);\n" +
                "    x=abs(x)/dot(x,x)-1.;\n" +
                "    return abs(x)/dot(x,x)-1.;\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                "vec2 uv = 2.*textureCoordinate.xy / iResolution.xy;\n" +
                "     uv*=10.;\n" +
                "    float t = 1.5*offset;\n" +
                "    float st = sin(t), ct = cos(t);\n" +
                "    m2 = mat2(ct,st,-st,ct);\n" +
                "    vec2 p = water(uv+2.*offset)+2.;\n" +
                "    float c = length(p)/7.;\n" +
                "    c=clamp(pow(c,3.),0.,1.);\n" +
                "    vec3 col=texture2D(inputImageTexture,uv/20.+p/45.).rgb;    \n" +
                "    col=mix(col,vec3(sliderValue,sliderValue,sliderValue),c);\n" +
                "if(isActive==0){\n" +
                "    gl_FragColor = vec4(col,1.0);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starts the clock that onDraw measures elapsed time from.
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float mix) {
        mMix = mix;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // Looked up once after the superclass has set up the program, and reused on every bind.
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_OFFSET);
        mMixHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_MIX);
        mIsActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        // Each bind sends the latest adjust value and the offset from the most recent onDraw; the
        // order of these two uploads does not matter.
        GLES20.glUniform1f(mMixHandle, mMix);
        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1i(mIsActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long nowTime = System.currentTimeMillis();
        long time = nowTime - mStartTime;
        if (time > 20000) {
            mStartTime = System.currentTimeMillis();
        }
        // Example: 4000 ms elapsed gives offset 4 × 2π × 0.75 ≈ 18.85, making the shader's
        // rotation angle 1.5 × offset about 28.27. When elapsed time passes 20000 ms, the clock
        // restarts on this frame, but offset still uses the old value, so it reaches about 94.2
        // before dropping back.
        mOffset = ((float) time / 1000) * 2 * 3.14159f * 0.75f;
    }
}
