// Stand-in for OpenGL ES 1.0 (GL10): the device's renderer is not rebuilt. Built with
// java.lang.reflect.Proxy, so only the calls the game makes get behaviour: texture names are
// handed out and freed, the bound texture is kept, and each glDrawArrays is recorded (bound
// texture, vertex count) in the current frame; the last glFrustumf's width-to-height ratio is kept.
// Every other call does nothing.
package peldetix.no_bushido_no_japan;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public final class StubGL implements InvocationHandler {
    private int nextName = 1;
    private int bound;
    private final Set<Integer> live = new HashSet<Integer>();
    private List<int[]> frame = new ArrayList<int[]>();
    private List<int[]> lastFrame = new ArrayList<int[]>();
    private int frames;
    private float frustumAspect;

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new StubGL());
    }

    /** The stand-in behind a GL10 that create() made. */
    public static StubGL of(GL10 gl) {
        return (StubGL) Proxy.getInvocationHandler(gl);
    }

    @Override
    public synchronized Object invoke(Object proxy, Method m, Object[] a) {
        switch (m.getName()) {
            case "glGenTextures":
                for (int i = 0; i < (Integer) a[0]; i++) {
                    ((int[]) a[1])[(Integer) a[2] + i] = nextName;
                    live.add(nextName++);
                }
                break;
            case "glDeleteTextures":
                for (int i = 0; i < (Integer) a[0]; i++) {
                    // Names are only forgotten here, so a deleted name that is still bound keeps
                    // appearing in recorded draws, whereas OpenGL ES reverts that binding to
                    // texture 0.
                    live.remove(((int[]) a[1])[(Integer) a[2] + i]);
                }
                break;
            case "glBindTexture":
                bound = (Integer) a[1];
                break;
            case "glFrustumf":
                frustumAspect = (Float) a[1] / (Float) a[3];
                break;
            case "glDrawArrays":
                frame.add(new int[] { bound, (Integer) a[2] });
                break;
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == a[0];
            case "toString":
                return "StubGL";
        }
        // Any int result, glGetError included, is 0, and any object result is null, so glGetString
        // gives null here, unlike OpenGL ES, which returns a string.
        Class<?> r = m.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        return null;
    }

    /** Closes the frame that the GL thread just drew. */
    synchronized void endFrame() {
        lastFrame = frame;
        frame = new ArrayList<int[]>();
        frames++;
    }

    /** The draws of the last whole frame, each {bound texture, vertex count}. */
    public synchronized List<int[]> lastFrame() {
        return new ArrayList<int[]>(lastFrame);
    }

    /** Whether the last whole frame drew with this texture name bound. */
    public synchronized boolean drew(int texture) {
        for (int[] d : lastFrame) {
            if (d[0] == texture) return true;
        }
        return false;
    }

    /** right / top of the last glFrustumf. */
    public synchronized float frustumAspect() {
        return frustumAspect;
    }

    public synchronized int frames() {
        return frames;
    }

    /** Texture names handed out and not yet deleted. */
    public synchronized Set<Integer> liveTextures() {
        return new HashSet<Integer>(live);
    }
}
