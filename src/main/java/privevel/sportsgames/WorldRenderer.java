/*
 * Draws the current scene each frame with one sprite batch under an orthographic camera sized to
 * the viewport. cameraUpdate moves that camera by an offset from its centred position and records
 * the offset in Constants, while resize centres both cameras again. camera2 is set up and centred
 * alongside it, but render uses only the first camera.
 */
package privevel.sportsgames;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

import privevel.sportsgames.Utils.Constants;

class WorldRenderer implements Disposable {

	private SpriteBatch batch;

	private static OrthographicCamera camera;
	private static OrthographicCamera camera2;

	WorldRenderer() {
		init();
	}

	public static void cameraUpdate(float x, float y) {
		// The casts truncate the viewport size before the integer halving and drop the offset's
		// fraction, so a width of 800 and an x of 10.7 give a position of 410.
		camera.position.x = (int) Constants.VIEWPORT_WIDTH / 2 + (int) x;
		camera.position.y = (int) Constants.VIEWPORT_HEIGHT / 2 + (int) y;
		Constants.X = (int) x;
		Constants.Y = (int) y;
		camera.update();
	}

	private void init() {

		batch = new SpriteBatch();

		camera = new OrthographicCamera(Constants.VIEWPORT_WIDTH,
				Constants.VIEWPORT_HEIGHT);
		camera.position.set(
				camera.viewportWidth * 0.5f,
				camera.viewportHeight * 0.5f,
				0.0f);
		camera.update();

		camera2 = new OrthographicCamera(Constants.VIEWPORT_WIDTH,
				Constants.VIEWPORT_HEIGHT);
		camera2.position.set(
				camera.viewportWidth * 0.5f,
				camera.viewportHeight * 0.5f,
				0.0f);
		camera2.update();

	}


	public void render() {

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		WorldController.currentScene.render(batch);
		batch.end();

	}


	void resize(int width,int height) {
		camera.position.set(
				camera.viewportWidth * 0.5f,
				camera.viewportHeight * 0.5f,
				0.0f);
		camera.update();

		camera2.position.set(
				camera2.viewportWidth * 0.5f,
				camera2.viewportHeight * 0.5f,
				0.0f);
		camera2.update();
	}


	@Override
	public void dispose() {
		batch.dispose();
	}


}
