/*
 * Five taps at the centre right after entering win 100 points within one frame. After a second of
 * waiting, the same taps lose a life and score nothing.
 */
package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.GameTest;

class ShootingTest extends GameTest {

	@Test
	void shotsWhileTheTargetIsCentredWin() {
		Shooting level = enter(new Shooting());
		for (int i = 0; i < 5; i++)
			tap(200, 320);
		// A single frame is enough for the level to act on all five taps.
		game.render();
		assertNotSame(level, scene());
		assertEquals(100, LevelChooser.points);
	}

	@Test
	void shotsWhileTheTargetIsAwayLose() {
		Shooting level = enter(new Shooting());
		run(1);
		for (int i = 0; i < 5; i++)
			tap(200, 320);
		game.render();
		assertNotSame(level, scene());
		assertEquals(0, LevelChooser.points);
		assertEquals(2, LevelChooser.lives);
	}
}
