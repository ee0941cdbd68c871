/*
 * Holds one particle's position, size, velocity, age and lifetime; it starts inactive, and
 * ParticleSystem overwrites the lifetime and the other fields.
 */
package peldetix.no_bushido_no_japan;

/**
 * パーティクルを実装します。
 * パーティクルはテクスチャを持った四角形のプリミティブです。
 */
public final class Particle 
{
	
	// 座標
	public float x;
	public float y;

	// サイズ
	public float size;

	// 生き死に
	public boolean alive;

	// 速度
	public float velocityX;
	public float velocityY;

	// パーティクルの寿命
	public int age;
	public int lifetime;

	public Particle()
	{
		this.x = 0.0f;
		this.y = 0.0f;
		this.size = 1.0f;
		this.alive = false;
		this.velocityX = 0.0f;
		this.velocityY = 0.0f;
		this.age = 0;
		this.lifetime = 60;
	}

}
