/*
 * Checks Fighter.resolveAttack case by case and Fighter.update over whole actions. Each test gets
 * fresh sound objects and zeroed blood triggers. swing() resets both fighters, places them a gap
 * apart and opens the attacker's private hit window by reflection. act() builds a one-frame action
 * in which only the type, guard code and strong flag vary. In these cases the outcome is 4 when
 * the guard misses the type, 2 when it covers it, 0 out of reach, 3 against a strong guard at
 * close range, and 1 when both windows are open.
 */
package peldetix.no_bushido_no_japan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The fighting rules: Fighter.resolveAttack's outcomes and Fighter.update's movement and timing. */
@RunWith(RobolectricTestRunner.class)
public class FighterTest {
    private Fighter left;
    private Fighter right;

    @Before
    public void fighters() {
        Application app = RuntimeEnvironment.getApplication();
        // resolveAttack plays through these shared GameState objects, so each test gets fresh ones
        // built on the test application.
        GameState.soundEffects = new SoundSystem(app);
        GameState.leftAttackSounds = new AttackSound(app);
        GameState.rightAttackSounds = new AttackSound(app);
        left = new Fighter(1);
        right = new Fighter(2);
        // Zeroed so the trigger values asserted later come only from this test's hits.
        GameState.cpuBloodTrigger = 0;
        GameState.playerBloodTrigger = 0;
    }

    /** An action of attack type (or knock-back type) type, covering guard, reaching 0.5. */
    private static ActionData act(int type, int guard, boolean strongGuard) {
        // One frame of 4 steps in column 0, with push 0, texture slot 2, reach 0.5, power 5,
        // attack and finish index 0, and sound 0.
        return new ActionData(new ArrayList<Integer>(Arrays.asList(4)), new ArrayList<Integer>(Arrays.asList(0)),
                new ArrayList<Float>(Arrays.asList(0f)), 2, 0f, 0.5f, 5, type, guard, strongGuard, 0, 0,
                new ArrayList<Float>(), 0, "");
    }

    /** left swings at right, which stands gap away, with its hit window open. */
    private int swing(float gap, ActionData attack, ActionData guard) {
        left.reset();
        right.reset();
        left.posX = 0;
        // With reach 0.5, a gap of 0.55 still connects and a gap of 0.61 does not.
        right.posX = gap;
        // An attack resolves only while its hit window is open, and the window is private, so
        // reflection opens it.
        ReflectionHelpers.setField(left, "hitActive", true);
        return left.resolveAttack(right, attack, guard);
    }

