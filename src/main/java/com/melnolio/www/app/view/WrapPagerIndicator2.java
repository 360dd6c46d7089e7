/*
 * Draws a filled rounded rectangle behind the current tab's content bounds and moves it while the
 * pager scrolls. The navigator passes the tab bounds to onPositionDataProvide. onPageScrolled
 * blends the current and next tab's bounds into rect and invalidates, and onDraw then paints rect.
 * Until the first scroll callback, rect is empty and nothing is drawn. The padding setters do not
 * redraw, so their values take effect at the next scroll.
 */
package com.melnolio.www.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A pill filled with {@link #setFillColor(int)} behind the selected title's text (the text bounds
 * widened by the horizontal and vertical padding); it slides to the next title while the pager
 * scrolls.
 */
public class WrapPagerIndicator2 extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts as an empty list rather than null, so a scroll that arrives before the data returns
     * early instead of failing.
     */
    private List<PositionData> positionDataList = new ArrayList<>();
    private int verticalPadding;
    private int horizontalPadding;
    private int fillColor;
    private float roundRadius;
    /**
     * Separates a radius set explicitly, even 0, from the default of half the rectangle's height.
     */
    private boolean roundRadiusSet;

    public WrapPagerIndicator2(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        // The defaults are 4 dp above and below the text and 10 dp on each side, converted to
        // pixels.
        verticalPadding = UIUtil.dip2px(context, 4);
        horizontalPadding = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing before the first scroll and whenever the bounds collapse to zero or less.
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        paint.setColor(fillColor);
        // With the default radius, a 40 px tall rectangle gets a radius of 20 px, which gives
        // fully round ends.
        float radius = roundRadiusSet ? roundRadius : rect.height() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        int last = positionDataList.size() - 1;
        // Both indices are clamped into the list. On the last tab, next is the same entry as
        // current, so any offset leaves the rectangle where it is.
        PositionData current = positionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = positionDataList.get(Math.max(0, Math.min(position + 1, last)));
        // Left and right move linearly with the offset. With a current left of 100, a next left of
        // 200, an offset of 0.25 and a padding of 10, left = 100 - 10 + 100 * 0.25 = 115.
        rect.left = current.mContentLeft - horizontalPadding
                + (next.mContentLeft - current.mContentLeft) * positionOffset;
        // Top and bottom come from the current tab only and are not blended with the next tab.
        rect.top = current.mContentTop - verticalPadding;
        rect.right = current.mContentRight + horizontalPadding
                + (next.mContentRight - current.mContentRight) * positionOffset;
        rect.bottom = current.mContentBottom + verticalPadding;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Keeps the caller's list reference, so later changes to that list show up at the next
        // scroll.
        positionDataList = dataList;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        // Does not invalidate, so the view keeps its old bounds until onPageScrolled runs again.
        this.verticalPadding = verticalPadding;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        this.roundRadiusSet = true;
        invalidate();
    }
}
