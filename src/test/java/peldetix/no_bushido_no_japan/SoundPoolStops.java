/*
 * Replaces SoundPool.stop in Robolectric so that each stopped stream ID is appended to a list,
 * which tests read through of(pool).
 */
package peldetix.no_bushido_no_japan;

import android.media.SoundPool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

/** Robolectric's SoundPool, also keeping the streams that were stopped, so tests can see a stop. */
@Implements(SoundPool.class)
public class SoundPoolStops extends ShadowSoundPool {
    /**
     * A copy-on-write list, so a test can read it while another thread is stopping streams.
     */
    final List<Integer> stopped = new CopyOnWriteArrayList<Integer>();

    @Implementation
    protected void stop(int streamId) {
        stopped.add(streamId);
    }

    static List<Integer> of(SoundPool pool) {
        return ((SoundPoolStops) Shadow.extract(pool)).stopped;
    }
}
