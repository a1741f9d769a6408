/*
 * Keeps a list of TextObject entries and draws them with one shared font at three times scale. The
 * add overloads differ in placement: centred horizontally at a given y, centred on screen, at a
 * raw x and y, or centred on a given point. The centred ones measure the string with a reused
 * GlyphLayout.
 */
package privevel.sportsgames.Screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import privevel.sportsgames.Assets;
import privevel.sportsgames.Utils.Constants;
import privevel.sportsgames.Utils.TextObject;

import java.util.ArrayList;

public class Text {
    private TextObject txt;
    private GlyphLayout layout = new GlyphLayout();
    /**
     * This is the shared font object, so the colour and scale set in the constructor apply to
     * every other user of it as well.
     */
    private BitmapFont font = Assets.instance.fonts.defaultFont;
    private ArrayList<TextObject> text;
    public Text() {
        font.setColor(0, 0, 0, 255);
        font.getData().setScale(3);
        text = new ArrayList<TextObject>();
    }

    public int add(String text, float y) {
        layout.setText(font, text);
        TextObject tmp = new TextObject(text,(Constants.VIEWPORT_WIDTH / 2) - layout.width / 2, y, true);
        this.text.add(tmp);
        // Returned indices are list positions; removing or clearing entries shifts them, so an old
        // index may then name a different entry.
        return this.text.indexOf(tmp);
    }

    public TextObject add(String text) {
        layout.setText(font, text);
        TextObject tmp = new TextObject(text, (Constants.VIEWPORT_WIDTH / 2) - layout.width / 2, (Constants.VIEWPORT_HEIGHT / 2) - layout.height / 2, true);
        this.text.add(tmp);
        return tmp;
    }

    public int add(String text, float x, float y) {
        TextObject tmp = new TextObject(text, x, y);
        this.text.add(tmp);
        return this.text.indexOf(tmp);
    }

    public void changeText(int index, String newText) {
        TextObject textObject = text.get(index);
        textObject.text = newText;
        // Only entries flagged alignX are re-centred for the new text width; others keep their x.
        if (textObject.alignX) {
            layout.setText(font, newText);
            textObject.x = (Constants.VIEWPORT_WIDTH / 2) - layout.width / 2;
        }
    }

    public void changeTextWithoutChangePosition(TextObject textObject, String newText) {
            textObject.text = newText;
    }

    public void clear() {
        text.clear();
    }

    public void draw(SpriteBatch spriteBatch) {
        for (int i = 0; i < text.size(); i++) {
            txt = text.get(i);
            // Null entries, which add(TextObject) can insert, are skipped.
            if (txt != null) {
                font.draw(spriteBatch, txt.text, txt.x, txt.y);
            }
        }
    }

    public void translateText(int idx, float dx, float dy) {
        TextObject textObject = text.get(idx);
        textObject.x += dx;
        textObject.y += dy;
    }

    public void remove(TextObject textObj) {
        text.remove(textObj);
    }

    public TextObject add(String text, float x, float y, boolean alignX) {
        layout.setText(font, text);
        // Centres the text on (x, y), e.g. a layout 100 wide at x 360 starts at 310.
        TextObject tmp = new TextObject(text, x - layout.width / 2, y - layout.height / 2, true);
        this.text.add(tmp);
        return tmp;
    }

    public void add(TextObject obj) {
        text.add(obj);
    }
}
