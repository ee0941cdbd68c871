/*
 * Runs MainActivity under Robolectric and plays it through GameView.onTouchEvent. start gives
 * GameView a surface, which starts the GL thread drawing, and blocks until textures and a first
 * frame exist; finish must follow to end that thread. Gestures turn HUD coordinates into pixels
 * with px and py, while await polls values that the GL thread writes. Reflection reaches the
 * texture cache and the SoundPool fields, so tests can check what was drawn and played.
 */
package peldetix.no_bushido_no_japan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the game as a player does: MainActivity started by the Launcher's stand-ins, touches at
 * the HUD coordinates that GameView maps pixels to (x within +-2*ratio, y within +-2, up
 * positive), flings as touch sequences.
 */
final class Play {
    /**
     * 1280/720 ≈ 1.78, so HUD x runs from about -3.56 to 3.56.
     */
    static final float RATIO = (float) Launcher.WIDTH / Launcher.HEIGHT;
    /**
     * Shared by all Plays, and each gesture advances it by 1000 ms, so event times only grow and
     * gestures are a second apart.
     */
    private static long clock = SystemClock.uptimeMillis();

    final ActivityController<MainActivity> controller;
    final GameView view;

    private Play(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.view = Launcher.view(controller.get());
    }

    /** Starts the game (restored from saved, if given) and waits for the shared textures. */
    static Play start(Bundle saved) {
        Play p = new Play(Launcher.start(saved));
        Launcher.showSurface(p.view);
        p.await("shared textures loaded", () -> GameState.texturesLoaded == 256 && StubGL.of(GameState.gl).frames() > 0);
        return p;
    }

    /** A saved match: scene 2 on restore, with these selections. */
    static Bundle saved(int player, int opponent) {
        Bundle b = new Bundle();
        b.putInt("StagePhase", 1);
        b.putInt("PlayerSelect01", player);
        b.putInt("PlayerSelect02", opponent);
        return b;
    }

    void finish() {
        Launcher.finish(controller);
    }

    StubGL gl() {
        return StubGL.of(GameState.gl);
    }

    void await(String what, BooleanSupplier condition) {
        await(what, 30, condition);
    }

    void await(String what, int seconds, BooleanSupplier condition) {
        ShadowGameSurface surface = Launcher.surface(view);
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            // Checked on each 20 ms poll, so an exception on the GL thread fails the test at once
            // with its cause rather than as a timeout.
            assertTrue("GL thread failed: " + surface.failure, surface.failure == null);
            assertTrue("timed out waiting for: " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the last frame drew live particles (some vertices) with this drawable's texture. */
    boolean drewParticles(int drawable) {
        int texture = texture(drawable);
        return gl().lastFrame().stream().anyMatch(d -> d[0] == texture && d[1] > 0);
    }

    /** Waits until a whole frame has been drawn after now. */
    void nextFrame() {
        // The frame in progress may have begun before this call, so two more frames must end: if
        // frames() is 10 while frame 11 draws, this waits for 12.
        int n = gl().frames() + 2;
        await("a new frame", () -> gl().frames() >= n);
    }

    /** Waits for a match of this scene to reach play. */
    void awaitPlay() {
        await("play", () -> GameState.scene == 6 && GameState.phase == 1);
    }

    private static float px(float x) {
        // -2*RATIO maps to pixel 0, 0 maps to 640 and 2*RATIO maps to 1280.
        return (x + 2 * RATIO) * Launcher.WIDTH / (4 * RATIO);
    }

    private static float py(float y) {
        // Flipped because pixel rows grow downward: y = 2 gives row 0, 0 gives 360 and -2 gives
        // 720.
        return (2 - y) * Launcher.HEIGHT / 4;
    }

    private void send(long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, px(x), py(y), 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    void tap(float x, float y) {
        long t = clock += 1000;
        send(t, t, MotionEvent.ACTION_DOWN, x, y);
        send(t, t + 50, MotionEvent.ACTION_UP, x, y);
    }

    void doubleTap(float x, float y) {
        long t = clock += 1000;
        send(t, t, MotionEvent.ACTION_DOWN, x, y);
        send(t, t + 50, MotionEvent.ACTION_UP, x, y);
        // The second tap goes down 150 ms after the first and 100 ms after the first is lifted.
        send(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        send(t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
    }

    /** A fling from the screen's centre by (dx, dy) pixels, right and down positive. */
    void fling(float dx, float dy) {
        long t = clock += 1000;
        float x = Launcher.WIDTH / 2f, y = Launcher.HEIGHT / 2f;
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        view.onTouchEvent(e);
        for (int i = 1; i <= 3; i++) {
            // Works in raw pixels, not HUD units: moves at a third and two thirds of the offset,
            // then ACTION_UP at the full offset, 10 ms apart.
            e = MotionEvent.obtain(t, t + 10 * i, i < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    x + dx * i / 3, y + dy * i / 3, 0);
            view.onTouchEvent(e);
        }
    }

    /** A drag from one HUD point to another, the finger staying down. */
    void drag(float x1, float y1, float x2, float y2) {
        long t = clock += 1000;
        send(t, t, MotionEvent.ACTION_DOWN, x1, y1);
        send(t, t + 100, MotionEvent.ACTION_MOVE, x2, y2);
        // No ACTION_UP follows, so the finger is still down when this returns.
        send(t, t + 200, MotionEvent.ACTION_MOVE, x2, y2);
    }

    // Button centres, as GameView tests them.
    static final float LEFT_X = -2 * RATIO + 0.5f, RIGHT_X = 2 * RATIO - 0.5f, BOTTOM_Y = -1.5f, TOP_Y = 1.5f;

    /** The GL texture name loaded from a drawable. */
    static int texture(int drawable) {
        // A drawable that is not yet loaded gives null, and unboxing it throws
        // NullPointerException.
        Map<Integer, Integer> cache = ReflectionHelpers.getStaticField(TextureCache.class, "textures");
        return cache.get(drawable);
    }

    static SoundPool pool(Object owner, String field) {
        return ReflectionHelpers.getField(owner, field);
    }

    static boolean played(Object owner, String field, int raw) {
        // True if the raw resource was played on that pool at any time; how often and in what
        // order are not seen.
        return shadowOf(pool(owner, field)).wasResourcePlayed(raw);
    }

    static boolean playedUi(int raw) {
        return played(GameState.soundEffects, "soundPool", raw);
    }
}
