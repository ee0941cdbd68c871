/*
 * Holds one fighter's position, stance and current action, and advances them one update at a time.
 * Actions are ActionData rows kept in two lists: loadAttack fills the stance 0 list and
 * loadCounterAction the list for other stances. The action number indexes the current stance's
 * list, so rows must be loaded in action order before update or currentAction runs. Each update
 * plays the action's sound on its first frame, moves the fighter within the screen bounds and away
 * from contact, opens the hit window on attackIndex and steps frames. resolveAttack checks reach
 * while that window is open, restarts both fighters' actions and sets GameState triggers and
 * sounds.
 */
package peldetix.no_bushido_no_japan;

import java.util.ArrayList;
import java.util.HashMap;

public final class Fighter {
    /**
     * Side 1 starts at negative x and side 2 at the mirrored positive x. reset applies these
     * positions.
     */
    private static float startXOne = -1.25f;
    private static float startYOne = -0.1f;
    private static float startXTwo = 1.25f;
    private static float startYTwo = -0.1f;
    /**
     * Least gap that movement keeps between the fighters. resolveAttack also adds it to an
     * attack's reach as slack.
     */
    private static float contactMargin = 0.1f;
    /**
     * Amount by which pushSpeed moves toward zero on each update with movement on. For example,
     * 0.1 becomes 0.06, then 0.02, then 0.
     */
    private static float pushDecay = 0.04f;

    /**
     * 0 selects stanceActionsA; any other value selects stanceActionsB. toggleStance switches
     * between 0 and 1.
     */
    public int stance;
    public float posX;
    public float posY;
    /**
     * Index into the action's per-frame lists. It runs from 0 to the action's finishIndex.
     */
    public int frame;
    public HashMap<Integer, Integer> actionMap;
    public ArrayList stanceActionsA;
    public ArrayList stanceActionsB;
    /**
     * Index into the current stance's list. The values this class sets are 0 (clearAction), 1
     * (knockdown), 2 (startWait), 3 (startIdle), 5 (startDefence), 6 and 8 (setGuardTiming), and 9
     * and 10 (setKnockbackTiming). Actions 11–13 play attack sounds.
     */
    public int action;

    private int side;
    /**
     * Number of updates spent on the current frame. It is reset to 0 at each frame change.
     */
    private int frameTimer;
    /**
     * Speed that setGuardTiming and setKnockbackTiming store. update applies it backwards at the
     * start of actions 6, 8, 9 and 10.
     */
    private float moveStep;
    /**
     * Update count after which actions 6, 8, 9 and 10 end. Other actions ignore it.
     */
    private float duration;
    /**
     * Opened by update on the attackIndex frame and closed by resolveAttack once any outcome
     * occurs.
     */
    private boolean hitActive;
    private int hitWidth;
    private int hitHeight;
    /**
     * Closest distance update lets this fighter walk toward the target, reachFront in stance 0 and
     * reachBack otherwise.
     */
    private float reachFront;
    private float reachBack;
    /**
     * Set only on an action's first frame, then decayed toward zero by pushDecay.
     */
    private float pushSpeed;
    private boolean canDefendA;
    private boolean canDefendB;
    private boolean attacked;
    private int idleCounter;

    /**
     * side should be 1 or 2. Any other value gets side 2's start position in reset, but neither
     * branch of update or resolveAttack then moves it or lets it hit.
     */
    public Fighter(int side) {
        this.side = side;
        actionMap = new HashMap();
        stanceActionsA = new ArrayList();
        stanceActionsB = new ArrayList();
        idleCounter = 0;
        this.reset();
        this.setHitbox(2, 1, 1.0f, 1.0f, true);
    }

