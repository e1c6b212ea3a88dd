/*
 * Draws an animated 3x3 grid of squares that rotate, zoom and fly apart, with the input image
 * showing through the squares and light grey elsewhere. onDraw feeds elapsed seconds into offset,
 * and adjust sets sliderValue, which scales how far each cycle runs. initShaderHandles must run
 * before bindShaderValues, which uploads offset, sliderValue, frame sizes fixed at 1, and
 * isActiveHand. isActive 0 applies the effect; any other value shows the plain frame.
 */
package com.minovo.glitchvideo.render;

import android.opengl.GLES20;

import cn.garlavik.ezfilter.core.FilterRender;

public class Square extends FilterRender {
    private String offsetName = "offset";
    private final String sliderName = "sliderValue";
    private final String frameHeightName = "frameHeight";
    private final String frameWidthName = "frameWidth";


    private int offsetHandle;
    private int sliderHandle;
    private int frameHeightHandle;
    private int frameWidthHandle;

    private float offsetValue;
    private float sliderValue = 0.5f;

    private long startTime;
    private int activeHandle;

    public Square() {
        // drawing() turns fract(offset * 0.6) * 2 * sliderValue into a phase, so at sliderValue
        // 0.5 one cycle lasts about 1.67 s. It rotates by a quarter turn less the phase, zooms in
        // by 3 to the power fract(phase), and pushes each square outward once 8 * fract(phase)
        // passes 9 minus its spiral index, so squares leave in turn. main() averages phases 0.002
        // apart for motion blur, and its green level is 0.9 - 0.8a - 0.1 * distance: with a = 1 at
        // distance 0.2 that is 0.08, below 0.1, so the frame shows; with a = 0 it is 0.88 grey.
        setFragmentShader(
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float offset;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform lowp float sliderValue;\n" +
                        "uniform lowp int isActive;\n" +
                        "uniform lowp float frameWidth ;\n" +
                        "uniform lowp float frameHeight ;\n" +
                        "#define PI 3.1415926535\n" +
                        "#define clamps(x) clamp(x,0.,1.0)\n" +
                        "lowp vec2 rotate(lowp float angle,lowp vec2 position)\n" +
                        "{\n" +
                        "     lowp mat2 matrix = mat2(cos(angle),-sin(angle),sin(angle),cos(angle));\n" +
                        "    return position*matrix;\n" +
                        "}\n" +
                        "lowp float chess_dist(lowp vec2 uv) {\n" +
                        "    return max(abs(uv.x),abs(uv.y));\n" +
                        "}\n" +
                        "lowp float lthan(lowp float a,lowp float b) {\n" +
                        "    //return step(a,b);\n" +
                        "    return clamps(((b-a)*200.)+.5); //Smoother\n" +
                        "}\n" +
                        "lowp float ulam_spiral(lowp vec2 p)\n" +
                        "{\n" +
                        "    lowp float x       = abs(p.x);\n" +
                        "    lowp float y        = abs(p.y);\n" +
                        "    bool q        = x > y;\n" +
                        "    x        = q ? x : y;\n" +
                        "    y        = q ? p.x + p.y : p.x - p.y;\n" +
                        "    y         = abs(y) + 4. * x * x + 1.;\n" +
                        "    x         *= 2.;\n" +
                        "    return q ? (p.x > 0. ? y - x - x : y) : (p.y > 0. ? y - x : y + x);\n" +
                        "}\n" +
                        "lowp float drawing(lowp vec2 uv,lowp float time) {\n" +
                        "    time = fract(time*.6) * (sliderValue * 2.0);\n" +
                        "    uv = rotate((-time*(PI/2.))+(PI/2.),uv);\n" +
                        "    uv /= pow(3.,fract(time)); //Zoom in to middle square\n" +
                        "    uv *= 5.; //Zoom out\n" +
                        "    lowp float a = 0.;\n" +
                        "    lowp float s = fract(time); //Seperation time\n" +
                        "    for (lowp float i = 0.; i < 9.; i++) { //3x3\n" +
                        "        lowp vec2 p = vec2(mod(i,3.),floor(i/3.))-1.;\n" +
                        "        p += p*pow(max((s*8.)-(9.-ulam_spiral(-p)),0.),2.); //Move squares\n" +
                        "        a += lthan(chess_dist(uv-p),.5); //Draw square\n" +
                        "    }\n" +
                        "    return clamps(a);\n" +
                        "}\n" +
                        "void main()\n" +
                        "{\n" +
                        "    lowp vec4 orgImage = texture2D(inputImageTexture,textureCoordinate);\n" +
                        "    lowp vec2 uv = (textureCoordinate.xy )-.5;\n" +
                        "    lowp vec2 uv2 = textureCoordinate.xy ;\n" +
                        "    lowp float time = offset;\n" +
                        "    lowp float a = 0.;\n" +
                        "    lowp float  SAMPLES =  10.1;// * sliderValue;\n" +
                        "    for (lowp float i = 0.; i < SAMPLES; i++) {\n" +
                        "        a += drawing(uv,time-(i*.002));\n" +
                        "    }\n" +
                        "    a /= SAMPLES;\n" +
                        "    lowp vec4 finalClr = vec4(mix(vec3(0.9),vec3(0.1),a)-(length(uv)*.1),1.0);\n" +
                        "    if (finalClr.g < 0.1)\n" +
                        "    {\n" +
                        "        finalClr = texture2D(inputImageTexture,uv2);\n" +
                        "    }\n" +
                        "if(isActive==0){\n" +
                        "    gl_FragColor = finalClr;\n" +
                        " \n" +
                        "}else{\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}\n" +
                        "}"
        );
        startTime = System.currentTimeMillis();
    }

    @Override
    public void adjust(float f) {
        // Passed through unscaled; above 0.5 the phase can exceed 1, so fract() restarts the zoom
        // and split more than once per cycle.
        sliderValue = f;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // glGetUniformLocation returns -1 for a name that is not an active uniform of the linked
        // program, and glUniform calls on -1 are ignored, so a misspelled name here fails silently
        // instead of throwing.
        offsetHandle = GLES20.glGetUniformLocation(mProgramHandle, offsetName);
        sliderHandle = GLES20.glGetUniformLocation(mProgramHandle, sliderName);
        activeHandle = GLES20.glGetUniformLocation(mProgramHandle, "isActive");
        frameHeightHandle = GLES20.glGetUniformLocation(mProgramHandle, frameHeightName);
        frameWidthHandle = GLES20.glGetUniformLocation(mProgramHandle, frameWidthName);
    }

    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        // glUniform calls write to whichever program is currently in use, so these values land in
        // this filter's shader only if its program is bound when this runs.
        GLES20.glUniform1f(offsetHandle, offsetValue);
        GLES20.glUniform1f(sliderHandle, sliderValue);
        GLES20.glUniform1f(frameHeightHandle, 1f);
        GLES20.glUniform1f(frameWidthHandle, 1f);
        GLES20.glUniform1i(activeHandle, isActiveHand);
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Elapsed seconds as a float. The call that resets startTime still sends the old t, so
        // offset climbs to about 20 and then drops near 0; since 20 * 0.6 = 12, the shader's
        // fract(offset * 0.6) sits near 0 on both sides, so the restart is barely visible.
        float t = (System.currentTimeMillis() - startTime) / 1000.0f;
        if (t >= 20f) {
            startTime = System.currentTimeMillis();
        }
        offsetValue = t;
    }

}
