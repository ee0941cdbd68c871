/*
 * Loads every character's tables through GameState's loaders and checks all 28 rows, 14 per
 * stance, against the rules the fight code relies on. Every row needs frame lists that reach
 * finishIndex, sheet columns 0..3, and a push speed wherever one is read. The three attack rows
 * 11..13 also need a hit frame, a target, a sound, a texture slot and a reach no shorter than the
 * stance's hold distance.
 */
package peldetix.no_bushido_no_japan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Each character's two tables, loaded through GameState.load* as scene 5 loads them. */
@RunWith(RobolectricTestRunner.class)
public class CharacterTablesTest {
    @Test
    public void everyCharacterHasTheActionsTheGameNeeds() {
        GameState.activity = Robolectric.buildActivity(MainActivity.class).get();
        List<Consumer<Fighter>> loaders = Arrays.asList(GameState::loadFujin, GameState::loadBusuhime,
                GameState::loadTsuchigumo, GameState::loadNuemaru, GameState::loadKuchiinu, GameState::loadRaizoh,
                GameState::loadDakatsumaru, GameState::loadMamushi);
        for (Consumer<Fighter> load : loaders) {
            Fighter f = new Fighter(1);
            // Each loader runs twice on the same fighter; the count of 14 rows then shows a second
            // load replaces the rows instead of adding to them.
            load.accept(f);
            load.accept(f);
            for (int stance = 0; stance < 2; stance++) {
                ArrayList<?> rows = stance == 0 ? f.stanceActionsA : f.stanceActionsB;
                // reachFront and reachBack are private, so they are read by reflection; each
                // attack row must reach at least this far.
                float hold = ReflectionHelpers.getField(f, stance == 0 ? "reachFront" : "reachBack");
                assertEquals(14, rows.size());
                for (int code = 0; code < 14; code++) {
                    ActionData a = (ActionData) rows.get(code);
                    String where = "character " + (loaders.indexOf(load) + 1) + " stance " + stance + " row " + code;
                    assertTrue(where, a.frameCounts.size() > a.finishIndex && a.frameTextures.size() > a.finishIndex);
                    for (int column : a.frameTextures) assertTrue(where, column >= 0 && column < 4);
                    // Rows 6, 8, 9 and 10 may leave moveXs empty; every other row needs frame 0's
                    // push speed.
                    assertTrue(where, code == 6 || code >= 8 && code <= 10 || !a.moveXs.isEmpty());
                    if (code >= 11) {
                        assertTrue(where, a.attackIndex > 0 && a.attackIndex <= a.finishIndex);
                        assertEquals(where, code - 10, a.target);
                        // Sounds run 1..3 in stance 0 and 4..6 in stance 1; for example, row 12 of
                        // stance 1 gives 12 - 10 + 3 = 5.
                        assertEquals(where, code - 10 + 3 * stance, a.soundEffect);
                        assertEquals(where, 0, a.guardPoint);
                        assertTrue(where, a.reach >= hold);
                        // Slots 4..6 serve stance 0's attacks and 9..11 stance 1's; for example,
                        // row 13 of stance 1 gives 9 + 13 - 11 = 11.
                        assertEquals(where, (stance == 0 ? 4 : 9) + code - 11, a.textureKey);
                    } else {
                        // Non-attack rows must put attackIndex outside the frame range, so no
                        // frame index of theirs matches it.
                        assertFalse(where, a.attackIndex >= 0 && a.attackIndex <= a.finishIndex);
                    }
                }
                ActionData defence = (ActionData) rows.get(5);
                // Row 5 is the defence: a strong guard with code 7, which covers all three types.
                assertTrue(defence.strongGuard && defence.guardPoint == 7);
                int down = 0;
                for (int steps : ((ActionData) rows.get(1)).frameCounts) down += steps;
                // Row 1's frames must add up to more than 300 steps.
                assertTrue(down > 300);
            }
        }
    }
}
