/* Stand-in for the app's HXLinePagerIndicator (kept in the MagicIndicator package, not served
 * here): a LinePagerIndicator whose line is filled with a left-to-right colour gradient. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class HXLinePagerIndicator extends LinePagerIndicator {
    private boolean gradient;
    private int startColor;
    private int endColor;

    public HXLinePagerIndicator(Context context) {
        super(context);
    }

    public void setGradientColor(int startColor, int endColor) {
        this.gradient = true;
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = getLineRect();
        if (gradient && rect.width() > 0) {
            getPaint().setShader(new LinearGradient(rect.left, 0, rect.right, 0,
                    startColor, endColor, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
