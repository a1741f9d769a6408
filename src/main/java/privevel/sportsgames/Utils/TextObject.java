/*
 * Holds a piece of text with a mutable position and an alignment flag.
 */
package privevel.sportsgames.Utils;

public class TextObject {

    public String text;
    public float x;
    public float y;
    public boolean alignX;

    public TextObject (String text, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
        // The three-argument constructor leaves alignX false.
        alignX = false;
    }

    public TextObject (String text, float x, float y, boolean alignX) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.alignX = alignX;
    }
}
