/*
 * Runs a five-lane steeplechase in which slot 4 is the player: touches add speed and an upward
 * fling starts a jump. The four computer runners keep speeds set in setDifficulty and jump on
 * their own inside fixed distance windows. The view follows the player, so each update moves
 * hills, trees, start, steeples and finish left by the player's speed, and moves the other runners
 * by the difference between speeds. A runner finishes when its pose 1 centre crosses the finish
 * line shifted by its start stagger. Three finishers end the level as a loss; finishing first wins
 * it half a second later.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Utils.Constants;

import java.util.Random;

class Steeplechase extends Level implements GestureDetector.GestureListener {

    /**
     * Per-pose offsets added in Runner.setPosition; pose 0 sits 30 units left of the others.
     */
    private int[] dx = {-30, 0 ,0 ,0};
    private int[] dy = {0,0,0,0};

    /**
     * Start x of each runner, indexed like runners; the finish test adds the same value, so the
     * stagger does not change the distance each must run.
     */
    private int[] startPositions = {300,250,200,150,100};

    private boolean        isFinished;
    /**
     * Number of runners past the finish; reaching 3 loses the level, and a win needs this to be
     * exactly 1 when the player finishes.
     */
    private int            finished = 0;
    private Sprite         bg;
    private final Sprite   cloud1;
    private final Sprite   cloud2;

    private Sprite[]       hill;
    private Sprite[]       tree;
    private Runner[]       runners;
    private Sprite         start;
    private Sprite         finish;
    private Sprite         finish_line;

    private Sprite         finish_ver;
    private Steeple[]      steeple;
    /**
     * Cloud drift directions, +1 right and -1 left, flipped in update when a cloud leaves the
     * view.
     */
    private int            dir1 = 1;
    private int            dir2 = -1;
    private Random         r = new Random();

    /**
     * Seconds between the player finishing first and the win call.
     */
    private float finishedTime = 0.5f;
    private boolean tutorialShown = true;
    private float tutorialTime = 2.5f;
    private Sprite tutorial;

    /**
     * Per-runner jump state indexed like runners: jump is true while airborne, and jumpDir is +1
     * rising or -1 falling; computer entries of jumpDir start at 0.
     */
    private boolean[] jump = new boolean[5];

    private int[]     jumpDir = new int[5];

    Steeplechase() {
        super();
        // Events go first to this level, then to a GestureDetector that calls the touchDown and
        // fling methods below.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, new GestureDetector(this)));
        textureAtlas = Assets.instance.getTextureAtlas(Constants.steeplechaseAtlas);
        TextureRegion backgroundRegion = textureAtlas.findRegion("running");
        bg = new Sprite(backgroundRegion);
        bg.setPosition(0, 0);
        bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);

        cloud1 = new Sprite(textureAtlas.findRegion("cloud1"));
        cloud2 = new Sprite(textureAtlas.findRegion("cloud2"));
        cloud1.setPosition(0.0f, 900);
        cloud2.setPosition(200.0f, 1100);

        int it;

        hill = new Sprite[3];

        for (it = 0; it < 3; it++)
            hill[it] = new Sprite(textureAtlas.findRegion("hill"));
        for (it = 0; it < 3; it++)
            hill[it].setSize(Constants.VIEWPORT_WIDTH, hill[it].getHeight());
        // Three hill tiles, each one viewport width wide, start at -W, 0 and W along y 700.
        for (it = 0; it < 3; it++)
            hill[it].setPosition(-Constants.VIEWPORT_WIDTH + it * (Constants.VIEWPORT_WIDTH),
                    700.0f);

        tree = new Sprite[3];
        tree[0] = new Sprite(textureAtlas.findRegion("tree1"));
        tree[1] = new Sprite(textureAtlas.findRegion("tree2"));
        tree[2] = new Sprite(textureAtlas.findRegion("tree1"));

        tree[0].setPosition(500, 600);
        tree[1].setPosition(900, 650);
        tree[2].setPosition(1400, 625);

        runners = new Runner[5];

        // Slot 4 is the player and only it has move set, so only its speed decays in
        // Runner.update; lanes run from y 30 for the player up to 460 for slot 0.
        runners[4] = new Runner("runner");
        runners[4].setPosition(startPositions[4], 30);
        runners[4].move = true;

        runners[3] = new Runner("red");
        runners[3].setPosition(startPositions[3], 130);

        runners[2] = new Runner("green");
        runners[2].setPosition(startPositions[2], 230);

        runners[1] = new Runner("yellow");
        runners[1].setPosition(startPositions[1], 350);

        runners[0] = new Runner("red");
        runners[0].setPosition(startPositions[0], 460);


        start = new Sprite(textureAtlas.findRegion("line"));

        finish = new Sprite(textureAtlas.findRegion("finish"));
        finish_line = new Sprite(textureAtlas.findRegion("line"));
        finish_ver = new Sprite(textureAtlas.findRegion("vertline"));

        start.setPosition(200, 0);
        finish.setPosition(2500, 0);
        finish_line.setPosition(2500, 0);
        finish_ver.setPosition(2740, 550);

        steeple = new Steeple[3];
        steeple[0] = new Steeple(800);
        steeple[1] = new Steeple(1300);
        steeple[2] = new Steeple(1900);
        init();

        tutorial = new Sprite(textureAtlas.findRegion("tutorial"));
        tutorial.setPosition(Constants.VIEWPORT_WIDTH / 2.0f - tutorial.getWidth() / 2, 50);
    }

    @Override
    public void update(float deltaTime) {

        int i;

        // Computer runners (slots 0–3) start a jump when their distance run, xDelta, enters one of
        // three 100-unit windows; setting the flag again while airborne changes nothing.
        for (i = 0; i < runners.length - 1; i++) {
            if (500 < runners[i].xDelta && runners[i].xDelta < 600) {
                jump[i] = true;
            }
            if (1000 < runners[i].xDelta && runners[i].xDelta < 1100) {
                jump[i] = true;
            }
            if (1600 < runners[i].xDelta && runners[i].xDelta < 1700) {
                jump[i] = true;
            }
        }

        // A tree wholly past the left edge jumps 1300 units right before this frame's scroll.
        for ( i = 0; i < 3; i++)
            if (tree[i].getX() + (tree[i].getWidth()) < 0) {
                tree[i].translateX(1300);
            }

        // Scenery moves left at the player's speed, so the player's runner stays fixed on screen.
        for(  i = 0; i < 3; i++)
            tree[i].translateX(-runners[4].speed * deltaTime);

        for ( i = 0; i < 3; i++)
            hill[i].translateX(-runners[4].speed * deltaTime);

        // A hill wholly left of the view is moved right by two viewport widths.
        for ( i = 0; i < 3; i++)
            if (hill[i].getX() + hill[i].getWidth() < 0) {
                hill[i].setPosition( Constants.VIEWPORT_WIDTH * 2 + hill[i].getX(),
                        700.0f);
            }

        // Poses advance here, before the jump step below, which then forces pose 0 for airborne
        // runners.
        for (Runner runner : runners) {
            runner.update(deltaTime);
        }

        // Clouds move at 100 and 150 units per second whatever the player's speed, reversing at
        // the view edges.
        cloud1.translateX(dir1 * 100 * deltaTime);
        cloud2.translateX(dir2 * 150 * deltaTime);
        if (cloud1.getX() + cloud1.getWidth() < 0.0f) {
            dir1 = 1;
        }
        if (cloud1.getX() > Constants.VIEWPORT_WIDTH) {
            dir1 = -1;
        }
        if (cloud2.getX() + cloud2.getWidth() < 0.0f) {
            dir2 = 1;
        }
        if (cloud2.getX() > Constants.VIEWPORT_WIDTH) {
            dir2 = -1;
        }

        // A jump rises at 175 units per second until yDelta reaches 250, then falls until yDelta
        // is 0 or less, which ends it and resets jumpDir to 1. At 60 fps that is about 2.9 units a
        // frame, so roughly 86 frames up and 86 down. For a computer runner whose jumpDir is still
        // 0, the first frame moves nothing and only sets jumpDir to 1.
        for ( i = 0; i < runners.length; i++) {
            if (jump[i]) {
                runners[i].currentPose = 0;
                runners[i].setTranslate(0, jumpDir[i] * 175 * deltaTime);
                if (runners[i].yDelta >= 250) {
                    jumpDir[i] = -1;
                }

                if (runners[i].yDelta <= 0) {
                    jump[i] = false;
                    jumpDir[i] = 1;
                }
            }
        }

        if (!isFinished) {
            // No finishes are counted once isFinished is set. Adding startPositions[i] to the
            // finish x cancels the stagger: runner 0 starts at 300 and must pass 2800 in world
            // terms, while runner 4 starts at 100 and must pass 2600.
            for (i = 0; i < runners.length; i++) {
                // The finish test uses pose 1's centre, which dx[1] = 0 leaves unshifted.
                if (!runners[i].finished && runners[i].poses[1].getX() + runners[i].poses[1].getWidth() / 2 > finish.getX() + startPositions[i]) {
                    runners[i].finished = true;
                    finished += 1;

                    // This is reached only while isFinished is false, that is, when the player did
                    // not finish first.
                    if (finished >=3){
                        LevelChooser.lose();
                        LevelChooser.nextLevel();
                    }

                }
            }
        }


        // The player wins only by finishing first; if a lower slot finished earlier in the same
        // loop, finished is already 2 here.
        if (runners[4].finished && finished == 1){
            isFinished = true;
        }

        // Once isFinished is set, the countdown runs every frame, and win(100) and nextLevel are
        // called when it drops below 0.
        if(isFinished){
            finishedTime -=deltaTime;
            if(finishedTime<0){
                LevelChooser.win(100);
                LevelChooser.nextLevel();
            }
        }

        // xDelta is each runner's own distance run, read by the computer jump windows.
        for (Runner runner: runners) {
            runner.xDelta+= runner.speed * deltaTime;
        }

        // scroll the other runners relative to the player's runner
        for (i = 0; i < runners.length-1; i++) {
            // A runner faster than the player drifts right on screen and a slower one left; for
            // example, a player at 60 and a runner at 73 over 0.1 s move that runner 1.3 units
            // right.
            runners[i].setTranslate(-deltaTime * (runners[4].speed - runners[i].speed), 0);
        }
        start.translateX(-runners[4].speed * deltaTime);
        for (Steeple asteeple : steeple)
            asteeple.translate(-runners[4].speed * deltaTime);

        finish.translateX(-runners[4].speed * deltaTime);
        finish_line.translateX(-runners[4].speed * deltaTime);
        finish_ver.translateX(-runners[4].speed * deltaTime);

        // The tutorial sprite is drawn for the first 2.5 seconds.
        if(tutorialShown){
            tutorialTime -=deltaTime;
            if(tutorialTime<0){
                tutorialShown = false;
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        // Back-to-front order: sky, clouds, hills, trees, track lines, steeples and runners, then
        // the finish sprite over the runners, with the HUD and tutorial on top.
        bg.draw(batch);
        cloud1.draw(batch);
        cloud2.draw(batch);

        int i;

        for ( i = 0; i < 3; i++)
            hill[i].draw(batch);

        for ( i = 0; i < 3; i++)
            tree[i].draw(batch);

        start.draw(batch);
        finish_line.draw(batch);
        finish_ver.draw(batch);

        for (Steeple asteeple : steeple)
            asteeple.draw(batch);

        for (Runner runner : runners)
            runner.draw(batch);

        finish.draw(batch);
        renderHUD(batch);

        if(tutorialShown)
            tutorial.draw(batch);
    }

    @Override
    public void setDifficulty(int val) {
        // Values 0–6 pick a base speed, and any other value leaves it at 0. Computer runners get
        // base + 10 - 20·nextFloat, which lies in (base-10, base+10]; for val 3 that is (63, 83].
        // The player starts at 5, the floor of its clamp.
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

        for (int i = 0; i < runners.length-1; i++)
            runners[i].setSpeed(speed + 10 - 20*r.nextFloat());
        runners[4].setSpeed(5);
    }

    /**
     * Each steeple has five sprites, stepped 50 units right and 100 up from one to the next, so
     * one at x 800 spans (800, 0) to (1000, 400). Only the up set is drawn; translate shifts both
     * sets together.
     */
    private class Steeple {
        float[] heights;
        float[] delta;
        private Sprite[] up;
        private Sprite[] down;

        Steeple(float x) {
            int i;
            heights = new float[]{0, 100, 200, 300, 400};
            delta = new float[]{0, 50, 100, 150, 200};

            up = new Sprite[5];
            down = new Sprite[5];

            for (i = 0; i < 5; i++)
                up[i] = new Sprite(textureAtlas.findRegion("up"));

            for (i = 0; i < 5; i++)
                down[i] = new Sprite(textureAtlas.findRegion("down"));

            for (i = 0; i < 5; i++) {
                up[i].setPosition(delta[i] + x, heights[i]);
                down[i].setPosition(delta[i] + x, heights[i]);
            }
        }

        public void draw(SpriteBatch batch) {
            for (int i = 0; i < 5; i++)
                up[i].draw(batch);
        }

        void translate(float x) {

            int i;
            for (i = 0; i < 5; i++)
                up[i].translateX(x);
            for (i = 0; i < 5; i++)
                down[i].translateX(x);
        }
    }

    /**
     * Four animation poses moved as one; speed sets both scrolling and animation rate, with step =
     * 7.5 / speed seconds per pose.
     */
    private class Runner {
        int currentPose;
        boolean finished;
        float     step = 0.125f;
        float time = step;
        private float speed;
        /**
         * yDelta is the jump height built up by setTranslate; xDelta is the distance run, added in
         * the level's update.
         */
        private float yDelta;
        private float xDelta;
        boolean       move = false;
        private float acceleration = 50.0f;
        private Sprite[] poses;

        Runner(String name){

            poses = new Sprite[4];

            for (int i = 0; i < 4; i++) {
                poses[i] = new Sprite(textureAtlas.findRegion(name + (i + 1)));
            }

        }

        public void setPosition(float x, float y) {
            for (int i = 0; i < 4; i++) {
                poses[i].setPosition(dx[i] + x, dy[i] + y);
            }
        }

        /**
         * Moves every pose, but records only the vertical part in yDelta, which the jump logic
         * reads as height.
         */
        void setTranslate(float x, float y) {
            for (int i = 0; i < 4; i++) {
                poses[i].translate(x, y);
            }
            yDelta += y;
        }


        /**
         * Advances at most one pose per call: when time drops below 0, the pose wraps from 3 to 0
         * and the timer restarts at step. For the player, speed decays 50 per second within 5–120
         * and step follows it, giving 0.1 s at speed 75 and 1.5 s at speed 5.
         */
        public void update(float deltaTime) {
            time -= deltaTime;

            if (time < 0) {
                currentPose++;
                currentPose%=4;
                time = step;
            }

            if (move) {
                speed -= acceleration * deltaTime;
                speed = MathUtils.clamp(speed, 5, 120);
                step = 0.05f / speed * 150;
            }
        }

        public void draw(SpriteBatch batch) {
            poses[currentPose].draw(batch);
        }

        void setSpeed(float speed) {
            this.step = 0.05f / speed * 150;
            this.speed = speed;
        }
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Each touch adds 10 to the player's speed; Runner.update caps it at 120 and removes 50
        // per second, so about five touches a second hold the speed steady.
        runners[4].speed+=10;
        return true;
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
        // libGDX gesture velocity uses screen coordinates with y pointing down, so a value below
        // -300 is a fast upward swipe; it is ignored while the player is airborne.
        if (velocityY < -300 && !jump[4]) {
            jumpDir[4] = 1;
            jump[4] = true;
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
