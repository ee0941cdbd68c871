/*
 * Loads Android bitmap resources into OpenGL ES 1.0 textures and draws rectangles with
 * fixed-function client arrays. The texture loaders decode with decodeOptions, upload, set linear
 * filtering, unbind and record the id in TextureCache. Each draw method fills corner positions as
 * a four-vertex triangle strip and a 16-float colour array. The textured draws add an 8-float
 * texture-coordinate array, and the data is copied into direct FloatBuffers held per length in
 * separate caches. drawDigits picks cells of a 4x4 atlas, and drawSpriteFrame picks quarter-width
 * columns and can mirror them.
 */
package peldetix.no_bushido_no_japan;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

public final class GlSprites {
    /**
     * Each cache maps an Integer length to an array or direct FloatBuffer of that length.
     */
    private static Hashtable floatArrayCache = new Hashtable();
    private static Hashtable colorArrayCache = new Hashtable();
    private static Hashtable pendingBufferCache = new Hashtable();
    private static Hashtable colorBufferCache = new Hashtable();
    private static Hashtable vertexBufferCache = new Hashtable();
    private static Hashtable texCoordBufferCache = new Hashtable();
    private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        // inScaled false keeps the decoded bitmap at the resource's own pixel size instead of
        // scaling it for screen density; ARGB_8888 keeps a full alpha channel.
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    /**
     * Returns the new GL texture name, or 0 when the resource cannot be decoded; on that failure
     * no texture is generated and nothing is added to TextureCache.
     */
    public static final int loadTexture(GL10 gl, Resources res, int resId) {
        Bitmap bitmap = null;
        int[] textures = new int[1];
        bitmap = BitmapFactory.decodeResource(res, resId, decodeOptions);

        if (bitmap != null) {
            gl.glGenTextures(1, textures, 0);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            // Binding 0 afterwards means later texture calls cannot change this texture by
            // accident.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            // texImage2D has already copied the pixels into GL, so the bitmap's memory is released
            // at once and the bitmap must not be used after this line.
            bitmap.recycle();
            TextureCache.putTexture(resId, textures[0]);
        } else {
            return 0x00000000;
        }

        return textures[0];
    }

