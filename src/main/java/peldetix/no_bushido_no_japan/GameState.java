/*
 * Holds the game's process-wide state as static fields and loads per-character data into a
 * Fighter. The static fields cover sound players, the GL context, two Fighter references, scene
 * and phase counters, layout sizes and one shared Random. Each load method reads an _a and a _b
 * XML resource through activity into two record tables, sets the fighter's hitbox, then passes
 * both tables to populateStage. populateStage empties the fighter's stance lists and loads
 * fourteen attacks and fourteen counter actions. activity must be assigned before any load method
 * runs, because every one calls activity.getResources().
 */
package peldetix.no_bushido_no_japan;

import java.util.Locale;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class GameState {
    public static SoundSystem soundEffects;
    public static SoundPlayer bgm;
    public static AttackSound leftAttackSounds;
    public static AttackSound rightAttackSounds;
    public static MainActivity activity;
    public static GL10 gl;
    public static boolean debuggable;
    public static Fighter mainStage;
    public static Fighter secondaryStage;
    public static boolean gameOver;
    public static int sparkTrigger;
    public static int scene;
    public static int phase;
    public static int playerBloodTrigger;
    public static int texturesLoaded;
    public static int cpuBloodTrigger;
    public static long stepCount;
    public static Locale locale;
    public static float scaleX;
    public static float cornerButtonSize;
    public static float buttonY;
    public static float messageX;
    public static int tutorialPage;
    public static int playerCharacter;
    public static int cpuCharacter;
    public static int result;
    private static int maxEnemies;
    private static int maxBullets;
    public static float messageY;
    public static float spriteSize;
    public static float buttonWidth;
    public static float panelWidth;
    public static float buttonOffsetX;
    public static float decideBoxWidth;
    public static float decideBoxHeight;
    public static Random random;
    static {
        // Defaults are applied once, when the class is first initialised; the size fields start at
        // 1 or 2 and the message and button positions at 0.
        gameOver = false;
        cpuBloodTrigger = 0;
        debuggable = false;
        scaleX = 1.0f;
        cornerButtonSize = 1.0f;
        buttonY = 0.0f;
        messageX = 0.0f;
        messageY = 0.0f;
        spriteSize = 1.0f;

        buttonWidth = 2.0f;
        panelWidth = 2.0f;
        // Derived once at class load as 3 * 2 / 4 = 1.5. Changing buttonWidth later does not
        // update buttonOffsetX.
        buttonOffsetX = 3.0f * buttonWidth / 4.0f;
        decideBoxWidth = 7.0f;
        decideBoxHeight = 3.5f;
        maxEnemies = 4;
        maxBullets = 3;

        // Seeded from the wall clock, so each run gives a different sequence; every caller that
        // uses GameState.random draws from this one generator.
        random = new Random(System.currentTimeMillis());
    }

    /**
     * Fujin is the only loader in this class that passes false as the last hitbox argument; across
     * the eight loaders, in the order they appear, the second argument runs 1 through 8.
     */
    public static void loadFujin(Fighter fighter) {
        XmlRecordTable attackTable = new XmlRecordTable();
        XmlRecordTable counterTable = new XmlRecordTable();

        // The _a resource becomes the attack table and the _b resource the counter table; both are
        // fully read before setHitbox or populateStage touch the fighter.
        attackTable.load(activity.getResources().getXml(R.xml.fujin_a));
        counterTable.load(activity.getResources().getXml(R.xml.fujin_b));

        fighter.setHitbox(2, 1, 0.4f, 0.6f, false);
        populateStage(fighter, attackTable, counterTable);
    }

    /**
     * Shared by all eight loaders: it reads indices 0 through 13 from the attack table, then 0
     * through 13 from the counter table, always in ascending order.
     */
    private static void populateStage(Fighter fighter, XmlRecordTable attackTable, XmlRecordTable counterTable) {
        // Both lists are emptied before any index is loaded, so the fighter begins this character
        // with empty stance lists rather than keeping a previous character's entries.
        fighter.stanceActionsA.clear();
        fighter.stanceActionsB.clear();
        fighter.loadAttack(attackTable, 0);
        fighter.loadAttack(attackTable, 1);
        fighter.loadAttack(attackTable, 2);
        fighter.loadAttack(attackTable, 3);
        fighter.loadAttack(attackTable, 4);
        fighter.loadAttack(attackTable, 5);
        fighter.loadAttack(attackTable, 6);
        fighter.loadAttack(attackTable, 7);
        fighter.loadAttack(attackTable, 8);
        fighter.loadAttack(attackTable, 9);
        fighter.loadAttack(attackTable, 10);
        fighter.loadAttack(attackTable, 11);
        fighter.loadAttack(attackTable, 12);
        fighter.loadAttack(attackTable, 13);

        // Counter actions are loaded only after all fourteen attacks are in place.
        fighter.loadCounterAction(counterTable, 0);
        fighter.loadCounterAction(counterTable, 1);
        fighter.loadCounterAction(counterTable, 2);
        fighter.loadCounterAction(counterTable, 3);
        fighter.loadCounterAction(counterTable, 4);
        fighter.loadCounterAction(counterTable, 5);
        fighter.loadCounterAction(counterTable, 6);
        fighter.loadCounterAction(counterTable, 7);
        fighter.loadCounterAction(counterTable, 8);
        fighter.loadCounterAction(counterTable, 9);
        fighter.loadCounterAction(counterTable, 10);
        fighter.loadCounterAction(counterTable, 11);
        fighter.loadCounterAction(counterTable, 12);
        fighter.loadCounterAction(counterTable, 13);
    }

    /**
     * Same flow as loadFujin with its own resources and hitbox values; calling it on a fighter
     * replaces whatever character data populateStage loaded there before.
     */
    public static void loadBusuhime(Fighter fighter) {
        XmlRecordTable attackTable = new XmlRecordTable();
        XmlRecordTable counterTable = new XmlRecordTable();

        attackTable.load(activity.getResources().getXml(R.xml.busuhime_a));
        counterTable.load(activity.getResources().getXml(R.xml.busuhime_b));

        fighter.setHitbox(1, 2, 0.8f, 0.8f, true);
        populateStage(fighter, attackTable, counterTable);
    }

    public static void loadTsuchigumo(Fighter fighter) {
        XmlRecordTable attackTable = new XmlRecordTable();
        XmlRecordTable counterTable = new XmlRecordTable();

        attackTable.load(activity.getResources().getXml(R.xml.tsuchigumo_a));
        counterTable.load(activity.getResources().getXml(R.xml.tsuchigumo_b));

        fighter.setHitbox(2, 3, 0.2f, 0.4f, true);
        populateStage(fighter, attackTable, counterTable);
    }

    public static void loadNuemaru(Fighter fighter) {
        XmlRecordTable attackTable = new XmlRecordTable();
        XmlRecordTable counterTable = new XmlRecordTable();

        attackTable.load(activity.getResources().getXml(R.xml.nuemaru_a));
        counterTable.load(activity.getResources().getXml(R.xml.nuemaru_b));

        fighter.setHitbox(3, 4, 0.6f, 0.6f, true);
        populateStage(fighter, attackTable, counterTable);
    }

    public static void loadKuchiinu(Fighter fighter) {
        XmlRecordTable attackTable = new XmlRecordTable();
        XmlRecordTable counterTable = new XmlRecordTable();

        attackTable.load(activity.getResources().getXml(R.xml.kuchiinu_a));
        counterTable.load(activity.getResources().getXml(R.xml.kuchiinu_b));

        fighter.setHitbox(1, 5, 0.2f, 0.2f, true);
        populateStage(fighter, attackTable, counterTable);
    }

    public static void loadRaizoh(Fighter fighter) {
        XmlRecordTable attackTable = new XmlRecordTable();
        XmlRecordTable counterTable = new XmlRecordTable();

        attackTable.load(activity.getResources().getXml(R.xml.raizoh_a));
        counterTable.load(activity.getResources().getXml(R.xml.raizoh_b));

        fighter.setHitbox(3, 6, 0.6f, 0.6f, true);
        populateStage(fighter, attackTable, counterTable);
    }

    public static void loadDakatsumaru(Fighter fighter) {
        XmlRecordTable attackTable = new XmlRecordTable();
        XmlRecordTable counterTable = new XmlRecordTable();

        attackTable.load(activity.getResources().getXml(R.xml.dakatsumaru_a));
        counterTable.load(activity.getResources().getXml(R.xml.dakatsumaru_b));

        fighter.setHitbox(2, 7, 0.2f, 0.2f, true);
        populateStage(fighter, attackTable, counterTable);
    }

    public static void loadMamushi(Fighter fighter) {
        XmlRecordTable attackTable = new XmlRecordTable();
        XmlRecordTable counterTable = new XmlRecordTable();

        attackTable.load(activity.getResources().getXml(R.xml.mamushi_a));
        counterTable.load(activity.getResources().getXml(R.xml.mamushi_b));

        fighter.setHitbox(3, 8, 1.0f, 1.0f, true);
        populateStage(fighter, attackTable, counterTable);
    }
}
