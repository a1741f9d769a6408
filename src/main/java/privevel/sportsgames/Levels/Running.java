/*
 * Runs a side-scrolling sprint race in which the player's runner stays at a fixed screen x while
 * the scenery, the start and finish markers and the four computer runners scroll past at the
 * player's speed. Each tap adds speed that update then drains, and that speed also sets how fast
 * the runner's four-frame animation cycles. The constructor builds the sprites and lanes, and
 * setDifficulty needs those runners to give the rivals their speeds. Each frame, update moves
 * everything, counts finishers, and reports a win only for a first-place finish or a loss once
 * three runners are across.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Utils.Constants;

import java.util.Random;

class Running extends Level implements InputProcessor {
    Running() {
        // Taps go to touchDown, which is the only way the player gains speed.
        Gdx.input.setInputProcessor(this);
        // Load TextureAtlas
        textureAtlas = Assets.instance.getTextureAtlas(Constants.runningAtlas);

        TextureRegion bgregion = textureAtlas.findRegion("running");
        bg = new Sprite(bgregion);
        bg.setPosition(0, 0);
        bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        // The three hills are laid side by side one viewport width apart, starting one viewport to
        // the left, so together they span -W to 2W.
        hill = new Sprite[3];
        for (int i = 0; i < 3; i++) {
            hill[i] = new Sprite(textureAtlas.findRegion("hill"));
        }

        for (int i = 0; i < 3; i++)
            hill[i].setSize(Constants.VIEWPORT_WIDTH, hill[i].getHeight());
        for (int i = 0; i < 3; i++)
            hill[i].setPosition(-Constants.VIEWPORT_WIDTH + i * Constants.VIEWPORT_WIDTH, 700);


        tree = new Sprite[3];
        tree[0] = new Sprite(textureAtlas.findRegion("tree1"));
        tree[1] = new Sprite(textureAtlas.findRegion("tree2"));
        tree[2] = new Sprite(textureAtlas.findRegion("tree1"));
        tree[0].setPosition(500, 600);
        tree[1].setPosition(900, 650);
        tree[2].setPosition(1400, 625);

        cloud1 = new Sprite(textureAtlas.findRegion("cloud1"));
        cloud2 = new Sprite(textureAtlas.findRegion("cloud2"));
        cloud1.setPosition(0, 900);
        cloud2.setPosition(200, 1100);

        // Index 4 is the player. It alone has move set, so only its speed decays, and all
        // scrolling is measured against its speed.
        runners = new Runner[5];
        runners[4] = new Runner("runner");
        runners[4].setPosition(startPositions[4], 30);
        runners[4].move = true;
        this.runners[3] = new Runner("red");
        this.runners[3].setPosition(startPositions[3], 130);
        this.runners[2] = new Runner("green");
        this.runners[2].setPosition(startPositions[2], 230);
        this.runners[1] = new Runner("yellow");
        this.runners[1].setPosition(startPositions[1], 350);
        this.runners[0] = new Runner("red");
        this.runners[0].setPosition(startPositions[0], 460);

        this.start = new Sprite(textureAtlas.findRegion("line"));
        this.finish = new Sprite(textureAtlas.findRegion("finish"));
        this.finish_line = new Sprite(textureAtlas.findRegion("line"));
        this.finish_ver = new Sprite(textureAtlas.findRegion("vertline"));

        // The start line sits at x 200 and the finish at x 2000 in screen units. Both scroll left
        // with the player's speed.
        this.start.setPosition(200, 0);
        this.finish.setPosition(2000, 0);
        this.finish_line.setPosition(2000, 0);
        this.finish_ver.setPosition(2240, 550);
        init();

        tutorial = new Sprite(textureAtlas.findRegion("tutorial"));
        tutorial.setPosition(Constants.VIEWPORT_WIDTH / 2 - tutorial.getWidth() / 2, 30);
    }

    @Override
    public void update(float deltaTime) {
        // A tree that is fully past the left edge jumps 1300 units right so that it comes round
        // again.
        for (int i = 0; i < 3; i++)
            if (tree[i].getX() + tree[i].getWidth() < 0) {
                tree[i].translateX(1300);
            }

        // The scenery moves left at the player's speed, which keeps the player visually in place.
        for (int i = 0; i < 3; i++)
            tree[i].translateX(-runners[4].speed * deltaTime);
        for (int i = 0; i < 3; i++)
            hill[i].translateX(-runners[4].speed * deltaTime);
        for (int i = 0; i < 3; i++)
            if (hill[i].getX() + hill[i].getWidth() < 0) {
                // Wrapping adds twice the viewport width; for example, a hill at -W-5 moves to
                // W-5.
                hill[i].setPosition(2 * Constants.VIEWPORT_WIDTH + hill[i].getX(), 700);
            }
        for (Runner r : runners)
            r.update(deltaTime);

        cloud1.translateX(dir1 * 100 * deltaTime);
        cloud2.translateX(dir2 * 150 * deltaTime);
        // Each cloud reverses direction once it is fully off either side of the screen.
        if (cloud1.getX() + cloud1.getWidth() < 0)
            dir1 = 1;
        if (cloud1.getX() > Constants.VIEWPORT_WIDTH)
            dir1 = -1;
        if (cloud2.getX() + cloud2.getWidth() < 0)
            dir2 = 1;
        if (cloud2.getX() > Constants.VIEWPORT_WIDTH)
            dir2 = -1;

        if (!isFinished) {
            for (int i = 0; i < runners.length; i++) {
                // Each runner's threshold is the finish x plus its own start offset, so every lane
                // runs the same distance from its starting x. Pose 1 is tested because its dx
                // offset is zero.
                if (!runners[i].finished && runners[i].poses[1].getX() + runners[i].poses[1].getWidth() / 2 > finish.getX() + startPositions[i]) {
                    runners[i].finished = true;
                    finished++;
                    // Three finishers end the race as a loss. This is reached whenever the player
                    // is not first, since finishing second or third never sets isFinished.
                    if (finished >= 3) {
                        LevelChooser.lose();
                        LevelChooser.nextLevel();
                    }

                }
            }
        }

        // Only first place wins, because the count must be exactly one on the frame the player is
        // marked. Once isFinished is set, the finish loop above stops and the count freezes.
        if (runners[4].finished && finished == 1) {
            isFinished = true;
        }
        if (isFinished) {
            // After a win, a 0.5 s delay runs before the result is reported.
            finishedTime -= deltaTime;
            if (finishedTime < 0) {
                LevelChooser.win(100);
                LevelChooser.nextLevel();
            }
        }

        // Rivals shift by the speed difference. For example, a player at 60 and a rival at 70 over
        // 0.1 s moves the rival 1 unit right. The player itself is never translated.
        for (int i = 0; i < runners.length - 1; i++) {
            runners[i].setTranslate(-deltaTime * (runners[4].speed - runners[i].speed), 0);
        }
        this.start.translateX(-runners[4].speed * deltaTime);
        this.finish.translateX(-runners[4].speed * deltaTime);
        this.finish_line.translateX(-runners[4].speed * deltaTime);
        this.finish_ver.translateX(-runners[4].speed * deltaTime);

        if (tutorialShown) {
            tutorialTime -= deltaTime;
            if (tutorialTime < 0) tutorialShown = false;
        }

    }

    @Override
    public void render(SpriteBatch batch) {
        // Sprites are drawn back to front, and the finish sprite comes after the runners so it
        // overlaps them.
        bg.draw(batch);
        cloud1.draw(batch);
        cloud2.draw(batch);
        for (int i = 0; i < 3; i++)
            hill[i].draw(batch);
        for (int i = 0; i < 3; i++)
            tree[i].draw(batch);
        this.start.draw(batch);
        this.finish_line.draw(batch);
        this.finish_ver.draw(batch);
        for (Runner r : runners)
            r.draw(batch);

        this.finish.draw(batch);
        renderHUD(batch);
        if (tutorialShown) tutorial.draw(batch);
    }

    @Override
    public void setDifficulty(int val) {
        // Speed stays 0 for any value outside 0 to 6.
        float speed = 0;
        switch (val) {
            case 0:
                speed = 56;
                break;
            case 1:
                speed = 63;
                break;
            case 2:
                speed = 68;
                break;
            case 3:
                speed = 73;
                break;
            case 4:
                speed = 78;
                break;
            case 5:
                speed = 83;
                break;
            case 6:
                speed = 88;
                break;
        }
        for (int i = 0; i < runners.length - 1; i++) {
            // nextFloat lies in [0,1), so each rival gets the base plus a value in (-10, 10]. At
            // level 3 that is above 63 and up to 83.
            runners[i].setSpeed((10 - 20 * r.nextFloat()) + speed);
        }
        // The player starts at 5, the floor of the clamp in Runner.update.
        this.runners[4].setSpeed(5);

    }

    private boolean isFinished;
    private Sprite bg;
    private Sprite hill[];
    private Sprite tree[];
    private final Sprite cloud1, cloud2;
    private Runner runners[];
    /**
     * These are per-pose draw offsets: pose 0 is drawn 30 units left of the runner's x, and the
     * other poses are drawn at x.
     */
    private int dx[] = new int[]{
            -30, 0, 0, 0
    };
    /**
     * dy offsets are all zero. startPositions gives each lane's starting x by runner index, and
     * the same value is added to that lane's finish threshold.
     */
    private int dy[] = new int[]{
            0, 0, 0, 0
    }, startPositions[] = new int[]{
            300, 250, 200, 150, 100
    };
    /**
     * Counts runners marked finished, the player included.
     */
    private int finished = 0;
    private int dir1 = 1, dir2 = -1;
    private Random r = new Random();
    private float finishedTime = 0.5f;
    private Sprite start, finish, finish_line, finish_ver;
    private boolean tutorialShown = true;
    private float tutorialTime = 2.5f;
    private Sprite tutorial;


    /**
     * One racer drawn as four animation frames that always move together; only the current frame
     * is drawn.
     */
    private class Runner {
        private Sprite[] poses;
        int currentPose;
        boolean finished;
        /**
         * step is the number of seconds each pose is shown, and time counts down from it.
         */
        private float speed, step = 1f / 8f;
        float time = step;
        boolean move = false;
        private float acceleration = 50f;

        Runner(String name) {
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

        void setTranslate(float x, float y) {
            for (int i = 0; i < 4; i++) {
                poses[i].translate(x, y);
            }
        }

        public void update(float deltaTime) {

            // When the countdown runs out, the pose advances and wraps after the fourth frame, and
            // the countdown resets to step.
            time -= deltaTime;
            if (time < 0) {
                currentPose++;
                currentPose %= 4;
                time = step;
            }
            if (move) {
                // Only the player decays, losing 50 units per second, clamped to 5..120. For
                // example, speed 60 drops to 55 after 0.1 s.
                speed -= acceleration * deltaTime;
                speed = MathUtils.clamp(speed, 5f, 120f);
                // The frame time is 7.5/speed, so at speed 75 each pose lasts 0.1 s.
                step = 0.05f / speed * 150f;
            }

        }

        public void draw(SpriteBatch batch) {
            poses[currentPose].draw(batch);
        }

        void setSpeed(float speed) {
            step = 0.05f / speed * 150f;
            this.speed = speed;
        }

    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Each tap adds 10. The 120 cap applies only at the next update.
        runners[4].speed += 10;
        return true;
    }


}
