/*
 * Hooks the core game calls to report screen names and show or hide ads.
 */
package privevel.sportsgames;

public interface GoogleController {

	void sendAnalyticsData(String screenName);
	void showBannerAd();
	void hideBannerAd();
	void showInterstitialBanner();

}
