/*
 * Builds the start screen, registers it as Constants.mainMenu so other screens can return to it,
 * signs in to the play services and sends a Menu analytics event. A single play button starts the
 * run of levels through LevelChooser, while update drifts two clouds that turn around only after
 * leaving the screen.
 */
package privevel.sportsgames.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Levels.LevelChooser;
import privevel.sportsgames.Utils.Constants;

public class MainMenu extends Scene {
    private int dir1 = 1;
    private int dir2 = -1;
    private ImageButton imageButton;
    private Sprite background;
    private Sprite bg;
    private Sprite cloud1;
    private Sprite cloud2;
    private Sprite logo;

    public MainMenu() {

        // Stored before anything else so GameOver's back button can reuse this instance.
        Constants.mainMenu = this;
        Constants.playServices.signIn();
        this.textureAtlas = Assets.instance.mainMenuAtlas;
        Constants.googleController.sendAnalyticsData("Menu");
        Gdx.input.setInputProcessor(this);
        Skin s = new Skin(textureAtlas);
        // The button only receives clicks because this stage is the input processor and the button
        // is added as an actor below.
        imageButton = new ImageButton(Constants.createButton(s, "button2", "button1"));
        imageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelChooser.start();
                LevelChooser.nextLevel();
            }
        });

        background = new Sprite(textureAtlas.findRegion("background"));
        bg = new Sprite(textureAtlas.findRegion("bg"));
        cloud1 = new Sprite(textureAtlas.findRegion("cloud1"));
        cloud2 = new Sprite(textureAtlas.findRegion("cloud2"));
        cloud1.setPosition(0, 500);
        cloud2.setPosition(200, 800);
        logo = new Sprite(textureAtlas.findRegion("logo"));

        // Only the full background is stretched to the viewport; bg keeps its own size, centred
        // horizontally at the bottom.
        background.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        bg.setPosition(Constants.VIEWPORT_WIDTH / 2 - bg.getWidth() / 2, 0);
        imageButton.setPosition(Constants.VIEWPORT_WIDTH / 2 - imageButton.getWidth() / 2, 590);
        // The logo keeps a 50-unit margin from the top-left corner.
        logo.setPosition(50, Constants.VIEWPORT_HEIGHT - 50 - logo.getHeight());

        super.addActor(imageButton);
    }

    @Override
    public void update(float deltaTime) {
        cloud1.translateX(dir1 * 100 * deltaTime);
        cloud2.translateX(dir2 * 150 * deltaTime);

        if (cloud1.getX() + cloud1.getWidth() < 0) dir1 = 1;
        if (cloud1.getX() > Constants.VIEWPORT_WIDTH) dir1 = -1;
        if (cloud2.getX() + cloud2.getWidth() < 0) dir2 = 1;
        if (cloud2.getX() > Constants.VIEWPORT_WIDTH) dir2 = -1;
    }

    @Override
    public void render(SpriteBatch batch) {
        // Clouds are drawn after the sky background but before bg, so bg covers them where they
        // overlap.
        background.draw(batch);
        cloud1.draw(batch);
        cloud2.draw(batch);
        bg.draw(batch);
        logo.draw(batch);
        imageButton.draw(batch, 1);

    }
}
