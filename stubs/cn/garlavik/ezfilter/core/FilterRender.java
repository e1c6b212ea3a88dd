/*
 * Stand-in for cn.garlavik.ezfilter.core.FilterRender: a plain replacement so the app's code runs;
 * it compiles and links the render's fragment shader through GLES20 and draws one quad with it.
 */
package cn.garlavik.ezfilter.core;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The base of every render: a fragment shader over the input texture. A frame of the pipeline
 * calls initShaderHandles() the first time it draws the render, then onDraw().
 */
public class FilterRender {
    /** 0 applies the effect, any other value shows the input unchanged. */
    public static int isActiveHand;

    private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "gl_Position = position;\n" +
            "textureCoordinate = inputTextureCoordinate;\n" +
            "}";
    // The whole viewport as a triangle strip, and the texture coordinates of its corners.
    private static final FloatBuffer POSITIONS = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer COORDINATES = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    protected int mProgramHandle;
    private String mFragmentShader;
    private int mTextureHandle;
    private int mPositionHandle;
    private int mCoordinateHandle;

    public void setFragmentShader(String shader) {
        mFragmentShader = shader;
    }

    /** Compiles both shaders, links them into mProgramHandle and looks up the input sampler. */
    public void initShaderHandles() {
        mProgramHandle = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgramHandle, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mProgramHandle, compile(GLES20.GL_FRAGMENT_SHADER, mFragmentShader));
        GLES20.glLinkProgram(mProgramHandle);
        mTextureHandle = GLES20.glGetUniformLocation(mProgramHandle, "inputImageTexture");
        mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "position");
        mCoordinateHandle = GLES20.glGetAttribLocation(mProgramHandle, "inputTextureCoordinate");
    }

    /** The input texture is read from texture unit 0. */
    public void bindShaderValues() {
        GLES20.glUniform1i(mTextureHandle, 0);
    }

    /** Uses the program, binds the values and draws the quad. */
    public void onDraw() {
        GLES20.glUseProgram(mProgramHandle);
        bindShaderValues();
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, POSITIONS);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, COORDINATES);
        GLES20.glEnableVertexAttribArray(mCoordinateHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** Sets the intensity of the effect; the base has none. */
    public void adjust(float value) {
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * Float.BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
