/*
 * Checks the particle pools: a pool keeps a fixed number of slots, drops spawns once every slot is
 * alive, reuses dead slots, and draws only live particles to a stub GL.
 */
package peldetix.no_bushido_no_japan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The particle pools behind snow, sparks and blood. */
@RunWith(RobolectricTestRunner.class)
public class ParticleTest {
    private static int alive(ParticleSystem pool) {
        int n = 0;
        for (Particle p : pool.particles) if (p.alive) n++;
        return n;
    }

    @Test
    public void poolsReuseDeadSlotsAndDropWhenFull() {
        ParticleSystem snow = new ParticleSystem(30);
        for (int i = 0; i < 61; i++) snow.spawn(0, 2, 0.1f, 0, 0);
        // Of 61 spawns only 60 stay alive, so the last one is dropped; 30 updates then kill them
        // all.
        assertEquals(60, alive(snow));
        for (int i = 0; i < 30; i++) snow.update();
        assertEquals(0, alive(snow));
        snow.spawn(1, 1, 0.1f, 0, 0);
        // The next spawn takes slot 0 again, with the new position and age 0.
        assertTrue(snow.particles[0].alive && snow.particles[0].x == 1 && snow.particles[0].age == 0);

        ParticleSpawner sparks = new ParticleSpawner(30, 20);
        Random rand = new Random(1);
        sparks.spawn(rand, 0, 0, 0.1f, 0.1f, 0.1f);
        assertEquals(20, alive(sparks));
        for (int i = 0; i < 3; i++) sparks.spawn(rand, 0, 0, 0.1f, 0.1f, 0.1f);
        // Each burst adds 20 particles, yet four bursts still leave only 60 alive.
        assertEquals(60, alive(sparks));
        for (int i = 0; i < 30; i++) sparks.update();
        sparks.spawn(rand, 0, 0, 0.1f, 0.1f, 0.1f);
        assertEquals(20, alive(sparks));

        GL10 gl = StubGL.create();
        sparks.draw(gl, 5);
        StubGL.of(gl).endFrame();
        // The one draw recorded in the frame: texture 5, and a count of 6 per live particle, which
        // is 120 for 20.
        assertArrayEquals(new int[] { 5, 6 * 20 }, StubGL.of(gl).lastFrame().get(0));
    }
}
