/*
 * Shows the end-of-round screen: a centred game-over banner, the current LevelChooser.points
 * value, two clouds drifting back and forth, and three buttons. The buttons are added as stage
 * actors so this scene, set as the input processor, routes their clicks, while render draws them
 * by hand at full alpha. back returns to the stored main menu, restart requests an interstitial
 * ad, ranking opens the score view, and setting the static change flag makes the next update start
 * a new run of levels.
 */
package privevel.sportsgames.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Levels.LevelChooser;
import privevel.sportsgames.Utils.Constants;
import privevel.sportsgames.WorldController;

public class GameOver extends Scene {
    /**
     * Polled and cleared in update; when it is true the next update calls LevelChooser.start and
     * nextLevel, leaving this screen.
     */
    public static boolean change = false;
    /**
     * Horizontal directions of the clouds, +1 right and -1 left; they start out moving apart.
     */
    private int dir1 = 1;
    private int dir2 = -1;
    private Text text;
    private Sprite bg;
    private Sprite cloud1;
    private Sprite cloud2;
    private Sprite gameover;
    private ImageButton back;
    private ImageButton restart;
    private ImageButton ranking;

    public GameOver() {
        // Input must point at this stage for the buttons' click listeners to fire.
        Gdx.input.setInputProcessor(this);
        text = new Text();
        textureAtlas = Assets.instance.getTextureAtlas(Constants.gameOverAtlas);
        TextureRegion backgroundRegion = textureAtlas.findRegion("bg");
        bg = new Sprite(backgroundRegion);
        bg.setPosition(0, 0);
        bg.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        cloud1 = new Sprite(textureAtlas.findRegion("cloud1"));
        cloud2 = new Sprite(textureAtlas.findRegion("cloud2"));
        gameover = new Sprite(textureAtlas.findRegion("gameover"));
        Skin s = new Skin(textureAtlas);
        back = new ImageButton(Constants.createButton(s, "back2", "back"));
        restart = new ImageButton(Constants.createButton(s, "restart2", "restart"));
        ranking = new ImageButton(Constants.createButton(s, "rank2", "rank"));
        gameover.setPosition(Constants.VIEWPORT_WIDTH / 2 - gameover.getWidth() / 2, Constants.VIEWPORT_HEIGHT / 2 - gameover.getHeight() / 2);
        back.setPosition(150, 150);
        restart.setPosition(Constants.VIEWPORT_WIDTH / 2 - restart.getWidth() / 2, 150);
        ranking.setPosition(550, 150);
        cloud1.setPosition(100, 800);
        cloud2.setPosition(500, 1100);
        restart.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click itself only requests the ad; nothing in this listener restarts the
                // game.
                Constants.googleController.showInterstitialBanner();
            }
        });
        ranking.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Constants.playServices.showScore();
            }
        });
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Constants.mainMenu is set when a MainMenu is built; if none exists the button
                // does nothing. Input is handed back to the menu because this screen took it over.
                if (Constants.mainMenu != null) {
                    Gdx.input.setInputProcessor(Constants.mainMenu);
                    WorldController.changeScene(Constants.mainMenu, "MainMenu");
                }
            }
        });

        // Points are read once here, so the shown score does not change while the screen is open.
        text.add(LevelChooser.points + "", Constants.VIEWPORT_WIDTH / 2, Constants.VIEWPORT_HEIGHT / 2, true);
        super.addActor(ranking);
        super.addActor(restart);
        super.addActor(back);
    }

    @Override
    public void update(float deltaTime) {
        if (change) {
            change = false;
            LevelChooser.start();
            LevelChooser.nextLevel();
        }
        cloud1.translateX(dir1 * 100 * deltaTime);
        cloud2.translateX(dir2 * 150 * deltaTime);

        // A cloud turns only after leaving the screen entirely: right once its right edge passes x
        // 0, left once its left edge passes the viewport width.
        if (cloud1.getX() + cloud1.getWidth() < 0) dir1 = 1;
        if (cloud1.getX() > Constants.VIEWPORT_WIDTH) dir1 = -1;
        if (cloud2.getX() + cloud2.getWidth() < 0) dir2 = 1;
        if (cloud2.getX() > Constants.VIEWPORT_WIDTH) dir2 = -1;
    }

    @Override
    public void render(SpriteBatch batch) {
        bg.draw(batch);
        cloud1.draw(batch);
        cloud2.draw(batch);
        gameover.draw(batch);
        back.draw(batch, 1);
        restart.draw(batch, 1);
        ranking.draw(batch, 1);
        text.draw(batch);
    }
}
