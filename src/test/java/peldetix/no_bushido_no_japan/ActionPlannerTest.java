/*
 * Checks ActionPlanner.chooseAction against scripted dice. scripted() swaps the shared
 * GameState.random for a Random whose bounded and unbounded nextInt both pop the script queue, and
 * restore() puts the saved generator back for other tests. Each test queues exactly the rolls its
 * calls draw, in the order they draw them. One extra or missing draw in the planner therefore
 * shifts every later answer and fails the asserts.
 */
package peldetix.no_bushido_no_japan;

import static org.junit.Assert.assertEquals;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CPU's choices, with GameState.random answering from a script (1 once it runs out). */
@RunWith(RobolectricTestRunner.class)
public class ActionPlannerTest {
    private final ArrayDeque<Integer> script = new ArrayDeque<Integer>();
    /**
     * Captured when the test instance is built, before scripted() replaces it, so restore() can
     * put back the real generator.
     */
    private final Random random = GameState.random;

    @Before
    public void scripted() {
        GameState.random = new Random() {
            @Override
            public int nextInt() {
                return script.isEmpty() ? 1 : script.poll();
            }

            @Override
            public int nextInt(int bound) {
                // The bound is ignored, so a script must itself keep each value inside the range
                // the planner asks for.
                return nextInt();
            }
        };
    }

    private void script(Integer... values) {
        script.addAll(Arrays.asList(values));
    }

    @After
    public void restore() {
        GameState.random = random;
    }

    @Test
    public void patternThenReactions() {
        // Queued before the planner exists, so these are the first two rolls it draws.
        script(0, 0);
        ActionPlanner planner = new ActionPlanner(1.0f, 1.0f, 1.5f, 1.5f, 1.5f, 1.0f);
        Fighter cpu = new Fighter(2);
        Fighter player = new Fighter(1);
        // pattern 0 steps back while the CPU stands beyond the player + rangeFront
        assertEquals(4, planner.chooseAction(cpu, player));
        // within it, state 2: the map row's 1 lets a roll of 0 in 8 attack, the type rolled
        cpu.posX = -0.5f;
        script(1, 1, 0, 2);
        assertEquals(3, planner.chooseAction(cpu, player));
        // state 2 answers the player's attacks with the active defence
        player.action = 12;
        assertEquals(5, planner.chooseAction(cpu, player));
    }

    @Test
    public void eightCountedActionsStartANewPattern() {
        script(6, 0);
        ActionPlanner planner = new ActionPlanner(1.0f, 1.0f, 1.5f, 1.5f, 1.5f, 1.0f);
        Fighter cpu = new Fighter(2);
        Fighter player = new Fighter(1);
        cpu.posX = -0.5f;
        player.action = 2;
        for (int i = 1; i <= 8; i++) {
            // pattern 6 stays in state 1, where a roll of 0 in 32 attacks a waiting player
            script(0, 0);
            // On the eighth call two extra rolls follow the attack's 0, 0; they are the ones that
            // pick the next pattern, 4.
            if (i == 8) script(4, 7);
            assertEquals(1, planner.chooseAction(cpu, player));
        }
        // the new pattern 4 goes to state 2, whose map row 7 starts with the random branch
        player.action = 12;
        // These are drawn in state 2 of the new pattern; with the player attacking, the expected
        // answer is 4.
        script(9, 1, 3);
        assertEquals(4, planner.chooseAction(cpu, player));
    }
}
