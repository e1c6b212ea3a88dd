/*
 * Animates a spiral warp over the input frame. The fragment shader set in the constructor first
 * tilts the image onto a swinging plane. It then rewraps the image along a helix that grows around
 * a small circle wandering inside the unit square, and darkens each pixel by where it falls
 * between helix turns. initShaderHandles fetches the offset, sliderValue and isActive uniform
 * locations, and bindShaderValues fills them, so it depends on those handles. onDraw turns elapsed
 * wall-clock time into offset, and adjust stores the slider value that bindShaderValues uploads.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class MagicBeansRender extends FilterRender {

    /**
     * Uniform name for the slider. In the shader it divides textureCoordinate.x, so at the default
     * 0.5 a texture x of 0.3 becomes uv.x 0.6.
     */
    private final String UNIFORM_MIX = "sliderValue";
    private float mMix = 0.5f;
    private int mSliderValueHandle;


    private String UNIFORM_OFFSET = "offset";
    /**
     * Animation phase, rewritten by onDraw. It rises by about 4.712 per second and tops out near
     * 94.25 before the clock restarts.
     */
    private float mOffset;
    private int mOffsetHandle;
    /**
     * Wall-clock origin for offset. It is set at construction and moved forward once more than 20
     * seconds have passed.
     */
    private long mStartTime;
    private int mIsActiveHandle;

    @Override
    public void adjust(float mix) {
        this.mMix = mix;
    }

    public MagicBeansRender() {
        // The helix radius is L·t³, where t is the angle in turns, so for an angle term of 0
        // successive turns lie at radii 0, 0.01, 0.08, 0.27 and 0.64. findNowPieceRatio returns
        // where a pixel's distance sits between two turns (0 inner, 1 outer), or 0 beyond all ten.
        // render samples along the same direction between radius 0.1 and the big circle edge,
        // found by up to five distance steps, and multiplies by that ratio.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +

                "const float PI =3.1415;\n" +
                "const float L=0.01;\n" +
                "vec2 getHelix(float theda,vec2 center)\n" +
                "{\n" +
                "    float t = theda/(2.0*PI);\n" +
                "    return (L*(t*t*t))*vec2(cos(theda),sin(theda));\n" +
                "}\n" +
                "\n" +

                "const int maxPiece =10;\n" +
                "//split Spiral to many piece , each piece is 360 degree\n" +
                "float findNowPieceRatio(vec2 nowVector,float theda,vec2 center)\n" +
                "{\n" +
                "    vec2 oldRef= vec2(0.0,0.0);\n" +
                "    for(int fI=0;fI<maxPiece;fI++)\n" +
                "    {\n" +
                "        // in this piece ?\n" +
                "        vec2 nowRef =getHelix(theda+float(fI)*2.0*PI,center);\n" +
                "        float n=length(nowVector);\n" +
                "        float R =length(nowRef);\n" +
                "        if(n<R)\n" +
                "        {\n" +
                "            float r =length(oldRef);\n" +
                "            float ratio = (n-r)/(R-r);\n" +
                "            return ratio;\n" +
                "        }\n" +
                "        oldRef = nowRef;\n" +
                "    }    \n" +
                "    return 0.0;\n" +
                "}\n" +
                "\n" +

                "vec2 bigCircleCenter=vec2(0.5,0.5);\n" +
                "float R=0.5;\n" +
                "\n" +

                "float nearestDistanceInCircle(vec2 p)\n" +
                "{\n" +
                "    return (R-length(p-bigCircleCenter));\n" +
                "}\n" +
                "\n" +

                "vec2 findIntersectWichCircle(vec2 p,vec2 dir)\n" +
                "{\n" +
                "    for(int i=0;i<5;i++)\n" +
                "    {\n" +
                "        float moveDis=nearestDistanceInCircle(p);\n" +
                "        p = p+dir*moveDis;\n" +
                "        if(R-length(p-bigCircleCenter)<0.000001)\n" +
                "            return p;\n" +
                "    }\n" +
                "    return p;\n" +
                "}\n" +
                "\n" +

                "float r=0.1;\n" +
                "vec2 smallCircleCenter =vec2(0.5,0.5);\n" +
                "\n" +

                "vec4 render(vec2 uv)\n" +
                "{\n" +
                "    vec2 dir=uv-smallCircleCenter;\n" +
                "    float theda =mod(atan(dir.y,dir.x)+2.0*PI+3.0*offset,2.0*PI);\n" +
                "    \n" +

                "    float ratio = findNowPieceRatio(dir,theda,smallCircleCenter);\n" +
                "\n" +
                "    \n" +


                "    float c =ratio;\n" +
                "    //peak ratio\n" +
                "    //return vec4(c,c,c,1.0f);\n" +
                "    \n" +

                "    dir = normalize(dir);\n" +
                "    //find Intersect with big Circle\n" +
                "    vec2 pOnCircle =findIntersectWichCircle(smallCircleCenter,dir);\n" +
                "    float lineL=length(pOnCircle-smallCircleCenter)-r;\n" +
                "\n" +

                "    vec2 fetchUV=smallCircleCenter+dir*(r+lineL*ratio);\n" +
                "    return vec4(c,c,c,1.0)*texture2D(inputImageTexture,fetchUV);      \n" +
                "}\n" +
                "\n" +

                "vec2 uvDeform(vec2 uv)\n" +
                "{\n" +
                "    //find ray hit point\n" +
                "    float depth =5.0;\n" +
                "    vec3 planeCenter = vec3(smallCircleCenter,depth);\n" +
                "    float strength=6.0;\n" +
                "    vec2 target = strength*vec2(cos(offset/2.0),sin(offset/2.0));\n" +
                "    vec3 planeNormal = vec3(target,-1.0);\n" +
                "    planeNormal = normalize(planeNormal);\n" +
                "    \n" +

                "\tvec3 rayFrom =vec3(uv,0.0);\n" +
                "    vec3 ray =vec3(0.0,0.0,1.0);\n" +
                "    \n" +

                "    float t = dot((planeCenter-rayFrom),planeNormal)/(dot(ray,planeNormal));\n" +
                "    \n" +

                "    vec3 hitPoint =rayFrom +t*ray;\n" +
                "    hitPoint = hitPoint- vec3(bigCircleCenter,0.0);\n" +
                "    \n" +

                "    //project to plane z=1\n" +
                "    hitPoint = hitPoint/hitPoint.z;\n" +
                "    return hitPoint.xy*depth+bigCircleCenter; \n" +
                "    //return uv;\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2(sliderValue,1.0);\n" +
                "float moveR=0.2;\n" +
                "smallCircleCenter = bigCircleCenter+moveR*vec2(cos(-offset/4.0),sin(-offset/2.0));\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = render(uvDeform(uv));\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();

        // The lookups use mProgramHandle, so they follow the base setup. A name the linked program
        // lacks yields -1, and GL ignores uniform writes to -1.
        mOffsetHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_OFFSET);
        mSliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, UNIFORM_MIX);
        mIsActiveHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();

        GLES20.glUniform1f(mOffsetHandle, mOffset);
        GLES20.glUniform1f(mSliderValueHandle, mMix);
        // isActiveHand is inherited. The shader draws the effect only when it is 0 and otherwise
        // outputs the untouched input texture.
        GLES20.glUniform1i(mIsActiveHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Elapsed time is read before the reset check, so the frame that triggers a restart still
        // uses the full value. For example, 20001 ms gives an offset of about 94.25, and the next
        // frame starts again near 0.
        long passedMillis = System.currentTimeMillis() - mStartTime;
        if (passedMillis > 20000) {
            mStartTime = System.currentTimeMillis();
        }
        // Seconds are scaled by 2·π·0.75, so each second adds about 4.712. The small circle's x
        // term, cos(-offset/4), therefore repeats about every 5.33 s.
        mOffset = (passedMillis / 1000f) * 2 * 3.14159f * 0.75f;

    }
}
