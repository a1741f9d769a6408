/*
 * Taps three times every frame, for up to 300 frames. The weightlifting level must end with 100
 * points.
 */
package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.GameTest;

class LiftingTest extends GameTest {

	@Test
	void fastTapsLiftTheWeight() {
		Lifting level = enter(new Lifting());
		for (int i = 0; i < 300 && scene() == level; i++) {
			for (int k = 0; k < 3; k++)
				tap(200, 320);
			game.render();
		}
		assertNotSame(level, scene());
		assertEquals(100, LevelChooser.points);
	}
}
