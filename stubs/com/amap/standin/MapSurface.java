/* Shared base of the stand-in map views (AMap MapView, Baidu TextureMapView, Tencent TextureMapView;
 * the real SDKs draw tiles with native code): a FrameLayout on a plain background that draws the
 * map's markers and circles around the camera centre, shows the one open info window above its
 * point, pans the camera on drag and hands taps on markers to the map. */
package com.amap.standin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.List;

public abstract class MapSurface extends FrameLayout {

    /** Something a map draws: a marker or a circle. */
    public interface Item {
        void draw(MapSurface surface, Canvas canvas);

        /** True when a tap at x, y (view pixels) lands on it; shapes answer false. */
        boolean hit(MapSurface surface, float x, float y);

        /** Height its icon stands above its point (info windows open above that), 0 for shapes. */
        float height(MapSurface surface);
    }

    /** The map a marker or circle belongs to. */
    public interface Owner {
        void remove(Item item);

        void showInfo(Item marker);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Drawable> icons = new SparseArray<>();
    private final int slop;
    private View info;
    private double infoLat;
    private double infoLng;
    private Item infoAnchor;
    private int infoOffset;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean panning;

    protected MapSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected abstract double cameraLat();

    protected abstract double cameraLng();

    protected abstract float cameraZoom();

    /** Moves the camera centre (drag or restored state); finished is true when the move ends. */
    protected abstract void setCenter(double lat, double lng, float zoom, boolean finished);

    /** What to draw, bottom first. */
    protected abstract List<? extends Item> items();

    /** A tap landed on this marker. */
    protected abstract void markerTapped(Item marker);

    public void onCreate(Bundle savedState) {
        double[] c = savedState == null ? null : savedState.getDoubleArray("standin.map.camera");
        if (c != null) {
            setCenter(c[0], c[1], (float) c[2], true);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray("standin.map.camera", new double[]{cameraLat(), cameraLng(), cameraZoom()});
    }

    // Nothing runs in the background here, so the other lifecycle calls have nothing to start or stop.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        hideInfo();
    }

    public float screenX(double lng) {
        float z = cameraZoom();
        return (float) (Geo.worldX(lng, z) - Geo.worldX(cameraLng(), z) + getWidth() / 2.0);
    }

    public float screenY(double lat) {
        float z = cameraZoom();
        return (float) (Geo.worldY(lat, z) - Geo.worldY(cameraLat(), z) + getHeight() / 2.0);
    }

    /** Repaints after the map's contents or camera changed. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void showInfo(View view, double lat, double lng, Item anchor, int offsetPx) {
        if (info != view) {
            hideInfo();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            info = view;
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        infoLat = lat;
        infoLng = lng;
        infoAnchor = anchor;
        infoOffset = offsetPx;
        refresh();
    }

    public void hideInfo() {
        if (info != null) {
            removeView(info);
            info = null;
            infoAnchor = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (info != null) {
            int w = info.getMeasuredWidth();
            int h = info.getMeasuredHeight();
            int x = Math.round(screenX(infoLng)) - w / 2;
            int y = Math.round(screenY(infoLat) - (infoAnchor == null ? 0 : infoAnchor.height(this))) - infoOffset - h;
            info.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Item item : items()) {
            item.draw(this, canvas);
        }
    }

    public void drawCircle(Canvas canvas, double lat, double lng, double metres, int fill, int stroke, float strokeWidth) {
        float r = (float) Geo.metresToPixels(metres, lat, cameraZoom());
        float x = screenX(lng);
        float y = screenY(lat);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawCircle(x, y, r, paint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(stroke);
            canvas.drawCircle(x, y, r, paint);
        }
    }

    /** Draws a marker icon with its bottom centre on the point, or a red dot when it has no icon. */
    public void drawMarker(Canvas canvas, double lat, double lng, int iconRes, float alpha) {
        float x = screenX(lng);
        float y = screenY(lat);
        Drawable d = icon(iconRes);
        if (d != null) {
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            d.setBounds(Math.round(x - w / 2f), Math.round(y - h), Math.round(x + w / 2f), Math.round(y));
            d.setAlpha(Math.round(alpha * 255));
            d.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            paint.setAlpha(Math.round(alpha * 255));
            canvas.drawCircle(x, y, dot(), paint);
        }
    }

    public boolean hitMarker(double lat, double lng, int iconRes, float tx, float ty) {
        float x = screenX(lng);
        float y = screenY(lat);
        Drawable d = icon(iconRes);
        float half = d != null ? Math.max(d.getIntrinsicWidth() / 2f, dot()) : 2 * dot();
        float top = d != null ? d.getIntrinsicHeight() : 2 * dot();
        return tx >= x - half && tx <= x + half && ty >= y - top && ty <= y + (d != null ? 0 : 2 * dot());
    }

    public float markerHeight(int iconRes) {
        Drawable d = icon(iconRes);
        return d != null ? d.getIntrinsicHeight() : dot();
    }

    private float dot() {
        return 6 * getResources().getDisplayMetrics().density;
    }

    private Drawable icon(int res) {
        if (res == 0) {
            return null;
        }
        if (icons.indexOfKey(res) < 0) {
            Drawable d = null;
            try {
                d = ContextCompat.getDrawable(getContext(), res);
                if (d != null && (d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)) {
                    d = null;
                }
            } catch (RuntimeException e) {
                d = null; // resource missing: draw the dot
            }
            icons.put(res, d == null ? null : d.mutate());
        }
        return icons.get(res);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                panning = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!panning && Math.hypot(x - downX, y - downY) > slop) {
                    panning = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (panning) {
                    pan(x - lastX, y - lastY, false);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (panning) {
                    pan(x - lastX, y - lastY, true);
                } else {
                    performClick();
                    List<? extends Item> list = items();
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).hit(this, x, y)) {
                            markerTapped(list.get(i));
                            break;
                        }
                    }
                }
                panning = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (panning) {
                    pan(0, 0, true);
                }
                panning = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pan(float dx, float dy, boolean finished) {
        float z = cameraZoom();
        double cx = Geo.worldX(cameraLng(), z) - dx;
        double cy = Geo.worldY(cameraLat(), z) - dy;
        setCenter(Geo.latOf(cy, z), Geo.lngOf(cx, z), z, finished);
    }
}
