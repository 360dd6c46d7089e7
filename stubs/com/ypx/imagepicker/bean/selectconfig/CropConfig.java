/* Stand-in for YImagePicker's CropConfig (not served here): how a picked image is cropped. */
package com.ypx.imagepicker.bean.selectconfig;

import android.graphics.Color;

public class CropConfig {
    /** Crop the image to fill the ratio frame. */
    public static final int STYLE_FILL = 1;
    /** Fit the whole image inside the ratio frame, filling the gaps with the gap colour. */
    public static final int STYLE_GAP = 2;

    private int cropRatioX;
    private int cropRatioY;
    private int cropRectMargin;
    private boolean circle;
    private int cropStyle = STYLE_FILL;
    private int cropGapBackgroundColor = Color.BLACK;
    private boolean saveInDCIM;

    public void setCropRatio(int x, int y) {
        this.cropRatioX = x;
        this.cropRatioY = y;
    }

    public int getCropRatioX() { return cropRatioX; }
    public int getCropRatioY() { return cropRatioY; }
    public void setCropRectMargin(int margin) { this.cropRectMargin = margin; }
    public int getCropRectMargin() { return cropRectMargin; }
    public void setCircle(boolean circle) { this.circle = circle; }
    public boolean isCircle() { return circle; }
    public void setCropStyle(int cropStyle) { this.cropStyle = cropStyle; }
    public int getCropStyle() { return cropStyle; }
    public void setCropGapBackgroundColor(int color) { this.cropGapBackgroundColor = color; }
    public int getCropGapBackgroundColor() { return cropGapBackgroundColor; }
    public void saveInDCIM(boolean saveInDCIM) { this.saveInDCIM = saveInDCIM; }
    public boolean isSaveInDCIM() { return saveInDCIM; }
}
