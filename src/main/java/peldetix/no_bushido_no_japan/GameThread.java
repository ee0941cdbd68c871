/*
 * Advances the shared static GameState on a fixed time step of about 30 steps per second, driving
 * a scene machine. Scene 3 waits for both stages' sprites, scene 5 loads both characters and the
 * CPU planner weights, scene 6 runs the intro, play and result phases of a match, and scene 8
 * counts down before returning to scene 0. The stage loaded with playerCharacter (secondaryStage)
 * takes input through the static handlers. The stage loaded with cpuCharacter (mainStage) is
 * driven by the ActionPlanner in tuning. The handlers and stepFrame read and write the same
 * GameState fields.
 */
package peldetix.no_bushido_no_japan;

import android.util.Log;

/**
 * ゲームパラメータを管理するスレッドです。
 */
public final class GameThread extends Thread
{
	// フレームループの実行フラグ
	public    boolean 			running;
	/**
	 * While false, run keeps sleeping and moves its clock forward, so paused time is never caught
	 * up in a burst of steps.
	 */
	public	  GameRenderer		renderer;
	/**
	 * Picks the CPU stage's next move in play; scene 5 replaces it with weights chosen by
	 * cpuCharacter.
	 */
	private   ActionPlanner 	tuning;

	public GameThread()
	{
		super();
		// Scene 0 matches none of stepFrame's cases, so this thread changes nothing until the
		// scene is set elsewhere.
		GameState.scene = 0;
		GameState.sparkTrigger = 0;
		GameState.playerBloodTrigger = 0;
		GameState.cpuBloodTrigger = 0;
		// Default weights, used only until scene 5 picks a planner for the CPU character.
		tuning = new ActionPlanner(1.5f, 2.0f, 2.0f, 2.0f, 2.5f, 2.0f);
	}
	
	/**
	 * ゲーム内容をリセットします。
	 */
	public static void resetGame()
	{
		// Enters the match intro with no result and a zero step counter, so phase 0's timing
		// starts fresh; scene 5 calls this right after loading.
		GameState.scene  = 6;
		GameState.phase = 0;
		GameState.result  = 0;
		GameState.secondaryStage.reset();
		GameState.mainStage.reset();
		GameState.stepCount = 0;
	}
	
	/**
	 * 【ゲームシーン】
	 * 対戦中であれば行動 4 を設定します。
	 */
	public static void handleStepBack()
	{
		switch (GameState.scene)
		{
			case 6:
				// Phase 1 is play; during the intro and result phases the input is dropped.
				if (GameState.phase == 1) GameState.secondaryStage.setAction(4);
				break;
		}
	}
	
	/**
	 * 【ゲームシーン】
	 * 対戦中であれば能動的防御を発動します。
	 */
	public static void handleDefence()
	{
		switch (GameState.scene)
		{
			case 6:
				if (GameState.phase == 1) GameState.secondaryStage.startDefence();
				break;
		}
	}
	
