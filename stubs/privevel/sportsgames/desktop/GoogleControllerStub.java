package privevel.sportsgames.desktop;

import com.badlogic.gdx.Gdx;

import privevel.sportsgames.GoogleController;
import privevel.sportsgames.Screens.GameOver;

/**
 * Stand-in for the phone build's ads and analytics, which are not rebuilt here: each call is only
 * logged.
 */
public class GoogleControllerStub implements GoogleController {

	@Override
	public void sendAnalyticsData(String screenName) {
		Gdx.app.log("GoogleController", "analytics: " + screenName);
	}

	@Override
	public void showBannerAd() {
		Gdx.app.log("GoogleController", "banner shown");
	}

	@Override
	public void hideBannerAd() {
		Gdx.app.log("GoogleController", "banner hidden");
	}

	/**
	 * There is no ad to show, so this goes straight on to what follows a closed ad: a new run.
	 */
	@Override
	public void showInterstitialBanner() {
		Gdx.app.log("GoogleController", "interstitial: no ad, new run");
		GameOver.change = true;
	}
}
