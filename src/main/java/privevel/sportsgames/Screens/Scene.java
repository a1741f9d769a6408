/*
 * Base for every screen: a scene2d Stage with a stretch viewport of the fixed virtual size, whose
 * subclasses supply per-frame update and render and hold their own texture atlas.
 */
package privevel.sportsgames.Screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import privevel.sportsgames.Utils.Constants;

public abstract class Scene extends Stage {
    public TextureAtlas textureAtlas;

    protected Scene() {
        super(new StretchViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT));
    }

    public abstract void render(SpriteBatch batch);

    public abstract void update(float deltaTime);
}
