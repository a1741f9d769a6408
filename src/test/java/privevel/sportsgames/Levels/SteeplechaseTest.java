/*
 * Checks that an upward fling sets the fifth jump flag, then taps every frame until the race ends
 * with 100 points.
 */
package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.GameTest;

class SteeplechaseTest extends GameTest {

	@Test
	void tapsAndAJumpWinTheRace() {
		Steeplechase level = enter(new Steeplechase());
		level.fling(0, -1000, 0);
		// Index 4 is the fifth flag, set by the fling before any frame runs.
		assertTrue(((boolean[]) get(level, "jump"))[4]);
		for (int i = 0; i < 3000 && scene() == level; i++) {
			tap(200, 320);
			game.render();
		}
		assertNotSame(level, scene());
		assertEquals(100, LevelChooser.points);
	}
}
