/*
 * Holds a touch without steering and renders until the level sets its rating. It then checks that
 * a life was lost and that the three rating sprites sit in a row 10 apart. About two seconds later
 * the level must be gone.
 */
package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.GameTest;

class DivingTest extends GameTest {

	@Test
	void anUnsteeredDiveIsRatedLowInAnEvenRow() {
		Diving level = enter(new Diving());
		// No touchUp follows, so the touch stays down.
		input().touchDown(200, 515, 0, 0);
		for (int i = 0; i < 900 && get(level, "rating") == null; i++)
			game.render();
		Sprite[] rating = get(level, "rating");
		assertNotNull(rating);
		assertEquals(2, LevelChooser.lives);
		for (int i = 0; i < 2; i++)
			assertEquals(rating[i].getX() + rating[i].getWidth() + 10, rating[i + 1].getX());
		run(2.1f);
		assertNotSame(level, scene());
	}
}
