/*
 * Loads and holds the game's shared sounds, font and main menu atlas through one static singleton.
 * init must run before any field is read: it registers this object as the load error listener,
 * queues the atlas and eight sounds, blocks until they are loaded, then copies each into a public
 * field and starts looping background music. getTextureAtlas loads other atlases on demand through
 * the same manager, and dispose releases the manager, font, menu atlas and music.
 */
package privevel.sportsgames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

import privevel.sportsgames.Utils.Constants;

public class Assets implements Disposable, AssetErrorListener {
	/**
	 * The single shared instance; its fields stay null until init is called with a manager.
	 */
	public static final Assets instance = new Assets();

	private AssetManager assetManager;

	public AssetsFonts fonts;
	private Music music;

	public Sound shoot;
	public Sound arrow;
	public Sound kick;
	public Sound swimming;
	public Sound wrong;
	public Sound basketball;
	public Sound win;
	public Sound crowd;

	public TextureAtlas mainMenuAtlas;

	private Assets() {
	}

	public class AssetsFonts {
		public BitmapFont defaultFont;


		/**
		 * The font is read straight from an internal file rather than through the asset manager,
		 * so dispose has to release it separately.
		 */
		AssetsFonts() {
			// load the default bitmap font
			defaultFont = new BitmapFont(Gdx.files.internal("fontDefault.fnt"),
					false);
			defaultFont.getData().setScale(1.0f);
		}
	}


	public void init(AssetManager assetManager) {

		this.assetManager = assetManager;
		assetManager.setErrorListener(this);

		assetManager.load(Constants.mainMenuAtlas, TextureAtlas.class);

		assetManager.load("sound/shoot.mp3", Sound.class);
		assetManager.load("sound/arrow.mp3", Sound.class);
		assetManager.load("sound/basketball.mp3", Sound.class);
		assetManager.load("sound/crowd.mp3", Sound.class);
		assetManager.load("sound/win.mp3", Sound.class);
		assetManager.load("sound/wrong.mp3", Sound.class);
		assetManager.load("sound/kick.mp3", Sound.class);
		assetManager.load("sound/swimming.mp3", Sound.class);

		// Blocks until every queued asset is loaded, so the get calls below can read them at once.
		assetManager.finishLoading();

		mainMenuAtlas = assetManager.get(Constants.mainMenuAtlas);

		shoot = assetManager.get("sound/shoot.mp3");
		arrow = assetManager.get("sound/arrow.mp3");
		basketball = assetManager.get("sound/basketball.mp3");
		crowd = assetManager.get("sound/crowd.mp3");
		win = assetManager.get("sound/win.mp3");
		wrong = assetManager.get("sound/wrong.mp3");
		kick = assetManager.get("sound/kick.mp3");
		swimming = assetManager.get("sound/swimming.mp3");

		fonts = new AssetsFonts();

		// Music is created outside the manager, played, set to loop and held at a fifth of full
		// volume.
		music = Gdx.audio.newMusic(Gdx.files.internal("music.mp3"));
		music.play();
		music.setLooping(true);
		music.setVolume(0.2f);
	}

	/**
	 * Returns the atlas if the manager already holds it; otherwise it queues the atlas and blocks
	 * until it is loaded on this first request.
	 */
	public TextureAtlas getTextureAtlas(String path) {
		TextureAtlas atlas;
		if (assetManager.isLoaded(path)) {
			atlas = assetManager.get(path);
		} else {
			assetManager.load(path, TextureAtlas.class);
			assetManager.finishLoading();
			atlas = assetManager.get(path);
		}
		return atlas;
	}

	@Override
	public void dispose() {
		assetManager.dispose();
		fonts.defaultFont.dispose();
		mainMenuAtlas.dispose();
		music.dispose();
	}

	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
		// loading errors are ignored
	}
}