    /**
     * Maps the attack's target kind (1–3) and the guard's guardPoint to an outcome. Guard 0 always
     * gives 4. Guards 1–7 cover a set of attack kinds; a covered attack gives pickSide's 1–3 and
     * an uncovered one gives 4. For example, guard 5 covers kinds 2 and 3, so kind 1 against it
     * gives 4. Unknown kinds or guards give 0.
     */
    private static int resolveOutcome(int attackType, int guardType, boolean counterCheckA, boolean counterCheckB) {
        int breakResult = 4;
        switch (guardType) {
            case 0:
                return breakResult;
            case 1:
                switch (attackType) {
                    case 1:
                        // The arguments are swapped, so the target's open hit window
                        // (counterCheckB) is tested before strongGuard (counterCheckA).
                        return pickSide(counterCheckB, counterCheckA);
                    case 2:
                    case 3:
                        return breakResult;
                }
                break;
            case 2:
                switch (attackType) {
                    case 1:
                    case 3:
                        return breakResult;
                    case 2:
                        return pickSide(counterCheckB, counterCheckA);
                }
                break;
            case 3:
                switch (attackType) {
                    case 1:
                    case 2:
                        return breakResult;
                    case 3:
                        return pickSide(counterCheckB, counterCheckA);
                }
                break;
            case 4:
                switch (attackType) {
                    case 1:
                    case 2:
                        return pickSide(counterCheckB, counterCheckA);
                    case 3:
                        return breakResult;
                }
                break;
            case 5:
                switch (attackType) {
                    case 1:
                        return breakResult;
                    case 2:
                    case 3:
                        return pickSide(counterCheckB, counterCheckA);
                }
                break;
            case 6:
                switch (attackType) {
                    case 1:
                    case 3:
                        return pickSide(counterCheckB, counterCheckA);
                    case 2:
                        return breakResult;
                }
                break;
            case 7:
                switch (attackType) {
                    case 1:
                    case 2:
                    case 3:
                        return pickSide(counterCheckB, counterCheckA);
                }
                break;
        }
        return 0;
    }

    /**
     * 1 takes precedence over 3, and 3 over 2. If both flags are false the result is 2.
     */
    private static int pickSide(boolean a, boolean b) {
        return a ? 1 : (b ? 3 : 2);
    }

    /**
     * Guard type 1 gives action 6 and types 2 or 3 give action 8. Other types keep the action but
     * still restart its frames. duration uses integer division: power 5 gives duration 2 and
     * moveStep 0.05.
     */
    private void setGuardTiming(int guardType, int attackFrames) {
        switch (guardType) {
            case 1:
                this.action = 6;
                break;
            case 2:
            case 3:
                this.action = 8;
                break;
        }
        this.frame = 0;
        this.frameTimer = 0;
        this.duration = attackFrames / 2;
        this.moveStep = attackFrames * 0.01f;
    }

    /**
     * Guard type 1 gives action 9 and types 2 or 3 give action 10. Power 5 gives duration 5 and
     * moveStep 0.1, twice the per-unit push of setGuardTiming.
     */
    private void setKnockbackTiming(int guardType, int guardFrames) {
        switch (guardType) {
            case 1:
                this.action = 9;
                break;
            case 2:
            case 3:
                this.action = 10;
                break;
        }
        this.frame = 0;
        this.frameTimer = 0;
        this.duration = guardFrames;
        this.moveStep = guardFrames * 0.02f;
    }

    /**
     * Changes only the action and its frame counters. Position, pushSpeed and hitActive are kept.
     */
    private void startWait() {
        this.action = 2;
        this.frame = 0;
        this.frameTimer = 0;
    }

    private void startIdle() {
        this.action = 3;
        this.frame = 0;
        this.frameTimer = 0;
    }

