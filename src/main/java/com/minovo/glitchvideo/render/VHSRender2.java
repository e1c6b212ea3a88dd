package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class VHSRender2 extends FilterRender {
    private  final String UNIFORM_MIX = "sliderValue";
    private  String UNIFORM_OFFSET = "offset";
    private int mOffsetHandle;
    private int mMixHandle;
    private int mIsActiveHandle;
    private float mOffset;
    private float mMix = 0.5f;
    private long mStartTime;
    public VHSRender2() {
     // rand() hashes its argument to [0, 1), and seeding it with offset gives a new pattern every
     // frame. Each line shifts up to ±1/128 sideways, the whole image shifts up to ±1/64
     // vertically, and each line's colour shifts up to ±0.5 * sliderValue. Noise is decided per
     // cell on a 50 x 80 grid. Below y = 0.1 and above about 0.383 the frame is always sampled.
     // From 0.1 to 0.3 the white share is 5y - 0.5, so half at y = 0.2, and 0.3 to 0.35 is solid
     // white before it thins out again. White pixels are 1 plus the colour noise.
     setFragmentShader(
        "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "float rand(vec2 co){\n" +
                "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233))) * 43758.5453);\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "vec2 iResolution = vec2(1,1);\n" +
                "vec2 samplePosition = textureCoordinate.xy / iResolution.xy;\n" +
                " vec4 texColor = vec4(0);\n" +
                "    // get position to sample\n" +
                "    float whiteNoise = 9999.0;\n" +
                "    \n" +
                " // Jitter each line left and right\n" +
                "    samplePosition.x = samplePosition.x+(rand(vec2(offset,textureCoordinate.y))-0.5)/64.0;\n" +
                "    // Jitter the whole picture up and down\n" +
                "    samplePosition.y = samplePosition.y+(rand(vec2(offset))-0.5)/32.0;\n" +
                "    // Slightly add color noise to each line\n" +
                "    texColor = texColor + (vec4(-0.5)+vec4(rand(vec2(textureCoordinate.y,offset)),rand(vec2(textureCoordinate.y,offset+1.0)),rand(vec2(textureCoordinate.y,offset+2.0)),0))*sliderValue;\n" +
                "   \n" +
                "    // Either sample the texture, or just make the pixel white (to get the staticy-bit at the bottom)\n" +
                "    whiteNoise = rand(vec2(floor(samplePosition.y*80.0),floor(samplePosition.x*50.0))+vec2(offset,0));\n" +
                "    if (whiteNoise > 11.5-30.0*samplePosition.y || whiteNoise < 1.5-5.0*samplePosition.y) {\n" +
                "        // Sample the texture.\n" +
                "    texColor = texColor + texture2D(inputImageTexture,samplePosition);\n" +
                "    } else {\n" +
                "        // Use white. (I'm adding here so the color noise still applies)\n" +
                "        texColor = texColor + vec4(1);\n" +
                "    }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texColor;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}"
        );
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float f) {
        // Scales only the per-line colour noise; 0 removes it.
        mMix = f;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle,UNIFORM_OFFSET);
        mMixHandle = GLES20.glGetUniformLocation(mProgramHandle,UNIFORM_MIX);
        // 0 sent to isActive applies the effect.
        mIsActiveHandle = GLES20.glGetUniformLocation(mProgramHandle,"isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();

        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1f(mMixHandle, mMix);
        GLES20.glUniform1i(mIsActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        long t = System.currentTimeMillis() - mStartTime;
        if (t > 20000) {
            mStartTime = System.currentTimeMillis();
        }
        // About 4.71 per second. It only seeds rand(), so the reset jump just picks a new noise
        // pattern.
        mOffset = (t / 1000.0f) * 2 * 3.14159f * 0.75f;
    }
}
