/*
 * Actions the game calls for sign-in, rating, achievements and leaderboard scores, plus a check of
 * whether the player is signed in.
 */
package privevel.sportsgames;

public interface PlayServices {

    public void signIn();
    public void signOut();

    public void rateGame();
    public void unlockAchievement(int score);

    public void submitScore(int score);
    public void showAchievement();
    public void showScore();

    public boolean isSignedIn();

}
