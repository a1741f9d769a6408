/*
 * Taps the left and right halves in turn, every 0.1 seconds of frames. The race must end with 100
 * points and the player's swimmer, element 0, showing the "place1" region.
 */
package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.GameTest;

class SwimmingTest extends GameTest {

	@Test
	void tapsOnAlternatingHalvesWinTheRace() {
		Swimming level = enter(new Swimming());
		Object player = ((Object[]) get(level, "swimmers"))[0];
		for (int i = 0; i < 300 && scene() == level; i++) {
			tap(i % 2 == 0 ? 100 : 300, 320);
			run(0.1f);
		}
		assertNotSame(level, scene());
		assertEquals(100, LevelChooser.points);
		Sprite place = get(player, "place");
		// Regions are compared by atlas x position, since the sprite keeps no region name.
		assertEquals(level.textureAtlas.findRegion("place1").getRegionX(), place.getRegionX());
	}
}
