/*
 * Taps once per frame until the runner finishes. The finish must stay on screen one more frame
 * with no points awarded. Only after half a second does the next level come, with 100 points.
 */
package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.GameTest;

class RunningTest extends GameTest {

	@Test
	void aWinnerSeesTheFinishBeforeTheNextLevel() {
		Running level = enter(new Running());
		for (int i = 0; i < 3000 && !(boolean) get(level, "isFinished"); i++) {
			tap(200, 320);
			game.render();
		}
		game.render();
		assertSame(level, scene());
		assertEquals(0, LevelChooser.points);
		run(0.5f);
		assertNotSame(level, scene());
		assertEquals(100, LevelChooser.points);
	}
}
