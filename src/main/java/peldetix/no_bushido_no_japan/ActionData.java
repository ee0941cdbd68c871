/*
 * Holds one action row as plain public fields that Fighter's loaders fill from a character table.
 * The constructor stores twelve of the parsed columns and does no checking. The three list fields
 * are stored by reference, so the record shares the caller's lists. The ranges these fields must
 * keep are enforced by CharacterTablesTest, not here.
 */
package peldetix.no_bushido_no_japan;

import java.util.ArrayList;

/**
 * One row of a character table: a single action of one stance, as Fighter.loadAttack and
 * loadCounterAction build it. The lists are indexed by frame, 0 to finishIndex.
 */
public final class ActionData {
    /** Steps each frame lasts. */
    public ArrayList<Integer> frameCounts;
    /** Sheet column 0..3 drawn for each frame. */
    public ArrayList<Integer> frameTextures;
    /** Push speed per frame; only frame 0 is read. */
    public ArrayList<Float> moveXs;
    /** The fighter's texture slot 0..11 (Fighter.actionMap key). */
    public int textureKey;
    public float reach;
    public int power;
    /**
     * Attack type 1..3 on rows 11 to 13, where it equals the row code minus 10; FighterTest also
     * passes it as the knock-back type.
     */
    public int target;
    /**
     * Guard coverage code 0..7: 1, 2 and 3 cover one type each, 4 covers types 1 and 2, 5 covers 2
     * and 3, 6 covers 1 and 3, and 7 covers all three.
     */
    public int guardPoint;
    public boolean strongGuard;
    /**
     * Frame index that opens the hit window; rows below 11 must keep it outside 0..finishIndex.
     */
    public int attackIndex;
    public int finishIndex;
    public int soundEffect;

    /**
     * damageMovX, the Z values and the name are parsed by the loaders but read by nothing, so
     * they are not kept.
     */
    public ActionData(ArrayList<Integer> frameCounts, ArrayList<Integer> frameTextures, ArrayList<Float> moveXs,
            int textureKey, float damageMovX, float reach, int power, int target, int guardPoint,
            boolean strongGuard, int attackIndex, int finishIndex, ArrayList<Float> zValues,
            int soundEffect, String name) {
        this.frameCounts = frameCounts;
        this.frameTextures = frameTextures;
        this.moveXs = moveXs;
        this.textureKey = textureKey;
        this.reach = reach;
        this.power = power;
        this.target = target;
        this.guardPoint = guardPoint;
        this.strongGuard = strongGuard;
        this.attackIndex = attackIndex;
        this.finishIndex = finishIndex;
        this.soundEffect = soundEffect;
    }
}
