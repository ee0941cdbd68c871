/*
 * Keeps a fixed pool of 60 particles that all share the lifetime given to the constructor. spawn
 * revives the first inactive slot, update ages and moves the live ones under a constant gravity,
 * and draw renders each live particle as a white textured quad. Slots are reused and never
 * allocated after construction, but draw builds new vertex arrays on every call.
 */
package peldetix.no_bushido_no_japan;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ParticleSystem 
{

	// パーティクルの最大数
	public final int 	count = 60;
	
	protected Particle[]	particles;

	public ParticleSystem(int lifetime) 
	{
		particles = new Particle[count];
		Particle[] pa = particles;
		
		for (int i = 0; i < count; i++)
		{
			pa[i] = new Particle();
			pa[i].lifetime = lifetime;
		}
	}
	
	/**
	 * パーティクルの更新
	 */
	public final void update()
	{
		// Subtracted from velocityY on every update call, so the pull is per step and not per
		// second.
		final float gravity = 0.004f;
		
		Particle[] pa = particles;
		
		for (int i = 0; i < count; i++) 
		{
			if (pa[i].alive)
			{
				pa[i].age++;
				// A particle that reaches its lifetime still moves this step; with lifetime 60 it
				// moves 60 times after spawning.
				if (pa[i].age >= pa[i].lifetime)
					pa[i].alive = false;
				
				pa[i].velocityY -= gravity;
				pa[i].x += pa[i].velocityX;
				pa[i].y += pa[i].velocityY;
			}
		}
	}
	
	/**
	 * パーティクルの追加
	 */
	public final void spawn(float x, float y, float size, float velocityX, float velocityY) 
	{
		Particle[] pa = particles;

		for (int i = 0; i < count; i++) 
		{
			// If all 60 slots are alive, the request is dropped without any signal.
			if (!pa[i].alive) 
			{
				pa[i].alive = true;
				pa[i].x = x;
				pa[i].y = y;
				pa[i].size = size;
				pa[i].velocityX = velocityX;
				pa[i].velocityY = velocityY;
				pa[i].age = 0;
				break;
			}
		}
	}

	/**
	 * パーティクルの描画
	 */
	public final void draw(GL10 gl, int textureId) 
	{
		Particle[] pa = particles;

		// パーティクルごとのデータ
		float vbuf[] = new float[count * 12];
		// Per particle there are 6 vertices: 2 floats each for position and texture coordinates
		// (12), and 4 for RGBA color (24).
		float cbuf[] = new float[count * 24];
		float tbuf[] = new float[count * 12];
		
		int vidx = 0;
		int cidx = 0;
		int tidx = 0;

		int pcnt = 0;

		for (int i = 0; i < count; i++) 
		{
			if (!pa[i].alive) continue;
			
			// パーティクルの座標
			float x, y, halfSize;
			
			// パーティクル座標の設定
			x = pa[i].x;
			y = pa[i].y;
			halfSize = pa[i].size * 0.5f;

			// Triangles are (top-left, top-right, bottom-left) and (top-right, bottom-left,
			// bottom-right); the texture coordinates below follow the same order, with v = 0 at
			// the top.
			vbuf[vidx++] = x + -halfSize;
			vbuf[vidx++] = y + halfSize;

			vbuf[vidx++] = x + halfSize;
			vbuf[vidx++] = y + halfSize;

			vbuf[vidx++] = x + -halfSize;
			vbuf[vidx++] = y + -halfSize;


			vbuf[vidx++] = x + halfSize;
			vbuf[vidx++] = y + halfSize;

			vbuf[vidx++] = x + -halfSize;
			vbuf[vidx++] = y + -halfSize;

			vbuf[vidx++] = x + halfSize;
			vbuf[vidx++] = y + -halfSize;
			
			for (int j = 0; j < 6; j++) 
			{
				// Opaque white, so the texture's own colors show unchanged.
				cbuf[cidx++] = 1.0f;
				cbuf[cidx++] = 1.0f;
				cbuf[cidx++] = 1.0f;
				cbuf[cidx++] = 1.0f;
			}

			// テクスチャ座標
			tbuf[tidx++] = 0.0f;
			tbuf[tidx++] = 0.0f;

			tbuf[tidx++] = 1.0f;
			tbuf[tidx++] = 0.0f;

			tbuf[tidx++] = 0.0f;
			tbuf[tidx++] = 1.0f;


			tbuf[tidx++] = 1.0f;
			tbuf[tidx++] = 0.0f;
			
			tbuf[tidx++] = 0.0f;
			tbuf[tidx++] = 1.0f;

			tbuf[tidx++] = 1.0f;
			tbuf[tidx++] = 1.0f;

			// カウンタ更新
			pcnt++;
		}

		//　頂点配列へ変換
		FloatBuffer vbuffer = GlSprites.toFloatBuffer(vbuf);
		FloatBuffer cbuffer = GlSprites.toFloatBuffer(cbuf);
		FloatBuffer tbuffer = GlSprites.toFloatBuffer(tbuf);

		// テクスチャ設定
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

		// 描画設定
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vbuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, cbuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tbuffer);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// 描画
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6 * pcnt);

		// 描画終了
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

}