    /**
     * Does nothing and returns 0 unless this fighter's hit window is open. attackAction supplies
     * the reach, target kind and power of this fighter's hit. guardAction supplies the guardPoint,
     * strongGuard, target kind and power used against this fighter. The result is 0 when the
     * target is out of reach or no outcome applies; otherwise it is the 1–4 outcome, which is
     * applied here.
     */
    public final int resolveAttack(Fighter target, ActionData attackAction, ActionData guardAction) {
        int interaction = 0;

        if (hitActive) {
            if (side == 1) {
                // Side 1 hits toward positive x. With posX -1.25 and reach 1.0 the hit reaches
                // -0.25, so a target at -0.3 is hit (-0.4 <= -0.25) but one at 0 is not (-0.1 >
                // -0.25).
                float reach = posX + attackAction.reach;
                interaction = (target.posX - contactMargin <= reach)
                        ? resolveOutcome(attackAction.target, guardAction.guardPoint, guardAction.strongGuard, target.hitActive) : 0;
            } else if (side == 2) {
                // Mirror for side 2, which hits toward negative x and adds the margin to the
                // target's position instead.
                float reach = posX - attackAction.reach;
                interaction = (target.posX + contactMargin >= reach)
                        ? resolveOutcome(attackAction.target, guardAction.guardPoint, guardAction.strongGuard, target.hitActive) : 0;
            }

            // --- apply the outcome and play the hit sound ---
            switch (interaction) {
                case 1: // both fighters are knocked back
                    this.setKnockbackTiming(guardAction.target, guardAction.power);
                    target.setKnockbackTiming(attackAction.target, attackAction.power);
                    GameState.soundEffects.playHit1();
                    break;
                case 2: // the target is knocked back, an attacking fighter recoils
                    if (action == 5 || action == 7) {
                        this.setGuardTiming(guardAction.target, guardAction.power);
                    }
                    target.setKnockbackTiming(attackAction.target, attackAction.power);
                    GameState.soundEffects.playHit1();
                    break;
                case 3: // this fighter is knocked back, recoiling if it was attacking
                    // Read before setKnockbackTiming overwrites action, so the test sees the
                    // action from before the hit. When it holds, setGuardTiming replaces the
                    // knockback just started.
                    boolean wasAttacking = action == 5 || action == 7;
                    this.setKnockbackTiming(guardAction.target, guardAction.power);
                    if (wasAttacking) {
                        this.setGuardTiming(attackAction.target, attackAction.power);
                    }
                    GameState.soundEffects.playHit1();
                    break;
                case 4: // the target goes down
                    // Sets action 1 directly, bypassing setAction's gate on actions 2–4, and
                    // leaves the target's position and stance unchanged.
                    target.action = 1;
                    target.frame = 0;
                    target.frameTimer = 0;
                    GameState.soundEffects.playHit2();
                    break;
            }

            // Closing both windows stops the same exchange from resolving again. update reopens a
            // window only when frame reaches attackIndex with frameTimer at 0.
            if (interaction > 0) {
                hitActive = false;
                target.hitActive = false;

                // A knockdown of side 1 sets playerBloodTrigger, and a knockdown of any other side
                // sets cpuBloodTrigger.
                if (interaction == 4) {
                    if (target.side == 1) {
                        GameState.playerBloodTrigger = 1;
                    } else {
                        GameState.cpuBloodTrigger = 2;
                    }
                } else {
                    if (attackAction.target == 3) {
                        GameState.sparkTrigger = 2;
                    } else {
                        GameState.sparkTrigger = 1;
                    }
                }
            }
        }

        return interaction;
    }

    /**
     * Restores the start position, stance 0 and action 3. The loaded action lists and the values
     * from setHitbox are kept.
     */
    public final void reset() {
        if (side == 1) {
            posX = startXOne;
            posY = startYOne;
        } else {
            posX = startXTwo;
            posY = startYTwo;
        }

        stance = 0;
        pushSpeed = 0;
        moveStep = 0;
        duration = 0;
        action = 3;
        frame = 0;
        frameTimer = 0;
        hitActive = false;
        attacked = false;
        idleCounter = 0;
    }

