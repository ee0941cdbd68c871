/*
 * Holds a one-stream SoundPool that loads the BGM resource at construction. play loops it, stop
 * halts the last stream started, and release unloads the sound and frees the pool.
 */
package peldetix.no_bushido_no_japan;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

//BGMをループ再生します。
public final class SoundPlayer {
    private SoundPool bgmPool;
    private int bgmSource;
    private int bgmTrack;
    public SoundPlayer(Context context) {
        bgmPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        bgmSource = bgmPool.load(context, R.raw.se_bgm, 1);
    }
    public final void release() {
        bgmPool.unload(bgmSource);
        bgmPool.release();
    }
    public final void play() {
        // A loop count of -1 repeats until stop is called, and the returned stream id is kept so
        // stop can halt it.
        bgmTrack = bgmPool.play(bgmSource, 1.0f, 1.0f, 1, -1, 1.0f);
    }
    public final void stop() {
        bgmPool.stop(bgmTrack);
    }
}
