/*
 * Drives MainActivity through Play, a harness that starts it, steps frames and feeds touches.
 * Tests check loading and drawing at start, looped music, pausing and resuming, saving and
 * restoring a match, and the frame counter that only debuggable builds draw. match() restores a
 * bundle and taps until scene 6. end() finishes whatever Play is left, even after a failed assert,
 * so no activity outlives its test.
 */
package peldetix.no_bushido_no_japan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity's start and lifecycle, as the launcher and the system drive it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    /**
     * Null when no activity runs; tests that finish one themselves clear it so end() does not
     * finish it twice.
     */
    private Play play;

    @After
    public void end() {
        if (play != null) play.finish();
    }

    private void match(Bundle saved) {
        play = Play.start(saved);
        play.tap(0, 0);
        // The tap does not switch to the match at once, so the test polls for scene 6.
        play.await("a match", () -> GameState.scene == 6);
    }

    @Test
    public void startLoadsTexturesAndDrawsTitle() {
        play = Play.start(null);
        assertEquals(256, GameState.texturesLoaded);
        assertEquals(0, GameState.scene);
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.title)));
        // the world's projection keeps the surface's 16:9, not an integer ratio of 1
        assertEquals(Play.RATIO, play.gl().frustumAspect(), 1e-4f);
        assertTrue(play.drewParticles(R.drawable.p_snow));
        assertTrue(Play.played(GameState.bgm, "bgmPool", R.raw.se_bgm));
        // SoundPool's loop value of -1 means the background music repeats without end.
        assertEquals(-1, shadowOf(Play.pool(GameState.bgm, "bgmPool")).getResourcePlaybacks(R.raw.se_bgm).get(0).loop);
    }

    @Test
    public void pauseStopsSoundsAndResumeGoesOn() {
        match(Play.saved(2, 3));
        // Lets the match step a few times first, so the pause below interrupts a running game.
        play.await("the intro", () -> GameState.stepCount > 5);
        play.controller.pause();
        assertTrue(SoundPoolStops.of(Play.pool(GameState.bgm, "bgmPool")).contains(1));
        assertFalse(SoundPoolStops.of(Play.pool(GameState.soundEffects, "soundPool")).isEmpty());
        assertFalse(SoundPoolStops.of(Play.pool(GameState.leftAttackSounds, "soundPool")).isEmpty());
        assertFalse(SoundPoolStops.of(Play.pool(GameState.rightAttackSounds, "soundPool")).isEmpty());
        // The first sleep lets a step already under way finish; while paused, no step may follow
        // in the next 300 ms.
        Play.sleep(100);
        long step = GameState.stepCount;
        Play.sleep(300);
        assertEquals(step, GameState.stepCount);
        play.controller.resume();
        play.awaitPlay();
    }

    @Test
    public void savedMatchRestoresAndDestroyFreesTextures() {
        match(Play.saved(2, 3));
        Bundle saved = new Bundle();
        play.controller.saveInstanceState(saved);
        StubGL gl = play.gl();
        // Saved before finishing, in the order the system uses; after finish every texture made on
        // the stub GL must have been deleted.
        play.finish();
        play = null;
        assertTrue(gl.liveTextures().isEmpty());

        play = Play.start(saved);
        // The restored bundle brings back scene 2, drawn with msgs01, rather than the title; one
        // tap goes to scene 3, and the match then loads with the saved characters 2 and 3.
        assertEquals(2, GameState.scene);
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.msgs01)));
        play.tap(1, 1);
        assertEquals(3, GameState.scene);
        play.await("the match again", () -> GameState.scene == 6);
        assertEquals(2, GameState.playerCharacter);
        assertEquals(3, GameState.cpuCharacter);
        // Both fighters get all twelve texture slots again, keys 0..11, after the restore.
        assertEquals(12, GameState.secondaryStage.actionMap.size());
        assertEquals(12, GameState.mainStage.actionMap.size());
        play.awaitPlay();
    }

    @Test
    public void onlyDebuggableBuildsDrawFrameCounter() {
        play = Play.start(null);
        play.nextFrame();
        assertFalse(play.gl().drew(Play.texture(R.drawable.texture_number)));
        play.finish();

        Application app = RuntimeEnvironment.getApplication();
        // The debuggable flag is set on the shadow package info between the two starts: the first
        // start must not draw texture_number and the second must.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        play = Play.start(null);
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.texture_number)));
    }
}
