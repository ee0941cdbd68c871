// The start under Robolectric, which is the Android host here: builds MainActivity as the
// launcher would, plays the window system by giving GameView a 1280 x 720 surface through its
// holder's callbacks, lets the game run a few seconds, prints what it showed, then pauses and
// destroys the activity. Not a test: it asserts nothing. Run it with
//   mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
package peldetix.no_bushido_no_japan;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;

    /** Creates, starts, resumes and shows MainActivity (restored from saved, if given). */
    public static ActivityController<MainActivity> start(Bundle saved) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        if (saved == null) c.setup(); else c.setup(saved);
        return c;
    }

    public static GameView view(MainActivity activity) {
        return (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static ShadowGameSurface surface(GameView view) {
        return (ShadowGameSurface) Shadow.extract(view);
    }

    /** The window system's part: the surface is created, then sized. */
    public static void showSurface(GameView view) {
        SurfaceHolder holder = view.getHolder();
        // Each callback is created and sized before the next one is told anything, whereas
        // SurfaceView calls surfaceCreated on every callback before any surfaceChanged.
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        }
    }

    /** Pauses the activity, takes its surface away and destroys it. */
    public static void finish(ActivityController<MainActivity> c) {
        c.pause();
        GameView view = view(c.get());
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceDestroyed(view.getHolder());
        }
        c.stop().destroy();
    }

    @Test
    public void run() throws InterruptedException {
        ActivityController<MainActivity> c = start(null);
        GameView view = view(c.get());
        showSurface(view);
        Thread.sleep(3000);
        StubGL gl = StubGL.of(GameState.gl);
        System.out.println("scene (GameState.scene): " + GameState.scene);
        System.out.println("shared textures loaded: " + (GameState.texturesLoaded == 256));
        System.out.println("frames drawn: " + gl.frames() + ", textures alive: " + gl.liveTextures().size());
        StringBuilder draws = new StringBuilder();
        for (int[] d : gl.lastFrame()) {
            draws.append(" [texture ").append(d[0]).append(", ").append(d[1]).append(" vertices]");
        }
        System.out.println("last frame drew:" + draws);
        finish(c);
    }
}
