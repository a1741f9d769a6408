/*
 * Runs a basketball shooting game. An upward swipe launches the ball, which shrinks as it rises to
 * look farther away and then falls under gravity. Each frame the ball is checked against the hoop
 * sprite red for a basket or a bounce off either end. fling starts a shot and spends one ball,
 * update moves the ball and the hoop and decides baskets, misses and the end of the level, and
 * render picks its drawing order from the ball's vertical velocity. Shot state lives in the flags
 * shoot, calculated and scale, and update resets them once a falling ball drops below y 300.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Utils.Constants;

import java.util.Random;

class Basketball extends Level implements GestureDetector.GestureListener {
	
	/**
	 * A ball sprite with its own vertical and horizontal velocity, drawn with a half-transparent
	 * cover sprite on top that follows its scale.
	 */
	private class Ball extends Sprite {
		
		float velocity, velocity_horizontal;
		private Sprite cover;
		/**
		 * These are set by the field initializers, which run just after the Sprite constructor has
		 * sized the sprite from the region, so they hold the unscaled size; getRect uses them to
		 * find the centre.
		 */
		float ballWidth = getWidth();
		float ballHeight = getHeight();
		
		Ball(TextureRegion region, TextureRegion cover) {
			super(region);
			this.cover = new Sprite(cover);
			this.cover.setAlpha(0.5f);
		}
		
		public void draw(Batch batch) {
			super.draw(batch);
			cover.draw(batch);
		}
		
		/**
		 * Builds a square hit box centred on the ball whose side is the scaled height, so the box
		 * shrinks with the ball in flight; a height of 100 at scale 0.5 gives a 50 by 50 box. A
		 * new Rectangle is made on each call.
		 */
		Rectangle getRect() {
			float xC = getX() + ballWidth / 2;
			float yC = getY() + ballHeight / 2;
			float radius = getScaleY() * getHeight() / 2;
			return new Rectangle(xC - radius, yC - radius, radius * 2, radius * 2);
		}
		
		/**
		 * Respawns the ball at a random x from 200 to 499 on the base line y 170.
		 */
		void newPosition() {
			ball.setPosition(200 + r.nextInt(300),170);
		}
		
		/**
		 * Gives the cover the ball's scale and centres it on a point offset 180 by 160 from the
		 * hit box corner, with the offset scaled so the cover stays in step as the ball shrinks.
		 */
		void updateCover() {
			cover.setScale(getScaleX());
			Rectangle rect = getRect();
			cover.setPosition(rect.x+ 180*getScaleX() - cover.getWidth() / 2, rect.y + 160 * getScaleY() - cover.getHeight() / 2);
		}
		
	}
	
	/**
	 * Downward acceleration in units per second squared, taken from ball.velocity each frame.
	 */
	private static final float GRAVITY = 2400f;
	/**
	 * Hoop speed. It is static, so a value set by setDifficulty carries over to later instances
	 * until it is set again.
	 */
	private static float SPEED = 150f;
	private static Random r = new Random();
	private Sprite[] ammo;
	private Sprite red,blue, table;
	private Sprite[] scores;
	private int currentScore;
	private Ball ball;
	private Sprite bg;
	private Sprite tutorial;
	/**
	 * shoot marks a ball in flight, calculated stops one shot from scoring twice, scale lets the
	 * ball shrink while rising, and moving makes the hoop and table slide sideways.
	 */
	private boolean shoot = false, calculated = false, scale = false, moving = false;
	private int moving_direction, rotate_direction;
	/**
	 * Balls left to throw; fling lowers it and render draws that many ammo icons.
	 */
	private int AMMO = 5;
	private boolean tutorialShown = true;
	private float tutorialTime = 2.5f;
	
	Basketball() {
		
		// Input goes first to this object, then to the gesture detector, which turns it into calls
		// to the gesture methods below; of these only fling acts.
		Gdx.input.setInputProcessor(new InputMultiplexer(this, new GestureDetector(this)));
		
		Assets.instance.crowd.loop();
		
		textureAtlas = Assets.instance.getTextureAtlas(Constants.basketballAtlas);
		
		TextureRegion r = textureAtlas.findRegion("basketball");
		bg = new Sprite(r);
		bg.setPosition(0, 0);
		
		ball = new Ball(new TextureRegion(textureAtlas.findRegion("ball")), new TextureRegion(textureAtlas.findRegion("cover")));
		red = new Sprite(new TextureRegion(textureAtlas.findRegion("red")));
		table = new Sprite(new TextureRegion(textureAtlas.findRegion("table")));
		blue = new Sprite(new TextureRegion(textureAtlas.findRegion("blue")));
		scores = new Sprite[4];
		
		for (int i = 0; i < 4; i++)
			scores[i] = new Sprite(new TextureRegion(textureAtlas.findRegion("score" + i)));
		
		// The hoop red starts 110 to the right of its board table, and update moves both by the
		// same amount, so that gap is kept.
		table.setPosition(200,750);
		blue.setPosition(280,300);
		ball.setPosition(270,170);
		red.setPosition(310,790);
		// All four score sprites share one spot; render draws only the one for currentScore.
		for (int i = 0; i < 4; i++)
			scores[i].setPosition(329,1030);
		
		bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
		
		init();
		
		initAmmo();
		
		tutorial = new Sprite(textureAtlas.findRegion("tutorial"));
		tutorial.setPosition(Constants.VIEWPORT_WIDTH/2 - tutorial.getWidth()/2, 50);
		
	}
	
	/**
	 * Lays five 50 by 50 ball icons in a row 20 below the top edge; x = (i+1)*5 + i*50 gives 5,
	 * 60, 115, 170 and 225.
	 */
	private void initAmmo() {
		ammo = new Sprite[5];
		for (int i = 0; i < 5; i++) {
			ammo[i] = new Sprite(textureAtlas.findRegion("ball"));
			ammo[i].setSize(50,50);
			ammo[i].setPosition((i+1)*5 + i*ammo[i].getWidth(), Constants.VIEWPORT_HEIGHT - 20 - ammo[i].getHeight());
		}
	}
	
	public void update(float deltaTime) {
		
		if(AMMO < 0) { //защита, небольшая
			
			if(currentScore < 3) {
				LevelChooser.lose();
			} else {
				LevelChooser.win(currentScore*20);
			}
			
			LevelChooser.nextLevel();
		}
		
		// Hoop and table move together at SPEED and turn round when the table reaches either edge
		// of the viewport.
		if (moving) {
			
			red.translateX(moving_direction * deltaTime * SPEED);
			table.translateX(moving_direction * deltaTime * SPEED);
			
			if (table.getX() + table.getWidth() > Constants.VIEWPORT_WIDTH)
				moving_direction = -1;
			if (table.getX() < 0)
				moving_direction = 1;
			
		}
		
		if (shoot) {
			
			// Spins at 45 degrees per second in the direction of rotate_direction, which fling
			// sets to -1.
			ball.rotate(45f * deltaTime * rotate_direction);
			
			// Shrinking stops once the ball falls faster than 500. From a launch at 2000 that
			// takes (2000 + 500) / 2400 ≈ 1.04 s, so the scale ends near 1 − 0.4 × 1.04 ≈ 0.58.
			if (ball.velocity < -500)
				scale = false;
			
			if (scale)
				ball.setScale(ball.getScaleX() - 0.4f * deltaTime);
			
			// At a launch speed of 2000 the ball rises about 2000² / (2 × 2400) ≈ 833 units before
			// it turns.
			ball.translate(ball.velocity_horizontal * deltaTime, ball.velocity * deltaTime);
			
			ball.velocity -= GRAVITY * deltaTime;
			
			// A basket counts only while the ball falls, with the bottom of its box between red's
			// y and one box height below it and the whole box inside red's width.
			if (ball.velocity < 0 && ball.getRect().getY() < red.getY() && ball.getRect().getY() > red.getY() - ball.getRect().getHeight() && red.getX() < ball.getRect().getX() && ball.getRect().getX() + ball.getRect().getWidth() < red.getX() + red.getWidth()) {
				if (!calculated) {
					currentScore++;
					// The score is capped at 3, which is the index of the last score sprite;
					// reaching 3 wins at once with 60 points.
					currentScore = Math.min(currentScore, 3);
					
					if(currentScore == 3) {
						LevelChooser.win(currentScore*20);
						LevelChooser.nextLevel();
					}
				}
				calculated = true;
			}
			
			// Rim hit: the box straddles the left or right end of red. The ball bounces up at 65%
			// speed and is pushed toward the side of that end its centre is on, by 7 times the
			// centre's distance from it, up to 7 × 30 = 210.
			if (ball.velocity < 0 && ball.getRect().getY() < red.getY() && ball.getRect().getY() > red.getY() - ball.getRect().getHeight()*0.5) {
				
				//LeftSide
				
				if (ball.getRect().getX() < red.getX() && red.getX() < ball.getRect().getX() + ball.getRect().getWidth()) {
					if (ball.velocity < 0) {
						ball.velocity *= 0.65;
						ball.velocity *= -1;
					}
					ball.velocity_horizontal = -7 * Math.min(30, red.getX() - ball.getRect().getX() - ball.getRect().getWidth() / 2);
				}
				
				//Right Side
				
				if (ball.getRect().getX() < red.getX() + red.getWidth() && red.getX() + red.getWidth() < ball.getRect().getX() + ball.getRect().getWidth()) {
					// If the left end has already flipped the ball this frame, velocity is no
					// longer negative, so a ball spanning both ends bounces once and only the
					// right end's horizontal push replaces the left one.
					if (ball.velocity < 0) {
						ball.velocity *= 0.65;
						ball.velocity *= -1;
					}
					ball.velocity_horizontal = -7 * Math.min(30, (red.getX() + red.getWidth()) - ball.getRect().getX() - ball.getRect().getWidth() / 2);
				}
			}
			
			// A falling ball below y 300 ends the shot, and scale, position and flags return to
			// their values before the throw so the next fling can start. Velocity 0 also makes
			// render draw the ball under red again.
			if (ball.velocity < 0 && ball.getRect().getY() < 300) {
				ball.setScale(1f);
				ball.newPosition();
				ball.velocity = 0;
				shoot = false;
				calculated = false;
				scale = true;
				
				
				// The level ends after the last ball lands and is a win only at 3 points.
				if(AMMO <= 0) {
					
					if(currentScore < 3) {
						LevelChooser.lose();
					} else {
						LevelChooser.win(currentScore*20);
					}
					
					LevelChooser.nextLevel();
					
				}
			}
			
		}
		
		// Runs every frame, including between shots, so the cover follows the respawned ball.
		ball.updateCover();
		
		// The tutorial sprite shows for the first 2.5 s of updates.
		if(tutorialShown) {
			tutorialTime -= deltaTime;
			if(tutorialTime < 0) {
				tutorialShown = false;
			}
		}
	}
	
	public void render(SpriteBatch sb) {
		bg.draw(sb);
		scores[Math.min(currentScore, 3)].draw(sb);
		if (!moving)
			blue.draw(sb);
		table.draw(sb);
		// The ball is drawn over the hoop while it rises and under it while it falls or rests, so
		// a falling ball seems to drop through.
		if (ball.velocity > 0) {
			red.draw(sb);
			ball.draw(sb);
		} else {
			ball.draw(sb);
			red.draw(sb);
		}
		
		renderHUD(sb);
		
		// Draws the first AMMO icons, so one disappears with each throw.
		for(int i = 0; i < AMMO; i++) {
			ammo[i].draw(sb);
		}
		
		if(tutorialShown) 
		tutorial.draw(sb);
	}
	
	/**
	 * Levels 0 and 1 keep the hoop still, and 2 to 6 start it moving right at speeds from 100 to
	 * 225; other values change nothing.
	 */
	public void setDifficulty(int val) {
		switch (val) {
			case 0:
				moving=false;
				break;
			case 1:
				moving=false;
				break;
			case 2:
				moving_direction=1;
				moving=true;
				SPEED=100f;
				break;
			case 3:
				moving_direction=1;
				moving=true;
				SPEED=150f;
				break;
			case 4:
				moving_direction=1;
				moving=true;
				SPEED=175f;
				break;
			case 5:
				moving_direction=1;
				moving=true;
				SPEED=200f;
				break;
			case 6:
				moving_direction=1;
				moving=true;
				SPEED=225f;
				break;
		}
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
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
	
	/**
	 * An upward swipe (negative velocityY, since screen y grows downward) with no ball in flight
	 * throws. It spends one ball and sets an upward speed of 2000 and a sideways speed of one
	 * fifth of the swipe's, so velocityX 500 gives 100. It returns true either way, so every fling
	 * is consumed.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if (velocityY < 0 && !shoot) {
			
			AMMO--;
			
			shoot = true;
			Assets.instance.basketball.play();
			scale = true;
			ball.velocity = 2000;
			ball.velocity_horizontal = velocityX / 5;
			rotate_direction = -1;
			
		}
		return true;
	}
	
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}
	
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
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
}
