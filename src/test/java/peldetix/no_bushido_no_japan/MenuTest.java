/*
 * Drives the title, tutorial and character select scenes with taps under a Japanese default
 * locale. The tests check scene changes, the selected character, sounds, drawn textures and
 * toasts. The locale is set before each activity starts and restored afterwards. START_X is
 * derived from Play.RATIO, so the title taps follow the surface's aspect.
 */
package peldetix.no_bushido_no_japan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The title, tutorial and character select screens, driven by touches. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final float START_X = 2 * Play.RATIO - 1;
    private Play play;
    private Locale locale;

    @Before
    public void japanese() {
        locale = Locale.getDefault();
        // The previous default is kept so end() can restore it for other tests.
        Locale.setDefault(Locale.JAPAN);
        play = Play.start(null);
    }

    @After
    public void end() {
        play.finish();
        Locale.setDefault(locale);
    }

    @Test
    public void titleButtons() {
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.title)));
        assertTrue(play.gl().drew(Play.texture(R.drawable.button_start)));
        // A tap at the centre does nothing on the title: no scene change and no toast.
        play.tap(0, 0);
        assertEquals(0, GameState.scene);
        assertNull(ShadowToast.getTextOfLatestToast());

        // The button at y -1.5 opens scene 9, the tutorial, on page 1.
        play.tap(START_X, -1.5f);
        assertEquals(9, GameState.scene);
        assertEquals(1, GameState.tutorialPage);

        // Scene set back by hand, so the other button can be tried without leaving the tutorial.
        GameState.scene = 0;
        // The button at y -0.5 goes to character select, scene 1, with the decide sound and a
        // toast.
        play.tap(START_X, -0.5f);
        assertEquals(1, GameState.scene);
        assertTrue(Play.playedUi(R.raw.se_select_decide));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tutorialPages() {
        play.tap(START_X, -1.5f);
        Set<String> toasts = new HashSet<String>();
        toasts.add(ShadowToast.getTextOfLatestToast());
        // Each bottom-right tap turns a page; six distinct toasts show that every page has its own
        // text.
        for (int page = 2; page <= 6; page++) {
            play.tap(Play.RIGHT_X, Play.BOTTOM_Y);
            assertEquals(page, GameState.tutorialPage);
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(6, toasts.size());
        assertTrue(Play.playedUi(R.raw.se_select_select));
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.tutorial06)));
        // A tap past page 6 returns to the title.
        play.tap(Play.RIGHT_X, Play.BOTTOM_Y);
        assertEquals(0, GameState.scene);

        play.tap(START_X, -1.5f);
        // The bottom left on page 1 also returns to the title.
        play.tap(Play.LEFT_X, Play.BOTTOM_Y);
        assertEquals(0, GameState.scene);
    }

    @Test
    public void characterSelect() {
        play.tap(START_X, -0.5f);
        // Left from character 1 wraps round to 8, and right from 8 wraps round to 1.
        play.tap(Play.LEFT_X, Play.BOTTOM_Y);
        assertEquals(8, GameState.playerCharacter);
        play.nextFrame();
        assertTrue(play.gl().drew(Play.texture(R.drawable.select_mamushi)));
        play.tap(Play.RIGHT_X, Play.BOTTOM_Y);
        assertEquals(1, GameState.playerCharacter);
        play.tap(Play.RIGHT_X, Play.BOTTOM_Y);
        assertEquals(2, GameState.playerCharacter);

        // The centre tap confirms: scene 3, then the match loads both fighters' textures and
        // tables.
        play.tap(0, 0);
        assertEquals(3, GameState.scene);
        play.await("a match", () -> GameState.scene == 6);
        assertEquals(12, GameState.secondaryStage.actionMap.size());
        assertEquals(12, GameState.mainStage.actionMap.size());
        assertEquals(14, GameState.secondaryStage.stanceActionsB.size());
        assertEquals(14, GameState.mainStage.stanceActionsA.size());
    }
}