    /**
     * Ignored unless the current action is 2, 3 or 4, so an attack, guard or knockback in progress
     * runs to its end. newAction must index a row in the current stance's list, or the next update
     * throws IndexOutOfBoundsException.
     */
    public final void setAction(int newAction) {
        if (action == 2 || action == 3 || action == 4) {
            action = newAction;
            frame = 0;
            frameTimer = 0;
        }
    }

    /**
     * canDefendB is always set true, so stance 1 can always defend.
     */
    public final void setHitbox(int width, int height, float reachF, float reachB, boolean defendStanceA) {
        hitWidth = width;
        hitHeight = height;
        // update reads reachFront in stance 0 and reachBack in any other stance as the closest
        // approach to the target.
        reachFront = reachF;
        reachBack = reachB;
        // startDefence reads this flag only in stance 0.
        canDefendA = defendStanceA;
        canDefendB = true;
    }

    /**
     * With movementInput false, all movement and decay are skipped, and a finished frame-stepped
     * action ends in startWait instead of startIdle. The row for the current action is fetched
     * once at the top, so an action switched during this call takes effect on the next call.
     */
    public final void update(Fighter target, boolean movementInput) {
        ActionData currentAction;
        if (stance == 0) {
            currentAction = (ActionData) stanceActionsA.get(action);
        } else {
            currentAction = (ActionData) stanceActionsB.get(action);
        }

        // --- play the action's sound effect on its first frame ---
        if (frame == 0 && frameTimer == 0) {
            // Only actions 11–13 play a sound, and only when frame and frameTimer are both 0, at
            // the action's start. Side 1 uses leftAttackSounds and any other side uses
            // rightAttackSounds.
            if (action == 11 || action == 12 || action == 13) {
                if (side == 1) {
                    GameState.leftAttackSounds.playAttack(currentAction.soundEffect);
                } else {
                    GameState.rightAttackSounds.playAttack(currentAction.soundEffect);
                }
            }
        }

        // --- handle horizontal character movement & collision ---
        if (movementInput) {
            if (frame == 0 && frameTimer == 0) {
                // Actions 6, 8, 9 and 10 move backwards by moveStep. Other actions take their
                // moveXs entry; this runs only while frame is 0, so entry 0 is the only one ever
                // read.
                if (action == 9 || action == 10 || action == 6 || action == 8) {
                    pushSpeed = -1.0f * moveStep;
                } else {
                    pushSpeed = currentAction.moveXs.get(frame);
                }
            }

            // Example for side 1: posX -1.25, target at 1.25 and reach 1.0 give targetReach 0.25,
            // so a push of 0.1 lands at -1.15 and the fighter moves.
            float reach = (stance == 0) ? reachFront : reachBack;

            if (side == 1) {
                float targetReach = target.posX - reach;
                // The arena spans ±(scaleX·4 − 1); scaleX 1 gives ±3. A step that would leave it
                // is dropped, and the wait and idle switches below are skipped with it.
                if (posX + pushSpeed >= -(GameState.scaleX * 4.0f - 1.0f) &&
                        posX + pushSpeed <= GameState.scaleX * 4.0f - 1.0f) {
                    // Short of targetReach, the fighter moves unless that would come within
                    // contactMargin of the target, and action 2 turns to idle. At or past
                    // targetReach, an idle fighter switches to wait without moving, while other
                    // actions still move up to the margin.
                    if (posX + pushSpeed < targetReach) {
                        if (posX + pushSpeed + contactMargin < target.posX) {
                            posX += pushSpeed;
                        }
                        if (action == 2) {
                            this.startIdle();
                        }
                    } else if (action == 3) {
                        this.startWait();
                    } else if (posX + pushSpeed + contactMargin < target.posX) {
                        posX += pushSpeed;
                    }
                }
            } else if (side == 2) {
                float targetReach = target.posX + reach;
                if (posX - pushSpeed >= -(GameState.scaleX * 4.0f - 1.0f) &&
                        posX - pushSpeed <= GameState.scaleX * 4.0f - 1.0f) {
                    // Mirror of the side 1 logic.
                    if (posX - pushSpeed > targetReach) {
                        if (posX - pushSpeed - contactMargin > target.posX) {
                            posX -= pushSpeed;
                        }
                        if (action == 2) {
                            this.startIdle();
                        }
                    } else if (action == 3) {
                        this.startWait();
                    } else if (posX - pushSpeed - contactMargin > target.posX) {
                        posX -= pushSpeed;
                    }
                }
            }

            // decay push speed momentum
            if (pushSpeed > 0) {
                // Clamps to 0 instead of overshooting, so the sign of pushSpeed never flips.
                if (pushSpeed - pushDecay > 0) {
                    pushSpeed -= pushDecay;
                } else {
                    pushSpeed = 0;
                }
            } else if (pushSpeed < 0) {
                if (pushSpeed + pushDecay < 0) {
                    pushSpeed += pushDecay;
                } else {
                    pushSpeed = 0;
                }
            }
        }

        // --- animate frame and toggle collision window ---
        if (frameTimer == 0) {
            // Checked only at the first update of a frame, so the window stays open for that
            // frame's whole length unless resolveAttack closes it. An attackIndex outside
            // 0..finishIndex never opens it.
            if (frame == currentAction.attackIndex) {
                hitActive = true;
            } else {
                hitActive = false;
            }
        }

        // Incremented before the limit checks, so a frameCounts entry of 3 holds its frame for 3
        // updates, and an entry of 0 or 1 holds it for 1.
        frameTimer++;

        // --- frame duration counter logic ---
        if (action == 9 || action == 10 || action == 6 || action == 8) {
            // Timed actions always end in idle (action 3). Duration 2 ends on the second update;
            // duration 0, from power 1 in setGuardTiming, ends on the first.
            if (duration <= frameTimer) {
                frameTimer = 0;
                frame = 0;
                this.startIdle();
            }
        } else {
            int limit = currentAction.frameCounts.get(frame);
            if (limit <= frameTimer) {
                frameTimer = 0;

                // Frames run from 0 to finishIndex, then the action ends. finishIndex must be
                // below the number of frameCounts entries, or get throws on the frame past the
                // end.
                if (frame + 1 <= currentAction.finishIndex) {
                    frame++;
                } else {
                    frame = 0;
                    if (movementInput) {
                        this.startIdle();
                    } else {
                        this.startWait();
                    }
                }
            }
        }
    }

