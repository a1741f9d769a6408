/*
 * Runs the football minigame: an upward swipe kicks the ball toward a randomly placed target, and
 * the level ends after three hits or once the five balls are used up. fling starts a shot by
 * setting the ball's vertical and horizontal speeds and using up one ball. Each frame, update then
 * moves, spins and shrinks the ball under gravity. Once the ball is falling fast, update tests it
 * against the target and calls restart. A hit sets goalTime, whose half-second timer shows the
 * goal sign before the win is reported to LevelChooser. render reads score, goalTime and AMMO to
 * choose what to draw.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Batch;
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

class Football extends Level implements GestureDetector.GestureListener {

    /**
     * Downward acceleration in world units per second squared, taken off ball.velocity each frame
     * while a shot is in flight.
     */
    private static final float GRAVITY = 1000f;
    private static Random r = new Random();
    /**
     * Seconds left on the goal sign; it counts down in update only while goalTime is set, then
     * goes back to half a second.
     */
    private float timeGoal = .5f;
    private int score;
    /**
     * Balls left to kick; fling only fires while this is above zero, and render draws this many
     * ammo icons.
     */
    private int AMMO = 5;
    /**
     * Difficulty from setDifficulty; Target.spawn uses it to choose the target sprite.
     */
    private int diff;
    private Sprite ammo[];
    private Sprite tutorial;
    private boolean tutorialShown = true;
    private float tutorialTime = 2.5f;
    private Sprite bg;

    private boolean goalTime;
    private Sprite[] scoreTable;
    private Sprite goal;

    private boolean shoot;
    private boolean scale;
    /**
     * Sign of the spin applied in update; fling sets it to -1, which turns the ball clockwise in
     * libGDX.
     */
    private int rotate_direction;


    Football() {
        // The crowd sound loops until LevelChooser.nextLevel stops it.
        Assets.instance.crowd.loop();

        // The multiplexer offers each event first to this level, where Level.keyDown handles the
        // back key, and then to the GestureDetector, which reports swipes through fling.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, new GestureDetector(this)));
        textureAtlas = Assets.instance.getTextureAtlas(Constants.footballAtlas);


        TextureRegion bgtr = textureAtlas.findRegion("football");
        bg = new Sprite(bgtr);
        bg.setPosition(0, 0);
        bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);

        ball = new Ball(new TextureRegion(textureAtlas.findRegion("ball")));
        target = new Target(textureAtlas);
        scoreTable = new Sprite[4];
        for (int i = 0; i < 4; i++) {
            scoreTable[i] = new Sprite(textureAtlas.findRegion("score" + i));
        }
        goal = new Sprite(textureAtlas.findRegion("goal"));
        for (int i = 0; i < 4; i++) {
            // The score table and the goal sprite share one spot centred on (400, 1000), because
            // render draws one or the other.
            scoreTable[i].setPosition(400f - scoreTable[i].getWidth() / 2,
                    1000f - scoreTable[i].getHeight() / 2);
        }
        goal.setPosition(400f - goal.getWidth() / 2,
                1000f - goal.getHeight() / 2);
        // restart places the ball and spawns the target, so it must follow their creation; init
        // builds the hearts from the textureAtlas assigned above.
        restart();
        init();

        initAmmo();

        tutorial = new Sprite(textureAtlas.findRegion("tutorial"));
        tutorial.setPosition(Constants.VIEWPORT_WIDTH / 2 - tutorial.getWidth() / 2, 50);
    }

    private Target target;

    /**
     * Holds the target sprites plus the centre and radius of the active one, which update uses for
     * the hit test.
     */
    private class Target {
        private Sprite[] target;
        private float tX, tY;
        private float radius;
        private int currentTarget;

        Target(TextureAtlas textureAtlas) {
            target = new Sprite[3];
            for (int i = 0; i < 3; i++) {
                target[i] = new Sprite(new TextureRegion(textureAtlas.findRegion("target" + (i + 1))));
            }
        }

        /**
         * Below difficulty 3 the sprite target3 is used, otherwise target2. x is a random int in
         * [180, 630 - width) and y in [420, 730 - height), so the whole sprite stays in that box;
         * for example, a 100-wide sprite gets an x from 180 to 529.
         */
        void spawn() {
            if (diff < 3)
                currentTarget = 2;
            else currentTarget = 1;
            target[currentTarget].setPosition(r.nextInt(450 - (int) target[currentTarget].getWidth()) + 180,
                    r.nextInt((310 - (int) target[currentTarget].getHeight())) + 420);
            tX = target[currentTarget].getX() + target[currentTarget].getWidth() / 2;
            tY = target[currentTarget].getY() + target[currentTarget].getHeight() / 2;
            // Half the width serves as the radius; update widens it by 50 for the hit test.
            radius = target[currentTarget].getWidth() / 2;
        }

        public void draw(Batch b) {
            target[currentTarget].draw(b);
        }
    }

    /**
     * Five 50x50 ball icons along the top-left, 5 units apart (x = 5, 60, 115, 170, 225), with
     * their top edge 20 below the viewport top.
     */
    private void initAmmo() {
        ammo = new Sprite[5];
        for (int i = 0; i < 5; i++) {
            ammo[i] = new Sprite(textureAtlas.findRegion("ball"));
            ammo[i].setSize(50, 50);
            ammo[i].setPosition((i + 1) * 5 + i * (ammo[i].getWidth()), Constants.VIEWPORT_HEIGHT - 20 - ammo[i].getHeight());
        }
    }

    @Override
    public void update(float deltaTime) {
        if (AMMO < 0) {
            if (score < 3)
                LevelChooser.lose();
            else
                LevelChooser.win(score * 20);

            LevelChooser.nextLevel();
        }
        // After a goal the sign stays for half a second; only then is three hits reported as a
        // win, or the result settled if the last ball is used and none is in flight.
        if (goalTime) {
            timeGoal -= deltaTime;
            if (timeGoal < 0) {
                goalTime = false;
                timeGoal = .5f;
                if (score == 3) {
                    // score * 20 is 60 here, which LevelChooser then multiplies by difficulty + 1.
                    LevelChooser.win(score * 20);
                    LevelChooser.nextLevel();
                } else if (AMMO <= 0 && !shoot) {
                    if (score < 3)
                        LevelChooser.lose();
                    else LevelChooser.win(score * 20);
                    LevelChooser.nextLevel();
                }
            }
        }
        if (shoot) {
            ball.rotate(45 * deltaTime * rotate_direction);
            if (ball.velocity < -500) {
                scale = false;
            }
            // A shot is judged once the ball falls faster than 500 units per second. From a
            // starting speed of 1000 this takes about 1.5 s, by which point the ball has risen
            // about 1000*1.5 - 500*1.5² = 375 units and shrunk to a scale of about 0.4.
            if (ball.velocity < -500) {

                float cX = (ball.getX() + ball.getWidth() / 2);
                float cY = (ball.getY() + ball.getHeight() / 2);

                // A hit means the ball centre is within the target radius plus 50. A hit shows the
                // goal sign and leaves the result to the goalTime branch; a miss with no balls
                // left ends the level here.
                if (Constants.distance(cX, cY, target.tX, target.tY) <= (target.radius + 50f)) {
                    score++;
                    goalTime = true;
                } else if (AMMO <= 0) {
                    if (score < 3)
                        LevelChooser.lose();
                    else LevelChooser.win(score * 20);
                    LevelChooser.nextLevel();
                }
                // Hit or miss, the ball goes back and a new target spawns; this also clears shoot,
                // so another fling is accepted.
                restart();
            }
            if (scale)
                ball.setScale(ball.getScaleX() - .4f * deltaTime);
            ball.translate(ball.velocity_horizontal * deltaTime, ball.velocity * deltaTime);
            ball.velocity -= GRAVITY * deltaTime;
        }

        if (tutorialShown) {
            tutorialTime -= deltaTime;
            if (tutorialTime < 0)
                tutorialShown = false;
        }
    }

    private Ball ball;

    /**
     * Sprite carrying the shot's vertical and horizontal speeds in world units per second;
     * velocity turns negative as GRAVITY pulls the ball down.
     */
    private class Ball extends Sprite {
        float velocity;
        float velocity_horizontal;

        Ball(TextureRegion region) {
            super(region);
        }
    }

    /**
     * Returns the ball to its kick spot at full size with no spin, and moves the target; clearing
     * shoot stops update from moving the ball until the next fling.
     */
    private void restart() {
        shoot = false;
        scale = false;
        ball.setPosition(320, 130);
        ball.setScale(1);
        ball.setRotation(0);
        target.spawn();
    }

    /**
     * Layers are drawn back to front. The score sprite score0 to score3 is picked by the hits so
     * far, and the goal sprite replaces it during goal time. Only the first AMMO icons are drawn,
     * so icons vanish from the right as balls are used.
     */
    @Override
    public void render(SpriteBatch b) {
        bg.draw(b);
        target.draw(b);
        ball.draw(b);
        if (!goalTime)
            scoreTable[score].draw(b);
        else goal.draw(b);
        renderHUD(b);
        for (int i = 0; i < AMMO; i++) {
            ammo[i].draw(b);
        }
        if (tutorialShown) tutorial.draw(b);
    }


    @Override
    public void setDifficulty(int val) {
        // This runs after construction, so the target spawned in the constructor with diff 0 is
        // spawned again to match the new difficulty.
        this.diff = val;
        target.spawn();
    }


    /**
     * Gestures other than fling are left unhandled by returning false.
     */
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

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // libGDX reports fling speeds in pixels per second with y pointing down, so only an upward
        // swipe (negative velocityY) kicks, and only when no shot is in flight and a ball is left.
        // The upward speed is clamped to 2250..2750 and scaled by 10/25, giving a ball speed of
        // 900..1100; for example, a swipe at -2500 gives 1000. The horizontal speed is a sixth of
        // velocityX, and every fling is reported as handled.
        Gdx.app.log("Velocity", velocityX + " " + velocityY);
        if (velocityY < 0 && !shoot && AMMO > 0) {
            shoot = true;
            scale = true;
            AMMO--;
            Assets.instance.kick.play();
            velocityY = MathUtils.clamp(-velocityY, 2250, 2750);
            ball.velocity = ((velocityY / 25) * 10);
            ball.velocity_horizontal = (velocityX) / 6;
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
