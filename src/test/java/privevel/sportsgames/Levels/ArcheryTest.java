/*
 * Drives the archery level by tapping each frame the slider's centre lies in a chosen x window.
 * Centres within 350 to 450 win 60 points and keep all three lives. Centres within 0 to 300 lose a
 * life and score nothing.
 */
package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.GameTest;

class ArcheryTest extends GameTest {

	@Test
	void threeShotsInTheMiddleWin() {
		Archery level = shoot(350, 450);
		assertNotSame(level, scene());
		assertEquals(60, LevelChooser.points);
		assertEquals(3, LevelChooser.lives);
	}

	@Test
	void shotsOutsideTheMiddleLose() {
		Archery level = shoot(0, 300);
		assertNotSame(level, scene());
		assertEquals(0, LevelChooser.points);
		assertEquals(2, LevelChooser.lives);
	}

	/** Taps whenever the slider's centre lies between from and to, until the level ends. */
	private Archery shoot(float from, float to) {
		Archery level = enter(new Archery());
		Sprite slider = get(level, "slider");
		// The 1200-frame cap, 20 seconds at FRAME, stops the loop if the level never ends.
		for (int i = 0; i < 1200 && scene() == level; i++) {
			// The centre is computed each frame because the slider moves between renders.
			float centre = slider.getX() + slider.getWidth() / 2;
			if (from <= centre && centre <= to)
				tap(200, 320);
			game.render();
		}
		return level;
	}
}
