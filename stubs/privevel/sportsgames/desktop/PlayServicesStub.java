package privevel.sportsgames.desktop;

import com.badlogic.gdx.Gdx;

import privevel.sportsgames.PlayServices;

/**
 * Stand-in for the phone build's Play Games sign-in, leaderboard and achievements, which are not
 * rebuilt here: each call the game makes is only logged.
 */
public class PlayServicesStub implements PlayServices {

	@Override
	public void signIn() {
		Gdx.app.log("PlayServices", "sign-in");
	}

	@Override
	public void signOut() {
	}

	@Override
	public void rateGame() {
	}

	@Override
	public void unlockAchievement(int score) {
		Gdx.app.log("PlayServices", "achievement unlocked: " + score);
	}

	@Override
	public void submitScore(int score) {
		Gdx.app.log("PlayServices", "score submitted: " + score);
	}

	@Override
	public void showAchievement() {
	}

	@Override
	public void showScore() {
		Gdx.app.log("PlayServices", "leaderboard shown");
	}

	@Override
	public boolean isSignedIn() {
		return false;
	}
}
