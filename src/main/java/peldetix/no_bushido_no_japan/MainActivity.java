/*
 * Builds the game when the activity starts: it resets the shared GameState, creates the fighters,
 * the sound players and the GameThread, wires a GameRenderer into a GameView and starts the
 * thread. Lifecycle callbacks then drive that state. onPause clears the thread's running flag and
 * stops all sounds, onResume sets it and restarts the BGM, and onDestroy interrupts the thread and
 * frees textures and sounds. onSaveInstanceState stores a phase flag and both character ids, which
 * onCreate reads back.
 */
package peldetix.no_bushido_no_japan;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

public class MainActivity extends Activity {
    private GameRenderer renderer;
    private GameThread gameThread;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN: {
                switch (event.getKeyCode()) {
                    //バックキーで有効な場面のときは、タイトルに戻るようにします。
                    case KeyEvent.KEYCODE_BACK: {
                        // Back is consumed only when the scene is nonzero. At 0 it falls through to
                        // super, which by default finishes the activity.
                        if (GameState.scene != 0) {
                            GameState.soundEffects.play("Cancel");
                            GameState.scene = 0;
                            GameState.playerCharacter = 1;
                            GameState.cpuCharacter = 1;
                            // The down event is not passed to super here, so its default back
                            // handling does not run for it.
                            return false;
                        }
                    }
                }
            }
        }
        //その他のキーイベントは親クラスに任せます。
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        final Window window=getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //デバッグ可能なビルドかどうかを記録します。
        try {
            // Masking the flags with FLAG_DEBUGGABLE and comparing is true only for a debuggable
            // build. If the package lookup fails, the field keeps its previous value.
            GameState.debuggable = (ApplicationInfo.FLAG_DEBUGGABLE == (getPackageManager().getApplicationInfo(getPackageName(),
                    0).flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        GameState.activity = this;
        GameState.gameOver = false;
        GameState.locale = Locale.getDefault();
        GameState.playerCharacter = 1;
        GameState.cpuCharacter = 1;
        GameState.texturesLoaded = 0;
        // Fighter ids 1 and 2 match the ids passed to GameRenderer.deleteTextures in onDestroy.
        GameState.secondaryStage = new Fighter(1);
        GameState.mainStage = new Fighter(2);
        GameState.soundEffects = new SoundSystem(this);
        GameState.leftAttackSounds = new AttackSound(this);
        GameState.rightAttackSounds = new AttackSound(this);
        GameState.bgm = new SoundPlayer(this);
        gameThread = new GameThread();
        //保存された状態から復帰する場合は、選択中のキャラクターを戻します。
        if (null != savedInstanceState) {
            // A save taken in any scene except 0, 1 or 8 stores phase 1, so the restored activity
            // starts in scene 2. There the next tap queues both players' actions. Example: saved
            // in scene 6, restored in scene 2.
            if (0 < savedInstanceState.getInt("StagePhase")) {
                GameState.scene = 2;
            }
            GameState.playerCharacter = savedInstanceState.getInt("PlayerSelect01");
            GameState.cpuCharacter = savedInstanceState.getInt("PlayerSelect02");
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        renderer = new GameRenderer(this, gameThread);
        GameView v = new GameView(this, gameThread);
        // GameView's setRenderer also keeps the renderer, cast to GameRenderer.
        v.setRenderer(renderer);
        setContentView(v);
        // Assigned before start() so the thread never runs with renderer unset.
        gameThread.renderer = renderer;
        gameThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gameThread.interrupt();
        // A fighter's textures are deleted only when its actionMap has entries. The shared
        // TextureCache textures are deleted either way.
        if (0 < GameState.secondaryStage.actionMap.size()) {
            GameRenderer.deleteTextures(GameState.gl, 1);
        }
        if (0 < GameState.mainStage.actionMap.size()) {
            GameRenderer.deleteTextures(GameState.gl, 2);
        }
        TextureCache.deleteAllTextures(GameState.gl);
        GameState.bgm.release();
        GameState.leftAttackSounds.release();
        GameState.rightAttackSounds.release();
        GameState.soundEffects.release();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The game thread idles while running is false, until onResume sets it again.
        gameThread.running = false;
        GameState.bgm.stop();
        GameState.leftAttackSounds.stopAll();
        GameState.rightAttackSounds.stopAll();
        GameState.soundEffects.stopAll();
    }

    @Override
    public void onResume(){
        super.onResume();
        // onResume follows onCreate, so this is where running is first set after the thread
        // starts.
        gameThread.running = true;
        GameState.bgm.play();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // States 0, 1 and 8 save phase 0 so a restore leaves the scene alone. Every other state saves
        // 1.
        switch (GameState.scene) {
            case 0:
            case 1:
            case 8: {
                savedInstanceState.putInt("StagePhase", 0);
            }
            break;
            default:
                savedInstanceState.putInt("StagePhase", 1);
                break;
        }
        savedInstanceState.putInt("PlayerSelect01", GameState.playerCharacter);
        savedInstanceState.putInt("PlayerSelect02", GameState.cpuCharacter);
    }

    @Override
    public void onStop(){
        super.onStop();
    }
}