    @Test
    public void hitOutcomes() {
        // Each guard code 0..7 written as the set of attack types it covers.
        int[][] covers = { {}, { 1 }, { 2 }, { 3 }, { 1, 2 }, { 2, 3 }, { 1, 3 }, { 1, 2, 3 } };
        for (int guard = 0; guard < 8; guard++) {
            for (int type = 1; type <= 3; type++) {
                boolean covered = false;
                for (int t : covers[guard]) covered |= t == type;
                int outcome = swing(0.55f, act(type, 0, false), act(1, guard, false));
                assertEquals("guard " + guard + " type " + type, covered ? 2 : 4, outcome);
                // A guarded type 1 puts the defender in action 9, and a guarded type 2 or 3 in
                // action 10; an unguarded hit puts it in action 1, and the attacker ends in action
                // 3 either way.
                assertEquals(covered ? (type == 1 ? 9 : 10) : 1, right.action);
                assertEquals(3, left.action);
                // Only guarded hits set the spark trigger: 2 for type 3, 1 for the others.
                if (covered) assertEquals(type == 3 ? 2 : 1, GameState.sparkTrigger);
            }
        }
        // Hits on fighter 2 set only cpuBloodTrigger; playerBloodTrigger is set later, when
        // fighter 1 is hit.
        assertEquals(2, GameState.cpuBloodTrigger);
        assertTrue(Play.playedUi(R.raw.se_hit001));
        assertTrue(Play.playedUi(R.raw.se_hit002));
        // the hit windows closed: the same contact resolves once
        assertEquals(0, left.resolveAttack(right, act(1, 0, false), act(1, 0, false)));

        // At 0.61 the swing returns 0 and the defender keeps action 3.
        assertEquals(0, swing(0.61f, act(1, 0, false), act(1, 0, false)));
        assertEquals(3, right.action);

        // At 0.3, a strong guard with code 7 throws the attacker back: the result is 3, the
        // attacker goes to action 10 and the defender stays in 3.
        assertEquals(3, swing(0.3f, act(2, 0, false), act(2, 7, true)));
        assertEquals(10, left.action);
        assertEquals(3, right.action);
        // knocked back while attacking (action 5), it recoils instead
        left.reset();
        left.posX = 0;
        left.action = 5;
        ReflectionHelpers.setField(left, "hitActive", true);
        assertEquals(3, left.resolveAttack(right, act(2, 0, false), act(2, 7, true)));
        assertEquals(8, left.action);

        left.reset();
        right.reset();
        right.posX = left.posX + 0.55f;
        ReflectionHelpers.setField(right, "hitActive", true);
        ReflectionHelpers.setField(left, "hitActive", true);
        // With both hit windows open the result is 1, the attacker is left in action 10 and the
        // defender in 9.
        assertEquals(1, right.resolveAttack(left, act(1, 0, false), act(2, 4, false)));
        assertEquals(10, right.action);
        assertEquals(9, left.action);

        right.reset();
        ReflectionHelpers.setField(right, "hitActive", true);
        right.posX = left.posX + 0.55f;
        // Guard code 4 covers types 1 and 2 only, so the type 3 swing lands (4) and sets
        // playerBloodTrigger to 1.
        assertEquals(4, right.resolveAttack(left, act(3, 0, false), act(1, 4, false)));
        assertEquals(1, GameState.playerBloodTrigger);
    }

    @Test
    public void movementAndTiming() {
        // Set before the loaders, as in every test that loads tables.
        GameState.activity = Robolectric.buildActivity(MainActivity.class).get();
        GameState.loadBusuhime(left);
        GameState.loadBusuhime(right);
        // Left gets 300 updates; it must end at a gap in (0.8, 0.84] from right, in action 2 or 3.
        for (int i = 0; i < 300; i++) left.update(right, true);
        float gap = right.posX - left.posX;
        assertTrue("gap " + gap, gap > 0.8f && gap <= 0.84f);
        assertTrue(left.action == 2 || left.action == 3);

        left.setAction(11);
        ActionData attack = left.currentAction();
        int steps = 0;
        while (left.action == 11) {
            left.update(right, false);
            steps++;
        }
        int total = 0;
        for (int s : attack.frameCounts) total += s;
        // An attack lasts exactly as many updates as its frameCounts add up to, and then returns
        // to action 2.
        assertEquals(total, steps);
        assertEquals(2, left.action);
        assertTrue(Play.played(GameState.leftAttackSounds, "soundPool", R.raw.se_atk01));
        left.setAction(12);
        while (left.action == 12) left.update(right, true);
        assertEquals(3, left.action);

        ReflectionHelpers.setField(left, "hitActive", true);
        // Right's current row guards type 1, so row 11 of stance 0 gives 2 and puts right in
        // action 9.
        assertEquals(2, left.resolveAttack(right, (ActionData) left.stanceActionsA.get(11), right.currentAction()));
        assertEquals(9, right.action);
        float x = right.posX;
        // The guarded defender stays in action 9 for power - 1 updates and leaves it on the update
        // numbered power, pushed further right.
        for (int i = 1; i < attack.power; i++) right.update(left, true);
        assertEquals(9, right.action);
        right.update(left, true);
        assertEquals(3, right.action);
        assertTrue(right.posX > x);
    }
}
