package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.GameTest;

class FootballTest extends GameTest {

	@Test
	void upwardFlingsAtTheTargetWin() {
		Football level = kick(120);
		assertNotSame(level, scene());
		assertEquals(60, LevelChooser.points);
	}

	@Test
	void fiveMissesLose() {
		Football level = kick(3000);
		assertNotSame(level, scene());
		assertEquals(0, LevelChooser.points);
		assertEquals(2, LevelChooser.lives);
	}

	@Test
	void aThirdGoalWithTheLastBallWinsOnce() {
		// Two misses, then goals with the last three balls: still 60 points, paid once.
		Football level = kick(3000, 3000, 120);
		assertNotSame(level, scene());
		assertEquals(60, LevelChooser.points);
	}

	/**
	 * Flings each ball up the middle as soon as it is ready, with the given sideways speeds in turn,
	 * the last one for the balls after them.
	 */
	private Football kick(float... velocityX) {
		Football level = enter(new Football());
		for (int i = 0; i < 1200 && scene() == level; i++) {
			if (!(boolean) get(level, "shoot"))
				level.fling(velocityX[Math.min(5 - (int) get(level, "AMMO"), velocityX.length - 1)], -2550, 0);
			game.render();
		}
		return level;
	}
}