	/**
	 * 【ゲームシーン】
	 * 構えを切り替えます。
	 */
	public static void handleStanceToggle()
	{
		// Unlike step back and defence, the stance toggle works in every phase of scene 6.
		switch (GameState.scene)
		{
			case 6:
				GameState.secondaryStage.toggleStance();
				break;
		}
	}
	
	
	/**
	 * フレーム毎にパラメータの処理ロジックを記述します。
	 * <strong>このメソッドは毎秒 30 回呼ばれます。</strong>
	 */
	private synchronized void stepFrame()
	{
		// The scene: 3 load wait, 5 select, 6 game, 8 ending; any other value does
		// nothing here.
		switch(GameState.scene)
		{

			// 【ロード待ち】
			case 3:
				/* 両者のスプライトをロードしたら次へ */
				if (GameState.secondaryStage.actionMap.size() == 12 && GameState.mainStage.actionMap.size() == 12){
					// Both action maps must hold exactly 12 entries; until then the scene stays 3
					// and is rechecked every step.
					Log.d(this.getClass().toString(),"PNG loaded end");

					GameState.scene = 5;
				}
				break;

			// 【セレクト】
			case 5:

				/* プレイヤー側のデータをロード */
				switch(GameState.playerCharacter){
					// Values 1 to 8 pick a loader; any other value loads nothing into the player
					// stage.
					case 1:
						GameState.loadFujin(GameState.secondaryStage);
						break;
					case 2:
						GameState.loadBusuhime(GameState.secondaryStage);
						break;
					case 3:
						GameState.loadTsuchigumo(GameState.secondaryStage);
						break;
					case 4:
						GameState.loadNuemaru(GameState.secondaryStage);
						break;
					case 5:
						GameState.loadKuchiinu(GameState.secondaryStage);
						break;
					case 6:
						GameState.loadRaizoh(GameState.secondaryStage);
						break;
					case 7:
						GameState.loadDakatsumaru(GameState.secondaryStage);
						break;
					case 8:
						GameState.loadMamushi(GameState.secondaryStage);
						break;
				}

				/* CPU側のデータと行動パラメータをロード */
				switch(GameState.cpuCharacter){
					// The same mapping loads the CPU stage and also replaces tuning; an unknown
					// value keeps the previous planner.
					case 1:
						GameState.loadFujin(GameState.mainStage);
						this.tuning = new ActionPlanner(1.0f, 1.0f, 1.5f, 1.5f, 1.5f, 1.0f);
						break;

					case 2:
						GameState.loadBusuhime(GameState.mainStage);
						this.tuning = new ActionPlanner(1.2f, 1.5f, 1.5f, 1.8f, 2.0f, 2.0f);
						break;

					case 3:
						GameState.loadTsuchigumo(GameState.mainStage);
						this.tuning = new ActionPlanner(0.5f, 1.0f, 0.75f, 0.8f, 1.2f, 1.0f);
						break;

					case 4:
						GameState.loadNuemaru(GameState.mainStage);
						this.tuning = new ActionPlanner(1.0f, 1.0f, 1.5f, 1.5f, 1.5f, 1.8f);
						break;

					case 5:
						GameState.loadKuchiinu(GameState.mainStage);
						this.tuning = new ActionPlanner(0.8f, 0.5f, 1.5f, 1.5f, 1.2f, 1.0f);
						break;

					case 6:
						GameState.loadRaizoh(GameState.mainStage);
						this.tuning = new ActionPlanner(1.5f, 1.0f, 2.5f, 2.0f, 2.0f, 1.5f);
						break;

					case 7:
						GameState.loadDakatsumaru(GameState.mainStage);
						this.tuning = new ActionPlanner(0.5f, 0.5f, 2.0f, 2.0f, 1.8f, 1.8f);
						break;

					case 8:
						GameState.loadMamushi(GameState.mainStage);
						this.tuning = new ActionPlanner(2.0f, 2.0f, 2.5f, 2.5f, 2.5f, 2.5f);
						break;
				}
				// Scene 5 lasts one step, because resetGame switches to scene 6 right after
				// loading.
				resetGame();
				break;
			
			// 【ゲーム】
			case 6:
				// The phase within scene 6: 0 intro, 1 play, 2 result.
				switch (GameState.phase)
				{
					// ゲームスタート
					case 0:
						// The intro updates both stages with false as the second argument; only
						// phase 1 passes true.
						GameState.stepCount += 1;
						GameState.secondaryStage.update(GameState.mainStage, false);
						GameState.mainStage.update(GameState.secondaryStage, false);

						if (GameState.secondaryStage.stance == 0)
							GameState.secondaryStage.stanceActionsA.get(GameState.secondaryStage.action);
						else
							GameState.secondaryStage.stanceActionsB.get(GameState.secondaryStage.action);
						if (GameState.mainStage.stance == 0)
							GameState.mainStage.stanceActionsA.get(GameState.mainStage.action);
						else
							GameState.mainStage.stanceActionsB.get(GameState.mainStage.action);

						// At step 10 both actions are cleared; at step 181 (about 6 s at 33 ms per
						// step) play begins with the counter reset.
						if (GameState.stepCount == 10)
						{
							GameState.secondaryStage.clearAction();
							GameState.mainStage.clearAction();
						}
						else if (GameState.stepCount > 180)
						{
							GameState.phase = 1;
							GameState.stepCount = 0;
						}
						break;
					// 通常ゲーム
					case 1:
						// CPU の行動選択
						if (GameState.mainStage.action == 2 ||
							GameState.mainStage.action == 3 ||
							GameState.mainStage.action == 4) 
						{
							// The CPU only chooses while its action is 2, 3 or 4; during any other
							// action it is left to continue.
							int idAttack = this.tuning.chooseAction(GameState.mainStage, 
									GameState.secondaryStage);
							// Results 1-3 map to actions 11-13, 4 to action 4, 5 and 6 both
							// start the defence, and 7 toggles stance; any other result leaves the action
							// unchanged.
							switch (idAttack)
							{
								case 1:
									GameState.mainStage.setAction(11);
									break;
								case 2:
									GameState.mainStage.setAction(12);
									break;
								case 3:
									GameState.mainStage.setAction(13);
									break;
								case 4:
									GameState.mainStage.setAction(4);
									break;
								case 5:
								case 6:
									GameState.mainStage.startDefence();
									break;
								case 7:
									GameState.mainStage.toggleStance();
									break;
							}
						}
						
						// 両者の更新
						GameState.secondaryStage.update(GameState.mainStage, true);
						GameState.mainStage.update(GameState.secondaryStage, true);

						// Each side's ActionData is looked up after both updates, from the
						// stance-A table for stance 0 and from the stance-B table otherwise.
						ActionData av;
						if (GameState.secondaryStage.stance == 0) {
							av = (ActionData) GameState.secondaryStage.stanceActionsA.get(GameState.secondaryStage.action);
						}else{
							av = (ActionData) GameState.secondaryStage.stanceActionsB.get(GameState.secondaryStage.action);
						}

						ActionData avx;
						if (GameState.mainStage.stance == 0) {
							avx = (ActionData) GameState.mainStage.stanceActionsA.get(GameState.mainStage.action);
						}else{
							avx = (ActionData) GameState.mainStage.stanceActionsB.get(GameState.mainStage.action);}

						// The outcome is decided once; a nonzero result stops further checks.
						if (GameState.result == 0)  // 勝敗判定
						{
							// result : 1 --> secondaryStage 側, 2 --> mainStage 側, 3 --> 両者
							int idCpuAttack = GameState.secondaryStage.resolveAttack(GameState.mainStage, av, avx);
							// A return of 4 from the player stage's check sets result 1 and moves
							// on to the result phase.
							if (idCpuAttack == 4)
							{
								GameState.result = 1;
								GameState.phase = 2;
								GameState.stepCount = 0;
							}
							// Both sides are checked in the same frame, so a simultaneous hit
							// gives result 3 instead of favoring whoever is checked first.
							int idPlayerAttack = GameState.mainStage.resolveAttack(GameState.secondaryStage, avx, av);
							if (idPlayerAttack == 4)
							{
								// Example: both checks return 4, so the first sets result 1 and
								// this one turns it into 3; only the CPU check returning 4 gives
								// 2.
								if (GameState.result == 1)
								{
									GameState.result = 3;
									GameState.phase = 2;
									GameState.stepCount = 0;
								}
								else
								{
									GameState.result = 2;
									GameState.phase = 2;
									GameState.stepCount = 0;
								}
								
							}
						}
						break;
					// 勝敗表示
					case 2:
						// The result phase keeps animating both stages with false, as the intro
						// does.
						GameState.stepCount += 1;
						GameState.secondaryStage.update(GameState.mainStage, false);
						GameState.mainStage.update(GameState.secondaryStage, false);
						if (GameState.secondaryStage.stance == 0)
							GameState.secondaryStage.stanceActionsA.get(GameState.secondaryStage.action);
						else
							GameState.secondaryStage.stanceActionsB.get(GameState.secondaryStage.action);
						if (GameState.mainStage.stance == 0)
							GameState.mainStage.stanceActionsA.get(GameState.mainStage.action);
						else
							GameState.mainStage.stanceActionsB.get(GameState.mainStage.action);
						
						// At frame 60 only the side named by result has its action cleared; with
						// 3, neither is.
						if (GameState.stepCount == 60)
						{
							switch (GameState.result)
							{
								case 1:
									GameState.secondaryStage.clearAction();
									break;
								case 2:
									GameState.mainStage.clearAction();
									break;
							}
						}
						else if (GameState.stepCount > 120)
						{
							// After 120 steps, only result 1 against cpuCharacter 8 goes to the
							// ending. Any other outcome stays here with stepCount still counting.
							if (GameState.result == 1 && GameState.cpuCharacter == 8){
								GameState.scene = 8;
								GameState.stepCount = 0;
							}
						}
						break;
				}
				break;
			
			// 【ＥＤテキスト】
			case 8:
				// After 240 steps (about 8 s) the game returns to scene 0, with both character
				// choices set back to 1.
				GameState.stepCount += 1;
				if (GameState.stepCount > 240)
				{
					GameState.scene = 0;
					GameState.stepCount = 0;
					GameState.playerCharacter = 1;
					GameState.cpuCharacter = 1;
				}
				break;
		}
	}

	@Override
	public final void run() 
	{
		this.running = true;
		// Marks the time up to which steps have been consumed.
		long now = System.currentTimeMillis();
		long delta;
		
		// ループ
		while (true)
		{
			try
			{
				// Polls every 10 ms; an interrupt during the sleep ends the thread.
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				// An interrupt (MainActivity.onDestroy) ends the thread.
				return;
			}
			
			if (!this.running)
			{
				now = System.currentTimeMillis();
				continue;
			}
			
			long currentime = System.currentTimeMillis();
			delta = currentime - now;
			while (delta >= 33)
			{
				// Each 33 ms slice is consumed even when the step is skipped because GameState.gl
				// is null or texturesLoaded is not 256.
				delta -= 33;
				// フレームに対してのパラメータの処理ロジック。
				if (GameState.gl != null && GameState.texturesLoaded == 256)
					stepFrame();
			}
			// Example: 80 ms elapsed runs two steps and leaves delta at 14, so now = currentime -
			// 14 and those 14 ms count toward the next step.
			now = currentime - delta;
		}
	}
	
}
