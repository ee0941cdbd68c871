/*
 * Plays six attack sound clips through one SoundPool and keeps the stream id of the latest play of
 * each clip. The constructor loads all six clips. playAttack picks a clip by a code from 1 to 6,
 * stopAll stops the recorded streams, and release unloads the clips before freeing the pool.
 */
package peldetix.no_bushido_no_japan;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public final class AttackSound {
    private int attack1StreamId;
    private int attack1SoundId;
    private int attack5SoundId;
    private int attack2StreamId;
    private SoundPool soundPool;
    private int attack4SoundId;
    private int attack2SoundId;
    private int attack6StreamId;
    private int attack5StreamId;
    private int attack6SoundId;
    private int attack3SoundId;
    private int attack4StreamId;
    private int attack3StreamId;

    public AttackSound(Context context) {
        // Only one stream may play at a time. Every play uses priority 1, so a new play stops the
        // oldest active stream, which is the one still sounding.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns a sound id at once while decoding continues in the background, so a
        // playAttack right after construction may be silent.
        this.attack1SoundId = soundPool.load(context, R.raw.se_atk01, 1);
        this.attack2SoundId = soundPool.load(context, R.raw.se_atk02, 1);
        this.attack3SoundId = soundPool.load(context, R.raw.se_atk03, 1);
        this.attack4SoundId = soundPool.load(context, R.raw.se_atk04, 1);
        this.attack5SoundId = soundPool.load(context, R.raw.se_atk05, 1);
        this.attack6SoundId = soundPool.load(context, R.raw.se_atk06, 1);
    }

    /**
     * Stops only the latest stream of each clip, because each play overwrites its field. With a
     * one-stream pool, an earlier stream of that clip would already have been cut off.
     */
    public final void stopAll() {
        soundPool.stop(attack1StreamId);
        soundPool.stop(attack2StreamId);
        soundPool.stop(attack3StreamId);
        soundPool.stop(attack4StreamId);
        soundPool.stop(attack5StreamId);
        soundPool.stop(attack6StreamId);
    }

    /**
     * Codes outside 1–6 match no case and play nothing. Each play uses full left and right volume,
     * priority 1, no loop and normal rate, and keeps the returned stream id for stopAll.
     */
    public final void playAttack(int code) {
        switch (code) {
            case 1:
                attack1StreamId = soundPool.play(attack1SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                break;
            case 2:
                attack2StreamId = soundPool.play(attack2SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                break;
            case 3:
                attack3StreamId = soundPool.play(attack3SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                break;
            case 4:
                attack4StreamId = soundPool.play(attack4SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                break;
            case 5:
                attack5StreamId = soundPool.play(attack5SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                break;
            case 6:
                attack6StreamId = soundPool.play(attack6SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                break;
        }
    }

    /**
     * Unloads every clip before releasing the pool. The pool cannot be used after release(), so
     * playing sounds again needs a new AttackSound.
     */
    public final void release() {
        soundPool.unload(attack1SoundId);
        soundPool.unload(attack2SoundId);
        soundPool.unload(attack3SoundId);
        soundPool.unload(attack4SoundId);
        soundPool.unload(attack5SoundId);
        soundPool.unload(attack6SoundId);
        soundPool.release();
    }
}
