// Stand-in for GLSurfaceView's GL thread (a Robolectric shadow): there is no EGL here, so the
// real GL thread never calls the renderer. setRenderer keeps the renderer and starts no thread;
// queueEvent queues the runnable. Once the window system (the Launcher) has created and sized
// the surface through the holder's callbacks, a thread calls onSurfaceCreated and
// onSurfaceChanged with StubGL, then about 60 times a second runs the queued events in order and
// calls onDrawFrame, as GLSurfaceView's own GL thread does. It ends when the surface is destroyed.
package peldetix.no_bushido_no_japan;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGameSurface extends ShadowGLSurfaceView {
    private GLSurfaceView.Renderer renderer;
    private final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<Runnable>();
    private volatile int width;
    private volatile int height;
    private volatile boolean sizeChanged;
    private volatile Thread glThread;
    /** The first error the GL thread met, if any; the thread ends with it. */
    public volatile Throwable failure;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        // A second call just replaces the renderer here, whereas GLSurfaceView throws
        // IllegalStateException once its thread exists.
        this.renderer = renderer;
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        events.add(r);
    }

    /**
     * Does nothing here: the thread starts at the first surfaceChanged, whereas GLSurfaceView
     * passes creation on to its already running GL thread.
     */
    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        width = w;
        height = h;
        sizeChanged = true;
        if (glThread == null) {
            glThread = new Thread(this::loop, "StubGLThread");
            glThread.start();
        }
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
        Thread t = glThread;
        glThread = null;
        if (t != null) {
            t.interrupt();
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void loop() {
        GL10 gl = StubGL.create();
        try {
            // The EGLConfig argument is null here; GLSurfaceView passes the config it chose.
            renderer.onSurfaceCreated(gl, null);
            while (glThread == Thread.currentThread()) {
                if (sizeChanged) {
                    sizeChanged = false;
                    renderer.onSurfaceChanged(gl, width, height);
                }
                Runnable r;
                while ((r = events.poll()) != null) {
                    r.run();
                }
                renderer.onDrawFrame(gl);
                StubGL.of(gl).endFrame();
                Thread.sleep(16);
            }
        } catch (InterruptedException e) {
            // the surface was destroyed
        } catch (Throwable t) {
            failure = t;
            t.printStackTrace();
        }
    }
}
