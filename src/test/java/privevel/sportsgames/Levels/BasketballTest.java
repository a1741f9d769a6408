package privevel.sportsgames.Levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.GameTest;

class BasketballTest extends GameTest {

	@Test
	void upwardFlingsIntoTheHoopWin() {
		Basketball level = throwBalls(true);
		assertNotSame(level, scene());
		assertEquals(60, LevelChooser.points);
	}

	@Test
	void fiveMissesLose() {
		Basketball level = throwBalls(false);
		assertNotSame(level, scene());
		assertEquals(0, LevelChooser.points);
		assertEquals(2, LevelChooser.lives);
	}

	@Test
	void aBallClippingTheRimsRightEndWithItsCentreOutsideBouncesOutward() {
		Basketball level = enter(new Basketball());
		// Put the ball in play first; the position and velocity set below then replace the flight.
		level.fling(0, -1000, 0);
		Sprite ball = get(level, "ball");
		Sprite red = get(level, "red");
		// At half scale the box is 60 wide: its centre 10 right of the rim's end, its bottom 10
		// below the rim, falling.
		ball.setScale(0.5f);
		ball.setPosition(red.getX() + red.getWidth() + 10 - ball.getWidth() / 2, red.getY() - 40);
		set(ball, "velocity", -100f);
		level.update(FRAME);
		// Both positive: the ball bounced upward and away to the right.
		assertTrue((float) get(ball, "velocity") > 0);
		assertTrue((float) get(ball, "velocity_horizontal") > 0);
	}

	/** Flings each ball as soon as it is ready, aimed at the hoop's centre or far to its side. */
	private Basketball throwBalls(boolean aim) {
		Basketball level = enter(new Basketball());
		Sprite ball = get(level, "ball");
		for (int i = 0; i < 1200 && scene() == level; i++) {
			// shoot is false while the ball waits for a fling.
			if (!(boolean) get(level, "shoot"))
				level.fling(aim ? 5 * (400 - ball.getX() - ball.getWidth() / 2) / 1.28f : 5000, -1000, 0);
			game.render();
		}
		return level;
	}
}