    /**
     * Appends one stance 0 action built from a table row, so the k-th call (counting from 0)
     * defines action k. Empty _00–_03 cells are skipped, so each list holds only the filled cells
     * in column order: if frameCount_01 is empty, frameCount_02 moves to index 1. Filled cells and
     * every single-value column must parse as numbers, or NumberFormatException is thrown.
     * strongGuard is true for any value above 0.
     */
    public final void loadAttack(DataTable table, int row) {
        ArrayList durationValues = new ArrayList();
        ArrayList frameValues = new ArrayList();
        ArrayList pushValues = new ArrayList();
        ArrayList zValues = new ArrayList();

        if (table.getValue(row, "frameCount_00").length() > 0) {
            durationValues.add(Integer.parseInt(table.getValue(row, "frameCount_00")));
        }
        if (table.getValue(row, "frameCount_01").length() > 0) {
            durationValues.add(Integer.parseInt(table.getValue(row, "frameCount_01")));
        }
        if (table.getValue(row, "frameCount_02").length() > 0) {
            durationValues.add(Integer.parseInt(table.getValue(row, "frameCount_02")));
        }
        if (table.getValue(row, "frameCount_03").length() > 0) {
            durationValues.add(Integer.parseInt(table.getValue(row, "frameCount_03")));
        }
        if (table.getValue(row, "imageIndex_00").length() > 0) {
            frameValues.add(Integer.parseInt(table.getValue(row, "imageIndex_00")));
        }
        if (table.getValue(row, "imageIndex_01").length() > 0) {
            frameValues.add(Integer.parseInt(table.getValue(row, "imageIndex_01")));
        }
        if (table.getValue(row, "imageIndex_02").length() > 0) {
            frameValues.add(Integer.parseInt(table.getValue(row, "imageIndex_02")));
        }
        if (table.getValue(row, "imageIndex_03").length() > 0) {
            frameValues.add(Integer.parseInt(table.getValue(row, "imageIndex_03")));
        }
        if (table.getValue(row, "movX_00").length() > 0) {
            pushValues.add(Float.parseFloat(table.getValue(row, "movX_00")));
        }
        if (table.getValue(row, "movX_01").length() > 0) {
            pushValues.add(Float.parseFloat(table.getValue(row, "movX_01")));
        }
        if (table.getValue(row, "movX_02").length() > 0) {
            pushValues.add(Float.parseFloat(table.getValue(row, "movX_02")));
        }
        if (table.getValue(row, "movX_03").length() > 0) {
            pushValues.add(Float.parseFloat(table.getValue(row, "movX_03")));
        }
        if (table.getValue(row, "Z_00").length() > 0) {
            zValues.add(Float.parseFloat(table.getValue(row, "Z_00")));
        }
        if (table.getValue(row, "Z_01").length() > 0) {
            zValues.add(Float.parseFloat(table.getValue(row, "Z_01")));
        }
        if (table.getValue(row, "Z_02").length() > 0) {
            zValues.add(Float.parseFloat(table.getValue(row, "Z_02")));
        }
        if (table.getValue(row, "Z_03").length() > 0) {
            zValues.add(Float.parseFloat(table.getValue(row, "Z_03")));
        }

        stanceActionsA.add(new ActionData(
                durationValues,
                frameValues,
                pushValues,
                Integer.parseInt(table.getValue(row, "textureId")),
                Float.parseFloat(table.getValue(row, "damageMovX")),
                Float.parseFloat(table.getValue(row, "reach")),
                Integer.parseInt(table.getValue(row, "power")),
                Integer.parseInt(table.getValue(row, "target")),
                Integer.parseInt(table.getValue(row, "guardPoint")),
                Integer.parseInt(table.getValue(row, "strongGuard")) > 0,
                Integer.parseInt(table.getValue(row, "attackIndex")),
                Integer.parseInt(table.getValue(row, "finishIndex")),
                zValues,
                Integer.parseInt(table.getValue(row, "soundEffect")),
                table.getValue(row, "name")));
    }

