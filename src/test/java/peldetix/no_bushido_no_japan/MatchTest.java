/*
 * Plays whole matches through the Play harness. Each test restores a saved pair of characters,
 * taps into scene 6, and lets the game step in real time. Taps, flings and drags stand in for the
 * player while the CPU acts on its own. In every assertion secondaryStage is the player's fighter
 * and mainStage the CPU's. end() finishes each test's Play even after a failed assert.
 */
package peldetix.no_bushido_no_japan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Matches, from loading to the result, with the player's touches and the CPU's own moves. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * Null when nothing runs; tests that finish a Play themselves clear it so end() does not
     * finish it twice.
     */
    private Play play;

    @After
    public void end() {
        if (play != null) play.finish();
    }

    /** Restores a saved match of these two characters and taps it back into a match. */
    private void match(int player, int opponent) {
        // Play.saved builds the bundle a restored match reads; the tap then leaves the restored
        // screen.
        play = Play.start(Play.saved(player, opponent));
        play.tap(0, 0);
        play.await("a match", () -> GameState.scene == 6);
    }

    /**
     * True if the stub GL recorded a draw of any texture in the fighter's actionMap.
     */
    private static boolean drewAny(StubGL gl, Fighter f) {
        for (int texture : f.actionMap.values()) {
            if (gl.drew(texture)) return true;
        }
        return false;
    }

    @Test
    public void everyCharacterLoadsAndBows() {
        for (int c = 1; c <= 8; c++) {
            // Mirror matches, so every character is loaded on both sides once.
            match(c, c);
            assertEquals(12, GameState.secondaryStage.actionMap.size());
            assertEquals(12, GameState.mainStage.actionMap.size());
            assertEquals(14, GameState.secondaryStage.stanceActionsB.size());
            assertEquals(14, GameState.mainStage.stanceActionsB.size());
            // Both fighters must be in action 0 during phase 0; the frame drawn then must show
            // msgs01 and some texture of each fighter.
            play.await("the bow", () -> GameState.phase == 0 && GameState.stepCount >= 10
                    && GameState.secondaryStage.action == 0 && GameState.mainStage.action == 0);
            play.nextFrame();
            assertTrue(play.gl().drew(Play.texture(R.drawable.msgs01)));
            assertTrue(drewAny(play.gl(), GameState.secondaryStage));
            assertTrue(drewAny(play.gl(), GameState.mainStage));
            play.awaitPlay();
            // Finished and cleared inside the loop, so each character gets a fresh activity and
            // end() does not finish this one twice.
            play.finish();
            play = null;
        }
    }

    private void awaitAction(int... actions) {
        // The first action given names the wait in a failure message; any of them ends it.
        play.await("action " + actions[0], () -> {
            for (int a : actions) if (GameState.secondaryStage.action == a) return true;
            return false;
        });
    }

    @Test
    public void playerControls() {
        match(2, 3);
        play.awaitPlay();
        Fighter me = GameState.secondaryStage;
        // Each row holds a fling's x, its y, the action it must start and the sound it must play:
        // flings of (0,-200), (200,0) and (0,200) start actions 11, 12 and 13.
        int[][] attacks = { { 0, -200, 11, R.raw.se_atk01 }, { 200, 0, 12, R.raw.se_atk02 }, { 0, 200, 13, R.raw.se_atk03 } };
        for (int[] a : attacks) {
            // Waiting for action 2 or 3 lets the previous attack finish before the next fling.
            awaitAction(2, 3);
            play.fling(a[0], a[1]);
            assertEquals(a[2], me.action);
            play.await("attack sound", () -> Play.played(GameState.leftAttackSounds, "soundPool", a[3]));
        }
        awaitAction(2, 3);
        float x = me.posX;
        // A backward fling of 150 starts action 4 and moves the fighter back; one of 400 switches
        // to stance 1, and a double tap switches back to 0.
        play.fling(-150, 0);
        assertEquals(4, me.action);
        play.await("a step back", () -> me.posX < x);
        awaitAction(2, 3);
        play.fling(-400, 0);
        assertEquals(1, me.stance);
        play.doubleTap(0, 0);
        assertEquals(0, me.stance);
        // A tap at the bottom left starts action 5.
        play.tap(Play.LEFT_X, Play.BOTTOM_Y);
        assertEquals(5, me.action);
        awaitAction(2, 3);
        // A drag ending at the bottom right also starts action 5, and the match must already be in
        // phase 1.
        play.drag(0, 0, Play.RIGHT_X, Play.BOTTOM_Y);
        assertEquals(5, me.action);
        assertEquals(1, GameState.phase);
    }

    @Test
    public void cpuMovesAndAttacks() {
        match(5, 3);
        play.awaitPlay();
        float x = GameState.mainStage.posX;
        // With a wait limit of 60, the CPU must start an attack (action 11 or above) and must have
        // moved from where play began.
        play.await("a CPU attack", 60, () -> GameState.mainStage.action >= 11);
        assertNotEquals(x, GameState.mainStage.posX, 0.0f);
        // Any of the six attack sounds is accepted, since the test does not fix the CPU's stance
        // or attack.
        play.await("its sound", () -> IntStream.of(R.raw.se_atk01, R.raw.se_atk02, R.raw.se_atk03, R.raw.se_atk04,
                R.raw.se_atk05, R.raw.se_atk06).anyMatch(raw -> Play.played(GameState.rightAttackSounds, "soundPool", raw)));
    }

    /** Waits for the result of a match in which the player only stands. */
    private void awaitKnockDown() {
        // The player never acts, so the CPU's attacks end the match, with blood drawn and
        // se_hit002 played.
        play.await("a knock-down", 90, () -> GameState.phase == 2);
        play.await("blood", () -> play.drewParticles(R.drawable.p_blood));
        assertTrue(Play.playedUi(R.raw.se_hit002));
    }

    @Test
    public void lossOffersRetryAndTitle() {
        match(5, 3);
        awaitKnockDown();
        // Result 2 is the loss, with the player's fighter in action 1.
        assertEquals(2, GameState.result);
        assertEquals(1, GameState.secondaryStage.action);
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.msgs02)));
        // A tap before the select buttons appear changes nothing: the match stays in phase 2.
        play.tap(-1.5f, 0);
        assertEquals(2, GameState.phase);
        play.await("the select buttons", () -> GameState.stepCount > 121);
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.button_select)));

        // The left button retries: scene 6 and phase 0 again, against the same opponent 3.
        play.tap(-1.5f, 0);
        assertEquals(6, GameState.scene);
        assertEquals(0, GameState.phase);
        assertEquals(3, GameState.cpuCharacter);
        awaitKnockDown();
        play.await("the select buttons", () -> GameState.stepCount > 121);
        // The right button returns to the title and resets both characters to 1.
        play.tap(1.5f, 0);
        assertEquals(0, GameState.scene);
        assertEquals(1, GameState.playerCharacter);
        assertEquals(1, GameState.cpuCharacter);
    }

    /**
     * Parries the CPU's attacks and attacks with the type that its stance leaves open, retrying
     * lost matches, until a win.
     */
    private void win() {
        Fighter me = GameState.secondaryStage, cpu = GameState.mainStage;
        play.await("a win", 180, () -> {
            // A result other than 1 after step 121 is a loss with its buttons up, and the left one
            // retries.
            if (GameState.phase == 2 && GameState.result != 1 && GameState.stepCount > 121) {
                play.tap(-1.5f, 0);
            } else if (GameState.phase == 1 && (me.action == 2 || me.action == 3)) {
                float gap = cpu.posX - me.posX;
                if (cpu.action >= 11 && gap < 1.6f) {
                    play.tap(Play.LEFT_X, Play.BOTTOM_Y);
                } else if (cpu.action != 5 && gap < 1.2f) {
                    // Flings (0,200) against stance 0 and (0,-200) against stance 1, which
                    // playerControls shows start actions 13 and 11.
                    play.fling(0, cpu.stance == 0 ? 200 : -200);
                }
            }
            return GameState.phase == 2 && GameState.result == 1;
        });
    }

    @Test
    public void winsLeadToNextOpponentAndEnding() {
        // Against 7 the win moves on to opponent 8, and the next win leads to the ending.
        match(8, 7);
        win();
        play.await("blood", () -> play.drewParticles(R.drawable.p_blood));
        play.await("the win's tap", () -> GameState.stepCount > 121);
        assertEquals(6, GameState.scene);
        // The CPU fighter's texture ids must be the same set after the next opponent loads, so
        // those ids are reused for the new character.
        Set<Integer> textures = new HashSet<Integer>(GameState.mainStage.actionMap.values());
        play.tap(0, 0);
        assertEquals(8, GameState.cpuCharacter);
        play.await("the next match", () -> GameState.scene == 6 && GameState.phase == 0);
        assertEquals(textures, new HashSet<Integer>(GameState.mainStage.actionMap.values()));
        assertEquals(12, GameState.mainStage.actionMap.size());

        win();
        // After the second win, scene 8 draws msgs02 and then returns to the title with no tap,
        // with both characters reset to 1.
        play.await("the ending", () -> GameState.scene == 8);
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.msgs02)));
        play.await("the title", () -> GameState.scene == 0);
        assertEquals(1, GameState.playerCharacter);
        assertEquals(1, GameState.cpuCharacter);
    }

    @Test
    public void pauseButton() {
        match(2, 3);
        play.awaitPlay();
        // A tap at the top right pauses: the pause button is drawn, and for 500 ms neither fighter
        // changes action, frame or position.
        play.tap(Play.RIGHT_X, Play.TOP_Y);
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.button_pause)));
        Fighter me = GameState.secondaryStage;
        String before = me.action + " " + me.frame + " " + me.posX + " " + GameState.mainStage.posX;
        Play.sleep(500);
        assertEquals(before, me.action + " " + me.frame + " " + me.posX + " " + GameState.mainStage.posX);

        // The left button resumes with the cancel sound, and the recorded state must then change.
        play.tap(-1.5f, 0);
        assertTrue(Play.playedUi(R.raw.se_cancel));
        play.await("steps again", () -> !before.equals(me.action + " " + me.frame + " " + me.posX + " " + GameState.mainStage.posX));

        // A drag that starts at the top right also pauses; the right button then quits to the
        // title and resets the CPU character to 1.
        play.drag(Play.RIGHT_X, Play.TOP_Y, 0, 0);
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.button_pause)));
        play.tap(1.5f, 0);
        assertEquals(0, GameState.scene);
        assertEquals(1, GameState.cpuCharacter);
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.title)));
    }

    @Test
    public void backKey() {
        match(5, 6);
        MainActivity activity = play.controller.get();
        // A first back press in a match plays cancel and goes to the title without finishing; a
        // full press and release on the title finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Play.playedUi(R.raw.se_cancel));
        assertEquals(0, GameState.scene);
        assertEquals(1, GameState.playerCharacter);
        assertEquals(1, GameState.cpuCharacter);
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
