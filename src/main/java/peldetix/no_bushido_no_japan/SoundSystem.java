/*
 * Plays menu and hit sound effects through one SoundPool and keeps the stream id of each clip's
 * latest play for stopAll. The constructor loads six clips. play handles the four menu keys,
 * playHit1 and playHit2 handle the hit clips, and release unloads everything before freeing the
 * pool.
 */
package peldetix.no_bushido_no_japan;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public final class SoundSystem {
    private int selectStreamId;
    private int decideSoundId;
    private int okSoundId;
    private int okStreamId;
    private SoundPool soundPool;
    private int decideStreamId;
    private int cancelSoundId;
    private int cancelStreamId;
    private int hit1SoundId;
    private int hit2SoundId;
    private int hit1StreamId;
    private int hit2StreamId;
    private int selectSoundId;

    /**
     * With one stream allowed, starting a sound can cut off the one playing. Loads finish
     * asynchronously, so a play right after construction may be silent.
     */
    public SoundSystem(Context context) {
        // The pool mixes into the music stream. Each clip is loaded with priority 1, so all clips
        // rank equally.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        this.okSoundId = soundPool.load(context, R.raw.se_ok, 1);
        this.cancelSoundId = soundPool.load(context, R.raw.se_cancel, 1);
        this.decideSoundId = soundPool.load(context, R.raw.se_select_decide, 1);
        this.selectSoundId = soundPool.load(context, R.raw.se_select_select, 1);
        this.hit1SoundId = soundPool.load(context, R.raw.se_hit001, 1);
        this.hit2SoundId = soundPool.load(context, R.raw.se_hit002, 1);
    }

    /**
     * Stops only the latest stream of each clip. Each play overwrites its field, so earlier stream
     * ids are not kept.
     */
    public final void stopAll() {
        soundPool.stop(okStreamId);
        soundPool.stop(cancelStreamId);
        soundPool.stop(decideStreamId);
        soundPool.stop(selectStreamId);
        soundPool.stop(hit1StreamId);
        soundPool.stop(hit2StreamId);
    }

    /**
     * Only the keys OK, Cancel, Decide and Select play a clip; any other key plays nothing. The
     * two hit clips are reached only through playHit1 and playHit2.
     */
    public final void play(String key) {
        if (key == "OK") {
            okStreamId = soundPool.play(okSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        } else if (key == "Cancel") {
            cancelStreamId = soundPool.play(cancelSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        } else if (key == "Decide") {
            decideStreamId = soundPool.play(decideSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        } else if (key == "Select") {
            selectStreamId = soundPool.play(selectSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    /**
     * Unloads every clip before releasing the pool. The pool cannot be used after release(), so
     * later plays need a new SoundSystem.
     */
    public final void release() {
        soundPool.unload(okSoundId);
        soundPool.unload(cancelSoundId);
        soundPool.unload(decideSoundId);
        soundPool.unload(selectSoundId);
        soundPool.unload(hit1SoundId);
        soundPool.unload(hit2SoundId);
        soundPool.release();
    }

    /**
     * Fighter.resolveAttack calls this for outcomes 1–3, where one or both fighters are pushed
     * back.
     */
    public final void playHit1() {
        hit1StreamId = soundPool.play(hit1SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    /**
     * Fighter.resolveAttack calls this only for outcome 4, the knockdown. Both hit methods use
     * full volume, priority 1, no loop and normal rate.
     */
    public final void playHit2() {
        hit2StreamId = soundPool.play(hit2SoundId, 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
