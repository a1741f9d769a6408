/*
 * Holds the static state of a run (points, lives, difficulty and the list of levels played) and
 * moves the player from one minigame to the next. A level calls win or lose when it ends, then
 * nextLevel. win adds points scaled by difficulty and raises difficulty every second win; lose
 * takes a life and lowers difficulty, and on the last life switches to the game over scene and
 * submits the score. nextLevel picks a random minigame not among the most recent seven, creates it
 * through getLevel and hands it the current difficulty. start resets everything except the level
 * history.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.math.MathUtils;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Screens.GameOver;
import privevel.sportsgames.Utils.Constants;
import privevel.sportsgames.WorldController;

import java.util.ArrayList;
import java.util.Random;

public class LevelChooser {

    /**
     * Wins needed to raise difficulty by one.
     */
    private final static int NEXT_LEVEL = 2;
    /**
     * Number of minigames, matching cases 0 to 9 in getName and getLevel.
     */
    private final static int LEVEL_NUMBER = 10;

    /**
     * Level numbers in play order; nextLevel reads its tail to avoid repeats.
     */
    public static ArrayList<Integer> levels = new ArrayList<Integer>();
    private static int difficulty = 0;
    private static int untilNext = NEXT_LEVEL;
    private static Random random = new Random();
    public static int points = 0;
    static int lives = 3;
    private static boolean gameOver = false;

    /**
     * Submits the run's points, then unlocks each achievement whose threshold is met, so a score
     * of 1700 unlocks achievements 1, 2 and 3 together; points are cleared afterwards.
     */
    private static void finish() {

        Constants.playServices.submitScore(points);

        if (points >= 500)
            Constants.playServices.unlockAchievement(1);

        if (points >= 1000)
            Constants.playServices.unlockAchievement(2);

        if (points >= 1500)
            Constants.playServices.unlockAchievement(3);

        if (points >= 2000)
            Constants.playServices.unlockAchievement(4);

        if (points >= 2500)
            Constants.playServices.unlockAchievement(5);
        points = 0;

    }

    public static void start() {
        difficulty = 0;
        untilNext = NEXT_LEVEL;
        points = 0;
        lives = 3;
        gameOver = false;
    }

    /**
     * For example, at difficulty 0 with untilNext 2, win(100) adds 100 and leaves untilNext at 1.
     * A following win(60) adds 60, reaches 0, raises difficulty to 1 and resets the count, so the
     * next win(100) adds 200.
     */
    static void win(int amount) {
        points += (difficulty + 1) * amount;
        untilNext--;
        if (untilNext == 0) {
            difficulty++;
            untilNext = NEXT_LEVEL;
        }
        difficulty = MathUtils.clamp(difficulty, 0, 6);
    }

    /**
     * Difficulty drops by one on every loss, including the last, and is clamped to 0..6; untilNext
     * is left as it was.
     */
    static void lose() {
        lives--;

        if (lives <= 0) {
            gameOver = true;
            WorldController.changeScene(new GameOver(), "GameOver");
            finish();
        }
        difficulty--;
        difficulty = MathUtils.clamp(difficulty, 0, 6);
    }

    private static String getName(int val) {
        switch (val) {
            case 0:
                return "Swimming";
            case 1:
                return "Archery";
            case 2:
                return "Lifting";
            case 3:
                return "Basketball";
            case 4:
                return "Football";
            case 5:
                return "Diving";
            case 6:
                return "Running";
            case 7:
                return "Synchronized Swimming";
            case 8:
                return "Shooting";
            case 9:
                return "Steeplechase";
            default:
                return "";
        }
    }

    private static Level getLevel(int val) {
        switch (val) {
            case 0:
                return new Swimming();
            case 1:
                return new Archery();
            case 2:
                return new Lifting();
            case 3:
                return new Basketball();
            case 4:
                return new Football();
            case 5:
                return new Diving();
            case 6:
                return new Running();
            case 7:
                return new SynchronizedSwimming();
            case 8:
                return new Shooting();
            case 9:
                return new Steeplechase();
            default:
                return null;
        }
    }

    public static void nextLevel() {
        // Both level sounds are stopped even when the game is over and no new level follows.
        Assets.instance.crowd.stop();
        Assets.instance.swimming.stop();

        if (!gameOver) {
            ArrayList<Integer> rnd = new ArrayList<Integer>();
            int j;
            for (j = 0; j < LEVEL_NUMBER; j++) {
                rnd.add(j);
            }
            // levels.get returns an Integer, so remove takes the remove(Object) overload and
            // deletes that level number, not an index. At most seven entries are removed from ten,
            // so at least three candidates remain.
            for (j = levels.size() - 1; j >= Math.max(0, levels.size() - (LEVEL_NUMBER - 3)); j--)
                rnd.remove(levels.get(j));

            int next = rnd.get(random.nextInt(rnd.size()));
            String show = getName(next);
            Constants.googleController.sendAnalyticsData(show);
            levels.add(next);
            Level l = getLevel(next);
            // Difficulty is applied before the scene change, so the level is configured before its
            // first update.
            if (l != null)
                l.setDifficulty(difficulty);
            WorldController.changeScene(l, show);
        }
    }

}