    /**
     * Refills an existing texture in place: texSubImage2D writes the bitmap at offset (0, 0), so
     * texId must already have storage at least as large as the bitmap. Returns texId, or 0 when
     * decoding fails, leaving the old contents.
     */
    public static final int reloadTexture(GL10 gl, Resources res, int resId, int texId) {
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeResource(res, resId, decodeOptions);

        if (bitmap != null) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);
            GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0x00000000);
            bitmap.recycle();
            TextureCache.putTexture(resId, texId);
        } else {
            return 0x00000000;
        }

        return texId;
    }

    /**
     * Allocates 4 bytes per float in native byte order, as GL reads client arrays from direct
     * memory; rewinding to position 0 makes GL start at the first float.
     */
    public static final FloatBuffer toFloatBuffer(float[] arr) {
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(arr.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        FloatBuffer buf = byteBuf.asFloatBuffer();
        buf.put(arr);
        buf.position(0);
        return buf;
    }

    /**
     * Draws a solid rectangle centred on x = 0 and on y. For example, width 2, height 1 and y 3
     * give corners from x -1 to 1 and y 2.5 to 3.5. Texturing is not touched here; the textured
     * draws in this class switch it off after drawing.
     */
    public static final void drawColoredQuad(GL10 gl, float y, float width, float height,
            float red, float green, float blue, float alpha) {
        // Corner order bottom-left, bottom-right, top-left, top-right forms two triangles covering
        // the rectangle under GL_TRIANGLE_STRIP.
        float[] vertices = getFloatArray(8);

        // Equivalente a glRectf()
        vertices[0] = -0.5f * width + 0.0f;
        vertices[1] = -0.5f * height + y;
        vertices[2] = 0.5f * width + 0.0f;
        vertices[3] = -0.5f * height + y;
        vertices[4] = -0.5f * width + 0.0f;
        vertices[5] = 0.5f * height + y;
        vertices[6] = 0.5f * width + 0.0f;
        vertices[7] = 0.5f * height + y;

        float[] colors = getColorArray();
        int i = 0;

        // Writes one RGBA group per vertex, four floats per pass, so 16 floats cover all four
        // corners.
        while (i < colors.length) {
            colors[i++] = red;
            colors[i++] = green;
            colors[i++] = blue;
            colors[i++] = alpha;
        }

        FloatBuffer vertexBuf = getVertexBuffer(vertices);
        FloatBuffer colorBuf = getColorBuffer(colors);
        // Two components per vertex because this quad has no z; stride 0 means the floats are
        // tightly packed.
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuf);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuf);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Like drawTexturedQuad2D, but each corner carries z, and the texture window is always one
     * full unit high. Bottom corners sample t = texTop + 1, top corners t = texTop, and the window
     * is texUnit wide. With texLeft 0.5, texTop 0 and texUnit 0.25, the quad shows the third
     * quarter-width column at full height.
     */
    public static final void drawTexturedQuad3D(GL10 gl, float x, float y, float z,
            float width, float height, int texId, float texLeft, float texTop, float texUnit) {
        float[] vertices = getFloatArray(12);

        // Equivalente a glRectf()
        // Vertices
        vertices[0] = -0.5f * width + x;
        vertices[1] = -0.5f * height + y;
        vertices[2] = z;
        vertices[3] = 0.5f * width + x;
        vertices[4] = -0.5f * height + y;
        vertices[5] = z;
        vertices[6] = -0.5f * width + x;
        vertices[7] = 0.5f * height + y;
        vertices[8] = z;
        vertices[9] = 0.5f * width + x;
        vertices[10] = 0.5f * height + y;
        vertices[11] = z;

        // Color RGBA para cada vertice
        float[] colors = getColorArray();
        int i = 0;

        // All-white vertex colours, so under GL's default modulate mode the texture colours pass
        // through unchanged.
        while (i < colors.length) {
            colors[i++] = 1.0f;
            colors[i++] = 1.0f;
            colors[i++] = 1.0f;
            colors[i++] = 1.0f;
        }

        // Definicion del area de recorte
        float[] texCoords = getFloatArray(8);
        texCoords[0] = texLeft;
        texCoords[1] = texTop + 1.0f;
        texCoords[2] = texLeft + texUnit;
        texCoords[3] = texTop + 1.0f;
        texCoords[4] = texLeft;
        texCoords[5] = texTop;
        texCoords[6] = texLeft + texUnit;
        texCoords[7] = texTop;

        // Generar buffers
        FloatBuffer vertexBuf = getVertexBuffer(vertices);
        FloatBuffer colorBuf = getColorBuffer(colors);
        FloatBuffer texBuf = getTexCoordBuffer(texCoords);

        // Habilitar texturas
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);

        // Definir el arreglo de vertices
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuf);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        // Definir colores
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuf);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

        // Definir el arreglo de texturas
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuf);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // Dibujar figura
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        // The texture array and GL_TEXTURE_2D are switched off so a following untextured draw is
        // not sampled; vertex and colour arrays stay enabled.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    /**
     * Dibuja un cuadrilátero con textura con ubicación (x, y) y las medidas
     * especificadas.
     *
     * @param gl Contexto de OpenGL ES 1.0
     * @param x Coordenada horizontal del centro del cuadrilátero
     * @param y Coordenada vertical del centro del cuadrilátero
     * @param width Ancho del cuadrilátero
     * @param height Alto del cuadrilátero
     * @param texId Identificador de textura OpenGL
     * @param texLeft Coordenada izquierda para el recorte de textura
     * @param texTop Coordenada superior para el recorte de textura
     * @param texWidth Ancho de la textura recortada
     * @param texHeight Alto de la textura recortada
     */
    public static final void drawTexturedQuad2D(GL10 gl, float x, float y,
            float width, float height, int texId, float texLeft, float texTop,
            float texWidth, float texHeight) {
        // With texLeft 0.25, texTop 0.5 and a texture width and height of 0.25, the quad shows
        // column 1, row 2 of a 4x4 atlas; bottom corners take t = texTop + texHeight.
        float[] vertices = getFloatArray(8);

        // Equivalente a glRectf()
        // Vertices
        vertices[0] = -0.5f * width + x;
        vertices[1] = -0.5f * height + y;
        vertices[2] = 0.5f * width + x;
        vertices[3] = -0.5f * height + y;
        vertices[4] = -0.5f * width + x;
        vertices[5] = 0.5f * height + y;
        vertices[6] = 0.5f * width + x;
        vertices[7] = 0.5f * height + y;

        // Color RGBA para cada vertice
        float[] colors = getColorArray();
        int i = 0;

        while (i < colors.length) {
            colors[i++] = 1.0f;
            colors[i++] = 1.0f;
            colors[i++] = 1.0f;
            colors[i++] = 1.0f;
        }

        // Definicion del area de recorte
        float[] texCoords = getFloatArray(8);
        texCoords[0] = texLeft;
        texCoords[1] = texTop + texHeight;
        texCoords[2] = texLeft + texWidth;
        texCoords[3] = texTop + texHeight;
        texCoords[4] = texLeft;
        texCoords[5] = texTop;
        texCoords[6] = texLeft + texWidth;
        texCoords[7] = texTop;

        // Generar buffers
        FloatBuffer vertexBuf = getVertexBuffer(vertices);
        FloatBuffer colorBuf = getColorBuffer(colors);
        FloatBuffer texBuf = getTexCoordBuffer(texCoords);

        // Habilitar texturas
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);

        // Definir el arreglo de vertices
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuf);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        // Definir colores
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuf);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

        // Definir el arreglo de texturas
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuf);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // Dibujar figura
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    /**
     * Draws the last two decimal digits of value centred on x: startX simplifies to x + digitWidth
     * / 2 for the ones digit, and the tens digit sits one digitWidth to its left. Value 7 shows 07
     * and value 123 shows 23.
     */
    public static final void drawDigits(GL10 gl, float x, float y, float digitWidth,
            float digitHeight, int texId, int value) {
        // Calcular posicion inicial para centrar el texto
        float startX = 2.0f * digitWidth * 0.5f + x - 0.5f * digitWidth;
        int multiple;
        int imgIndex;
        float texLeft;
        float texTop;

        // Dibujar digitos
        for (int i = 0; i < 2; i++) {
            multiple = (value / ((int) Math.pow(10, i))) % 10;
            // Digit d sits at column d % 4 and row d / 4 of the atlas. For value 47, i = 0 gives
            // 7, so texLeft 0.75 and texTop 0.25; i = 1 gives 4, so texLeft 0 and texTop 0.25.
            imgIndex = multiple % 4;
            texLeft = imgIndex * 0.25f;
            texTop = (multiple / 4) * 0.25f;

            drawTexturedQuad2D(gl, startX - (i * digitWidth), y, digitWidth, digitHeight,
                    texId, texLeft, texTop, 0.25f, 0.25f);
        }
    }

    /**
     * Draws texture column col at full height, centred at (x, y) on z = 0; col 0 to 3 each pick a
     * quarter of the texture width.
     */
    public static final void drawSpriteFrame(GL10 gl, float x, float y, float width,
            float height, int texId, int col, boolean isFacingLeft) {
        float texLeft = col * 0.25f;

        if (isFacingLeft) {
            // The texture's left edge goes to the right-hand corners, because vertex 0 at x +
            // width / 2 samples texLeft, so the frame is mirrored horizontally.
            float[] vertices = getFloatArray(12);

            // Equivalente a glRectf()
            // Vertices
            vertices[0] = 0.5f * width + x;
            vertices[1] = -0.5f * height + y;
            vertices[2] = 0.0f;
            vertices[3] = -0.5f * width + x;
            vertices[4] = -0.5f * height + y;
            vertices[5] = 0.0f;
            vertices[6] = 0.5f * width + x;
            vertices[7] = 0.5f * height + y;
            vertices[8] = 0.0f;
            vertices[9] = -0.5f * width + x;
            vertices[10] = 0.5f * height + y;
            vertices[11] = 0.0f;

            // Color RGBA para cada vertice
            float[] colors = getColorArray();
            int i = 0;

            while (i < colors.length) {
                colors[i++] = 1.0f;
                colors[i++] = 1.0f;
                colors[i++] = 1.0f;
                colors[i++] = 1.0f;
            }

            // Definicion del area de recorte
            float[] texCoords = getFloatArray(8);
            texCoords[0] = texLeft;
            texCoords[1] = 1.0f;
            texCoords[2] = texLeft + 0.25f;
            texCoords[3] = 1.0f;
            texCoords[4] = texLeft;
            texCoords[5] = 0.0f;
            texCoords[6] = texLeft + 0.25f;
            texCoords[7] = 0.0f;

            // Generar buffers
            FloatBuffer vertexBuf = getVertexBuffer(vertices);
            FloatBuffer colorBuf = getColorBuffer(colors);
            FloatBuffer texBuf = getTexCoordBuffer(texCoords);

            // Habilitar texturas
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);

            // Definir el arreglo de vertices
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuf);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

            // Definir colores
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuf);
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

            // Definir el arreglo de texturas
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuf);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

            // Dibujar figura
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        } else {
            // texTop 0 with drawTexturedQuad3D's fixed height of 1 gives the same full-height
            // window as the mirrored branch.
            drawTexturedQuad3D(gl, x, y, 0.0f, width, height, texId, texLeft, 0.0f, 0.25f);
        }
    }

    /**
     * Returns a 16-float colour array, four vertices times RGBA; every caller overwrites all
     * entries before use, so earlier contents never matter.
     */
    private static float[] getColorArray() {
        float[] result;

        if (colorArrayCache.contains(16)) {
            result = (float[]) colorArrayCache.get(16);
        } else {
            result = new float[16];
            colorArrayCache.put(16, result);
        }

        return result;
    }

    /**
     * Callers write every index below length before the array is used.
     */
    private static float[] getFloatArray(int length) {
        float[] result;

        if (floatArrayCache.contains(length)) {
            result = (float[]) floatArrayCache.get(length);
        } else {
            result = new float[length];
            floatArrayCache.put(length, result);
        }

        return result;
    }

    /**
     * Keeps one direct buffer per length. On reuse, clear resets position and limit to the full
     * capacity, which equals that length, so put fits exactly. The next call with the same length
     * overwrites this buffer, so glDrawArrays must run before that happens.
     */
    private static FloatBuffer getVertexBuffer(float[] values) {
        FloatBuffer result;

        if (vertexBufferCache.containsKey(values.length)) {
            result = (FloatBuffer) vertexBufferCache.get(values.length);
            result.clear();
            result.put(values);
            result.position(0);
        } else {
            result = toFloatBuffer(values);
            vertexBufferCache.put(values.length, result);
        }

        return result;
    }

    private static FloatBuffer getColorBuffer(float[] values) {
        FloatBuffer result;

        if (colorBufferCache.containsKey(values.length)) {
            result = (FloatBuffer) colorBufferCache.get(values.length);
            result.clear();
            result.put(values);
            result.position(0);
        } else {
            result = toFloatBuffer(values);
            colorBufferCache.put(values.length, result);
        }

        return result;
    }

    /**
     * Kept apart from vertexBufferCache because the 2D draws ask for an 8-float vertex buffer and
     * an 8-float texture buffer in the same call; separate caches give them separate storage.
     */
    private static FloatBuffer getTexCoordBuffer(float[] values) {
        FloatBuffer result;

        if (texCoordBufferCache.containsKey(values.length)) {
            result = (FloatBuffer) texCoordBufferCache.get(values.length);
            result.clear();
            result.put(values);
            result.position(0);
        } else {
            result = toFloatBuffer(values);
            texCoordBufferCache.put(values.length, result);
        }

        return result;
    }
}
