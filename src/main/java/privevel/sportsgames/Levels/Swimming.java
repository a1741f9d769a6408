/*
 * Runs a five-lane swimming race in which swimmer 0 is the player. The player gains 15 speed each
 * time a touch lands on the opposite half of the screen from the previous touch, and loses 50
 * speed per second. The other four swim at fixed speeds set in setDifficulty. Each update moves
 * every swimmer up its lane and cycles its four stroke sprites at a rate tied to speed. Swimmers
 * past y 1000 stop and the first three get place badges; once three have finished, the level calls
 * win after one second.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Utils.Constants;

import java.util.Random;

class Swimming extends Level implements InputProcessor {

    /**
     * Per-lane colour letter and lane x, indexed by swimmer; both are static, so all Swimming
     * instances share them.
     */
    private static String[] colors = {"R", "Y", "G", "G", "Y"};
    private static int[] xCord = {360, 110, 240, 490, 618};

    private static Random r = new Random();
    private Sprite        bg;
    // RedSwimmer->4 > YellowSwimmer->4 > GreenSwimmer->4 > GreenSwimmer->4 > YellowSwimmer->4
    private Swimmer[]     swimmers;
    /**
     * Count of swimmers past the finish, incremented by Swimmer.update through the enclosing
     * instance.
     */
    private int finished;
    /**
     * Side of the last touch: -1 for left, 1 for right, 0 before any touch.
     */
    private int           leftOrRight = 0;
    private float FINISH_TIME = 1.0f;

    private boolean tutorialShown = true;
    private float tutorialTime = 2.5f;
    private Sprite tutorial;

    private class Swimmer {
        private int currentState = 0;
        private boolean finish = false;
        Sprite[] state;
        /**
         * skipTick is seconds per stroke frame, 5 / speed; elapsed counts down to the next frame.
         */
        private float skipTick;
        private float elapsed;
        private float acceleration;
        private float speed;
        private int track;
        private Sprite place;

        Swimmer(TextureAtlas textureAtlas, String color, int xCord, int track) {
            this.track = track;
            state = new Sprite[4];
            for (int i = 0; i < 4; i++) {
                state[i] = new Sprite(textureAtlas.findRegion("swim" + color + (i + 1)));
                state[i].setPosition(xCord, 200);
            }
        }

        void setSpeed(float speed) {
            this.speed = speed;
            skipTick = 0.05f / speed * 100;
        }

        void accelerate(float delta) {
            speed += delta;
            skipTick = 0.05f / speed * 100;
        }

        public void draw(SpriteBatch batch) {
            state[currentState].draw(batch);
            if (place != null)
                place.draw(batch);
        }


        public void update(float deltaTime) {
            if (!finish) {
                for (int i = 0; i < 4; i++)
                    state[i].translateY(speed * deltaTime);


                elapsed -= deltaTime;

                // When skipTick is shorter than the frame time, this loop advances several frames
                // in one update.
                while (elapsed < 0) {
                    currentState++;
                    if (currentState == 4)
                        currentState = 0;
                    elapsed += skipTick;
                }

                // Only the player has nonzero acceleration, so only its speed changes here. At
                // speed 0 the float division gives infinity, which the clamp brings down to 0.5;
                // at speed 100, skipTick is 0.05.
                speed += acceleration * deltaTime;
                speed = MathUtils.clamp(speed, 0, 100);
                skipTick = 0.05f / speed * 100;
                skipTick = MathUtils.clamp(skipTick, 0.001f, 0.5f);
            }

            // xCord here is the static lane array, because the constructor parameter of that name
            // is not in scope; the first three finishers get place sprites 1 to 3 at y 900.
            if (state[0].getY() > 1000) {
                currentState = 1;
                finish = true;
                if (place == null) {
                    finished++;
                    if (finished <= 3) {
                        place = new Sprite(textureAtlas.findRegion("place" + finished));
                        place.setPosition(xCord[track], 900);
                    }
                }
            }
        }
    }

    Swimming() {
        super();
        Assets.instance.swimming.loop();
        Gdx.input.setInputProcessor(this);
        textureAtlas = Assets.instance.getTextureAtlas(Constants.swimmingAtlas);
        TextureRegion backgroundRegion = textureAtlas.findRegion("swimming");
        bg = new Sprite(backgroundRegion);
        bg.setPosition(0, 0);

        swimmers = new Swimmer[5];

        for (int i = 0; i < 5; i++) {
            swimmers[i] = new Swimmer(textureAtlas, colors[i], xCord[i], i);

        }

        // Only the player slows down; the other swimmers keep acceleration 0 and hold their set
        // speed.
        swimmers[0].acceleration = -50;

        bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        init();

        tutorial = new Sprite(textureAtlas.findRegion("tutorial"));
        tutorial.setPosition(Constants.VIEWPORT_WIDTH / 2.0f - tutorial.getWidth() / 2, 50);
    }

    @Override
    public void update(float deltaTime) {

        for (int i = 0; i < 5; i++) {
            swimmers[i].update(deltaTime);
        }

        // Three finishers, whichever swimmers they are, start a one-second countdown to win(100).
        if (finished >= 3) {
            FINISH_TIME -= deltaTime;
            if (FINISH_TIME < 0) {
                LevelChooser.win(100);
                LevelChooser.nextLevel();
            }
        }

        if(tutorialShown){
            tutorialTime-=deltaTime;
            if(tutorialTime<0){
                tutorialShown = false;
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        bg.draw(batch);
        for (int i = 0; i < 5; i++)
            swimmers[i].draw(batch);
        renderHUD(batch);

        if(tutorialShown)
            tutorial.draw(batch);


    }

    @Override
    public void setDifficulty(int val) {
        float speed = 0.0f;

        switch (val) {
            case 0: speed = 56; break;
            case 1: speed = 63; break;
            case 2: speed = 68; break;
            case 3: speed = 73; break;
            case 4: speed = 78; break;
            case 5: speed = 83; break;
            case 6: speed = 88; break;
        }

        // The player starts at 5 and decays toward 0; the others get base + 10 - 20·nextFloat, so
        // for val 0 (base 56) that is (46, 66].
        swimmers[0].setSpeed(5);
        for (int i = 1; i < swimmers.length; i++)
            swimmers[i].setSpeed(speed + 10 - 20 * r.nextFloat());
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Screen x is scaled to viewport units, and only a change of side counts. Taps left, left,
        // right add 15, nothing, 15; the first tap always counts because leftOrRight starts at 0.
        float x = screenX * Constants.VIEWPORT_WIDTH / Constants.SCREEN_WIDTH;
        int last = leftOrRight;
        if (x < Constants.VIEWPORT_WIDTH / 2.0f)
            leftOrRight = -1;
        else
            leftOrRight = 1;
        if (last != leftOrRight) {
            swimmers[0].accelerate(15);
        }


        return true;
    }
}