    /**
     * Same lookup as the one at the top of update. It throws if the action has no row in the
     * current stance's list.
     */
    public final ActionData currentAction() {
        return (stance == 0) ? (ActionData) this.stanceActionsA.get(action) : (ActionData) this.stanceActionsB.get(action);
    }

    /**
     * Same parsing and rules as loadAttack, but appends to stanceActionsB, the list used whenever
     * stance is not 0.
     */
    public final void loadCounterAction(DataTable table, int row) {
        ArrayList durationValues = new ArrayList();
        ArrayList frameValues = new ArrayList();
        ArrayList pushValues = new ArrayList();
        ArrayList zValues = new ArrayList();

        if (table.getValue(row, "frameCount_00").length() > 0) {
            durationValues.add(Integer.parseInt(table.getValue(row, "frameCount_00")));
        }
        if (table.getValue(row, "frameCount_01").length() > 0) {
            durationValues.add(Integer.parseInt(table.getValue(row, "frameCount_01")));
        }
        if (table.getValue(row, "frameCount_02").length() > 0) {
            durationValues.add(Integer.parseInt(table.getValue(row, "frameCount_02")));
        }
        if (table.getValue(row, "frameCount_03").length() > 0) {
            durationValues.add(Integer.parseInt(table.getValue(row, "frameCount_03")));
        }
        if (table.getValue(row, "imageIndex_00").length() > 0) {
            frameValues.add(Integer.parseInt(table.getValue(row, "imageIndex_00")));
        }
        if (table.getValue(row, "imageIndex_01").length() > 0) {
            frameValues.add(Integer.parseInt(table.getValue(row, "imageIndex_01")));
        }
        if (table.getValue(row, "imageIndex_02").length() > 0) {
            frameValues.add(Integer.parseInt(table.getValue(row, "imageIndex_02")));
        }
        if (table.getValue(row, "imageIndex_03").length() > 0) {
            frameValues.add(Integer.parseInt(table.getValue(row, "imageIndex_03")));
        }
        if (table.getValue(row, "movX_00").length() > 0) {
            pushValues.add(Float.parseFloat(table.getValue(row, "movX_00")));
        }
        if (table.getValue(row, "movX_01").length() > 0) {
            pushValues.add(Float.parseFloat(table.getValue(row, "movX_01")));
        }
        if (table.getValue(row, "movX_02").length() > 0) {
            pushValues.add(Float.parseFloat(table.getValue(row, "movX_02")));
        }
        if (table.getValue(row, "movX_03").length() > 0) {
            pushValues.add(Float.parseFloat(table.getValue(row, "movX_03")));
        }
        if (table.getValue(row, "Z_00").length() > 0) {
            zValues.add(Float.parseFloat(table.getValue(row, "Z_00")));
        }
        if (table.getValue(row, "Z_01").length() > 0) {
            zValues.add(Float.parseFloat(table.getValue(row, "Z_01")));
        }
        if (table.getValue(row, "Z_02").length() > 0) {
            zValues.add(Float.parseFloat(table.getValue(row, "Z_02")));
        }
        if (table.getValue(row, "Z_03").length() > 0) {
            zValues.add(Float.parseFloat(table.getValue(row, "Z_03")));
        }

        stanceActionsB.add(new ActionData(
                durationValues,
                frameValues,
                pushValues,
                Integer.parseInt(table.getValue(row, "textureId")),
                Float.parseFloat(table.getValue(row, "damageMovX")),
                Float.parseFloat(table.getValue(row, "reach")),
                Integer.parseInt(table.getValue(row, "power")),
                Integer.parseInt(table.getValue(row, "target")),
                Integer.parseInt(table.getValue(row, "guardPoint")),
                Integer.parseInt(table.getValue(row, "strongGuard")) > 0,
                Integer.parseInt(table.getValue(row, "attackIndex")),
                Integer.parseInt(table.getValue(row, "finishIndex")),
                zValues,
                Integer.parseInt(table.getValue(row, "soundEffect")),
                table.getValue(row, "name")));
    }

    /**
     * Starts action 5 only from actions 2–4, and only if the current stance allows it.
     */
    public final void startDefence() {
        if (action == 2 || action == 3 || action == 4) {
            if ((stance == 0 && canDefendA) || (stance == 1 && canDefendB)) {
                action = 5;
                frame = 0;
                frameTimer = 0;
                // Action 5 is frame-stepped, so this duration is not read; the action ends by its
                // frameCounts and finishIndex.
                duration = 0;
            }
        }
    }

    /**
     * Sets action 0 without setAction's gate. Because setAction, startDefence and toggleStance
     * accept only actions 2–4, the fighter stays in action 0 until its frames run out.
     */
    public final void clearAction() {
        action = 0;
        frame = 0;
        frameTimer = 0;
    }

    /**
     * Only acts from actions 2–4. The action number is kept, so that action must also have a row
     * in the other stance's list. Position and pushSpeed are unchanged.
     */
    public final void toggleStance() {
        if (action == 2 || action == 3 || action == 4) {
            if (stance > 0) {
                stance = 0;
            } else {
                stance = 1;
            }
            frame = 0;
            frameTimer = 0;
        }
    }
}
