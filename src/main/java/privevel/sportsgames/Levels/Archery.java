/*
 * Runs an archery minigame: a slider sweeps back and forth under a bar, and each tap fires one of
 * three shots, which hits when the slider's centre is within 50 units of the screen centre.
 * touchDown records the shot, places an arrow near the bullseye or at one of three miss spots, and
 * pauses the sweep for a second. update waits a half-second settle time, then, once the ammo is
 * gone, reports a win worth 20 per hit if all three hit, or otherwise a loss, and moves on to the
 * next level. Two clouds drift, and the tutorial image shows for 2.5 seconds.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Utils.Constants;

import java.util.ArrayList;
import java.util.Random;

class Archery extends Level implements InputProcessor {

    /**
     * Five icons are built, but only the first AMMO of them (three at the start) are drawn, so one
     * vanishes per shot.
     */
    private Sprite[] ammo;
    private float dir = 1;
    /**
     * Settle time after a shot before the ammo count is checked, so the last arrow is seen before
     * the result.
     */
    private float finishTime = 0.5f;
    private boolean finish;
    private Random r = new Random();
    private int AMMO = 3;
    private int goods;
    /**
     * Seconds the sweep stays stopped after a shot.
     */
    private float PAUSE = 1;
    /**
     * The hit zone is 100 units wide, centred on the screen.
     */
    private float goodStart = Constants.VIEWPORT_WIDTH / 2 - 50;
    private float goodEnd = Constants.VIEWPORT_WIDTH / 2 + 50;

    private boolean moving = true;
    private float startPosition, endPosition;
    private ArrayList<Sprite> arrows = new ArrayList<>();
    private Cloud[] clouds;
    private Sprite slide;
    private Sprite slider;
    private float slideDirection;
    private Sprite arrow_big;
    private Sprite hands;
    /**
     * Static, so it is shared across instances; it is 0 until setDifficulty assigns it, and values
     * outside 0 to 6 leave it unchanged.
     */
    private static float speedSlide;
    private Sprite bg;
    private boolean tutorialShown = true;
    private float tutorialTime = 2.5f;
    private Sprite tutorial;


    Archery() {
        Gdx.input.setInputProcessor(this);
        textureAtlas = Assets.instance.getTextureAtlas(Constants.archeryAtlas);
        TextureRegion backgroundRegion = textureAtlas.findRegion("archery");
        bg = new Sprite(backgroundRegion);
        bg.setPosition(0, 0);
        bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        clouds = new Cloud[2];
        clouds[0] = new Cloud(textureAtlas, 1, 300, 900, 1);
        clouds[1] = new Cloud(textureAtlas, 2, 800, 1100, -1);

        slide = new Sprite(textureAtlas.findRegion("slide"));
        slider = new Sprite(textureAtlas.findRegion("slider"));
        // Centres the bar horizontally; endPosition mirrors startPosition, so the slider bounces
        // between the bar's two edges.
        startPosition = (Constants.VIEWPORT_WIDTH - slide.getWidth()) / 2;
        endPosition = Constants.VIEWPORT_WIDTH - startPosition;
        slide.setPosition(startPosition, 50);
        slider.setPosition(startPosition, 30);

        arrow_big = new Sprite(textureAtlas.findRegion("arrow_big"));
        arrow_big.setPosition(445, 430);

        hands = new Sprite(textureAtlas.findRegion("hands"));
        hands.setPosition(560, 80);

        slideDirection = 1;

        init();
        initAmmo();
        tutorial = new Sprite(textureAtlas.findRegion("tutorial"));
        tutorial.setPosition(Constants.VIEWPORT_WIDTH / 2 - tutorial.getWidth() / 2, 50);
    }

    private void initAmmo() {
        ammo = new Sprite[5];
        for (int i = 0; i < 5; i++) {
            ammo[i] = new Sprite(textureAtlas.findRegion("arrow_small"));
            ammo[i].setSize(60, 60);
            // Lays the icons left to right with 5-unit gaps, 20 units below the top edge: icon i
            // sits at x = 5(i+1) + 60i, so the third one is at 135.
            ammo[i].setPosition((i + 1) * 5 + i * ammo[i].getWidth(), Constants.VIEWPORT_HEIGHT - 20 - ammo[i].getHeight());
        }
    }


    @Override
    public void setDifficulty(int val) {
        switch (val) {
            case 0:
                speedSlide = 500;
                break;
            case 1:
                speedSlide = 650;
                break;
            case 2:
                speedSlide = 850;
                break;
            case 3:
                speedSlide = 1000;
                break;
            case 4:
                speedSlide = 1150;
                break;
            case 5:
                speedSlide = 1300;
                break;
            case 6:
                speedSlide = 1450;
                break;

        }
    }

    @Override
    public void update(float deltaTime) {
        // After a shot, finish delays the result check by 0.5 seconds, then resets the timer for
        // the next shot.
        if (finish) {
            finishTime -= deltaTime;
            if (finishTime < 0) {
                finish = false;
                finishTime = 0.5f;
            }
        }
        if (!finish) {
            if (AMMO <= 0) {
                // A win needs every shot to hit, so three hits give 60 points.
                if (goods >= 3) {
                    LevelChooser.win(goods * 20);
                } else {
                    LevelChooser.lose();
                }
                LevelChooser.nextLevel();
            }
        }

        for (Cloud c : clouds)
            c.update(deltaTime);

        if (moving) {
            // The hands and the arrow rock together at 10 degrees per second between about -5 and
            // 5 degrees; the direction flips only after a bound is passed, so the rotation can
            // overshoot a little.
            hands.rotate(deltaTime * 10 * dir);
            arrow_big.rotate(deltaTime * 10 * dir);
            if (hands.getRotation() > 5)
                dir = -1;
            if (hands.getRotation() < -5)
                dir = 1;

            // The direction flips when the slider passes either end of the bar; each frame it
            // moves speed times delta, so at speed 500 and 1/60 s it moves about 8.3 units.
            if (slider.getX() < startPosition)
                slideDirection = 1;
            if (slider.getX() + slider.getWidth() > endPosition)
                slideDirection = -1;
            float delta = slideDirection * deltaTime * speedSlide;
            slider.translateX(delta);
        } else {
            // While the sweep is paused, the slider stays at the spot where the shot was taken.
            PAUSE -= deltaTime;
            if (PAUSE < 0) {
                moving = true;
                PAUSE = 1;
            }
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
        bg.draw(batch);
        hands.draw(batch);
        slide.draw(batch);
        slider.draw(batch);
        // The big arrow is hidden during the pause, which shows that it has been fired.
        if (moving)
            arrow_big.draw(batch);
        for (Sprite s : arrows) {
            s.draw(batch);
        }
        for (Cloud c : clouds)
            c.draw(batch);

        renderHUD(batch);
        for (int i = 0; i < AMMO; i++) {
            ammo[i].draw(batch);
        }

        if (tutorialShown) {
            tutorial.draw(batch);
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Taps during the pause after a shot are ignored, so each sweep fires at most one arrow.
        if (moving) {
            AMMO--;
            Assets.instance.arrow.play();
            moving = false;
            Sprite sprite = new Sprite(textureAtlas.findRegion("arrow_small"));
            // A hit is judged by the slider's centre, not by its left edge.
            double xCord = slider.getX() + slider.getWidth() / 2;
            if (goodStart <= xCord && xCord <= goodEnd) {
                goods++;
                // Hits land in a 30-unit square around (240, 500); subtracting 15 centres the
                // random range of 0 to 29, and misses use the same jitter around one of three
                // other spots.
                sprite.setPosition(r.nextInt(30) + 240 - 15, r.nextInt(30) + 500 - 15);
            } else {
                switch (r.nextInt(3)) {
                    case 0:
                        sprite.setPosition(r.nextInt(30) + 140 - 15, r.nextInt(30) + 470 - 15);
                        break;
                    case 1:
                        sprite.setPosition(r.nextInt(30) + 150 - 15, r.nextInt(30) + 540 - 15);
                        break;
                    case 2:
                        sprite.setPosition(r.nextInt(30) + 320 - 15, r.nextInt(30) + 540 - 15);
                        break;
                }
            }
            finish = true;

            arrows.add(sprite);
        }
        return true;
    }

    private class Cloud {

        private Sprite cloud;
        private float speed = 100;
        private float offset = 50;
        private int dir;

        Cloud(TextureAtlas textureAtlas, int type, int x, int y, int dir) {
            cloud = new Sprite(textureAtlas.findRegion("cloud" + type));
            cloud.setPosition(x, y);
            this.dir = dir;
        }

        public void update(float deltaTime) {
            cloud.translateX(dir * deltaTime * speed);
            // A cloud turns round only once it is fully off screen by the 50-unit offset on either
            // side, moving at 100 units per second.
            if (cloud.getX() > Constants.VIEWPORT_WIDTH + offset)
                dir *= -1;
            if (cloud.getX() + cloud.getWidth() < -offset)
                dir *= -1;
        }

        public void draw(SpriteBatch batch) {
            cloud.draw(batch);
        }
    }
}
