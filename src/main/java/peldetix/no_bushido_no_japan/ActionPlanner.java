/*
 * Chooses a numeric action code for a computer-controlled Fighter on each call, given its own and
 * its target's position and current action. Each planner works in two states that share
 * actionCount, pattern and mapIndex. State 1 follows a randomly picked positioning pattern and
 * sometimes reacts to the target. State 2 reacts mostly through a row of actionMap. Once
 * actionCount reaches maxActions, the planner returns to state 1 and draws a new pattern and
 * mapIndex, so the behaviour repeats in cycles.
 */
package peldetix.no_bushido_no_japan;

import android.util.Log;

import java.util.Random;

public final class ActionPlanner {

    /**
     * Offsets added to target.posX to form areaFront and areaBack while self.stance is 0.
     */
    private float rangeFront;
    private float rangeBack;
    /**
     * Largest gap |self.posX - target.posX| at which a random code from 1 to 3 may be chosen while
     * self.stance is 0.
     */
    private float attackRange;
    /**
     * Same roles as rangeFront, rangeBack and attackRange, used when self.stance is not 0.
     */
    private float altFront;
    private float altBack;
    private float altRange;

    /**
     * Number of counted actions after which the planner resets to state 1 with a fresh pattern and
     * mapIndex.
     */
    private int maxActions;
    private int actionCount;
    /**
     * pattern selects the state-1 branch (0 to 7); state is 1 or 2.
     */
    private int pattern = 0;
    private int state = 1;

    private int mapIndex;

    /**
     * Column is actionCount and row is mapIndex; row r holds its single 0 at column 7 - r, so row
     * 2 takes the random branch when actionCount is 5.
     */
    private int[][] actionMap = {
            { 1, 1, 1, 1, 1, 1, 1, 0 },
            { 1, 1, 1, 1, 1, 1, 0, 1 },
            { 1, 1, 1, 1, 1, 0, 1, 1 },
            { 1, 1, 1, 1, 0, 1, 1, 1 },
            { 1, 1, 1, 0, 1, 1, 1, 1 },
            { 1, 1, 0, 1, 1, 1, 1, 1 },
            { 1, 0, 1, 1, 1, 1, 1, 1 },
            { 0, 1, 1, 1, 1, 1, 1, 1 },
            { 1, 1, 1, 1, 1, 1, 1, 1 },
            { 1, 1, 1, 1, 1, 1, 1, 1 }
    };

    public ActionPlanner(float rf, float rb, float ar, float af, float ab, float alt_range) {

        rangeFront = rf;
        rangeBack = rb;
        attackRange = ar;

        altFront = af;
        altBack = ab;
        altRange = alt_range;

        maxActions = 8;

        actionCount = 0;

        pattern = 0;
        state = 1;

        mapIndex = 0;

        // nextInt(100) % 8 yields 0 to 7, so pattern and mapIndex only ever take rows 0 to 7 here.
        Random random = GameState.random;
        pattern = random.nextInt(100) % 8;
        mapIndex = random.nextInt(100) % 8;
    }

