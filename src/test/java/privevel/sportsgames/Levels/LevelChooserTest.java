/*
 * Checks run scoring and the screens around a run. Levels come from LevelChooser.nextLevel, and
 * points are scaled by wins. Three losses open GameOver, which reports to Play Games and offers
 * rank, restart and back buttons. The back key returns from a level to the menu.
 */
package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;

import java.util.List;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.GameTest;
import privevel.sportsgames.Screens.GameOver;
import privevel.sportsgames.Screens.Scene;
import privevel.sportsgames.Utils.TextObject;

class LevelChooserTest extends GameTest {

	@Test
	void steeplechaseIsAmongTheLevelsDrawn() {
		LevelChooser.start();
		LevelChooser.nextLevel();
		for (int i = 0; i < 100 && !(scene() instanceof Steeplechase); i++)
			LevelChooser.nextLevel();
		assertInstanceOf(Steeplechase.class, scene());
	}

	@Test
	void winsRaiseTheDifficultyAndLossesLowerItWithinBounds() {
		LevelChooser.start();
		// Traced: two wins of 100 give 200, and the third gives 200 more, reaching 400. After two
		// losses, a win of 10 adds only 10.
		LevelChooser.win(100);
		LevelChooser.win(100);
		assertEquals(200, LevelChooser.points);
		LevelChooser.win(100);
		assertEquals(400, LevelChooser.points);
		LevelChooser.lose();
		LevelChooser.lose();
		assertEquals(1, LevelChooser.lives);
		LevelChooser.win(10);
		assertEquals(410, LevelChooser.points);

		LevelChooser.start();
		// After sixteen wins of 0, a win of 1 scores 7.
		for (int i = 0; i < 16; i++)
			LevelChooser.win(0);
		LevelChooser.win(1);
		assertEquals(7, LevelChooser.points);
	}

	@Test
	void thirdLossShowsTheScoreSubmitsItAndUnlocksAchievements() {
		LevelChooser.start();
		LevelChooser.points = 1600;
		LevelChooser.lose();
		LevelChooser.lose();
		LevelChooser.lose();
		assertInstanceOf(GameOver.class, scene());
		List<TextObject> shown = get(get(scene(), "text"), "text");
		assertEquals("1600", shown.get(0).text);
		// A frame is rendered before the checks, so the report may happen during GameOver's frame.
		game.render();
		verify(play).submitScore(1600);
		verify(play).unlockAchievement(1);
		verify(play).unlockAchievement(2);
		verify(play).unlockAchievement(3);
		// At 1600 points achievements 1 to 3 unlock but 4 and 5 do not.
		verify(play, never()).unlockAchievement(4);
		verify(play, never()).unlockAchievement(5);
	}

	@Test
	void gameOverButtonsRankRestartAndGoBack() {
		// The menu shown after create; the back button must lead back to this same object.
		Scene menu = scene();
		endRun();
		tap(300, 540);
		verify(play).showScore();
		tap(200, 540);
		// The restart takes effect only once a frame has run.
		game.render();
		assertInstanceOf(Level.class, scene());
		assertEquals(3, LevelChooser.lives);
		assertEquals(0, LevelChooser.points);

		endRun();
		tap(100, 540);
		assertSame(menu, scene());
		// The menu registers itself as the input processor when it is shown again.
		assertSame(menu, input());
	}

	@Test
	void backKeyInALevelReturnsToTheMainMenu() {
		Scene menu = scene();
		enter(new Basketball());
		input().keyDown(Input.Keys.BACK);
		assertSame(menu, scene());
		assertSame(menu, input());
	}

	/**
	 * Three losses from a fresh run at 300 points end it on the GameOver screen.
	 */
	private static void endRun() {
		LevelChooser.start();
		LevelChooser.points = 300;
		for (int i = 0; i < 3; i++)
			LevelChooser.lose();
	}
}
