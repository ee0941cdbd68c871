/*
 * Turns touch gestures on a GL surface into game input by reading and writing the shared static
 * GameState. Each handler first maps the touch from view pixels to game units centred on the
 * screen, then switches on GameState.scene and tests axis-aligned boxes built from GameState
 * sizes. Taps change the scene, the selected character or the tutorial page, toggle GameThread's
 * running flag or call its static handlers, and work meant for the renderer is queued onto the GL
 * thread. Scrolls, flings and double taps act only in scene 6, where they drive defence, pause,
 * step back, stance and attack actions. surfaceChanged must have stored the view size before any
 * box test can pass.
 */
package peldetix.no_bushido_no_japan;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.util.Locale;

/**
 * Passes itself to its own GestureDetector, so it receives both single-gesture and double-tap
 * callbacks, and overrides surfaceChanged to capture the view size that every coordinate
 * conversion divides by.
 */
public final class GameView extends GLSurfaceView
    implements GestureDetector.OnDoubleTapListener,
    GestureDetector.OnGestureListener, SurfaceHolder.Callback {

    /**
     * Minimum travel on an axis, in raw pixels rather than game units, for a fling to count in
     * that direction. It is static, so all instances share it.
     */
    private static float flingThreshold = 80.0f;
    private GestureDetector gestureDetector;
    private GameThread gameThread;
    /**
     * Set only through setRenderer, which casts, so a renderer that is not a GameRenderer throws
     * ClassCastException after the superclass has already accepted it.
     */
    GameRenderer renderer;
    /**
     * Both start at 0 until surfaceChanged runs. That makes viewRatio NaN, so the converted x is
     * NaN and every box test in onDown and onScroll is false.
     */
    private float viewWidth, viewHeight;
    /**
     * Set when a tap lands on either defence box in onDown. Nothing in this class clears it.
     */
    private boolean touchFlag;

    public GameView(Context context, GameThread thread) {
        super(context);
        setFocusable(true);
        gameThread = thread;
        // Because this class also implements OnDoubleTapListener, the detector registers it for
        // double taps as well.
        gestureDetector = new GestureDetector(context, this);
        touchFlag = false;
        setFocusable(true);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        //タッチ位置を画面の座標系に変換します。
        float viewRatio = viewWidth / viewHeight;
        // Maps pixels to a y-up space centred on the view, with height spanning -2*scaleX to
        // 2*scaleX and width scaled by the aspect ratio. Example: view 1920x1080 (ratio about
        // 1.778), tap at (1440, 270) gives x = 0.75*4*s*1.778 - 2*s*1.778 = 1.778*s and y =
        // 0.25*(-4*s) + 2*s = s.
        float x = (e.getX() / viewWidth) * GameState.scaleX * 4.0f * viewRatio - GameState.scaleX * 2.0f * viewRatio;
        float y = (e.getY() / viewHeight) * (- GameState.scaleX * 4.0f) + GameState.scaleX * 2.0f;
        float hitLeft, hitRight, hitTop, hitBottom;
        switch(GameState.scene) {
            case 0: {
                // Both right-edge boxes are tested without a break, so the second test still runs
                // after the first has changed the scene. With a positive scaleX*panelWidth the bands
                // are 0.05 of that product apart, so one tap can't hit both.
                hitLeft = GameState.scaleX * 2.0f * viewRatio - GameState.scaleX * GameState.panelWidth;
                hitRight = GameState.scaleX * 2.0f * viewRatio;
                hitTop = GameState.buttonY - GameState.scaleX * GameState.panelWidth / 2.0f;
                hitBottom = GameState.buttonY;
                if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                    // Scene 1 is the character selection handled by case 1 below.
                    GameState.scene = 1;
                    if (Locale.JAPAN.equals(GameState.locale)) {
                        Toast.makeText(this.getContext(), "Next/Backでキャラクターを選択してください。画面タップで決定です。",
                            Toast.LENGTH_SHORT).show();
                    }
                    GameState.soundEffects.play("Decide");
                }
                // This box lies below the first one, running from one full panel height under
                // buttonY up to 0.55 of it under buttonY, and its lower edge is exclusive.
                hitLeft = GameState.scaleX * 2.0f * viewRatio - GameState.scaleX * GameState.panelWidth;
                hitRight = GameState.scaleX * 2.0f * viewRatio;
                hitTop = GameState.buttonY - GameState.scaleX * GameState.panelWidth;
                hitBottom = GameState.buttonY - GameState.scaleX * GameState.panelWidth * 11.0f / 20.0f;
                if (x >= hitLeft && x <= hitRight && y > hitTop && y <= hitBottom) {
                    // The tutorial always opens at page 1, and scene 9 is the pager in case 9.
                    // Toasts appear only under the Japanese locale; other locales just change
                    // scene.
                    GameState.tutorialPage = 1;
                    GameState.scene = 9;
                    if (Locale.JAPAN.equals(GameState.locale)) {
                        showTutorial(GameState.tutorialPage);
                    }
                    GameState.soundEffects.play("Decide");
                }
            }; break;
            case 1: {
                //Characters
                hitLeft = -viewRatio * GameState.scaleX * 2.0f;
                hitRight = -viewRatio * GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                hitTop = -GameState.scaleX * 2.0f;
                hitBottom = -GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                    --GameState.playerCharacter;
                    // Going back from 1 wraps to 8, which keeps the character id within 1..8. The
                    // break ends the whole switch, so one tap acts on one box only.
                    if (0 >= GameState.playerCharacter) {
                        GameState.playerCharacter = 8;
                    }
                    GameState.soundEffects.play("Select");
                    break;
                }
                hitLeft = GameState.scaleX * viewRatio * 2.0f - GameState.scaleX * GameState.cornerButtonSize;
                hitRight = viewRatio * GameState.scaleX * 2.0f;
                hitTop = -GameState.scaleX * 2.0f;
                hitBottom = -GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                    ++GameState.playerCharacter;
                    // Going forward from 8 wraps to 1.
                    if (9 <= GameState.playerCharacter) {
                        GameState.playerCharacter = 1;
                    }
                    GameState.soundEffects.play("Select");
                    break;
                }
                // The decide box is centred on the origin, and its stored width and height are
                // used without scaling by scaleX.
                hitLeft = -GameState.decideBoxWidth / 2.0f;
                hitRight = GameState.decideBoxWidth / 2.0f;
                hitTop = -GameState.decideBoxHeight / 2.0f;
                hitBottom = GameState.decideBoxHeight / 2.0f;
                if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                    // queueEvent runs these Runnables later on the GL render thread, in queue
                    // order. The switch to scene 3 below happens at once on the UI thread.
                    queueEvent(new PlayerOneRepeatTask(this));
                    queueEvent(new PlayerTwoSelectTask(this));
                    GameState.soundEffects.play("Decide");
                    GameState.scene = 3;
                }
            }; break;
            case 2: {
                // Any tap in scene 2, wherever it lands, queues both action tasks. MainActivity
                // restores into this scene after a save taken mid-match.
                queueEvent(new PlayerOneActionTask(this));
                queueEvent(new PlayerTwoActionTask(this));
                GameState.scene = 3;
            }; break;
            case 6: {
                if (1 == GameState.phase) {
                    // While running, the two bottom corners both defend and the top-right corner
                    // pauses. The three boxes are tested independently, with no break between
                    // them.
                    if (gameThread.running) {
                        hitLeft = -viewRatio * GameState.scaleX * 2.0f;
                        hitRight = -viewRatio * GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                        hitTop = -GameState.scaleX * 2.0f;
                        hitBottom = -GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                        if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                            touchFlag = true;
                            GameThread.handleDefence();
                        }
                        hitLeft = GameState.scaleX * viewRatio * 2.0f - GameState.scaleX * GameState.cornerButtonSize;
                        hitRight = GameState.scaleX * viewRatio * 2.0f;
                        hitTop = -GameState.scaleX * 2.0f;
                        hitBottom = -GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                        if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                            touchFlag = true;
                            GameThread.handleDefence();
                        }
                        hitLeft = GameState.scaleX * viewRatio * 2.0f - GameState.scaleX * GameState.cornerButtonSize;
                        hitRight = viewRatio * GameState.scaleX * 2.0f;
                        hitTop = GameState.scaleX * 2.0f - GameState.scaleX * GameState.cornerButtonSize;
                        hitBottom = GameState.scaleX * 2.0f;
                        if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                            // Clearing running pauses the game, so later taps go to the else
                            // branch and its two pause buttons.
                            gameThread.running = false;
                        }
                    }
                    else {
                        // The two pause buttons sit at minus and plus buttonOffsetX on row
                        // buttonY. Their width scales with scaleX, but their half height
                        // buttonWidth/4 does not.
                        hitLeft = -GameState.buttonOffsetX - GameState.scaleX * GameState.buttonWidth / 2.0f;
                        hitRight = -GameState.buttonOffsetX + GameState.scaleX * GameState.buttonWidth / 2.0f;
                        hitTop = GameState.buttonY - GameState.buttonWidth / 4.0f;
                        hitBottom = GameState.buttonY + GameState.buttonWidth / 4.0f;
                        if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                            gameThread.running = true;
                            GameState.soundEffects.play("Cancel");
                        }
                        hitLeft = GameState.buttonOffsetX - GameState.scaleX * GameState.buttonWidth / 2.0f;
                        hitRight = GameState.buttonOffsetX + GameState.scaleX * GameState.buttonWidth / 2.0f;
                        hitTop = GameState.buttonY - GameState.buttonWidth / 4.0f;
                        hitBottom = GameState.buttonY + GameState.buttonWidth / 4.0f;
                        if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                            gameThread.running = true;
                            // Quitting returns to the title scene and resets both characters to 1,
                            // the same reset MainActivity performs on the back key.
                            GameState.scene = 0;
                            GameState.playerCharacter = 1;
                            GameState.cpuCharacter = 1;
                            GameState.soundEffects.play("Cancel");
                        }
                    }
                }
                // Taps in this branch are ignored until stepCount passes 120.
                if (2 == GameState.phase && 120 < GameState.stepCount) {
                    // Result 1 offers a single centred panel that advances the CPU opponent and
                    // goes to scene 3. Any other result offers a left button that calls resetGame
                    // and a right button that returns to the title.
                    if (1 == GameState.result) {
                        hitLeft = -GameState.scaleX * GameState.panelWidth;
                        hitRight = GameState.scaleX * GameState.panelWidth;
                        hitTop = -GameState.scaleX * GameState.panelWidth / 2.0f;
                        hitBottom = GameState.scaleX * GameState.panelWidth / 2.0f;
                        if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                            GameState.soundEffects.play("Cancel");
                            // cpuCharacter wraps through 1..8 the same way as playerCharacter.
                            ++GameState.cpuCharacter;
                            if (9 <= GameState.cpuCharacter) {
                                GameState.cpuCharacter = 1;
                            }
                            queueEvent(new PlayerTwoRepeatTask(this));
                            GameState.scene = 3;
                        }
                    }
                    else {
                        hitLeft = -GameState.buttonOffsetX - GameState.scaleX * GameState.buttonWidth / 2.0f;
                        hitRight = -GameState.buttonOffsetX + GameState.scaleX * GameState.buttonWidth / 2.0f;
                        hitTop = GameState.buttonY - GameState.buttonWidth / 4.0f;
                        hitBottom = GameState.buttonY + GameState.buttonWidth / 4.0f;
                        if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                            GameState.soundEffects.play("Cancel");
                            // Only resetGame is called here; this code leaves the scene and both
                            // characters unchanged.
                            GameThread.resetGame();
                        }
                        hitLeft = GameState.buttonOffsetX - GameState.scaleX * GameState.buttonWidth / 2.0f;
                        hitRight = GameState.buttonOffsetX + GameState.scaleX * GameState.buttonWidth / 2.0f;
                        hitTop = GameState.buttonY - GameState.buttonWidth / 4.0f;
                        hitBottom = GameState.buttonY + GameState.buttonWidth / 4.0f;
                        if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                            GameState.soundEffects.play("Cancel");
                            GameState.scene = 0;
                            GameState.playerCharacter = 1;
                            GameState.cpuCharacter = 1;
                        }
                    }
                }
            }; break;
            case 9: {
                hitLeft = -viewRatio * GameState.scaleX * 2.0f;
                hitRight = -viewRatio * GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                hitTop = -GameState.scaleX * 2.0f;
                hitBottom = -GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                    // Pages run from 1 to 6. Going back from 1 or forward from 6 leaves for the
                    // title scene 0, and the break stops the Next box from also acting on the same
                    // tap.
                    --GameState.tutorialPage;
                    if (0 >= GameState.tutorialPage) {
                        GameState.scene = 0;
                    }
                    else if (Locale.JAPAN.equals(GameState.locale)) {
                        showTutorial(GameState.tutorialPage);
                    }
                    GameState.soundEffects.play("Select");
                    break;
                }
                hitLeft = GameState.scaleX * viewRatio * 2.0f - GameState.scaleX * GameState.cornerButtonSize;
                hitRight = viewRatio * GameState.scaleX * 2.0f;
                hitTop = -GameState.scaleX * 2.0f;
                hitBottom = -GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                if (x >= hitLeft && x <= hitRight && y >= hitTop && y <= hitBottom) {
                    ++GameState.tutorialPage;
                    if (7 <= GameState.tutorialPage) {
                        GameState.scene = 0;
                    }
                    else if (Locale.JAPAN.equals(GameState.locale)) {
                        showTutorial(GameState.tutorialPage);
                    }
                    GameState.soundEffects.play("Select");
                }
            }; break;
        }
        // Returning true from onDown makes the detector report the down event as consumed. The
        // view then keeps receiving the gesture, which scroll, fling and double-tap detection
        // need.
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // In this method e1 is the gesture's down event and e2 is the current move, so each box
        // fires on a crossing. A drag entering a bottom corner from outside it defends, and a drag
        // leaving the top-right corner pauses. Scroll steps repeat during a drag, so a drag that
        // stays inside a defence box calls handleDefence on every step.
        float viewRatio = viewWidth / viewHeight;
        float aX1 = (e1.getX() / viewWidth) * GameState.scaleX * 4.0f * viewRatio - GameState.scaleX * 2.0f * viewRatio;
        float aY1 = (e1.getY() / viewHeight) * (- GameState.scaleX * 4.0f) + GameState.scaleX * 2.0f;
        float aX2 = (e2.getX() / viewWidth) * GameState.scaleX * 4.0f * viewRatio - GameState.scaleX * 2.0f * viewRatio;
        float aY2 = (e2.getY() / viewHeight) * (- GameState.scaleX * 4.0f) + GameState.scaleX * 2.0f;
        float hitLeft, hitRight, hitTop, hitBottom;
        switch(GameState.scene) {
            case 6: {
                if (gameThread.running) {
                    hitLeft = -viewRatio * GameState.scaleX * 2.0f;
                    hitRight = -viewRatio * GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                    hitTop = -GameState.scaleX * 2.0f;
                    hitBottom = -GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                    if (!(aX1 >= hitLeft && aX1 <= hitRight && aY1 >= hitTop && aY1 <= hitBottom)) {
                        if (aX2 >= hitLeft && aX2 <= hitRight && aY2 >= hitTop && aY2 <= hitBottom) {
                            GameThread.handleDefence();
                        }
                    }
                    hitLeft = GameState.scaleX * viewRatio * 2.0f - GameState.scaleX * GameState.cornerButtonSize;
                    hitRight = GameState.scaleX * viewRatio * 2.0f;
                    hitTop = -GameState.scaleX * 2.0f;
                    hitBottom = -GameState.scaleX * 2.0f + GameState.scaleX * GameState.cornerButtonSize;
                    if (!(aX1 >= hitLeft && aX1 <= hitRight && aY1 >= hitTop && aY1 <= hitBottom)) {
                        if (aX2 >= hitLeft && aX2 <= hitRight && aY2 >= hitTop && aY2 <= hitBottom) {
                            GameThread.handleDefence();
                        }
                    }
                    hitLeft = GameState.scaleX * viewRatio * 2.0f - GameState.scaleX * GameState.cornerButtonSize;
                    hitRight = viewRatio * GameState.scaleX * 2.0f;
                    hitTop = GameState.scaleX * 2.0f - GameState.scaleX * GameState.cornerButtonSize;
                    hitBottom = GameState.scaleX * 2.0f;
                    if (aX1 >= hitLeft && aX1 <= hitRight && aY1 >= hitTop && aY1 <= hitBottom) {
                        if (!(aX2 >= hitLeft && aX2 <= hitRight && aY2 >= hitTop && aY2 <= hitBottom)) {
                            gameThread.running = false;
                        }
                    }
                }
                else {
                    // While paused, a drag that moves into this box, centred near x =
                    // -cornerButtonSize, resumes the game and plays the cancel sound.
                    hitLeft = -GameState.cornerButtonSize - GameState.scaleX * GameState.cornerButtonSize / 2.0f;
                    hitRight = -GameState.cornerButtonSize + GameState.scaleX * GameState.cornerButtonSize / 2.0f;
                    hitTop = -GameState.cornerButtonSize / 4.0f;
                    hitBottom = GameState.cornerButtonSize / 4.0f;
                    if (!(aX1 >= hitLeft && aX1 <= hitRight && aY1 >= hitTop && aY1 <= hitBottom)) {
                        if (aX2 >= hitLeft && aX2 <= hitRight && aY2 >= hitTop && aY2 <= hitBottom) {
                            GameState.soundEffects.play("Cancel");
                            gameThread.running = true;
                        }
                    }
                }
            }; break;
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The deltas are raw pixels, with right and down positive. The 80 and 300 thresholds
        // therefore cover different game distances on screens of different size.
        float gX = e2.getX() - e1.getX();
        float gY = e2.getY() - e1.getY();
        switch(GameState.scene) {
            case 6: {
                //ジェスチャーの向きは上から下へ、左から右へが正。
                if (gY > - flingThreshold && gY < flingThreshold)  {
                    // A fling under the threshold on both axes does nothing. A right fling sets
                    // action 12 only when phase is 1, and the inner switch always matches
                    // because the outer case is already 6.
                    if (gX >= flingThreshold) {
                        switch (GameState.scene) {
                            case 6:
                                if (1 == GameState.phase) {
                                    GameState.secondaryStage.setAction(12);
                                };break;
                        }
                    }
                    else if (gX <= - flingThreshold) {
                        // Left flings split on length whatever the phase is: under 300 px steps back,
                        // 300 or more toggles the stance. Example: gX -150 steps back, gX -400 toggles.
                        if (Math.abs(gX) < 300) {
                            GameThread.handleStepBack();
                        }
                        else {
                            GameThread.handleStanceToggle();
                        }
                    }
                }
                else {
                    // Down and up flings reuse the same left-fling split. Otherwise a down fling
                    // sets action 13 and an up fling sets 11, again only when phase is 1.
                    if (gY >= flingThreshold) {
                        // Example: gX -100 with gY 200 steps back, gX -400 with gY 200 toggles the
                        // stance, and gX 50 with gY 200 sets action 13 in phase 1.
                        if (gX <= - flingThreshold) {
                            if (Math.abs(gX) < 300) {
                                GameThread.handleStepBack();
                            }
                            else {
                                GameThread.handleStanceToggle();
                            }
                        }
                        else switch (GameState.scene) {
                            case 6:
                                if (1 == GameState.phase) {
                                    GameState.secondaryStage.setAction(13);
                                };break;
                        }
                    }
                    else if ( gY <= - flingThreshold)  {
                        if (gX <= - flingThreshold) {
                            if (Math.abs(gX) < 300) {
                                GameThread.handleStepBack();
                            }
                            else {
                                GameThread.handleStanceToggle();
                            }
                        }
                        else switch (GameState.scene) {
                            case 6:
                                if (1 == GameState.phase) {
                                    // Example: gX 0 with gY -150 sets action 11 in phase 1.
                                    GameState.secondaryStage.setAction(11);
                                };break;
                        }
                    }
                }
            }; break;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        //ダブルタップで構えを切り替えます。
        switch (GameState.scene) {
            case 6: {
                // The detector also calls onDown for each tap of a double tap, so in scene 6 those
                // taps still go through the box tests there.
                GameThread.handleStanceToggle();
                break;
            }
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Gestures the detector consumes stop here. Anything else falls back to the default view
        // handling.
        if (gestureDetector.onTouchEvent(event))
            return true;
        return super.onTouchEvent(event);
    }

    @Override
    public final void setRenderer(GLSurfaceView.Renderer renderer) {
        super.setRenderer(renderer);
        // The field keeps the same object the superclass was given, typed as GameRenderer.
        this.renderer = (GameRenderer)renderer;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Calling super first keeps GLSurfaceView's own resize handling. The stored size is what
        // every touch conversion divides by.
        super.surfaceChanged(holder, format, width, height);
        viewWidth = width;
        viewHeight = height;
    }

    private void showTutorial(int tutorial) {
        String announce = "";
        // Only pages 1 to 6 have text. For any other value, announce keeps its initial value.
        switch (tutorial) {
            case 1: {
                announce = "セレクト画面の説明です。Next/Backで選択、画面タップで決定です。";
            } break;
            case 2: {
                announce = "戦闘画面の説明です。Pauseで一時停止、Defenceで能動的防御です。Defenceは押しっぱなしでは使えません。";
            } break;
            case 3: {
                announce = "フリックアクションの説明です。上/下/右が攻撃、左がバックステップです。";
            } break;
            case 4: {
                announce = "受動的防御の説明です。Defenceで防御姿勢をとらなくても刀同士がぶつかれば攻撃は当たりません。ただし刀が弾かれて吹っ飛び、やや不利な姿勢になります。";
            } break;
            case 5: {
                announce = "能動的防御の説明です。Defenceボタンで発動、すべての攻撃を防御できますがタイミングをあわせて。成功すると相手の刀を弾いてバランスを崩させることが出来ます。";
            } break;
            case 6: {
                announce = "構えの切り替えの説明です。ダブルタップで切り替えです。構えごとに攻撃や防御位置が変わります。";
            } break;
        }
        Toast.makeText(this.getContext(), announce, Toast.LENGTH_SHORT).show();
    }
}
