/*
 * Runs a diving game in stages: a tap on the button starts a 0.3 s press, then a 0.75 s crouch,
 * then a fall in which random pushes tilt the diver and the player counters them by dragging a
 * slider. During the fall the pool, board and clouds scroll up until the pool reaches the screen,
 * and then the diver sprite itself drops until it lands. The average absolute tilt over the fall
 * is compared with the OK and GOOD thresholds from setDifficulty to give a win of 100 or 50 or a
 * loss, with matching rating sprites, and the next level follows 2 s later. The flags pressed,
 * pre_jumping, jumping and finish pass control from one stage to the next inside update.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Utils.Constants;

import java.util.Random;

class Diving extends Level implements GestureDetector.GestureListener {
	
	/**
	 * Holds the three poses of the diver, each a separate sprite with its own position;
	 * currentSprite picks the one that is drawn, rotated and moved, and the others keep their
	 * state.
	 */
	private class Diver {
		
		private Sprite[] diver;
		private int currentSprite;
		
		Diver(TextureAtlas textureAtlas) {
			diver = new Sprite[3];
			
			for (int i = 0; i < 3; i++) {
				diver[i] = new Sprite(new TextureRegion(textureAtlas.findRegion("diver" + (i + 1))));
			}
			diver[0].setPosition(50, 600);
			diver[1].setPosition(80, 600);
			diver[2].setPosition(300, 400);
		}
		
		public void draw(SpriteBatch sb) {
			diver[currentSprite].draw(sb);
		}
		
	}
	
	private Sprite bg;
	private Diver diver;
	private Sprite[] clouds;
	private Sprite pool;
	private Sprite jump;
	private Sprite button1, button2;
	private Sprite tutorial;
	/**
	 * jumped is set when the press countdown ends and moves input from the button to the slider;
	 * player_move marks the stage where the diver drops and the scenery stays still.
	 */
	private boolean jumped = false, jumping = false, pressed = false, pre_jumping = false, finish, player_move = false;
	/**
	 * Countdowns in seconds for the press and for the crouch before the fall.
	 */
	private float PRE_JUMP_TIME = 0.75f, PRESSED_TIME = 0.3f;
	private float dir = 1f;
	/**
	 * momentum is the tilt rate in degrees per second, SUM and CNT collect absolute tilt and frame
	 * count for the average, and SWAP is the time left before the next random push; all start at
	 * 0.
	 */
	private float momentum, SUM, CNT, SWAP;
	/**
	 * Starting horizontal direction of each of the five clouds.
	 */
	private int direction[] = {1, -1, -1, 1, 1};
	private Random r = new Random();
	private boolean tutorialShown = true;
	private float tutorialTime = 2.5f;
	
	private boolean slide;
	private Sprite line, slider, start;
	
	/**
	 * Limits on the average tilt, in degrees, for a 50-point and a 100-point result; setDifficulty
	 * sets them.
	 */
	private float OK, GOOD;
	
	private float SCORE_TIME = 2;
	private boolean score_show;
	private Sprite[] rating;
	
	Diving() {
		Gdx.input.setInputProcessor(new InputMultiplexer(this, new GestureDetector(this)));
		
		textureAtlas = Assets.instance.getTextureAtlas(Constants.divingAtlas);
		
		TextureRegion r = textureAtlas.findRegion("diving");
		bg = new Sprite(r);
		bg.setPosition(0, 0);
		bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
		
		clouds = new Sprite[5];
		String[] s = {"1", "2", "1", "2", "1"};
		// The clouds start up to 2000 below the screen and the pool at -3500, so they come into
		// view as the scenery scrolls up during the fall.
		float[] y = {400, -500, -1000, -1500, -2000};
		float[] x = {200, 100, 200, 100, 100};
		for (int i = 0; i < clouds.length; i++) {
			clouds[i] = new Sprite(textureAtlas.findRegion("cloud" + s[i]));
			clouds[i].setPosition(x[i], y[i]);
		}
		
		diver = new Diver(textureAtlas);
		jump = new Sprite(new TextureRegion(textureAtlas.findRegion("jump")));
		jump.setPosition(0, 575);
		
		pool = new Sprite(new TextureRegion(textureAtlas.findRegion("pool")));
		pool.setPosition(0, -3500);
		pool.setSize(Constants.VIEWPORT_WIDTH, pool.getHeight());
		
		button1 = new Sprite(new TextureRegion(textureAtlas.findRegion("button")));
		button2 = new Sprite(new TextureRegion(textureAtlas.findRegion("button2")));
		// Both button sprites share one spot; render shows button2 while the press is running.
		button1.setPosition(300, 200);
		button2.setPosition(300, 200);
		
		start = new Sprite(new TextureRegion(textureAtlas.findRegion("start")));
		start.setPosition(470, 250);
		line = new Sprite(new TextureRegion(textureAtlas.findRegion("line")));
		slider = new Sprite(new TextureRegion(textureAtlas.findRegion("slider")));
		
		// The centred slider x is the rest point that update pulls the slider back to, and the
		// point it measures steering from.
		line.setPosition(Constants.VIEWPORT_WIDTH / 2 - line.getWidth() / 2, 100);
		slider.setPosition(Constants.VIEWPORT_WIDTH / 2 - slider.getWidth() / 2, 80);
		
		init();
		
		tutorial = new Sprite(textureAtlas.findRegion("tutorial"));
		tutorial.setPosition(Constants.VIEWPORT_WIDTH/2 - tutorial.getWidth()/2, 50);
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Converts touch coordinates to viewport units, with y flipped because screen y grows
		// downward; a touch on the bottom screen edge maps to yn 0.
		float xn = Constants.VIEWPORT_WIDTH * x / Constants.SCREEN_WIDTH;
		float yn = Constants.VIEWPORT_HEIGHT - Constants.VIEWPORT_HEIGHT * y / Constants.SCREEN_HEIGHT;
		// Only a touch inside button1 before the jump counts. It starts the press countdown, which
		// keeps running in update after the finger lifts.
		if (!jumped && button1.getX() <= xn && xn <= button1.getX() + button1.getWidth() && button1.getY() <= yn && yn <= button1.getY() + button1.getHeight()) {
			pressed = true;
			return true;
		}
		return false;
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}
	
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}
	
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}
	
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Drags are ignored until the jump; after that the slider's left edge follows the finger,
		// clamped to 100..690, and slide stops update from pulling it back.
		if (!jumped)
			return false;
		slide = true;
		float xn = Constants.VIEWPORT_WIDTH * x / Constants.SCREEN_WIDTH;
		xn = MathUtils.clamp(xn, 100, 690);
		slider.setX(xn);
		return true;
	}
	
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		if (jumped) {
			slide = false;
			return true;
		}
		return false;
	}
	
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	
	@Override
	public void pinchStop() {
	
	}
	
	public void update(float deltaTime) {
		
		for (int i = 0; i < clouds.length; i++) {
			// Clouds drift at 150 units per second and turn round once they are wholly past the
			// left edge or past the right edge.
			clouds[i].translateX(direction[i] * 150 * deltaTime);
			
			if (clouds[i].getX() + clouds[i].getWidth() < 0)
				direction[i] = 1;
			if (clouds[i].getX() > Constants.VIEWPORT_WIDTH)
				direction[i] = -1;
		}
		
		if(score_show) {
			// Once the rating is shown, waits 2 s and then moves to the next level.
			SCORE_TIME-=deltaTime;
			if(SCORE_TIME < 0) {
				LevelChooser.nextLevel();
			}
		}
		
		// While not dragged, the slider closes 10% of its gap to the centre each frame, so a gap
		// of 100 becomes 90, then 81.
		if (!slide) {
			float n = Constants.VIEWPORT_WIDTH / 2 - slider.getWidth() / 2 - slider.getX();
			slider.translateX(0.1f * n);
		}
		
		// Press stage: after 0.3 s the crouch pose shows and input goes to the slider.
		if (pressed) {
			PRESSED_TIME -= deltaTime;
			if (PRESSED_TIME < 0) {
				jumped = true;
				pre_jumping = true;
				diver.currentSprite = 1;
				pressed = false;
			}
		}
		
		// Crouch stage: after 0.75 s the third pose shows and the fall begins.
		if (pre_jumping) {
			PRE_JUMP_TIME -= deltaTime;
			if (PRE_JUMP_TIME < 0) {
				diver.currentSprite = 2;
				pre_jumping = false;
				jumping = true;
			}
		}
		
		if (jumping) {
			
			// n is positive when the slider sits left of centre, and each frame takes 2n from
			// momentum; 30 left of centre lowers it by 60 per frame. Momentum is held to ±110 and
			// the tilt to ±45 degrees.
			float n = Constants.VIEWPORT_WIDTH / 2 - slider.getWidth() / 2 - slider.getX();
			float angle = diver.diver[diver.currentSprite].getRotation();
			
			momentum = momentum - 2 * n;
			momentum = MathUtils.clamp(momentum, -110f, 110f);
			angle += momentum * deltaTime;
			angle = MathUtils.clamp(angle, -45, 45);
			
			// SWAP starts at 0, so the push comes on the first frame of the fall: dir becomes -1
			// and momentum drops by 100. Later pushes alternate in sign and come every 0.5 to 2.5
			// s.
			SWAP -= deltaTime;
			if (SWAP < 0f) {
				dir *= -1;
				momentum += dir * 100;
				SWAP = 0.5f + r.nextFloat() * 2.0f;
			}
			
			diver.diver[diver.currentSprite].setRotation(angle);
			
			// When the pool passes y 0 it snaps to 0 and the scenery stops; from -3500 at 500 per
			// second that takes about 7 s.
			if (pool.getY() > 0) {
				pool.setPosition(0, 0);
				player_move = true;
			}
			
			// Tilt is sampled once per frame, so the average weights frames equally rather than
			// seconds.
			SUM += Math.abs(diver.diver[diver.currentSprite].getRotation());
			CNT++;
			
			// The scenery rises at 500 per second to suggest the fall; after that the diver drops
			// at the same speed, and from its start at y 400 it goes below 100 in about 0.6 s.
			if (!player_move) {
				pool.translateY(500 * deltaTime);
				jump.translateY(500 * deltaTime);
				for (Sprite cloud : clouds) {
					cloud.translateY(500 * deltaTime);
				}
			} else {
				diver.diver[diver.currentSprite].translateY(-500 * deltaTime);
				if (diver.diver[diver.currentSprite].getY() < 100) {
					finish = true;
					jumping = false;
					generateRating();
				}
			}
			
		}
		
		if(tutorialShown) {
			tutorialTime -= deltaTime;
			if(tutorialTime < 0) {
				tutorialShown = false;
			}
		}
		
	}
	
	/**
	 * Averages the tilt and grades it: up to GOOD wins 100, up to OK wins 50, and above OK loses.
	 * At difficulty 2 (OK 25, GOOD 20) an average of 22 wins 50. CNT is at least 1 here because
	 * update counts the frame before it calls this.
	 */
	private void generateRating() {
		score_show = true;
		float AVG = SUM / CNT;
		// Rating sprites used for a loss.
		int[] rates = {1, 2, 1};
		if(AVG <= GOOD) {
			rates = new int[] {10,10,9};
			LevelChooser.win(100);
		} else
			if (AVG <= OK) {
				LevelChooser.win(50);
				rates = new int[] {5,6,6};
			} else {
				LevelChooser.lose();
			}
		
		rating = new Sprite[3];
		
		for (int i = 0; i < 3; i++)
			rating[i] = new Sprite(new TextureRegion(textureAtlas.findRegion("rate" + rates[i])));
		
		// Puts the middle rating sprite centred at half height and the other two 10 units to
		// either side of it.
		rating[1].setPosition(Constants.VIEWPORT_WIDTH / 2 - rating[1].getWidth() / 2, Constants.VIEWPORT_HEIGHT / 2);
		rating[0].setPosition(rating[1].getX() - 10 - rating[0].getWidth(), Constants.VIEWPORT_HEIGHT / 2);
		rating[2].setPosition(rating[1].getX() + rating[1].getWidth() + 10, Constants.VIEWPORT_HEIGHT / 2);
		
	}
	
	public void render(SpriteBatch sb) {
		bg.draw(sb);
		for (Sprite s : clouds)
			s.draw(sb);
		jump.draw(sb);
		pool.draw(sb);
		// The diver and controls hide after landing; before the jump the button and start label
		// show, and after it the line and slider.
		if (!finish) {
			diver.draw(sb);
			if (!jumped) {
				if (!pressed)
					button1.draw(sb);
				else button2.draw(sb);
				start.draw(sb);
			} else {
				line.draw(sb);
				slider.draw(sb);
			}
		}
		
		// rating stays null until generateRating runs.
		if (rating != null)
			for (Sprite s : rating)
				s.draw(sb);
		
		renderHUD(sb);
		
		if(tutorialShown) 
			tutorial.draw(sb);
	}
	
	/**
	 * Limits tighten from 30/25 at level 0 to 19/13 at level 6. GOOD is below OK at every level,
	 * so generateRating can test the better grade first. Other values leave both as they were.
	 */
	public void setDifficulty(int val) {
		switch (val) {
			case 0:
				OK=30;
				GOOD=25;
				break;
			case 1:
				OK=27;
				GOOD=22;
				break;
			case 2:
				OK=25;
				GOOD=20;
				break;
			case 3:
				OK=23;
				GOOD=17;
				break;
			case 4:
				OK=21;
				GOOD=15;
				break;
			case 5:
				OK=20;
				GOOD=14;
				break;
			case 6:
				OK=19;
				GOOD=13;
				break;
		}
	}
}
