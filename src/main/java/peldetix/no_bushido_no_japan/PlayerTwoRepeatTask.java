package peldetix.no_bushido_no_japan;

/**
 * Loads side 2 textures for the character chosen by GameState.cpuCharacter. Only codes 1–8 are
 * mapped, and any other value loads nothing. The GL calls need to run where GameState.gl is
 * current.
 */
final class PlayerTwoRepeatTask implements Runnable {
    private GameView battle;

    PlayerTwoRepeatTask(GameView view) {
        this.battle = view;
    }

    @Override
    public final void run() {
        switch (GameState.cpuCharacter) {
            case 1:
                battle.renderer.loadFujinTextures(GameState.gl, 2);
                break;
            case 2:
                battle.renderer.loadBusuhimeTextures(GameState.gl, 2);
                break;
            case 3:
                battle.renderer.loadTsuchigumoTextures(GameState.gl, 2);
                break;
            case 4:
                battle.renderer.loadNuemaruTextures(GameState.gl, 2);
                break;
            case 5:
                battle.renderer.loadKuchiinuTextures(GameState.gl, 2);
                break;
            case 6:
                battle.renderer.loadRaizohTextures(GameState.gl, 2);
                break;
            case 7:
                battle.renderer.loadDakatsumaruTextures(GameState.gl, 2);
                break;
            case 8:
                battle.renderer.loadMamushiTextures(GameState.gl, 2);
                break;
        }
    }
}
