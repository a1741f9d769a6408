/*
 * Keeps the active scene in a static field, starting with the main menu. update passes each
 * frame's delta to that scene, and changeScene swaps it after reporting the screen name and
 * showing or hiding the banner ad.
 */
package privevel.sportsgames;

import privevel.sportsgames.Screens.MainMenu;
import privevel.sportsgames.Screens.Scene;
import privevel.sportsgames.Utils.Constants;

public class WorldController {

	static Scene currentScene ;

	WorldController() {
		init();
	}

	public static void changeScene(Scene newScene,String name) {
		Constants.googleController.sendAnalyticsData(name);
		if(name.equals("LevelMenu")||name.equals("MainMenu")){
			Constants.googleController.showBannerAd();
		}
		else{
			Constants.googleController.hideBannerAd();
		}
		currentScene = newScene;
	}



	private void init() {
		currentScene = new MainMenu();
	}

	public void update(float deltaTime) {
		currentScene.update(deltaTime);
	}


}
