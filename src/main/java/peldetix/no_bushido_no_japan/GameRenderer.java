/*
 * Renders the game on the GL thread from the static fields of GameState, which the game thread
 * also writes. onSurfaceChanged records the surface size and, once, loads the shared screen,
 * button, message and particle textures. The eight load*Textures methods fill or refill the twelve
 * per-fighter texture slots in GameState.mainStage or GameState.secondaryStage, and deleteTextures
 * frees and empties those slots. Each onDrawFrame first draws a world view centred and zoomed on
 * the two fighters, with background, scene 6 sprites, snow and the bursts requested through
 * GameState trigger fields. It then draws a flat HUD chosen by GameState.scene, phase, stepCount
 * and result. A fighter's slots must be filled before scene 6 draws it, because each sprite looks
 * up its texture id by action key in that fighter's actionMap.
 */
package peldetix.no_bushido_no_japan;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws each frame in two passes. The first is a perspective world pass (background, fighters,
 * particles) done while holding the GameThread lock. The second is an orthographic HUD pass drawn
 * after the lock is released. As a GLSurfaceView.Renderer its callbacks run on the GL thread, and
 * every texture id kept here belongs to that thread's context. A texture id of 0 marks a failed
 * load: the failure is logged, the 0 is kept, and drawing goes on with it.
 */
