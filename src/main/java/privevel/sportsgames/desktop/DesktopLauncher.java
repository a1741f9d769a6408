package privevel.sportsgames.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import privevel.sportsgames.SportsGames;

/**
 * Starts the game in a portrait window at half the 800 x 1280 viewport; the mouse stands for touch.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Sports Games");
		// 400 x 640 is half of 800 x 1280 and keeps its 5:8 portrait ratio; the tests use the same
		// size.
		config.setWindowedMode(400, 640);
		new Lwjgl3Application(new SportsGames(new GoogleControllerStub(), new PlayServicesStub()), config);
	}
}
