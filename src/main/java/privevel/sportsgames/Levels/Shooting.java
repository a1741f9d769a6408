/*
 * Runs a shooting round in which a target drifts behind a full-screen scope overlay and each tap
 * fires at the fixed screen centre. update moves the target along a repeating twelve-step path and
 * carries the bullet holes with it. touchDown spends one round and counts a hit when the hole lies
 * within 45 units of the target's centre. The round ends in update once ammo runs out, winning
 * only with at least three hits. setDifficulty sets ammo and path timing and must run before
 * anything moves, since the move rate starts at zero.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Utils.Constants;

import java.util.ArrayList;

class Shooting extends Level implements InputProcessor {

    Shooting() {
        Gdx.input.setInputProcessor(this);
        // Load TextureAtlas
        textureAtlas = Assets.instance.getTextureAtlas(Constants.shootingAtlas);

        TextureRegion bgregion = textureAtlas.findRegion("aim");
        bg = new Sprite(bgregion);
        bg.setPosition(0, 0);
        bg2 = new Sprite(textureAtlas.findRegion("target"));


        bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        // The target is 1.2 viewports wide and is centred by shifting it left by 0.1 W. cX and cY
        // then track its centre as it moves.
        bg2.setSize(Constants.VIEWPORT_WIDTH * 1.2f, Constants.VIEWPORT_HEIGHT);
        bg2.setPosition(-Constants.VIEWPORT_WIDTH * 0.1f, 20);
        cX = bg2.getX() + bg2.getWidth() / 2;
        cY = bg2.getY() + bg2.getHeight() / 2;
        hits = new ArrayList<Sprite>();
        init();

        initAmmo();
        tutorial = new Sprite(textureAtlas.findRegion("tutorial"));
        tutorial.setPosition(Constants.VIEWPORT_WIDTH / 2 - tutorial.getWidth() / 2, 50);
    }

    private void initAmmo() {
        ammo = new Sprite[5];
        for (int i = 0; i < 5; i++) {
            ammo[i] = new Sprite(textureAtlas.findRegion("ammo"));
            ammo[i].setSize(30, 60);
            // Icons sit in a top-left row at x = 10 + 40i, 30 wide with 10-unit gaps, and 20 units
            // below the top.
            ammo[i].setPosition((10 + i * ammo[i].getWidth() + i * 10), Constants.VIEWPORT_HEIGHT - 20 - ammo[i].getHeight());
        }
    }

    @Override
    public void update(float deltaTime) {
        // This runs every frame once ammo is gone. The score is 20 per hit, so 4 hits gives 80.
        if (AMMO <= 0) {
            if (hitCnt >= 3) LevelChooser.win(hitCnt * 20);
            else LevelChooser.lose();
            LevelChooser.nextLevel();
        }
        // Since MOVE_TICK is 100/TIME_TICK, each step travels about 100 units on each moving axis
        // at every difficulty, only faster.
        float dx = dX[type] * MOVE_TICK * deltaTime;
        float dy = dY[type] * MOVE_TICK * deltaTime;
        cX += dx;
        cY += dy;
        bg2.translate(dx, dy);
        // Holes move with the target so they stay where they landed on it.
        for (int i = 0; i < hits.size(); i++) {
            hits.get(i).translate(dx, dy);
        }

        time -= deltaTime;
        // Every TIME_TICK seconds the path advances one step, wrapping after the twelfth.
        if (time < 0) {
            type++;
            type %= dX.length;
            time = TIME_TICK;
        }

        if (tutorialShown) {
            tutorialTime -= deltaTime;
            if (tutorialTime < 0) tutorialShown = false;
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        // The target and holes are drawn first, then the scope overlay on top, then the HUD and
        // one icon per remaining round.
        bg2.draw(batch);
        for (int i = 0; i < hits.size(); i++) {
            hits.get(i).draw(batch);
        }
        bg.draw(batch);
        renderHUD(batch);
        for (int i = 0; i < AMMO; i++) {
            ammo[i].draw(batch);
        }
        if (tutorialShown) tutorial.draw(batch);
    }

    @Override
    public void setDifficulty(int val) {
        // For example, level 2 gives 0.4 s steps at 250 units per second.
        switch (val) {
            case 0:
                AMMO = 5;
                TIME_TICK = 0.5f;
                MOVE_TICK = 100f / TIME_TICK;
                break;
            case 1:
                AMMO = 5;
                TIME_TICK = 0.45f;
                MOVE_TICK = 100f / TIME_TICK;
                break;
            case 2:
                AMMO = 5;
                TIME_TICK = 0.4f;
                MOVE_TICK = 100f / TIME_TICK;
                break;
            case 3:
                AMMO = 5;
                TIME_TICK = 0.35f;
                MOVE_TICK = 100f / TIME_TICK;
                break;
            case 4:
                AMMO = 5;
                TIME_TICK = 0.3f;
                MOVE_TICK = 100f / TIME_TICK;
                break;
            case 5:
                AMMO = 5;
                TIME_TICK = 0.25f;
                MOVE_TICK = 100f / TIME_TICK;
                break;
            case 6:
                AMMO = 4;
                TIME_TICK = 0.25f;
                MOVE_TICK = 100f / TIME_TICK;
                break;
        }
        // Restarts the step timer so that the first step lasts a full TIME_TICK.
        time = TIME_TICK;
    }

    private float MOVE_TICK, TIME_TICK;
    private Sprite bg, bg2;
    private Sprite ammo[];
    private float cX, cY;
    private int type = 0;
    private int AMMO = 5;
    private float time = 0;
    /**
     * Both direction arrays sum to zero, so after all twelve steps the target returns near where
     * it began.
     */
    private int[]
            dX = new int[]{
            1, -1, -1, 1, 1, -1, -1, 1, 1, -1, -1, 1
    },
            dY = new int[]{
                    0, 1, -1, -1, 1, 0, 0, 1, -1, -1, 1, 0
            };
    private int hitCnt = 0;
    private boolean tutorialShown = true;
    private float tutorialTime = 2.5f;
    private Sprite tutorial;


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The hole always lands at the screen centre, where the scope points, whatever the touch
        // coordinates are.
        Sprite sprite = new Sprite(textureAtlas.findRegion("damage"));
        sprite.setPosition(Constants.VIEWPORT_WIDTH / 2 - sprite.getWidth() / 2, Constants.VIEWPORT_HEIGHT / 2 - sprite.getHeight() / 2);
        hits.add(sprite);
        AMMO--;
        // A hit counts when Constants.distance between the target centre and the hole centre is
        // under 45.
        if (Constants.distance(cX, cY, sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2) < 45)
            hitCnt++;
        Gdx.app.log("TAG", "" + Constants.distance(cX, cY, sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2));
        Assets.instance.shoot.play();
        return true;
    }

    private ArrayList<Sprite> hits;
}
