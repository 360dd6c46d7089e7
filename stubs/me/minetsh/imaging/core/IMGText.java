/* Stand-in for the Imaging module's IMGText (me.minetsh.imaging, a local module not available here):
   a sticker text with its colour and size (sp). */
package me.minetsh.imaging.core;

public class IMGText {
    private final String text;
    private final int color;
    private final float textSize;

    public IMGText(String text, int color, float textSize) {
        this.text = text;
        this.color = color;
        this.textSize = textSize;
    }

    public String getText() { return text; }
    public int getColor() { return color; }
    public float getTextSize() { return textSize; }
}
