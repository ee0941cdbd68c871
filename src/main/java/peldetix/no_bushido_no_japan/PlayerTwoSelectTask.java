/*
 * Loads the textures of one character through the GameView's renderer. The task keeps only the
 * GameView. It reads GameState.cpuCharacter and GameState.gl when run() is called, not when it is
 * built, so both must be set before the task runs.
 */
package peldetix.no_bushido_no_japan;

/**
 * Loads one character's textures, chosen by GameState.cpuCharacter.
 */
final class PlayerTwoSelectTask implements Runnable {
    /**
     * Used only to reach its renderer on each run.
     */
    private GameView owner;

    PlayerTwoSelectTask(GameView gameView) {
        owner = gameView;
    }

    @Override
    public final void run() {
        // Values 1..8 each pick a loader, always with GameState.gl and argument 2. Any other value
        // loads nothing.
        switch (GameState.cpuCharacter) {
        case 1:
            owner.renderer.loadFujinTextures(GameState.gl, 2);
            break;

        case 2:
            owner.renderer.loadBusuhimeTextures(GameState.gl, 2);
            break;

        case 3:
            owner.renderer.loadTsuchigumoTextures(GameState.gl, 2);
            break;

        case 4:
            owner.renderer.loadNuemaruTextures(GameState.gl, 2);
            break;

        case 5:
            owner.renderer.loadKuchiinuTextures(GameState.gl, 2);
            break;

        case 6:
            owner.renderer.loadRaizohTextures(GameState.gl, 2);
            break;

        case 7:
            owner.renderer.loadDakatsumaruTextures(GameState.gl, 2);
            break;

        case 8:
            owner.renderer.loadMamushiTextures(GameState.gl, 2);
            break;

        default:
            break;
        }
    }
}