public final class GameRenderer
implements GLSurfaceView.Renderer
{
	/**
	 * Gives access to Resources for every texture load in this class. The renderer keeps it for
	 * its whole lifetime.
	 */
	private Context context;
	/**
	 * Used in two ways: onDrawFrame locks on this object for the world pass, and its running field
	 * decides whether the scene 6 and 8 HUD ends with the pause overlay.
	 */
	private GameThread gameThread;
	
	/**
	 * Surface size in pixels from the last onSurfaceChanged. Both passes compute aspect as
	 * viewWidth/viewHeight in float division, so a zero height would give an infinite or NaN
	 * aspect rather than an exception.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * Viewport origin. onSurfaceChanged sets both to 0 every time, so the viewport always starts
	 * at the surface's corner and covers it fully.
	 */
	private int viewportX;
	private int viewportY;
	
	// テクスチャ
	private int buttonsTexture;
	/**
	 * Two-image strip. The title screen draws its left half and then its right half as two start
	 * buttons stacked one under the other.
	 */
	private int startButtonTexture;
	/**
	 * The two halves are drawn swapped: the left pause button uses the half at offset 0.5 and the
	 * right pause button the half at offset 0.
	 */
	private int pauseButtonTexture;
	/**
	 * Two-image strip for the pair of select buttons shown after a non-1 result in scene 6 phase
	 * 2. The left button uses the left half and the right button the right half.
	 */
	private int selectButtonTexture;
	
	/**
	 * Message strip cut into four quarter-width images. The HUD picks one with offset 0, 0.25, 0.5
	 * or 0.75 and width 0.25.
	 */
	private int msgs01Texture;
	/**
	 * Second four-image message strip, used for the round-end messages in scene 6 phase 2 and for
	 * scene 8's message.
	 */
	private int msgs02Texture;
	
	/**
	 * Full-screen images. The select images are chosen by GameState.playerCharacter 1 to 8, and the
	 * tutorial pages by GameState.tutorialPage 1 to 6.
	 */
	private int backLandTexture;
	/**
	 * Drawn only on scene 0, full width over the ground layer and under the side bars and start
	 * buttons.
	 */
	private int titleTexture;
	private int selectFujinTexture;
	private int selectBusuhimeTexture;
	private int selectTsuchigumoTexture;
	private int selectNuemaruTexture;
	private int selectKuchiinuTexture;
	private int selectRaizohTexture;
	private int selectDakatsumaruTexture;
	private int selectMamushiTexture;
	private int tutorial01Texture;
	private int tutorial02Texture;
	private int tutorial03Texture;
	private int tutorial04Texture;
	private int tutorial05Texture;
	private int tutorial06Texture;
	/**
	 * Digit sheet passed to GlSprites.drawDigits for the FPS counter. It is loaded even when
	 * GameState.debuggable is false, so turning the counter on needs no extra load.
	 */
	private int numberTexture;
	/**
	 * Particle images. Snow, blood and sparks are all drawn with additive blending, and the two
	 * blood spawners share bloodTexture.
	 */
	private int snowTexture;
	private int bloodTexture;
	private int sparkTexture;
	
	// FPS
	private long lastFpsTime = System.currentTimeMillis();
	/**
	 * frameCount counts frames since lastFpsTime, and fps holds the count of the last finished
	 * window. This frameCount is separate from GameState.texturesLoaded, which onSurfaceChanged uses
	 * as its load flag.
	 */
	private int frameCount = 0;
	/**
	 * Value shown by the counter. It stays 0 until the first window of at least 1000 ms has
	 * closed.
	 */
	private int fps = 0;
	
	// パーティクル
	private ParticleSystem snow;
	/**
	 * Blood bursts for the two sides. player1Blood spawns at secondaryStage's position and
	 * player2Blood at mainStage's, and both draw with bloodTexture.
	 */
	private ParticleSpawner player1Blood;
	private ParticleSpawner player2Blood;
	/**
	 * Spark burst placed at the midpoint between the two fighters and drawn with sparkTexture.
	 */
	private ParticleSpawner centerSparks;
	
	/* ========================================================= */
	
	public GameRenderer(Context context, GameThread gameThread) {
		// Only plain fields are set and the particle objects are built here. No texture exists
		// yet, because textures need the gl handle that arrives in onSurfaceChanged.
		this.context = context;
		this.gameThread = gameThread;
		// The two blood spawners are built with the same arguments, and the spark spawner with
		// smaller ones. The meaning of the numbers belongs to ParticleSystem and ParticleSpawner.
		snow = new ParticleSystem(30);
		player1Blood = new ParticleSpawner(60, 60);
		player2Blood = new ParticleSpawner(60, 60);
		centerSparks  = new ParticleSpawner(30, 20);
	}
	
	/* ========================================================= */
	
	private static void drawGround(GL10 gl, float aspect) {
		// Partly transparent layer: the last four arguments are 1, 1, 1 and 0.4, where
		// drawSideBars passes 0, 0, 0, 1. With scaleX 1 and aspect 1.5 the two size values are 6
		// and 4, the full width and height of the HUD box that onDrawFrame sets up. Scenes 0 to 5
		// and 9 draw it before their images. In scenes 6 and 8 it comes later, just before each
		// end message and before the pause overlay, so it is laid over the buttons drawn earlier.
		GlSprites.drawColoredQuad(gl,
				0.0f,
				4.0f*GameState.scaleX*aspect,
				4.0f*GameState.scaleX, 1.0f, 1.0f, 1.0f, 0.4f);
	}
	
	/**
	 * Frees the twelve fighter textures of one side and empties that side's actionMap. currPlayer
	 * 2 picks mainStage and any other value picks secondaryStage, the same split the load methods
	 * use when they store. Each id is read from the map before the clear, because the map is the
	 * only place these ids are kept here. The method is static and uses the gl it is given, so it
	 * must run on the thread where that context is current.
	 */
	public static void deleteTextures(GL10 gl, int currPlayer) {
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(0) :
				GameState.secondaryStage.actionMap.get(0));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(1) :
				GameState.secondaryStage.actionMap.get(1));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(2) :
				GameState.secondaryStage.actionMap.get(2));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(3) :
				GameState.secondaryStage.actionMap.get(3));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(4) :
				GameState.secondaryStage.actionMap.get(4));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(5) :
				GameState.secondaryStage.actionMap.get(5));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(6) :
				GameState.secondaryStage.actionMap.get(6));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(7) :
				GameState.secondaryStage.actionMap.get(7));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(8) :
				GameState.secondaryStage.actionMap.get(8));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(9) :
				GameState.secondaryStage.actionMap.get(9));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(10) :
				GameState.secondaryStage.actionMap.get(10));
		TextureCache.deleteTexture(gl, (currPlayer == 2) ?
				GameState.mainStage.actionMap.get(11) :
				GameState.secondaryStage.actionMap.get(11));
		// The clear runs after all twelve deletes, so the map never keeps ids that have been
		// deleted. The empty map fails the size == 12 test in every load*Textures method, so the
		// next load for this side creates every slot with loadTexture.
		if (currPlayer == 2) GameState.mainStage.actionMap.clear();
		else GameState.secondaryStage.actionMap.clear();
	}
	
	/**
	 * Two bars at mirrored x positions, the left x being the negated right x. Worked example with
	 * scaleX 1 and aspect 1.5: right x is (2 - 1.5)/2 + 1.5 = 1.75, left x is -1.75, and the
	 * shared third argument is 2 - 1.5 = 0.5. That third argument is 0 at aspect 2 and negative
	 * above it. Callers draw the bars after the full-screen title, select or tutorial image, so
	 * the bars cover that image.
	 */
	private static void drawSideBars(GL10 gl, float aspect) {
		// 右
		GlSprites.drawColoredQuad(gl,
				(GameState.scaleX*2.0f - GameState.scaleX*aspect)/2.0f + GameState.scaleX*aspect,
				4.0f*GameState.scaleX*aspect,
				GameState.scaleX*2.0f - GameState.scaleX*aspect, 0.0f, 0.0f, 0.0f, 1.0f);
		// 左
		GlSprites.drawColoredQuad(gl,
				-(GameState.scaleX*aspect + (GameState.scaleX*2.0f - GameState.scaleX*aspect)/2.0f),
				4.0f*GameState.scaleX*aspect,
				GameState.scaleX*2.0f - GameState.scaleX*aspect, 0.0f, 0.0f, 0.0f, 1.0f);
	}
	
	/* ========================================================= */
	
	public void loadFujinTextures(GL10 gl, int currPlayer) {
		// Fills the twelve texture slots of one side with this character's images. currPlayer 2
		// writes GameState.mainStage.actionMap and any other value writes
		// secondaryStage.actionMap. Keys: 0 is rei, 1 is down, 2 to 6 the a set (stand, receive,
		// attack1 to attack3), and 7 to 11 the b set in the same order. onDrawFrame looks up these
		// keys through ActionData.textureKey. Nothing here is locked, and gl must be current on
		// the calling thread.
		Resources res = context.getResources();
		int texture;
		// Each slot runs its own size test. Only a side whose map already holds 12 entries passes
		// the slot's existing id to reloadTexture, and whatever id comes back is stored.
		// currPlayer 1 tests secondaryStage. Any value other than 1 or 2 never reloads, yet still
		// stores into secondaryStage below.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_rei, GameState.mainStage.actionMap.get(0));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_rei, GameState.secondaryStage.actionMap.get(0));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_rei);
		// A 0 result is logged and the slot is left as it was. On the reload path the old id stays
		// under the key. On the fresh path the key stays absent, so the map ends below 12 entries
		// and the next call loads the missing slots fresh.
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_rei");
		} else {
			// On the reload path this key is already present, so the map stays at 12 entries. On
			// the fresh path each put adds a key, and the size grows by one per successful slot.
			if(currPlayer == 2) GameState.mainStage.actionMap.put(0, texture);
			else GameState.secondaryStage.actionMap.put(0, texture);
		}
		// Slot 1. Worked example with an empty map: the size is 0 before slot 0 and 1 before this
		// slot, and it reaches 12 only after slot 11 is stored, so every slot of this call uses
		// loadTexture.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_down, GameState.mainStage.actionMap.get(1));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_down, GameState.secondaryStage.actionMap.get(1));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_down);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_down");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(1, texture);
			else GameState.secondaryStage.actionMap.put(1, texture);
		}
		// Slot 2 starts the a set at key 2. Worked example with a map of 11 entries that lacks
		// only key 5: slots 0 to 4 load fresh and replace their keys, slot 5's put brings the size
		// to 12, and slots 6 to 11 then take the reload path.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_a_stand, GameState.mainStage.actionMap.get(2));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_a_stand, GameState.secondaryStage.actionMap.get(2));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_a_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_a_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(2, texture);
			else GameState.secondaryStage.actionMap.put(2, texture);
		}
		// Slot 3 holds the a-set receive image. A failure here does not stop the method, so slots
		// 4 to 11 are still attempted.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_a_receive, GameState.mainStage.actionMap.get(3));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_a_receive, GameState.secondaryStage.actionMap.get(3));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_a_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_a_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(3, texture);
			else GameState.secondaryStage.actionMap.put(3, texture);
		}
		// Slots 4, 5 and 6 hold the a set's three attack images, in that order.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_a_attack1, GameState.mainStage.actionMap.get(4));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_a_attack1, GameState.secondaryStage.actionMap.get(4));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_a_attack1);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_a_attack1");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(4, texture);
			else GameState.secondaryStage.actionMap.put(4, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_a_attack2, GameState.mainStage.actionMap.get(5));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_a_attack2, GameState.secondaryStage.actionMap.get(5));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_a_attack2);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_a_attack2");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(5, texture);
			else GameState.secondaryStage.actionMap.put(5, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_a_attack3, GameState.mainStage.actionMap.get(6));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_a_attack3, GameState.secondaryStage.actionMap.get(6));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_a_attack3);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_a_attack3");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(6, texture);
			else GameState.secondaryStage.actionMap.put(6, texture);
		}
		// Slot 7 starts the b set. It follows the a-set order, stand, receive and three attacks,
		// shifted up by five keys.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_b_stand, GameState.mainStage.actionMap.get(7));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_b_stand, GameState.secondaryStage.actionMap.get(7));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_b_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_b_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(7, texture);
			else GameState.secondaryStage.actionMap.put(7, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_b_receive, GameState.mainStage.actionMap.get(8));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_b_receive, GameState.secondaryStage.actionMap.get(8));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_b_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(8, texture);
			else GameState.secondaryStage.actionMap.put(8, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_b_attack1, GameState.mainStage.actionMap.get(9));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_b_attack1, GameState.secondaryStage.actionMap.get(9));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_b_attack1);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_b_attack1");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(9, texture);
			else GameState.secondaryStage.actionMap.put(9, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_b_attack2, GameState.mainStage.actionMap.get(10));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_b_attack2, GameState.secondaryStage.actionMap.get(10));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_b_attack2);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_b_attack2");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(10, texture);
			else GameState.secondaryStage.actionMap.put(10, texture);
		}
		// Slot 11, the last one. Only after this store can a map that began empty and had no
		// failures reach size 12, so the next call for this side takes the reload path on every
		// slot.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_b_attack3, GameState.mainStage.actionMap.get(11));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.fujin_b_attack3, GameState.secondaryStage.actionMap.get(11));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.fujin_b_attack3);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! fujin_b_attack3");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(11, texture);
			else GameState.secondaryStage.actionMap.put(11, texture);
		}
	}
	
	/**
	 * Same twelve-slot scheme as loadFujinTextures, using this character's drawables. Keys 0 and 1
	 * are rei and down, 2 to 6 the a set, and 7 to 11 the b set. Called for a side whose map is
	 * already full of another character's ids, each slot passes that old id to reloadTexture
	 * instead of calling loadTexture. The side is fixed by currPlayer for the whole call.
	 */
	public void loadBusuhimeTextures(GL10 gl, int currPlayer) {
		Resources res = context.getResources();
		int texture;
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_rei, GameState.mainStage.actionMap.get(0));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_rei, GameState.secondaryStage.actionMap.get(0));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_rei);
		// Failure only logs and skips the put. Later slots still run, so one missing image does
		// not keep the rest of the set from loading.
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_rei");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(0, texture);
			else GameState.secondaryStage.actionMap.put(0, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_down, GameState.mainStage.actionMap.get(1));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_down, GameState.secondaryStage.actionMap.get(1));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_down);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_down");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(1, texture);
			else GameState.secondaryStage.actionMap.put(1, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_a_stand, GameState.mainStage.actionMap.get(2));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_a_stand, GameState.secondaryStage.actionMap.get(2));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_a_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_a_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(2, texture);
			else GameState.secondaryStage.actionMap.put(2, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_a_receive, GameState.mainStage.actionMap.get(3));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_a_receive, GameState.secondaryStage.actionMap.get(3));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_a_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_a_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(3, texture);
			else GameState.secondaryStage.actionMap.put(3, texture);
		}
		// The a-set attack images here are drawables named attack01 to attack03. They still go to
		// keys 4 to 6, the same keys other characters use for their attacks.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_a_attack01, GameState.mainStage.actionMap.get(4));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_a_attack01, GameState.secondaryStage.actionMap.get(4));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_a_attack01);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_a_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(4, texture);
			else GameState.secondaryStage.actionMap.put(4, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_a_attack02, GameState.mainStage.actionMap.get(5));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_a_attack02, GameState.secondaryStage.actionMap.get(5));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_a_attack02);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_a_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(5, texture);
			else GameState.secondaryStage.actionMap.put(5, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_a_attack03, GameState.mainStage.actionMap.get(6));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_a_attack03, GameState.secondaryStage.actionMap.get(6));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_a_attack03);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_a_attack03");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(6, texture);
			else GameState.secondaryStage.actionMap.put(6, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_b_stand, GameState.mainStage.actionMap.get(7));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_b_stand, GameState.secondaryStage.actionMap.get(7));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_b_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_b_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(7, texture);
			else GameState.secondaryStage.actionMap.put(7, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_b_receive, GameState.mainStage.actionMap.get(8));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_b_receive, GameState.secondaryStage.actionMap.get(8));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_b_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(8, texture);
			else GameState.secondaryStage.actionMap.put(8, texture);
		}
		// The b-set attacks go to keys 9 to 11, so one textureKey picks the matching image
		// whichever character holds the side.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_b_attack01, GameState.mainStage.actionMap.get(9));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_b_attack01, GameState.secondaryStage.actionMap.get(9));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_b_attack01);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_b_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(9, texture);
			else GameState.secondaryStage.actionMap.put(9, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_b_attack02, GameState.mainStage.actionMap.get(10));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_b_attack02, GameState.secondaryStage.actionMap.get(10));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_b_attack02);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_b_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(10, texture);
			else GameState.secondaryStage.actionMap.put(10, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_b_attack03, GameState.mainStage.actionMap.get(11));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.busuhime_b_attack03, GameState.secondaryStage.actionMap.get(11));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.busuhime_b_attack03);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_b_attack03");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(11, texture);
			else GameState.secondaryStage.actionMap.put(11, texture);
		}
	}
	
	/**
	 * Same scheme again for this character. Which path each slot takes depends only on the chosen
	 * side's map size at that moment: 12 means reload with the slot's id, anything else means a
	 * fresh load.
	 */
	public void loadTsuchigumoTextures(GL10 gl, int currPlayer) {
		Resources res = context.getResources();
		int texture;
		// Worked example: currPlayer 2 with mainStage holding 12 ids. Every slot passes
		// mainStage's id for its key to reloadTexture, and the put keeps the size at 12.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_rei, GameState.mainStage.actionMap.get(0));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_rei, GameState.secondaryStage.actionMap.get(0));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_rei);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_rei");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(0, texture);
			else GameState.secondaryStage.actionMap.put(0, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_down, GameState.mainStage.actionMap.get(1));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_down, GameState.secondaryStage.actionMap.get(1));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_down);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_down");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(1, texture);
			else GameState.secondaryStage.actionMap.put(1, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_a_stand, GameState.mainStage.actionMap.get(2));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_a_stand, GameState.secondaryStage.actionMap.get(2));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_a_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_a_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(2, texture);
			else GameState.secondaryStage.actionMap.put(2, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_a_receive, GameState.mainStage.actionMap.get(3));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_a_receive, GameState.secondaryStage.actionMap.get(3));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_a_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_a_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(3, texture);
			else GameState.secondaryStage.actionMap.put(3, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_a_attack1, GameState.mainStage.actionMap.get(4));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_a_attack1, GameState.secondaryStage.actionMap.get(4));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_a_attack1);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_a_attack1");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(4, texture);
			else GameState.secondaryStage.actionMap.put(4, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_a_attack2, GameState.mainStage.actionMap.get(5));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_a_attack2, GameState.secondaryStage.actionMap.get(5));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_a_attack2);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_a_attack2");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(5, texture);
			else GameState.secondaryStage.actionMap.put(5, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_a_attack3, GameState.mainStage.actionMap.get(6));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_a_attack3, GameState.secondaryStage.actionMap.get(6));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_a_attack3);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_a_attack3");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(6, texture);
			else GameState.secondaryStage.actionMap.put(6, texture);
		}
		// The b set starts at key 7, as in the other loaders, so action data that names key 7 to
		// 11 works with any character.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_b_stand, GameState.mainStage.actionMap.get(7));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_b_stand, GameState.secondaryStage.actionMap.get(7));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_b_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_b_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(7, texture);
			else GameState.secondaryStage.actionMap.put(7, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_b_receive, GameState.mainStage.actionMap.get(8));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_b_receive, GameState.secondaryStage.actionMap.get(8));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_b_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(8, texture);
			else GameState.secondaryStage.actionMap.put(8, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_b_attack1, GameState.mainStage.actionMap.get(9));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_b_attack1, GameState.secondaryStage.actionMap.get(9));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_b_attack1);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_b_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(9, texture);
			else GameState.secondaryStage.actionMap.put(9, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_b_attack2, GameState.mainStage.actionMap.get(10));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_b_attack2, GameState.secondaryStage.actionMap.get(10));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_b_attack2);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! busuhime_b_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(10, texture);
			else GameState.secondaryStage.actionMap.put(10, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_b_attack3, GameState.mainStage.actionMap.get(11));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.tsuchigumo_b_attack3, GameState.secondaryStage.actionMap.get(11));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.tsuchigumo_b_attack3);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! tsuchigumo_b_attack3");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(11, texture);
			else GameState.secondaryStage.actionMap.put(11, texture);
		}
	}
	
	/**
	 * Twelve-slot loader for this character's drawables, with the same key layout, side choice and
	 * reload test as the other loaders. The order of slots 0 to 11 matters only on a partly filled
	 * map, where the size crosses 12 part way through the call.
	 */
	public void loadNuemaruTextures(GL10 gl, int currPlayer) {
		Resources res = context.getResources();
		int texture;
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_rei, GameState.mainStage.actionMap.get(0));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_rei, GameState.secondaryStage.actionMap.get(0));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_rei);
		// A 0 from reloadTexture leaves the earlier id in place. A 0 from loadTexture leaves the
		// key unset, and a sprite that asks for this key then gets no id from the map.
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_rei");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(0, texture);
			else GameState.secondaryStage.actionMap.put(0, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_down, GameState.mainStage.actionMap.get(1));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_down, GameState.secondaryStage.actionMap.get(1));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_down);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_down");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(1, texture);
			else GameState.secondaryStage.actionMap.put(1, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_a_stand, GameState.mainStage.actionMap.get(2));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_a_stand, GameState.secondaryStage.actionMap.get(2));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_a_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_a_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(2, texture);
			else GameState.secondaryStage.actionMap.put(2, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_a_receive, GameState.mainStage.actionMap.get(3));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_a_receive, GameState.secondaryStage.actionMap.get(3));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_a_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_a_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(3, texture);
			else GameState.secondaryStage.actionMap.put(3, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_a_attack1, GameState.mainStage.actionMap.get(4));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_a_attack1, GameState.secondaryStage.actionMap.get(4));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_a_attack1);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_a_attack1");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(4, texture);
			else GameState.secondaryStage.actionMap.put(4, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_a_attack2, GameState.mainStage.actionMap.get(5));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_a_attack2, GameState.secondaryStage.actionMap.get(5));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_a_attack2);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_a_attack2");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(5, texture);
			else GameState.secondaryStage.actionMap.put(5, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_a_attack3, GameState.mainStage.actionMap.get(6));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_a_attack3, GameState.secondaryStage.actionMap.get(6));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_a_attack3);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_a_attack3");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(6, texture);
			else GameState.secondaryStage.actionMap.put(6, texture);
		}
		// Slot 7, b-set stand. From here on, with a map that began empty, the size test still sees
		// 7 or fewer entries, so these slots also load fresh.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_b_stand, GameState.mainStage.actionMap.get(7));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_b_stand, GameState.secondaryStage.actionMap.get(7));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_b_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_b_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(7, texture);
			else GameState.secondaryStage.actionMap.put(7, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_b_receive, GameState.mainStage.actionMap.get(8));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_b_receive, GameState.secondaryStage.actionMap.get(8));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_b_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(8, texture);
			else GameState.secondaryStage.actionMap.put(8, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_b_attack1, GameState.mainStage.actionMap.get(9));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_b_attack1, GameState.secondaryStage.actionMap.get(9));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_b_attack1);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_b_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(9, texture);
			else GameState.secondaryStage.actionMap.put(9, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_b_attack2, GameState.mainStage.actionMap.get(10));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_b_attack2, GameState.secondaryStage.actionMap.get(10));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_b_attack2);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_b_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(10, texture);
			else GameState.secondaryStage.actionMap.put(10, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_b_attack3, GameState.mainStage.actionMap.get(11));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.nuemaru_b_attack3, GameState.secondaryStage.actionMap.get(11));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.nuemaru_b_attack3);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! nuemaru_b_attack3");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(11, texture);
			else GameState.secondaryStage.actionMap.put(11, texture);
		}
	}
	
	/**
	 * Twelve-slot loader for this character, same scheme. currPlayer is checked again for every
	 * slot rather than once, but it does not change during the call, so all twelve puts go to the
	 * same side.
	 */
	public void loadKuchiinuTextures(GL10 gl, int currPlayer) {
		Resources res = context.getResources();
		int texture;
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_rei, GameState.mainStage.actionMap.get(0));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_rei, GameState.secondaryStage.actionMap.get(0));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_rei);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_rei");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(0, texture);
			else GameState.secondaryStage.actionMap.put(0, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_down, GameState.mainStage.actionMap.get(1));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_down, GameState.secondaryStage.actionMap.get(1));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_down);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_down");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(1, texture);
			else GameState.secondaryStage.actionMap.put(1, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_a_stand, GameState.mainStage.actionMap.get(2));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_a_stand, GameState.secondaryStage.actionMap.get(2));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_a_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_a_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(2, texture);
			else GameState.secondaryStage.actionMap.put(2, texture);
		}
		// Slot 3, a-set receive. On failure the log line is the only trace, and the slot keeps
		// whatever it held before.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_a_receive, GameState.mainStage.actionMap.get(3));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_a_receive, GameState.secondaryStage.actionMap.get(3));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_a_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(3, texture);
			else GameState.secondaryStage.actionMap.put(3, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_a_attack01, GameState.mainStage.actionMap.get(4));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_a_attack01, GameState.secondaryStage.actionMap.get(4));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_a_attack01);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_a_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(4, texture);
			else GameState.secondaryStage.actionMap.put(4, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_a_attack02, GameState.mainStage.actionMap.get(5));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_a_attack02, GameState.secondaryStage.actionMap.get(5));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_a_attack02);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_a_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(5, texture);
			else GameState.secondaryStage.actionMap.put(5, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_a_attack03, GameState.mainStage.actionMap.get(6));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_a_attack03, GameState.secondaryStage.actionMap.get(6));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_a_attack03);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_a_attack03");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(6, texture);
			else GameState.secondaryStage.actionMap.put(6, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_b_stand, GameState.mainStage.actionMap.get(7));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_b_stand, GameState.secondaryStage.actionMap.get(7));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_b_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_b_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(7, texture);
			else GameState.secondaryStage.actionMap.put(7, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_b_receive, GameState.mainStage.actionMap.get(8));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_b_receive, GameState.secondaryStage.actionMap.get(8));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_b_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(8, texture);
			else GameState.secondaryStage.actionMap.put(8, texture);
		}
		// The b-set attack images use drawables named attack01 to attack03 and are stored under
		// keys 9 to 11.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_b_attack01, GameState.mainStage.actionMap.get(9));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_b_attack01, GameState.secondaryStage.actionMap.get(9));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_b_attack01);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_b_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(9, texture);
			else GameState.secondaryStage.actionMap.put(9, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_b_attack02, GameState.mainStage.actionMap.get(10));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_b_attack02, GameState.secondaryStage.actionMap.get(10));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_b_attack02);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_b_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(10, texture);
			else GameState.secondaryStage.actionMap.put(10, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_b_attack03, GameState.mainStage.actionMap.get(11));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.kuchiinu_b_attack03, GameState.secondaryStage.actionMap.get(11));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.kuchiinu_b_attack03);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! kuchiinu_b_attack03");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(11, texture);
			else GameState.secondaryStage.actionMap.put(11, texture);
		}
	}
	
	/**
	 * Twelve-slot loader for this character, same key layout and reload rule. A full map on the
	 * chosen side makes every slot pass its existing id to reloadTexture. A map with any other
	 * size makes slots load fresh until the size reaches 12.
	 */
	public void loadRaizohTextures(GL10 gl, int currPlayer) {
		Resources res = context.getResources();
		int texture;
		// Slot 0, rei. currPlayer 1 checks secondaryStage's size and currPlayer 2 checks
		// mainStage's. Other values skip both checks and load fresh into secondaryStage.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_rei, GameState.mainStage.actionMap.get(0));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_rei, GameState.secondaryStage.actionMap.get(0));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_rei);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_rei");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(0, texture);
			else GameState.secondaryStage.actionMap.put(0, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_down, GameState.mainStage.actionMap.get(1));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_down, GameState.secondaryStage.actionMap.get(1));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_down);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_down");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(1, texture);
			else GameState.secondaryStage.actionMap.put(1, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_a_stand, GameState.mainStage.actionMap.get(2));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_a_stand, GameState.secondaryStage.actionMap.get(2));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_a_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(2, texture);
			else GameState.secondaryStage.actionMap.put(2, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_a_receive, GameState.mainStage.actionMap.get(3));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_a_receive, GameState.secondaryStage.actionMap.get(3));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_a_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(3, texture);
			else GameState.secondaryStage.actionMap.put(3, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_a_attack01, GameState.mainStage.actionMap.get(4));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_a_attack01, GameState.secondaryStage.actionMap.get(4));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_a_attack01);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(4, texture);
			else GameState.secondaryStage.actionMap.put(4, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_a_attack02, GameState.mainStage.actionMap.get(5));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_a_attack02, GameState.secondaryStage.actionMap.get(5));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_a_attack02);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(5, texture);
			else GameState.secondaryStage.actionMap.put(5, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_a_attack03, GameState.mainStage.actionMap.get(6));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_a_attack03, GameState.secondaryStage.actionMap.get(6));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_a_attack03);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_attack03");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(6, texture);
			else GameState.secondaryStage.actionMap.put(6, texture);
		}
		// Slot 7 starts the b set, five keys above the matching a-set image.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_b_stand, GameState.mainStage.actionMap.get(7));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_b_stand, GameState.secondaryStage.actionMap.get(7));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_b_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(7, texture);
			else GameState.secondaryStage.actionMap.put(7, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_b_receive, GameState.mainStage.actionMap.get(8));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_b_receive, GameState.secondaryStage.actionMap.get(8));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_b_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(8, texture);
			else GameState.secondaryStage.actionMap.put(8, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_b_attack01, GameState.mainStage.actionMap.get(9));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_b_attack01, GameState.secondaryStage.actionMap.get(9));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_b_attack01);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(9, texture);
			else GameState.secondaryStage.actionMap.put(9, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_b_attack02, GameState.mainStage.actionMap.get(10));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_b_attack02, GameState.secondaryStage.actionMap.get(10));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_b_attack02);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(10, texture);
			else GameState.secondaryStage.actionMap.put(10, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_b_attack03, GameState.mainStage.actionMap.get(11));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.raizoh_b_attack03, GameState.secondaryStage.actionMap.get(11));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.raizoh_b_attack03);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_attack03");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(11, texture);
			else GameState.secondaryStage.actionMap.put(11, texture);
		}
	}
	
	/**
	 * Twelve-slot loader for this character, same scheme as the others. The log text is fixed for
	 * each slot and has no effect on what gets stored.
	 */
	public void loadDakatsumaruTextures(GL10 gl, int currPlayer) {
		Resources res = context.getResources();
		int texture;
		// Slot 0. Worked example with currPlayer 1 and a secondaryStage map of 0 entries: the size
		// is not 12, so loadTexture runs, and a non-zero result becomes the first entry.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_rei, GameState.mainStage.actionMap.get(0));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_rei, GameState.secondaryStage.actionMap.get(0));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_rei);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_rei");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(0, texture);
			else GameState.secondaryStage.actionMap.put(0, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_down, GameState.mainStage.actionMap.get(1));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_down, GameState.secondaryStage.actionMap.get(1));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_down);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_down");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(1, texture);
			else GameState.secondaryStage.actionMap.put(1, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_a_stand, GameState.mainStage.actionMap.get(2));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_a_stand, GameState.secondaryStage.actionMap.get(2));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_a_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(2, texture);
			else GameState.secondaryStage.actionMap.put(2, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_a_receive, GameState.mainStage.actionMap.get(3));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_a_receive, GameState.secondaryStage.actionMap.get(3));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_a_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(3, texture);
			else GameState.secondaryStage.actionMap.put(3, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_a_attack01, GameState.mainStage.actionMap.get(4));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_a_attack01, GameState.secondaryStage.actionMap.get(4));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_a_attack01);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(4, texture);
			else GameState.secondaryStage.actionMap.put(4, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_a_attack02, GameState.mainStage.actionMap.get(5));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_a_attack02, GameState.secondaryStage.actionMap.get(5));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_a_attack02);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(5, texture);
			else GameState.secondaryStage.actionMap.put(5, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_a_attack03, GameState.mainStage.actionMap.get(6));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_a_attack03, GameState.secondaryStage.actionMap.get(6));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_a_attack03);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_attack03");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(6, texture);
			else GameState.secondaryStage.actionMap.put(6, texture);
		}
		// The b set, keys 7 to 11, goes through the same per-slot test. After a clean fresh load
		// of slots 0 to 6 the size is 7 here, so these slots load fresh too.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_b_stand, GameState.mainStage.actionMap.get(7));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_b_stand, GameState.secondaryStage.actionMap.get(7));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_b_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(7, texture);
			else GameState.secondaryStage.actionMap.put(7, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_b_receive, GameState.mainStage.actionMap.get(8));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_b_receive, GameState.secondaryStage.actionMap.get(8));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_b_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(8, texture);
			else GameState.secondaryStage.actionMap.put(8, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_b_attack01, GameState.mainStage.actionMap.get(9));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_b_attack01, GameState.secondaryStage.actionMap.get(9));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_b_attack01);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(9, texture);
			else GameState.secondaryStage.actionMap.put(9, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_b_attack02, GameState.mainStage.actionMap.get(10));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_b_attack02, GameState.secondaryStage.actionMap.get(10));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_b_attack02);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(10, texture);
			else GameState.secondaryStage.actionMap.put(10, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_b_attack03, GameState.mainStage.actionMap.get(11));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.dakatsumaru_b_attack03, GameState.secondaryStage.actionMap.get(11));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.dakatsumaru_b_attack03);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_attack03");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(11, texture);
			else GameState.secondaryStage.actionMap.put(11, texture);
		}
	}
	
	/**
	 * Twelve-slot loader for this character, with the same side choice, key layout and reload rule
	 * as every other loader. Only the drawables differ.
	 */
	public void loadMamushiTextures(GL10 gl, int currPlayer) {
		Resources res = context.getResources();
		int texture;
		// Slot 0. If this side was just emptied by deleteTextures, the size is 0 and all twelve
		// slots take the loadTexture path.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_rei, GameState.mainStage.actionMap.get(0));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_rei, GameState.secondaryStage.actionMap.get(0));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_rei);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_rei");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(0, texture);
			else GameState.secondaryStage.actionMap.put(0, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_down, GameState.mainStage.actionMap.get(1));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_down, GameState.secondaryStage.actionMap.get(1));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_down);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_down");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(1, texture);
			else GameState.secondaryStage.actionMap.put(1, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_a_stand, GameState.mainStage.actionMap.get(2));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_a_stand, GameState.secondaryStage.actionMap.get(2));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_a_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(2, texture);
			else GameState.secondaryStage.actionMap.put(2, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_a_receive, GameState.mainStage.actionMap.get(3));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_a_receive, GameState.secondaryStage.actionMap.get(3));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_a_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(3, texture);
			else GameState.secondaryStage.actionMap.put(3, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_a_attack01, GameState.mainStage.actionMap.get(4));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_a_attack01, GameState.secondaryStage.actionMap.get(4));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_a_attack01);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(4, texture);
			else GameState.secondaryStage.actionMap.put(4, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_a_attack02, GameState.mainStage.actionMap.get(5));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_a_attack02, GameState.secondaryStage.actionMap.get(5));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_a_attack02);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(5, texture);
			else GameState.secondaryStage.actionMap.put(5, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_a_attack03, GameState.mainStage.actionMap.get(6));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_a_attack03, GameState.secondaryStage.actionMap.get(6));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_a_attack03);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_a_attack03");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(6, texture);
			else GameState.secondaryStage.actionMap.put(6, texture);
		}
		// Slot 7 onward repeats the a-set order for the b set.
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_b_stand, GameState.mainStage.actionMap.get(7));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_b_stand, GameState.secondaryStage.actionMap.get(7));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_b_stand);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_stand");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(7, texture);
			else GameState.secondaryStage.actionMap.put(7, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_b_receive, GameState.mainStage.actionMap.get(8));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_b_receive, GameState.secondaryStage.actionMap.get(8));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_b_receive);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_receive");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(8, texture);
			else GameState.secondaryStage.actionMap.put(8, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_b_attack01, GameState.mainStage.actionMap.get(9));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_b_attack01, GameState.secondaryStage.actionMap.get(9));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_b_attack01);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_attack01");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(9, texture);
			else GameState.secondaryStage.actionMap.put(9, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_b_attack02, GameState.mainStage.actionMap.get(10));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_b_attack02, GameState.secondaryStage.actionMap.get(10));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_b_attack02);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_attack02");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(10, texture);
			else GameState.secondaryStage.actionMap.put(10, texture);
		}
		if (currPlayer == 2 && GameState.mainStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_b_attack03, GameState.mainStage.actionMap.get(11));
		else if(currPlayer == 1 && GameState.secondaryStage.actionMap.size() == 12)
			texture = GlSprites.reloadTexture(gl, res,
					R.drawable.mamushi_b_attack03, GameState.secondaryStage.actionMap.get(11));
		else
			texture = GlSprites.loadTexture(gl, res, R.drawable.mamushi_b_attack03);
		if(texture == 0) {
			Log.e(getClass().toString(), "load texture ERROR! raizoh_b_attack03");
		} else {
			if(currPlayer == 2) GameState.mainStage.actionMap.put(11, texture);
			else GameState.secondaryStage.actionMap.put(11, texture);
		}
	}
	
	/* ========================================================= */
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// ビューポート設定
		gl.glViewport(viewportX, viewportY, viewWidth, viewHeight);
		// Projection is reset here and again inside the lock, so the world pass starts from
		// identity in both places. The viewport comes from the fields that onSurfaceChanged
		// writes.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		
		// GameState reads for the world pass, and the resets of the three particle trigger values
		// below, all happen under this lock. Any other code that locks gameThread therefore cannot
		// interleave with them.
		synchronized (gameThread) {
			// 座標設定
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Width over height, e.g. a 1920 by 1080 surface gives about 1.778. The frustum below
			// spans ±scaleX*aspect across and ±scaleX up and down at the near plane 0.1.
			final float aspect = (float) viewWidth / viewHeight;
			gl.glFrustumf(
					-GameState.scaleX * aspect,  GameState.scaleX * aspect,
					-GameState.scaleX, GameState.scaleX,
					0.1f, 10.0f);
			// The model-view matrix starts from identity every frame, so the camera translations
			// below never add up across frames.
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();

			// スクリーンクリア
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			// Depth is cleared along with colour because the background quad is drawn with depth
			// testing on.
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

			// カメラの調整
			float cameraPosX = (GameState.mainStage.posX + GameState.secondaryStage.posX)/2.0f;
			// Centres the view on the fighters' midpoint by moving the world the other way.
			// Fighters at x -1 and 3 give cameraPosX 1, so everything shifts 1 to the left.
			gl.glTranslatef(-cameraPosX, 0.0f, 0.0f);
			// Camera distance starts at 0.1002, just beyond the near plane at 0.1, and grows with
			// the gap between the fighters.
			float z = 0.0f - 0.1002f;
			float dist = Math.abs(GameState.mainStage.posX - GameState.secondaryStage.posX);
			// Worked example: a gap of 1 gives zoom 0.08 and z -0.1802. A gap of 2 gives -0.2602,
			// which is clamped to -0.24 below. The clamp takes over at a gap of (0.24 -
			// 0.1002)/0.08 = 1.7475.
			float zoom = dist * 0.08f;
			if (zoom <= 0.0f) {
				zoom = 0.0f;
			}
			z -= zoom;
			if (z <= -0.24f) z = -0.24f;
			// At game over the computed z is replaced by a fixed -0.40, further back than the
			// -0.24 limit of the normal zoom. The horizontal centring above still applies.
			if (GameState.gameOver) {
				gl.glTranslatef(0.0f, 0.0f, 0.0f - 0.40f);
			} else {
				gl.glTranslatef(0.0f, 0.0f, z);
			}
			
			// 描画
			gl.glEnable(GL10.GL_DEPTH_TEST);
			// Background quad at depth -0.02. With the closest camera z of -0.1002 it sits 0.1202
			// from the eye, past the 0.1 near plane. Its 8*scaleX*aspect matches the width of the
			// range that snow spawns across below.
			GlSprites.drawTexturedQuad3D(gl,
					0.0f,
					0.0f,-0.02f,
				8.0f*(GameState.scaleX*aspect), 4.0f*GameState.scaleX,
					backLandTexture, 1.0f, 1.0f, 1.0f);
			
			// Cases 0 to 6 share one block, but only scene 6 draws the fighters; the others just
			// push and pop the matrix. Any other scene draws no fighters.
			switch(GameState.scene) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6: {
				Fighter secondaryPlayer = GameState.secondaryStage;
				Fighter mainPlayer      = GameState.mainStage;
				// Push and pop bracket the sprite draws, so the particle draws that follow use the
				// camera matrix set above.
				gl.glPushMatrix();
				if (GameState.scene == 6) {
					// currentAction gives the ActionData for each fighter. Its textureKey selects
					// the texture id from that fighter's actionMap, keys 0 to 11 as filled by the
					// load methods, and its frameTextures entry for the fighter's current frame is
					// passed to the draw as well.
					ActionData secondaryPlayerAction = secondaryPlayer.currentAction();
					ActionData mainPlayerAction = mainPlayer.currentAction();
					gl.glDisable(GL10.GL_DEPTH_TEST);
					gl.glEnable(GL10.GL_BLEND);
					// Sprites use ordinary alpha blending. The particle draws below switch to
					// additive blending.
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					// secondaryStage is drawn first with a last flag of false, then mainStage with
					// true. With depth testing off, mainStage covers secondaryStage where they
					// overlap.
					GlSprites.drawSpriteFrame(gl,
							secondaryPlayer.posX, secondaryPlayer.posY,
							GameState.spriteSize, GameState.spriteSize,
							secondaryPlayer.actionMap.get(secondaryPlayerAction.textureKey),
							secondaryPlayerAction.frameTextures.get(secondaryPlayer.frame),
							false);
					GlSprites.drawSpriteFrame(gl,
							mainPlayer.posX, mainPlayer.posY,
							GameState.spriteSize, GameState.spriteSize,
							mainPlayer.actionMap.get(mainPlayerAction.textureKey),
							mainPlayerAction.frameTextures.get(mainPlayer.frame),
							true);
					// Restores blending off and depth testing on, the state the background was
					// drawn with.
					gl.glDisable(GL10.GL_BLEND);
					gl.glEnable(GL10.GL_DEPTH_TEST);
				}
				gl.glPopMatrix();
				break;
			}
			default:
				break;
			}
			
			// A single shared Random from GameState supplies every random spawn value in this
			// block, and it is used while the lock is held.
			Random rand = GameState.random;
			
			// 雪
			snow.spawn(
					(rand.nextFloat() * aspect * GameState.scaleX * 8.0f) - (GameState.scaleX * aspect * 4.0f),
					(GameState.scaleX)   * 2.1f,
					rand.nextFloat() * GameState.scaleX/16.0f,
					0.04f * rand.nextFloat(),
					(-0.0240f * rand.nextFloat()));
			// The snow spawn above runs once every frame in every scene, since it is outside the
			// scene switch. Its x is uniform over [-4, 4) times scaleX*aspect, e.g. -6 up to 6 at
			// scaleX 1 and aspect 1.5, and its y is 2.1*scaleX. Its last three values lie in [0,
			// scaleX/16), [0, 0.04) and (-0.024, 0]. update then advances all snow particles
			// before the draw.
			snow.update();
			gl.glEnable(GL10.GL_BLEND);
			// Additive blending (GL_ONE), so overlapping snowflakes add their colour together.
			// Blending is switched off again right after the draw.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			snow.draw(gl, snowTexture);
			gl.glDisable(GL10.GL_BLEND);
			
			// パーティクル発生
			// 火花 (中央)
			if (GameState.sparkTrigger > 0) {
				// GameState.sparkTrigger works as a one-shot trigger here. Any positive value spawns one
				// burst at the fighters' midpoint and is reset to 0, so setting it again requests
				// another burst.
				centerSparks.spawn(rand,
						(GameState.secondaryStage.posX + GameState.mainStage.posX) / 2.0f,
							GameState.secondaryStage.posY,
						GameState.scaleX/32.0f,
						GameState.scaleX/16.0f,
						GameState.scaleX/8.0f);
				GameState.sparkTrigger = 0;
			}
			
			// 血しぶき (P1)
			if (GameState.playerBloodTrigger > 0) {
				// One-shot trigger for the P1 blood burst. It is placed at secondaryStage, the
				// side that currPlayer 1 loads, and GameState.playerBloodTrigger is reset to 0 after
				// spawning.
				player1Blood.spawn(rand,
						GameState.secondaryStage.posX,
						GameState.secondaryStage.posY,
						GameState.scaleX/32.0f,
						GameState.scaleX/16.0f,
						GameState.scaleX/8.0f);
				GameState.playerBloodTrigger = 0;
			}
			
			// 血しぶき (P2)
			if (GameState.cpuBloodTrigger > 0) {
				// One-shot trigger for the P2 blood burst. It is placed at mainStage, the side
				// that currPlayer 2 loads, and GameState.cpuBloodTrigger is reset to 0 after spawning.
				player2Blood.spawn(rand,
						GameState.mainStage.posX,
						GameState.mainStage.posY,
						GameState.scaleX/32.0f,
						GameState.scaleX/16.0f,
						GameState.scaleX/8.0f);
				GameState.cpuBloodTrigger = 0;
			}
			
			// シミュレーション実行
			centerSparks.update();
			player1Blood.update();
			player2Blood.update();
			
			// 描画
			gl.glEnable(GL10.GL_BLEND);
			// Blood and sparks use the same additive mode as the snow. The block ends with
			// blending off, and the HUD pass then sets up its own state.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			centerSparks.draw(gl, sparkTexture);
			player1Blood.draw(gl, bloodTexture);
			player2Blood.draw(gl, bloodTexture);
			gl.glDisable(GL10.GL_BLEND);
		}
		
		// HUDの描画
		final float aspect = (float) viewWidth / viewHeight;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The HUD box spans ±2*scaleX*aspect across and ±2*scaleX up and down, twice the frustum's
		// near-plane extents. With scaleX 1 and aspect 1.5 that is x -3 to 3 and y -2 to 2. The
		// near and far values 0.5 and -0.5 bracket z 0.
		gl.glOrthof(-GameState.scaleX * 2.0f * aspect, GameState.scaleX * 2.0f * aspect, 2.0f * -GameState.scaleX, 2.0f * GameState.scaleX, 0.5f, -0.5f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// With depth testing off, HUD quads layer purely in call order: each later draw covers the
		// earlier ones.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// GameState.scene picks the HUD screen. 7 and any value outside 0 to 9 add nothing here,
		// but the FPS counter below still draws.
		switch (GameState.scene) {
		case 0:
			// Title screen, drawn in this order: ground, title image, side bars, then the two
			// start buttons, so the bars cover the image edges and the buttons sit on top.
			drawGround(gl, aspect);
			// Full title image at the centre. With scaleX 1 and aspect 1.5 its two size values are
			// 6 and 3.
			GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					titleTexture, 0.0f, 0.0f, 1.0f, 1.0f);
			// The first start button, drawn next, sits at x 2*scaleX*aspect - scaleX*panelWidth/2,
			// e.g. 3 - 1 = 2 with scaleX 1, aspect 1.5 and panelWidth 2. Its y is buttonY -
			// scaleX*panelWidth/4, and it uses the left half of startButtonTexture.
			drawSideBars(gl, aspect);
			// 開始ボタン
			GlSprites.drawTexturedQuad2D(gl, 
					(2.0f*GameState.scaleX*aspect - GameState.scaleX*GameState.panelWidth/2.0f),
					(GameState.buttonY - GameState.scaleX*   GameState.panelWidth/4.0f),
					GameState.scaleX*GameState.buttonWidth,
					GameState.scaleX*GameState.buttonWidth/2.0f,
					startButtonTexture,
					0.0f, 0.0f, 0.5f, 1.0f);
			// Same texture and size as the previous draw, placed scaleX*panelWidth/2 lower. With
			// scaleX 1 and panelWidth 2 the y values are buttonY - 0.5 and buttonY - 1.5.
			GlSprites.drawTexturedQuad2D(gl, 
					(2.0f*GameState.scaleX*aspect - GameState.scaleX*GameState.panelWidth/2.0f),
					(GameState.buttonY - GameState.scaleX*3.0f*GameState.panelWidth/4.0f),
					GameState.scaleX*GameState.buttonWidth,
					GameState.scaleX*GameState.buttonWidth/2.0f,
					startButtonTexture,
					0.5f, 0.0f, 0.5f, 1.0f);
			break;
		case 1:
			// Character select: ground, the image for GameState.playerCharacter, side bars, then
			// the two bottom corner buttons.
			drawGround(gl, aspect);
			// playerCharacter 1 to 8 picks the character image. Any other value leaves just the
			// ground, side bars and corner buttons.
			switch (GameState.playerCharacter) {
			case 1: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					selectFujinTexture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 2: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					selectBusuhimeTexture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 3: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					selectTsuchigumoTexture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 4: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					selectNuemaruTexture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 5: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					selectKuchiinuTexture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 6:	GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					selectRaizohTexture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 7: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					selectDakatsumaruTexture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 8: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					selectMamushiTexture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			}
			// Drawn after the character image so the bars cover its edges.
			drawSideBars(gl, aspect);
			// Bottom corner buttons, each inset from the HUD edge by half of the
			// scaleX*cornerButtonSize size it is drawn with. With scaleX 1, cornerButtonSize 0.5 and
			// aspect 1.5 the centres are at x ±2.75, y -1.75.
			GlSprites.drawTexturedQuad2D(gl, 
					-aspect*GameState.scaleX*2.0f + GameState.scaleX*GameState.cornerButtonSize/2.0f,
					-GameState.scaleX*2.0f + GameState.scaleX*GameState.cornerButtonSize/2.0f,
					GameState.scaleX*GameState.cornerButtonSize,
					GameState.scaleX*GameState.cornerButtonSize,
					buttonsTexture,
					0.25f, 0.0f, 0.25f, 1.0f);
			// The right corner button uses the buttonsTexture quarter at offset 0 and the left one
			// the quarter at 0.25. The tutorial screen draws the same pair.
			GlSprites.drawTexturedQuad2D(gl, 
					aspect*GameState.scaleX*2.0f - GameState.scaleX*GameState.cornerButtonSize/2.0f,
					-GameState.scaleX*2.0f + GameState.scaleX*GameState.cornerButtonSize/2.0f,
					GameState.scaleX*GameState.cornerButtonSize,
					GameState.scaleX*GameState.cornerButtonSize,
					buttonsTexture,
					0.00f, 0.0f, 0.25f, 1.0f);
			break;
		case 2:
			// Scene 2 shows the ground and one message: msgs01Texture's last quarter, at offset
			// 0.75.
			drawGround(gl, aspect);
			// Single message image at the messageX, messageY position shared by the other message
			// draws.
			GlSprites.drawTexturedQuad2D(gl,
					GameState.messageX,
					GameState.messageY,
					GameState.scaleX*GameState.panelWidth,
					GameState.scaleX*GameState.panelWidth/2.0f,
					msgs01Texture,
					0.75f, 0.0f, 0.25f, 1.0f);
			break;
		case 3:
		case 4:
		case 5:
			// Scenes 3 to 5 add only the ground layer over the world pass.
			drawGround(gl, aspect);
			break;
		// Battle HUD shared by scenes 6 and 8: three buttons, then the phase-based messages, then
		// scene 8's message and the pause overlay, each later layer drawn over the ones before.
		// Both bottom corner buttons use the buttonsTexture quarter at 0.5, and the top-right
		// button the quarter at 0.75.
		case 6:
		case 8:
			// =============================================
			// テクスチャの描画
			// =============================================
			// 操作ボタン1
			GlSprites.drawTexturedQuad2D(gl, 
					-aspect*GameState.scaleX*2.0f + GameState.scaleX*GameState.cornerButtonSize/2.0f,
					-GameState.scaleX*2.0f + GameState.scaleX*GameState.cornerButtonSize/2.0f,
					GameState.scaleX*GameState.cornerButtonSize,
					GameState.scaleX*GameState.cornerButtonSize,
					buttonsTexture,
					0.5f, 0.0f, 0.25f, 1.0f);
			// 操作ボタン2
			GlSprites.drawTexturedQuad2D(gl, 
					aspect*GameState.scaleX*2.0f - GameState.scaleX*GameState.cornerButtonSize/2.0f,
					-GameState.scaleX*2.0f + GameState.scaleX*GameState.cornerButtonSize/2.0f,
					GameState.scaleX*GameState.cornerButtonSize,
					GameState.scaleX*GameState.cornerButtonSize,
					buttonsTexture,
					0.5f, 0.0f, 0.25f, 1.0f);
			// Third button in the top right corner, inset the same way as the bottom ones: y is
			// 2*scaleX - scaleX*cornerButtonSize/2.
			GlSprites.drawTexturedQuad2D(gl, 
					aspect*GameState.scaleX*2.0f - GameState.scaleX*GameState.cornerButtonSize/2.0f,
					GameState.scaleX*2.0f - GameState.scaleX*GameState.cornerButtonSize/2.0f,
					GameState.scaleX*GameState.cornerButtonSize,
					GameState.scaleX*GameState.cornerButtonSize,
					buttonsTexture,
					0.75f, 0.0f, 0.25f, 1.0f);
			
			// With phase 0 the message follows stepCount: below 60 the first image, 60 to 119
			// the second, 120 and up the third. The image steps across msgs01Texture in 0.25
			// strides.
			if (GameState.phase == 0) {
				// Together these three tests cover every stepCount, so one of the three images
				// always shows while phase is 0.
				if (GameState.stepCount < 60) {
					GlSprites.drawTexturedQuad2D(gl,
							GameState.messageX,
							GameState.messageY,
							GameState.scaleX*GameState.panelWidth,
							GameState.scaleX*GameState.panelWidth/2.0f,
							msgs01Texture,
							0.0f, 0.0f, 0.25f, 1.0f);
				} else if (GameState.stepCount >= 60 && GameState.stepCount < 120) {
					GlSprites.drawTexturedQuad2D(gl,
							GameState.messageX,
							GameState.messageY,
							GameState.scaleX*GameState.panelWidth,
							GameState.scaleX*GameState.panelWidth/2.0f,
							msgs01Texture,
							0.25f, 0.0f, 0.25f, 1.0f);
				} else if (GameState.stepCount >= 120) {
					GlSprites.drawTexturedQuad2D(gl,
							GameState.messageX,
							GameState.messageY,
							GameState.scaleX*GameState.panelWidth,
							GameState.scaleX*GameState.panelWidth/2.0f,
							msgs01Texture,
							0.5f, 0.0f, 0.25f, 1.0f);
				}
			}
			
			// Applies only when scene is 6 and phase is 2. result 1 draws the message on the
			// left at -scaleX*panelWidth and 2 on the right; any other result draws nothing during
			// the first 120.
			if (GameState.scene == 6 && GameState.phase == 2) {
				// At stepCount exactly 120 none of the ranges below matches, because they test
				// below 60, 60 to 119, and above 120. Nothing from this block draws on that step.
				if (GameState.stepCount < 60) {
					switch (GameState.result)
					{
					case 1:
						// Left-side message for result 1 at (-scaleX*panelWidth,
						// scaleX*panelWidth/2), e.g. (-2, 1) with scaleX 1 and panelWidth 2. It
						// uses the first quarter of msgs02Texture.
						GlSprites.drawTexturedQuad2D(gl,
								-GameState.scaleX*GameState.panelWidth,
								GameState.scaleX*GameState.panelWidth/2.0f,
								GameState.scaleX*GameState.panelWidth,
								GameState.scaleX*GameState.panelWidth/2.0f,
								msgs02Texture,
								0.0f, 0.0f, 0.25f, 1.0f);
						break;
					case 2:
						// Right-side message for result 2, the mirror of the result 1 position,
						// e.g. (2, 1) with scaleX 1 and panelWidth 2.
						GlSprites.drawTexturedQuad2D(gl,
								GameState.scaleX*GameState.panelWidth,
								GameState.scaleX*GameState.panelWidth/2.0f,
								GameState.scaleX*GameState.panelWidth,
								GameState.scaleX*GameState.panelWidth/2.0f,
								msgs02Texture,
								0.0f, 0.0f, 0.25f, 1.0f);
						break;
					}
				} else if (GameState.stepCount >= 60 && GameState.stepCount < 120) {
					switch (GameState.result)
					{
					case 1:
						// From stepCount 60 to 119 the same two positions show the msgs02 quarter
						// at offset 0.25.
						GlSprites.drawTexturedQuad2D(gl,
								-GameState.scaleX*GameState.panelWidth,
								GameState.scaleX*GameState.panelWidth/2.0f,
								GameState.scaleX*GameState.panelWidth,
								GameState.scaleX*GameState.panelWidth/2.0f,
								msgs02Texture,
								0.25f, 0.0f, 0.25f, 1.0f);
						break;
					case 2:
						GlSprites.drawTexturedQuad2D(gl,
								GameState.scaleX*GameState.panelWidth,
								GameState.scaleX*GameState.panelWidth/2.0f,
								GameState.scaleX*GameState.panelWidth,
								GameState.scaleX*GameState.panelWidth/2.0f,
								msgs02Texture,
								0.25f, 0.0f, 0.25f, 1.0f);
						break;
					}
				}
				
				if (GameState.stepCount > 120) {
					// result 1 shows one msgs01 image. Any other value shows a msgs02 image raised
					// by scaleX*panelWidth/2 plus the two select buttons.
					if (GameState.result == 1) {
						// The ground goes first so the message is drawn on top of the translucent
						// layer and not under it.
						drawGround(gl, aspect);
						GlSprites.drawTexturedQuad2D(gl,
								GameState.messageX,
								GameState.messageY,
								GameState.scaleX*GameState.panelWidth,
								GameState.scaleX*GameState.panelWidth/2.0f,
								msgs01Texture,
								0.75f, 0.0f, 0.25f, 1.0f);
					} else {
						drawGround(gl, aspect);
						// Placed scaleX*panelWidth/2 above messageY, e.g. 1 unit higher with
						// scaleX 1 and panelWidth 2, and uses the msgs02 quarter at offset 0.5.
						GlSprites.drawTexturedQuad2D(gl,
								GameState.messageX,
								GameState.messageY + GameState.scaleX*GameState.panelWidth/2.0f,
								GameState.scaleX*GameState.panelWidth,
								GameState.scaleX*GameState.panelWidth/2.0f,
								msgs02Texture,
								0.5f, 0.0f, 0.25f, 1.0f);
						// The two select buttons mirror each other at x -buttonOffsetX and
						// +buttonOffsetX on the same buttonY row.
						GlSprites.drawTexturedQuad2D(gl,
								-GameState.buttonOffsetX, GameState.buttonY,
								GameState.scaleX*   GameState.buttonWidth,
								GameState.scaleX*   GameState.buttonWidth/2.0f,
								selectButtonTexture,
								0.0f, 0.0f, 0.5f, 1.0f);
						GlSprites.drawTexturedQuad2D(gl,
								GameState.buttonOffsetX, GameState.buttonY,
								GameState.scaleX*  GameState.buttonWidth,
								GameState.scaleX*  GameState.buttonWidth/2.0f,
								selectButtonTexture,
								0.5f, 0.0f, 0.5f, 1.0f);
					}
				}
			}
			
			// Runs for scene 8 and also for scene 6, and is drawn after everything above in this
			// case.
			if (GameState.scene == 8) {
				// Only scene 8 enters this block. It lays the ground and msgs02's last quarter, at
				// offset 0.75, over whatever the scene 6 and 8 code above drew.
				drawGround(gl, aspect);
				GlSprites.drawTexturedQuad2D(gl, 
					GameState.messageX,
					GameState.messageY,
					GameState.scaleX*GameState.panelWidth,
					GameState.scaleX*GameState.panelWidth/2.0f,
					msgs02Texture,
					0.75f, 0.0f, 0.25f, 1.0f);
			}
			
			// When gameThread.running is false the ground and the two pause buttons are drawn
			// last, over everything else in scenes 6 and 8. The left button uses
			// pauseButtonTexture's right half and the right button its left half. This check runs
			// after the world-pass lock has been released.
			if (!(gameThread.running)) {
				drawGround(gl, aspect);
				GlSprites.drawTexturedQuad2D(gl,
					-GameState.buttonOffsetX, GameState.buttonY,
					GameState.scaleX*   GameState.buttonWidth,
					GameState.scaleX*   GameState.buttonWidth/2.0f,
					pauseButtonTexture,
					0.5f, 0.0f, 0.5f, 1.0f);
				GlSprites.drawTexturedQuad2D(gl,
					GameState.buttonOffsetX, GameState.buttonY,
					GameState.scaleX*  GameState.buttonWidth,
					GameState.scaleX*  GameState.buttonWidth/2.0f,
					pauseButtonTexture,
					0.0f, 0.0f, 0.5f, 1.0f);
			}
			
			break;
		case 9:
			// Tutorial: the same layering as character select, with tutorialPage choosing the
			// full-screen image.
			drawGround(gl, aspect);
			// tutorialPage 1 to 6 picks the tutorial page. Other values leave just the ground, side
			// bars and corner buttons.
			switch (GameState.tutorialPage) {
			case 1: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					tutorial01Texture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 2: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					tutorial02Texture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 3: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					tutorial03Texture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 4: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					tutorial04Texture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 5: GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					tutorial05Texture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			case 6:	GlSprites.drawTexturedQuad2D(gl,
					0.0f,
					0.0f,
					4.0f*GameState.scaleX*aspect,
					2.0f*GameState.scaleX*aspect,
					tutorial06Texture,
					0.0f, 0.0f, 1.0f, 1.0f); break;
			}
			// Bars and corner buttons use the same calls and buttonsTexture quarters as scene 1:
			// 0.25 on the left and 0 on the right.
			drawSideBars(gl, aspect);
			GlSprites.drawTexturedQuad2D(gl, 
					-aspect*GameState.scaleX*2.0f + GameState.scaleX*GameState.cornerButtonSize/2.0f,
					-GameState.scaleX*2.0f + GameState.scaleX*GameState.cornerButtonSize/2.0f,
					GameState.scaleX*GameState.cornerButtonSize,
					GameState.scaleX*GameState.cornerButtonSize,
					buttonsTexture,
					0.25f, 0.0f, 0.25f, 1.0f);
			GlSprites.drawTexturedQuad2D(gl, 
					aspect*GameState.scaleX*2.0f - GameState.scaleX*GameState.cornerButtonSize/2.0f,
					-GameState.scaleX*2.0f + GameState.scaleX*GameState.cornerButtonSize/2.0f,
					GameState.scaleX*GameState.cornerButtonSize,
					GameState.scaleX*GameState.cornerButtonSize,
					buttonsTexture,
					0.00f, 0.0f, 0.25f, 1.0f);
			break;
		default:
			break;
		}
		// Restores blending off and depth testing on after every HUD branch, including scenes that
		// drew nothing.
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		
		// FPS表示
		if (GameState.debuggable) {
			long time = System.currentTimeMillis();
			// The count is moved into fps once at least 1000 ms have passed. If the counter was
			// idle, the first check after GameState.debuggable turns true passes right away and shows
			// the stale count.
			if (time - lastFpsTime >= 1000L) {
				fps = frameCount;
				frameCount = 0;
				lastFpsTime = time;
			}
			// Counted after the check, so the frame that closes a window becomes the first frame
			// of the next, and frameCount restarts from 1.
			frameCount += 1;
			// Top-left corner, inset by scaleX/8 from both edges: (-2.875, 1.875) with scaleX 1
			// and aspect 1.5. Each digit is scaleX/4 in size, and it draws with blending off after
			// the state reset above.
			GlSprites.drawDigits(gl,
					-aspect*GameState.scaleX*2.0f + GameState.scaleX/8.0f,
					2.0f*GameState.scaleX     - GameState.scaleX/8.0f, 
					GameState.scaleX/4.0f,
					GameState.scaleX/4.0f, numberTexture, fps);
		}
	}
	
	/**
	 * Called on the GL thread after onSurfaceCreated and whenever the surface size changes. It
	 * stores the size for onDrawFrame and, while the load flag is not set, loads the shared
	 * textures.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		viewWidth = width;
		viewHeight = height;
		// The viewport origin is always 0,0. The whole surface is used, and the aspect in the
		// projections takes up the surface's shape.
		viewportX = 0;
		viewportY = 0;
		// Stored in GameState where other code can reach it. GL calls on it are valid only on this
		// GL thread.
		GameState.gl = gl;
		
		// GameState.texturesLoaded set to 256 marks the shared textures as loaded. Once set, later
		// size changes skip this block for as long as it stays 256.
		if (GameState.texturesLoaded != 256) {
			// Only the shared background, digit, particle, button, title, message, select and
			// tutorial textures load here. Fighter sprite textures go through the load*Textures
			// methods.
			Resources res = context.getResources();
			
			// Every load is followed by its own check, so one failure is logged and the remaining
			// loads still run.
			backLandTexture = GlSprites.loadTexture(gl, res, R.drawable.back_land);
			if(backLandTexture == 0) Log.e(getClass().toString(), "load texture ERROR! back_land");
			
			numberTexture = GlSprites.loadTexture(gl, res, R.drawable.texture_number);
			if(numberTexture == 0) Log.e(getClass().toString(), "load texture ERROR! texture_number");
			
			// パーティクル
			snowTexture = GlSprites.loadTexture(gl, res, R.drawable.p_snow);
			if(snowTexture == 0) Log.e(getClass().toString(), "load texture ERROR! p_snow");
			bloodTexture = GlSprites.loadTexture(gl, res, R.drawable.p_blood);
			if(bloodTexture == 0) Log.e(getClass().toString(), "load texture ERROR! p_blood");
			sparkTexture = GlSprites.loadTexture(gl, res, R.drawable.p_spark);
			if(sparkTexture == 0) Log.e(getClass().toString(), "load texture ERROR! p_spark");
			
			buttonsTexture = GlSprites.loadTexture(gl, res, R.drawable.buttons);
			if(buttonsTexture == 0) Log.e(getClass().toString(), "load texture ERROR! buttons");
			startButtonTexture = GlSprites.loadTexture(gl, res, R.drawable.button_start);
			if(startButtonTexture == 0) Log.e(getClass().toString(), "load texture ERROR! button_start");
			pauseButtonTexture = GlSprites.loadTexture(gl, res, R.drawable.button_pause);
			if(pauseButtonTexture == 0) Log.e(getClass().toString(), "load texture ERROR! button_pause");
			selectButtonTexture = GlSprites.loadTexture(gl, res, R.drawable.button_select);
			if(selectButtonTexture == 0) Log.e(getClass().toString(), "load texture ERROR! button_select");
			
			titleTexture = GlSprites.loadTexture(gl, res, R.drawable.title);
			if(titleTexture == 0) Log.e(getClass().toString(), "load texture ERROR! title");
			
			msgs01Texture = GlSprites.loadTexture(gl, res, R.drawable.msgs01);
			if(msgs01Texture == 0) Log.e(getClass().toString(), "load texture ERROR! msgs01");
			msgs02Texture = GlSprites.loadTexture(gl, res, R.drawable.msgs02);
			if(msgs02Texture == 0) Log.e(getClass().toString(), "load texture ERROR! msgs02");
			
			selectFujinTexture = GlSprites.loadTexture(gl, res, R.drawable.select_fujin);
			if(selectFujinTexture == 0) Log.e(getClass().toString(), "load texture ERROR! select_fujin");
			selectBusuhimeTexture = GlSprites.loadTexture(gl, res, R.drawable.select_busuhime);
			if(selectBusuhimeTexture == 0) Log.e(getClass().toString(), "load texture ERROR! select_busuhime");
			selectTsuchigumoTexture = GlSprites.loadTexture(gl, res, R.drawable.select_tsuchigumo);
			if(selectTsuchigumoTexture == 0) Log.e(getClass().toString(), "load texture ERROR! select_tsuchigumo");
			selectNuemaruTexture = GlSprites.loadTexture(gl, res, R.drawable.select_nuemaru);
			if(selectNuemaruTexture == 0) Log.e(getClass().toString(), "load texture ERROR! select_nuemaru");
			selectKuchiinuTexture = GlSprites.loadTexture(gl, res, R.drawable.select_kuchiinu);
			if(selectKuchiinuTexture == 0) Log.e(getClass().toString(), "load texture ERROR! select_kuchiinu");
			selectRaizohTexture = GlSprites.loadTexture(gl, res, R.drawable.select_raizoh);
			if(selectRaizohTexture == 0) Log.e(getClass().toString(), "load texture ERROR! select_raizoh");
			selectDakatsumaruTexture = GlSprites.loadTexture(gl, res, R.drawable.select_dakatsumaru);
			if(selectDakatsumaruTexture == 0) Log.e(getClass().toString(), "load texture ERROR! select_dakatsumaru");
			selectMamushiTexture = GlSprites.loadTexture(gl, res, R.drawable.select_mamushi);
			if(selectMamushiTexture == 0) Log.e(getClass().toString(), "load texture ERROR! select_mamushi");
			
			tutorial01Texture = GlSprites.loadTexture(gl, res, R.drawable.tutorial01);
			if(tutorial01Texture == 0) Log.e(getClass().toString(), "load texture ERROR! tutorial01");
			tutorial02Texture = GlSprites.loadTexture(gl, res, R.drawable.tutorial02);
			if(tutorial02Texture == 0) Log.e(getClass().toString(), "load texture ERROR! tutorial02");
			tutorial03Texture = GlSprites.loadTexture(gl, res, R.drawable.tutorial03);
			if(tutorial03Texture == 0) Log.e(getClass().toString(), "load texture ERROR! tutorial03");
			tutorial04Texture = GlSprites.loadTexture(gl, res, R.drawable.tutorial04);
			if(tutorial04Texture == 0) Log.e(getClass().toString(), "load texture ERROR! tutorial04");
			tutorial05Texture = GlSprites.loadTexture(gl, res, R.drawable.tutorial05);
			if(tutorial05Texture == 0) Log.e(getClass().toString(), "load texture ERROR! tutorial05");
			tutorial06Texture = GlSprites.loadTexture(gl, res, R.drawable.tutorial06);
			if(tutorial06Texture == 0) Log.e(getClass().toString(), "load texture ERROR! tutorial06");
			
			// The flag is set after the whole list, even when some loads returned 0, so later size
			// changes do not retry the failed textures.
			GameState.texturesLoaded = 256;
		}
	}
	
	/**
	 * Only refreshes GameState.gl. Textures are loaded in onSurfaceChanged, which the GL thread
	 * calls after this whenever a new context is created.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GameState.gl = gl;
	}
}
