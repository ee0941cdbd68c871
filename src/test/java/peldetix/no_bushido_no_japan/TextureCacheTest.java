/*
 * Checks, by counting the names alive in StubGL, that TextureCache deletes a texture only when
 * given its drawable resource ID, and that deleteAllTextures frees every name.
 */
package peldetix.no_bushido_no_japan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureCacheTest {
    @Test
    public void deletesByDrawableKey() {
        GL10 gl = StubGL.create();
        StubGL stub = StubGL.of(gl);
        int title = GlSprites.loadTexture(gl, RuntimeEnvironment.getApplication().getResources(), R.drawable.title);
        int spark = GlSprites.loadTexture(gl, RuntimeEnvironment.getApplication().getResources(), R.drawable.p_spark);
        // Each load generated one GL name.
        assertEquals(2, stub.liveTextures().size());

        // title holds a GL name, not a drawable ID, so it matches no cache key and nothing is
        // freed.
        TextureCache.deleteTexture(gl, title);
        assertEquals(2, stub.liveTextures().size());
        TextureCache.deleteTexture(gl, R.drawable.title);
        assertEquals(1, stub.liveTextures().size());
        assertTrue(stub.liveTextures().contains(spark));

        TextureCache.deleteAllTextures(gl);
        assertTrue(stub.liveTextures().isEmpty());
    }
}
