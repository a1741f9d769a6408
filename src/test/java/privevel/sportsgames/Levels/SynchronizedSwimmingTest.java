/*
 * Plays the synchronized swimming level twice. The first time, each pending arrow gets its own
 * direction once it is left of x 450: at least seven win sounds play, no wrong sound plays, and
 * the level pays 100 points. The second time, one wrong swipe costs a level life and plays the
 * wrong sound. After that no swipes are made, and the round still pays 40 points.
 */
package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.List;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.Assets;
import privevel.sportsgames.GameTest;

class SynchronizedSwimmingTest extends GameTest {

	/**
	 * Direction index to fling velocity: 0 is negative y, 1 positive x, 2 positive y, 3 negative
	 * x.
	 */
	private static final float[][] SWIPES = {{0, -1000}, {1000, 0}, {0, 1000}, {-1000, 0}};

	@Test
	void swipesAtTheCircleCostLivesThatTheRoundPaysFor() {
		// Mock sounds on the shared Assets instance let plays be counted.
		Assets.instance.win = mock(Sound.class);
		Assets.instance.wrong = mock(Sound.class);
		SynchronizedSwimming level = enter(new SynchronizedSwimming());
		List<Sprite> arrows = get(level, "sprites");
		for (int i = 0; i < 1200 && scene() == level; i++) {
			for (Sprite arrow : arrows)
				if (!(boolean) get(arrow, "done") && arrow.getX() < 450)
					swipe(level, get(arrow, "point"));
			game.render();
		}
		verify(Assets.instance.win, atLeast(7)).play();
		verify(Assets.instance.wrong, never()).play();
		assertEquals(100, LevelChooser.points);

		level = enter(new SynchronizedSwimming());
		arrows = get(level, "sprites");
		while (arrows.isEmpty() || arrows.get(0).getX() >= 450)
			game.render();
		// Adding 1 always picks a different direction; an arrow pointing at 3 wraps to 0 through %
		// 4.
		swipe(level, (int) get(arrows.get(0), "point") + 1);
		verify(Assets.instance.wrong).play();
		assertEquals(2, (int) get(level, "lives"));
		for (int i = 0; i < 1200 && scene() == level; i++)
			game.render();
		assertEquals(40, LevelChooser.points);
	}

	private static void swipe(SynchronizedSwimming level, int direction) {
		level.fling(SWIPES[direction % 4][0], SWIPES[direction % 4][1], 0);
	}
}
