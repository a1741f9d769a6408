/*
 * Holds program-wide static state and helpers: shared references to the main menu and service
 * objects, atlas file paths, viewport and screen sizes, mute flags and a shared X/Y pair. It also
 * offers a point-distance helper and a builder for image-button styles. Every field is static, so
 * any class reads and writes the same values.
 */
package privevel.sportsgames.Utils;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import privevel.sportsgames.GoogleController;
import privevel.sportsgames.PlayServices;
import privevel.sportsgames.Screens.MainMenu;

public class Constants {

    /**
     * These three references start as null, so they must be assigned before any code calls through
     * them.
     */
    public static MainMenu mainMenu;
    public static PlayServices playServices;
    public static GoogleController googleController;
    public static final String mainMenuAtlas = "images/menu.pack";
    public static final String archeryAtlas = "images/archery.pack";
    public static final String basketballAtlas = "images/basketball.pack";
    public static final String divingAtlas = "images/diving.pack";
    public static final String footballAtlas = "images/football.pack";
    public static final String liftingAtlas = "images/lifting.pack";
    public static final String runningAtlas = "images/running.pack";
    public static final String swimmingAtlas = "images/swimming.pack";
    public static final String synchronizedSwimmingAtlas = "images/sync.pack";
    public static final String steeplechaseAtlas = "images/steeplechase.pack";
    public static final String shootingAtlas = "images/shooting.pack";
    public static final String gameOverAtlas = "images/gameover.pack";
    /**
     * The viewport is 800 by 1280, taller than wide. These fields are not final, so they can
     * change at runtime.
     */
    public static float VIEWPORT_WIDTH = 800;
    public static float VIEWPORT_HEIGHT = 1280;
    /**
     * These stay 0 until assigned.
     */
    public static float SCREEN_WIDTH;
    public static float SCREEN_HEIGHT;
    public static boolean MUSIC_MUTE = false;
    public static boolean SOUND_MUTE = false;
    public static float X = 0.0f;
    public static float Y = 0.0f;

    /**
     * Computes Euclidean distance in double precision and narrows it to float; for example, (0,0)
     * and (3,4) give 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    public static ImageButton.ImageButtonStyle createButton(Skin skins, String pressed, String unPressed) {
        ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
        buttonStyle.up = skins.getDrawable(unPressed);
        buttonStyle.down = skins.getDrawable(pressed);
        // The pressed drawable is also used for hover.
        buttonStyle.over = skins.getDrawable(pressed);
        // The image shifts 10 units right and 10 down (y points up) while pressed.
        buttonStyle.pressedOffsetX = 10;
        buttonStyle.pressedOffsetY = -10;
        return buttonStyle;
    }
}
