/*
 * Runs the game loop over a controller and a renderer. The constructor puts the two platform hooks
 * into static fields of Constants. create then records the screen size and initialises Assets
 * before it builds the controller and renderer. Each frame advances the controller by the frame
 * time, clears the screen to black and draws. resize keeps the shared size in step with the
 * window.
 */
package privevel.sportsgames;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.ScreenUtils;

import privevel.sportsgames.Utils.Constants;

/**
 * The game itself: each platform's launcher builds it with that platform's ad, analytics and
 * Play Games hooks.
 */
public class SportsGames extends ApplicationAdapter {

	private WorldController worldController;
	private WorldRenderer worldRenderer;

	public SportsGames(GoogleController googleController, PlayServices playServices) {
		Constants.googleController = googleController;
		Constants.playServices = playServices;
	}

	@Override
	public void create() {
		Constants.SCREEN_WIDTH = Gdx.graphics.getWidth();
		Constants.SCREEN_HEIGHT = Gdx.graphics.getHeight();
		Assets.instance.init(new AssetManager());
		worldController = new WorldController();
		worldRenderer = new WorldRenderer();
	}

	@Override
	public void render() {
		// Update comes before clear and draw, so each frame shows the state after this frame's
		// time step.
		worldController.update(Gdx.graphics.getDeltaTime());
		ScreenUtils.clear(0, 0, 0, 1);
		worldRenderer.render();
	}

	@Override
	public void resize(int width, int height) {
		Constants.SCREEN_WIDTH = width;
		Constants.SCREEN_HEIGHT = height;
		worldRenderer.resize(width, height);
	}

	@Override
	public void dispose() {
		// The renderer is released before the assets it was drawing.
		worldRenderer.dispose();
		Assets.instance.dispose();
	}
}
