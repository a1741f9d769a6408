/*
 * Runs the weightlifting minigame, where the player must keep tapping fast enough to push a
 * progress value from 0 up to MAX_STATE. touchDown only records tap times. Each update counts the
 * taps of the last second, raises or drops currentState against thresholds that grow with
 * progress, and reports a win worth 100 once the top is reached. updateState maps the progress
 * onto one of seven lifter frames and a column of up to twelve coloured bricks, which render
 * draws. setDifficulty must run before the first update, because it sets MAX_STATE.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Queue;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Utils.Constants;

class Lifting extends Level implements InputProcessor {

    /**
     * Progress from 0 to MAX_STATE, changed once per frame in update.
     */
    private int currentState = 0;
    /**
     * Progress needed to win, 80 to 150 by difficulty; while it is still 0, the first update would
     * find currentState equal to it and count a win.
     */
    private int MAX_STATE;
    /**
     * Tap counts per second which, once multiplied by fact, each give one step of progress when
     * exceeded.
     */
    private static final int TAPS1 = 3;
    private static final int TAPS2 = 7;
    private static final int TAPS3 = 10;
    /**
     * Timestamps in milliseconds of recent taps, oldest first.
     */
    private Queue<Long> taps;

    private Sprite bg;
    private Lifter lifter;
    private Line line;
    private boolean tutorialShown = true;
    private Sprite tutorial;
    private float tutorialTime = 2.5f;

    Lifting() {
        Gdx.input.setInputProcessor(this);
        textureAtlas = Assets.instance.getTextureAtlas(Constants.liftingAtlas);


        TextureRegion bgtr = textureAtlas.findRegion("lifting");
        bg = new Sprite(bgtr);
        bg.setPosition(0, 0);
        bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        lifter = new Lifter(textureAtlas);
        line = new Line(textureAtlas, 700, 200);
        taps = new Queue<Long>();
        init();

        tutorial = new Sprite(textureAtlas.findRegion("tutorial"));
        tutorial.setPosition(Constants.VIEWPORT_WIDTH / 2 - tutorial.getWidth() / 2, 50);
    }

    @Override
    public void update(float deltaTime) {
        Long time = System.currentTimeMillis();
        // Taps older than one second are dropped from the front, so taps.size is the tap rate over
        // the last second.
        while (taps.size > 0 && taps.first() < time - 1000)
            taps.removeFirst();
        // fact grows with progress by 2% per step: 1.0 at state 0, 2.0 at state 50 and 3.0 at
        // state 100.
        double fact = (currentState * 2 + 100) / 100.0;
        // With fact 2, fewer than 2 taps drops progress by 20, while more than 6, 14 or 20 taps
        // give one, two or three steps. These gains apply every frame, so the climb speed also
        // depends on frame rate.
        if (taps.size < fact)
            currentState -= 20;
        if (taps.size > TAPS1 * fact)
            currentState++;
        if (taps.size > TAPS2 * fact)
            currentState++;
        if (taps.size > TAPS3 * fact)
            currentState++;
        currentState = MathUtils.clamp(currentState, 0, MAX_STATE);
        // Reaching MAX_STATE wins, and the level is left through nextLevel.
        if (currentState == MAX_STATE) {
            LevelChooser.win(100);
            LevelChooser.nextLevel();
        }
        updateState();

        if (tutorialShown) {
            tutorialTime -= deltaTime;
            if (tutorialTime < 0)
                tutorialShown = false;
        }
    }

    /**
     * Scales progress to a lifter frame from 0 to 6 and a brick count from 0 to 12. For example,
     * with MAX_STATE 80 and currentState 40, the frame is (int)(7*40/79) = 3 and the brick count
     * is (int)(40 / (79/12.0)) = 6.
     */
    private void updateState() {
        lifter.currentState = MathUtils.clamp((int) ((float) Lifter.STATE * currentState / (MAX_STATE - 1)), 0, Lifter.STATE - 1);
        line.activate = MathUtils.clamp((int) (currentState / ((MAX_STATE - 1) / (double) Line.BRICKS)), 0, Line.BRICKS);
    }

    @Override
    public void render(SpriteBatch b) {
        bg.draw(b);
        lifter.draw(b);
        line.draw(b);
        renderHUD(b);
        if (tutorialShown) tutorial.draw(b);
    }

    @Override
    public void setDifficulty(int val) {
        // Values outside 0..6 leave MAX_STATE unchanged; LevelChooser clamps difficulty to that
        // range.
        switch (val) {
            case 0:
                MAX_STATE = 80;
                break;
            case 1:
                MAX_STATE = 100;
                break;
            case 2:
                MAX_STATE = 110;
                break;
            case 3:
                MAX_STATE = 120;
                break;
            case 4:
                MAX_STATE = 130;
                break;
            case 5:
                MAX_STATE = 140;
                break;
            case 6:
                MAX_STATE = 150;
                break;
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Every touchDown counts as one tap, so each finger of a multi-touch adds its own.
        Long time = System.currentTimeMillis();
        taps.addLast(time);
        return true;
    }

    /**
     * Seven athlete frames, athlete1 to athlete7, drawn one at a time at (290, 220), with small
     * offsets for the first two frames.
     */
    private class Lifter {
        private static final int STATE = 7;
        private Sprite states[];

        private int currentState;

        private final int offsetX[] = {-20, -15, 0, 0, 0, 0, 0};
        private final int offsetY[] = {-10, 0, 0, 0, 0, 0, 0};

        Lifter(TextureAtlas atlas) {
            states = new Sprite[STATE];
            for (int i = 0; i < states.length; i++) {
                states[i] = new Sprite(new TextureRegion(atlas.findRegion("athlete" + (i + 1))));
                states[i].setPosition(290 + offsetX[i], 220 + offsetY[i]);
            }
        }

        public void draw(SpriteBatch b) {
            states[currentState].draw(b);
        }
    }

    /**
     * Twelve bricks stacked upward from (700, 200) with 3-unit gaps, using three each of the G, Y,
     * O and R regions; draw shows only the lowest activate bricks.
     */
    private class Line {
        private final static int BRICKS = 12;
        private Sprite bricks[];
        private final String colors[] = {"G", "G", "G", "Y", "Y", "Y", "O", "O", "O", "R", "R", "R"};
        private static final int MARGIN = 3;
        private int activate;

        Line(TextureAtlas atlas, int x, int y) {
            bricks = new Sprite[BRICKS];
            for (int i = 0; i < bricks.length; i++) {
                bricks[i] = new Sprite(new TextureRegion(atlas.findRegion("brick" + colors[i])));
                bricks[i].setPosition(x, y + i * bricks[i].getHeight() + i * MARGIN);
            }
        }

        public void draw(SpriteBatch b) {
            for (int i = 0; i < activate; i++)
                bricks[i].draw(b);
        }
    }
}
