/*
 * Maps caller-chosen integer keys to OpenGL texture names so they can be freed later. Deleting
 * frees the GL texture and drops the map entry.
 */
package peldetix.no_bushido_no_japan;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * テクスチャキャッシュとその管理を行います。
 */
public final class TextureCache
{
	private static Map textures = new Hashtable<Integer, Integer>();
	
	public static final void putTexture(int key, int val)
	{
		TextureCache.textures.put(key, val);
	}
	
	/**
	 * キャッシュされている全てのテクスチャを削除します。
	 */
	public static final void deleteAllTextures(GL10 gl)
	{
		// The keys are copied first because deleteTexture removes entries from the map while this
		// loop runs.
		List<Integer> idx = new ArrayList<Integer>(TextureCache.textures.keySet());
		for (Iterator it = idx.iterator(); it.hasNext();)
		{
			TextureCache.deleteTexture(gl, (Integer) it.next());
		}
	}
	
	/**
	 * キャッシュされているテクスチャのうち、指定のキーに対応するテクスチャを削除します。
	 */
	public static final void deleteTexture(GL10 gl, int key)
	{
		// An unknown key does nothing, so repeated deletes are harmless.
		if (TextureCache.textures.containsKey(key))
		{
			int[] handle = new int[1];
			handle[0] = (Integer)TextureCache.textures.get(key);
			gl.glDeleteTextures(1, handle, 0);
			TextureCache.textures.remove(key);
		}
	}

}
