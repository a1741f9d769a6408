/*
 * Checks that after create the main menu is shown, sign-in is requested and "Menu" analytics are
 * sent. Tapping the start button must begin a run on a level, hide the banner and send analytics
 * naming that level.
 */
package privevel.sportsgames;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

import privevel.sportsgames.Levels.Level;
import privevel.sportsgames.Screens.MainMenu;

class SportsGamesTest extends GameTest {

	@Test
	void startOpensTheMainMenuSignedIn() {
		assertInstanceOf(MainMenu.class, scene());
		verify(play).signIn();
		verify(google).sendAnalyticsData("Menu");
		// One frame of the menu must render on the mock GL without throwing.
		game.render();
	}

	@Test
	void startButtonStartsARunOnALevel() {
		tap(200, 315);
		assertInstanceOf(Level.class, scene());
		verify(google).hideBannerAd();
		// Spaces are stripped from the sent name before it is compared with the level's class
		// name.
		verify(google, atLeastOnce()).sendAnalyticsData(argThat(n -> n.replace(" ", "").equals(scene().getClass().getSimpleName())));
	}
}
