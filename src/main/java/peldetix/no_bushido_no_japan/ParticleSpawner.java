/*
 * Revives dead particles from the inherited pool in slot order. Each one starts at the given point
 * with a random size and a random velocity centred on zero.
 */
package peldetix.no_bushido_no_japan;

import java.util.Random;

/**
 * Spawns particles into ParticleSystem's fixed pool of 60 slots, at most spawnCount per call;
 * each particle lives for lifetime updates.
 */
public final class ParticleSpawner extends ParticleSystem {
    private int limit;

    public ParticleSpawner(int lifetime, int spawnCount) {
        super(lifetime);
        this.limit = spawnCount;
    }

    /**
     * Scans slots from 0 and fills the first free ones. If fewer than limit are free, it spawns
     * only as many as it finds. velXMax 2 gives velocityX in [-1, 1).
     */
    public final void spawn(Random rand, float x, float y, float sizeMax, float velXMax, float velYMax) {
        Particle[] items = this.particles;
        int spawned = 0;
        for (int i = 0; i < this.count; i++) {
            if (!items[i].alive) {
                items[i].alive = true;
                items[i].x = x;
                items[i].y = y;
                items[i].size = rand.nextFloat() * sizeMax;
                items[i].velocityX = (rand.nextFloat() - 0.5f) * velXMax;
                items[i].velocityY = (rand.nextFloat() - 0.5f) * velYMax;
                items[i].age = 0;
                spawned++;
                if (spawned >= limit) {
                    break;
                }
            }
        }
    }
}
