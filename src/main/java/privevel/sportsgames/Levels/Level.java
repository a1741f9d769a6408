/*
 * Base class for the minigames: it keeps the back key for the app, draws the remaining lives as
 * hearts, and declares the update, render and setDifficulty calls that each level provides.
 */
package privevel.sportsgames.Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import privevel.sportsgames.Screens.Scene;
import privevel.sportsgames.Utils.Constants;
import privevel.sportsgames.WorldController;

public abstract class Level extends Scene {

    private Sprite heart[];
    public Level() {
            Gdx.input.setCatchBackKey(true);
    }


    /**
     * The subclass must set textureAtlas before calling this, since the heart region is looked up
     * there; hearts are laid right to left from the top-right corner with 5-unit gaps.
     */
    public void init() {
        heart = new Sprite[3];
        for (int i = 0; i < 3; i++) {
            heart[i] = new Sprite(textureAtlas.findRegion("heart"));
            heart[i].setPosition(Constants.VIEWPORT_WIDTH - (i + 1) * heart[i].getWidth() - (i + 1) * 5,
                    Constants.VIEWPORT_HEIGHT - 5 - heart[i].getWidth());
        }
    }

    /**
     * Draws one heart per life in LevelChooser.lives, using the three sprites built in init.
     */
    public void renderHUD(SpriteBatch b) {
        for (int i = 0; i < LevelChooser.lives; i++)
            heart[i].draw(b);
    }

    public abstract void update(float deltaTime);

    public abstract void render(SpriteBatch batch);

    public abstract void setDifficulty(int val);

    @Override
    public boolean keyDown(int keycode) {
        // The back key is consumed even when no main menu has been set.
        if (keycode == Input.Keys.BACK) {
            if (Constants.mainMenu != null){
                Gdx.input.setInputProcessor(Constants.mainMenu);
                WorldController.changeScene(Constants.mainMenu, "MainMenu");
            }
            return true;
        }
        return false;
    }
}
