package com.minovo.glitchvideo.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import cn.garlavik.ezfilter.core.FilterRender;

/**
 * Colour lookup filter: maps each colour through a 512x512 lookup-table image, an 8x8 grid of
 * 64x64 tiles in which blue picks the tile, red the column and green the row. The table comes from
 * the given drawable and is read as a second texture; the result is mixed with the input by
 * sliderValue.
 */
public class LookupRender extends FilterRender {
    private Bitmap lookupBitmap;
    private int lookupTexture;
    private int lookupTextureHandle;
    private int sliderValueHandle;
    private final String sliderValueUniformName = "sliderValue";
    private float mix = 1.0f;

    public LookupRender(Context context, int drawableId) {
        // blue × 63 falls between two tiles, floor and ceil; both are read and mixed by its
        // fraction. Tile n sits at column n mod 8, row n / 8, each 0.125 of the image. Inside a
        // tile, red and green are kept half a texel away from the tile's border, so the linear
        // filter never reads the neighbouring tile.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float sliderValue;\n" +
                "vec2 tilePosition(float tile, vec2 redGreen) {\n" +
                "    vec2 corner = vec2(mod(tile, 8.0), floor(tile / 8.0)) * 0.125;\n" +
                "    return corner + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * redGreen;\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float blue = textureColor.b * 63.0;\n" +
                "    vec2 lowPosition = tilePosition(floor(blue), textureColor.rg);\n" +
                "    vec2 highPosition = tilePosition(ceil(blue), textureColor.rg);\n" +
                "    vec4 low = texture2D(inputImageTexture2, lowPosition);\n" +
                "    vec4 high = texture2D(inputImageTexture2, highPosition);\n" +
                "    vec3 mapped = mix(low.rgb, high.rgb, fract(blue));\n" +
                "    gl_FragColor = vec4(mix(textureColor.rgb, mapped, sliderValue), textureColor.a);\n" +
                "}");
        lookupBitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
    }

    /**
     * mix becomes sliderValue, the share of the looked-up colour: 0 shows the input, the default
     * 1.0 the table's colours alone.
     */
    @Override
    public void adjust(float mix) {
        this.mix = mix;
    }

    /**
     * Also uploads the table once into its own texture, with linear filtering and edges clamped.
     */
    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        lookupTextureHandle = GLES20.glGetUniformLocation(mProgramHandle, "inputImageTexture2");
        sliderValueHandle = GLES20.glGetUniformLocation(mProgramHandle, sliderValueUniformName);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        lookupTexture = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, lookupBitmap, 0);
    }

    /**
     * The table goes on texture unit 1; unit 0 is made active again for the input.
     */
    @Override
    public void bindShaderValues() {
        super.bindShaderValues();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
        GLES20.glUniform1i(lookupTextureHandle, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(sliderValueHandle, mix);
    }
}
