/*
 * Runs a rhythm minigame: arrows enter from the right, slide left at SPEED toward a target circle,
 * and the player must fling in each arrow's direction while it is near the circle. update moves
 * and retires arrows, costs a life for each one that passes unanswered, spawns new arrows at
 * random intervals and switches all five dancers to one shared random pose every half second.
 * fling compares the swipe direction with a qualifying arrow near the circle, and render draws the
 * scene back to front. The round ends once seven arrows have been retired or lives reach zero, and
 * the score depends on the lives left.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

class SynchronizedSwimming extends Level implements GestureDetector.GestureListener {
    /**
     * Dancer anchor positions, paired by index: five columns 130 units apart, alternating between
     * a high row (400) and a low row (250).
     */
    private static final float[] dX = {70, 200, 330, 460, 590};
    private static final float[] dY = {400, 250, 400, 250, 400};
    /**
     * Seconds until the next pose change; starting at 0 makes the first update pick a pose at
     * once.
     */
    private float changeTime;
    /**
     * Arrows still to be retired before the round ends; decremented when an arrow is removed,
     * whether it was matched or missed.
     */
    private int left = 7;
    /**
     * Arrow speed in units per second, set by setDifficulty.
     */
    private float SPEED = 200;
    private int lives = 3;
    private Random r = new Random();
    /**
     * Seconds until the next arrow spawns: the first after 0.5 s, then a fresh random 1 to 2 s
     * each time.
     */
    private float next = 0.5f;
    private boolean tutorialShown = true;
    /**
     * The tutorial sprite stays on screen for the first 2.5 seconds of update time.
     */
    private float tutorialTime = 2.5f;
    private Sprite bg;
    private Sprite circle;
    private ArrayList<Arrow> sprites;
    private Dancer[] dancers;
    private Sprite tutorial;

    SynchronizedSwimming() {
        // The level itself gets input first, then the gesture detector that turns swipes into
        // fling calls; the multiplexer stops at the first processor that handles an event.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, new GestureDetector(this)));
        this.textureAtlas = Assets.instance.getTextureAtlas(Constants.synchronizedSwimmingAtlas);
        bg = new Sprite(textureAtlas.findRegion("sync"));
        bg.setPosition(0, 0);
        bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        circle = new Sprite(textureAtlas.findRegion("circle"));
        circle.setPosition(Constants.VIEWPORT_WIDTH / 2 - circle.getWidth() / 2, 40);
        sprites = new ArrayList<>();
        // Dancer constructors read textureAtlas, so the atlas must already be assigned at this
        // point.
        dancers = new Dancer[5];
        for (int i = 0; i < dancers.length; i++) {
            dancers[i] = new Dancer();
        }
        for (int i = 0; i < dancers.length; i++) {
            dancers[i].setPosition(dX[i], dY[i]);
        }
        init();
        tutorial = new Sprite(textureAtlas.findRegion("tutorial"));
        tutorial.setPosition(Constants.VIEWPORT_WIDTH / 2 - tutorial.getWidth() / 2, 50);
    }

    /**
     * Maps a direction id (0 up, 1 right, 2 down, 3 left) to a new arrow that stores the same id
     * as its point and starts at x 800, y 65; any other id yields null.
     */
    private Arrow getCommand(int id) {
        Arrow ret = null;
        switch (id) {
            case 0:
                ret = new Arrow(textureAtlas.findRegion("up"), 0);
                break;
            case 1:
                ret = new Arrow(textureAtlas.findRegion("right"), 1);
                break;
            case 2:
                ret = new Arrow(textureAtlas.findRegion("down"), 2);
                break;
            case 3:
                ret = new Arrow(textureAtlas.findRegion("left"), 3);
                break;
        }
        if (ret != null) {
            ret.setPosition(800, 65);
        }
        return ret;
    }

    @Override
    public void update(float deltaTime) {
        changeTime -= deltaTime;
        if (changeTime < 0) {
            // This local next shadows the spawn timer field, which is left untouched here. One
            // pose index (0 to 2) and one flip value go to every dancer, which keeps them in sync.
            int next = r.nextInt(3);
            int flipped = r.nextInt(2);
            for (Dancer dancer : dancers) {
                dancer.currentPose = next;
                dancer.flipped = flipped;
            }
            changeTime = 0.5f;
        }
        // A flawless round (3 lives left) pays 100 and each lost life 20 less. This check runs on
        // every frame until the scene changes.
        if (lives <= 0 || left <= 0) {
            LevelChooser.win(100 - (3 - lives) * 20);
            LevelChooser.nextLevel();
        }
        Iterator<Arrow> i = sprites.iterator();
        while (i.hasNext()) {
            Arrow s = i.next();
            // Every arrow moves left by deltaTime times SPEED each frame, e.g. 200 units/s at 60
            // fps is about 3.3 units per frame.
            s.translateX(-deltaTime * SPEED);
            // Once the arrow's right edge is left of the circle's left edge it counts as passed:
            // it fades by 1.3 alpha per second (clear after about 0.77 s) and, if never matched,
            // costs one life exactly once because done is then set.
            if (s.getX() + s.getWidth() < Constants.VIEWPORT_WIDTH / 2 - circle.getWidth() / 2) {
                s.setAlpha(Math.max(0, s.getColor().a - deltaTime * 1.3f));
                if (!s.done) {
                    lives--;
                    s.done = true;
                }
            }
            // 100 units further left the arrow is dropped from the list and counts toward the
            // seven needed to finish.
            if (s.getX() + s.getWidth() < Constants.VIEWPORT_WIDTH / 2 - circle.getWidth() / 2 - 100) {
                i.remove();
                left--;
            }
        }
        next -= deltaTime;
        if (next < 0) {
            // r.nextInt(4) gives 0 to 3, so getCommand never returns null here.
            sprites.add(getCommand(r.nextInt(4)));
            // The next spawn delay is uniform in [1, 2) seconds.
            next = 1 + r.nextFloat();
        }
        if (tutorialShown) {
            tutorialTime -= deltaTime;
            if (tutorialTime < 0) {
                tutorialShown = false;
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        // Draw order sets layering: the circle is drawn over the arrows, and the tutorial over
        // everything.
        bg.draw(batch);
        for (Dancer dancer : dancers) {
            dancer.draw(batch);
        }
        for (Sprite s : sprites) {
            s.draw(batch);
        }
        circle.draw(batch);
        renderHUD(batch);
        if (tutorialShown) {
            tutorial.draw(batch);
        }
    }

    @Override
    public void setDifficulty(int val) {
        // Difficulty 0 to 6 maps to 200 + 50 * val units per second, e.g. 3 gives 350; any other
        // value keeps the current SPEED.
        switch (val) {
            case 0:
                SPEED = 200;
                break;
            case 1:
                SPEED = 250;
                break;
            case 2:
                SPEED = 300;
                break;
            case 3:
                SPEED = 350;
                break;
            case 4:
                SPEED = 400;
                break;
            case 5:
                SPEED = 450;
                break;
            case 6:
                SPEED = 500;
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

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // target stays -1 and ss stays null when no arrow qualifies.
        int target = -1, current;
        Arrow ss = null;
        // Only an arrow not yet done whose centre lies within 100 units of the circle's bounds
        // counts. If several overlap, the last one in the list wins, so the oldest is not preferred.
        for (Arrow s : sprites) {
            float cX = s.getX() + s.getWidth() / 2;
            float cY = s.getY() + s.getHeight() / 2;
            if (!s.done && circle.getX() - 100 <= cX && cX <= circle.getX() + circle.getWidth() + 100 &&
                    circle.getY() - 100 <= cY && cY <= circle.getY() + circle.getHeight() + 100) {
                target = s.point;
                ss = s;
            }
        }
        // Swipe direction: 0 up, 1 right, 2 down, 3 left
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX > 0) {
                current = 1;
            } else {
                current = 3;
            }
        } else {
            // Gesture velocities use screen coordinates with y growing downward, so a negative
            // velocityY is an upward swipe. A diagonal with equal components counts as vertical.
            if (velocityY < 0) {
                current = 0;
            } else {
                current = 2;
            }
        }
        // A swipe with no arrow near the circle does nothing; otherwise a match marks the arrow
        // done and any other direction costs a life.
        if (ss != null) {
            if (current == target) {
                ss.done = true;
                Assets.instance.win.play();
            } else {
                Assets.instance.wrong.play();
                lives--;
            }
        }
        // The fling is reported as handled even when no arrow was near.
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

    /**
     * An arrow sprite tagged with its direction id; done is set once it is matched or has passed
     * the circle, after which it neither scores nor costs another life.
     */
    private class Arrow extends Sprite {
        boolean done;
        int point;

        Arrow(TextureRegion region, int i) {
            super(region);
            this.point = i;
        }
    }

    /**
     * Holds three pose sprites and draws only the one at currentPose, mirrored horizontally when
     * flipped is 1.
     */
    private class Dancer {
        int currentPose;
        int flipped;
        private Sprite[] poses = new Sprite[3];

        Dancer() {
            for (int i = 0; i < 3; i++) {
                poses[i] = new Sprite(textureAtlas.findRegion("pose" + (i + 1)));
            }
        }

        /**
         * Pose 0 sits at (x, y); poses 1 and 2 are centred horizontally on pose 0's centre at the
         * same y, so switching poses does not shift the dancer sideways even when widths differ.
         */
        public void setPosition(float x, float y) {
            poses[0].setPosition(x, y);
            float cX = poses[0].getX() + poses[0].getWidth() / 2;
            for (int i = 1; i < 3; i++) {
                poses[i].setPosition(cX - poses[i].getWidth() / 2, y);
            }
        }

        public void draw(SpriteBatch batch) {
            // The flip is reapplied on each draw because the pose sprites are reused and keep
            // whatever flip was last set.
            if (flipped == 1) {
                poses[currentPose].setFlip(true, false);
            } else {
                poses[currentPose].setFlip(false, false);
            }
            poses[currentPose].draw(batch);
        }
    }
}