    /**
     * Returns 0 when nothing is chosen, and may change state, pattern, mapIndex and actionCount as
     * a side effect, so call order across frames matters.
     */
    public final int chooseAction(Fighter self, Fighter target) {
        int action = 0;

        float areaFront = 0.0f;
        float areaBack = 0.0f;
        float range = 0.0f;

        // xy-stat
        if (self.stance == 0) {
            // For example, target.posX 3.0 with rangeFront 1.0 gives areaFront 4.0.
            areaFront = target.posX + rangeFront;
            areaBack = target.posX + rangeBack;

            range = attackRange;
        }

        // alt-stat
        else {
            areaFront = target.posX + altFront;
            areaBack = target.posX + altBack;

            range = altRange;
        }

        Random random = GameState.random;

        // pattern-state
        if (state == 1) {
            // Patterns 4 and 5 switch to state 2 at once with action 0; patterns 6 and 7 fall to
            // default and stay in state 1.
            switch (pattern) {

                // アクション無し,通常汎用的なパターン
                case 4:
                case 5:
                    state = 2;
                    break;

            // 様子伺爆撃
            case 0:
            case 1:
                // Returns 4 for as long as self is beyond areaFront, then hands over to state 2
                // once it reaches that point.
                if (self.posX > areaFront) {
                    action = 4;
                }

                else {
                    action = 0;
                    state = 2;
                }
                break;

            // 攻撃に徹するパターン
            case 2:
                // Also caps the approach at 4 * scaleX - 1.5, so state 2 starts at whichever bound
                // is met first.
                if (self.posX < areaBack && self.posX < 4.0f * GameState.scaleX - 1.5f) {
                    action = 4;
                }

                else {
                    action = 0;
                    state = 2;
                }
                break;

            case 3:
                if (self.posX > areaFront) {
                    action = 4;
                }

                else {
                    action = 0;
                    state = 2;
                }
                break;

            default:

                break;
            }

            // 相手のアクションに対しての揺さぶり
            switch (target.action) {
            case 2:
            case 3:
                // Only reacts while self.action is 2 to 4; nextInt() can be negative, so % 32 lies
                // in -31..31 and hits 0 about once in 32 calls.
                if (self.action < 2 || self.action > 4) break;
                else if (random.nextInt() % 32 == 0 && Math.abs(self.posX - target.posX) < range) {
                    // nextInt(3) + 1 gives 1, 2 or 3, and each such pick counts toward maxActions.
                    action = random.nextInt(3) + 1;
                    ++actionCount;
                }

                break;

            case 4:
                if (self.action < 2 || self.action > 4) break;
                else if (random.nextInt() % 16 == 0 && Math.abs(self.posX - target.posX) < range) {
                    action = random.nextInt(3) + 1;
                    ++actionCount;
                }

                break;

            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                if (self.action < 2 || self.action > 4) break;
                else if (random.nextInt() % 16 == 0 && Math.abs(self.posX - target.posX) < range) {
                    action = random.nextInt(3) + 1;
                    ++actionCount;
                }

                break;

            case 11:
            case 12:
            case 13:
                if (self.action < 2 || self.action > 4) break;
                else {
                    // Remainders span -15..15, so negative draws fall to default; 2 and 3 return
                    // 5, and 4 returns 7, with no range check.
                    switch (random.nextInt() % 16) {
                    case 0:
                    case 1:
                        if (Math.abs(self.posX - target.posX) < range) {
                            action = random.nextInt(3) + 1;
                            ++actionCount;
                        }

                        break;

                    case 2:
                    case 3:
                        action = 5;
                        ++actionCount;

                        break;

                    case 4:
                        action = 7;
                        ++actionCount;

                        break;

                    default:

                        break;
                    }
                }

                break;

            default:
                break;
            }


            // ステート処理の初期化
            if (actionCount >= maxActions) {
                actionCount = 0;
                state = 1;

                pattern = random.nextInt(100) % 8;
                mapIndex = random.nextInt(100) % 8;
            }


            // アクションが起こらなかったときの処理
            if (action == 0 && (random.nextInt() % 16) == 0) {
                action = 7;
            }
        }


        // This is not an else branch: a switch to state 2 above runs this block in the same call
        // and may overwrite action.
        if (state == 2) {
            try {
                boolean is_breaking = false;

                // actionCount is below 8 here because it was reset above, so the column stays
                // inside the row.
                if (actionMap[mapIndex][actionCount] == 1) {
                    // 特定の攻撃に対する対処アクション
                    if (target.action >= 11) {
                        // A target action of 11 or more returns 5 without raising actionCount, so
                        // it does not shorten the cycle.
                        action = 5;
                        is_breaking = true;
                    }

                    if (!is_breaking) {
                        switch (target.action) {
                        case 4:
                            if (self.action >= 2 && self.action <= 4 && Math.abs(self.posX - target.posX) < range) {
                                action = random.nextInt(3) + 1;
                                ++actionCount;
                            }

                            break;

                        case 7:
                        case 5:
                            if (self.action >= 2 && self.action <= 4 && Math.abs(self.posX - target.posX) < range) {
                                action = random.nextInt(3) + 1;
                                ++actionCount;
                            }

                            break;

                        case 10:
                        case 9:
                            if (self.action >= 2 && self.action <= 4 && Math.abs(self.posX - target.posX) < range) {
                                action = random.nextInt(3) + 1;
                                ++actionCount;
                            }

                            break;

                        default:
                            // Unlike the cases above, there is no range check, only a one-in-eight
                            // draw.
                            if ((self.action >= 2 && self.action <= 4) && random.nextInt() % 8 == 0) {
                                action = random.nextInt(3) + 1;
                                ++actionCount;
                            }

                            break;
                        }
                    }
                }

                else {
                    // 適当なアクションを起こし, 応戦策を常に保とうとする処理
                    switch (random.nextInt(100) % 8) {
                    case 0:
                    case 1:
                        action = 5;
                        break;

                    case 2:
                        if (self.action >= 2 && self.action <= 4 && Math.abs(self.posX - target.posX) < range) {
                            action = random.nextInt(3) + 1;
                            ++actionCount;
                        }

                        break;

                    case 3:
                        action = 4;
                        break;

                    default:
                        break;
                    }
                }
            }

            catch (ArrayIndexOutOfBoundsException e) {
                // Logs the two indices instead of letting the exception stop the call.
                Log.d("decideAction", "map_index=" + mapIndex + ",action_num=" + actionCount);
            }

            // ステート処理の初期化
            if (actionCount >= maxActions) {
                actionCount = 0;
                state = 1;

                pattern = random.nextInt(100) % 8;
                mapIndex = random.nextInt(100) % 8;
            }

            // アクションが起こらなかったときの処理
            if (action == 0 && (random.nextInt() % 16) == 0) {
                action = 7;
            }
        }

        return action;
    }

}
