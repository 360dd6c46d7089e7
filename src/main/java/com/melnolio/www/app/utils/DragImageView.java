/*
 * A View that draws one bitmap through a Matrix, so dragging and pinching change only the matrix,
 * never the bitmap. onDraw places the bitmap on the first draw after setBitmap and, in edit mode,
 * draws a frame and computes the delete and bring-to-front handle rects that onTouchEvent later
 * hit-tests, so the handles respond only after they have been drawn. The listener decides what
 * deleting, stacking and edit mode mean; the view only reports taps and redraws when setInEdit is
 * called.
 */
package com.melnolio.www.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One picture layer of the poster editor. The picture can be dragged with one finger and scaled
 * with two. The layer in edit mode has a frame with two handles: top-left deletes the layer
 * (onDeleteClick), top-right brings it to the front (onTop). Touching a layer that is not in edit
 * mode asks for edit mode (onEdit). Touches outside the picture pass to the layers below.
 */
public class DragImageView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(DragImageView dragImageView);

        void onTop(DragImageView dragImageView);
    }

    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates; the frame, the handles and all hit tests use its
     * mapped bounds.
     */
    private final Matrix matrix = new Matrix();
    private boolean inEdit;
    private OperationListener operationListener;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; the drawn circles and the square touch areas of the handles both use it.
     */
    private final float handleRadius;

    private final RectF deleteRect = new RectF();
    private final RectF topRect = new RectF();

    private float lastX;
    private float lastY;
    private float lastSpan;
    private boolean dragging;
    /**
     * Set by setBitmap and cleared by placeInitially once the view has a size.
     */
    private boolean needsInitialPlacement;

    public DragImageView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1.5f * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.parseColor("#FD7205"));
        handleTextPaint.setColor(Color.WHITE);
        handleTextPaint.setTextAlign(Paint.Align.CENTER);
        handleTextPaint.setTextSize(14 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        // Placement waits for onDraw because width and height may still be 0 here.
        needsInitialPlacement = true;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Puts the picture in the middle, at most half the view's width wide. */
    private void placeInitially() {
        // Returns without clearing the flag, so the next draw tries again once the view has been
        // laid out.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Only scales down: a 2000 px wide bitmap in a 1080 px view gets 540 / 2000 = 0.27, while
        // a 300 px bitmap keeps scale 1.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        // The translation is applied after the scale, so the offsets use the scaled size to centre
        // the picture.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        needsInitialPlacement = false;
    }

    private RectF bitmapBounds() {
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // With only scaling and translation in the matrix, the mapped box is the exact outline of
        // the drawn picture.
        matrix.mapRect(r);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        if (needsInitialPlacement) {
            placeInitially();
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            RectF r = bitmapBounds();
            canvas.drawRect(r, framePaint);
            // Each handle area is a square of side 2 * handleRadius centred on a top corner, half
            // outside the picture.
            deleteRect.set(r.left - handleRadius, r.top - handleRadius, r.left + handleRadius, r.top + handleRadius);
            topRect.set(r.right - handleRadius, r.top - handleRadius, r.right + handleRadius, r.top + handleRadius);
            drawHandle(canvas, deleteRect, "×");
            drawHandle(canvas, topRect, "↑");
        }
    }

    private void drawHandle(Canvas canvas, RectF rect, String label) {
        canvas.drawCircle(rect.centerX(), rect.centerY(), handleRadius, handlePaint);
        // Subtracting half of descent plus ascent (ascent is negative) puts the text's vertical
        // middle on the circle centre.
        float textY = rect.centerY() - (handleTextPaint.descent() + handleTextPaint.ascent()) / 2f;
        canvas.drawText(label, rect.centerX(), textY, handleTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the view takes no touches, so events reach the layers below.
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                // Handles are tested before the picture bounds because they stick out past it;
                // they count only in edit mode since the rects keep their last drawn position
                // after edit mode ends.
                if (inEdit && deleteRect.contains(x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && topRect.contains(x, y)) {
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                    return true;
                }
                // Returning false on ACTION_DOWN means this view gets no more events of the
                // gesture, so the touch goes to the views below.
                if (!bitmapBounds().contains(x, y)) {
                    return false;
                }
                // The same touch still starts a drag, so a layer can be selected and moved in one
                // gesture.
                if (!inEdit && operationListener != null) {
                    operationListener.onEdit(this);
                }
                dragging = true;
                lastX = x;
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // The span is recorded only when the second finger lands; a third finger does
                    // not reset it.
                    lastSpan = span(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                if (event.getPointerCount() >= 2) {
                    float newSpan = span(event);
                    // Skipped while lastSpan is 0, so the first move after a reset only records
                    // the span; spreading from 200 to 300 px then scales by 1.5 around the current
                    // picture centre.
                    if (lastSpan > 0 && newSpan > 0) {
                        float factor = newSpan / lastSpan;
                        RectF r = bitmapBounds();
                        matrix.postScale(factor, factor, r.centerX(), r.centerY());
                    }
                    lastSpan = newSpan;
                } else {
                    // One-finger moves translate by the change since the last position, read from
                    // pointer index 0.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                lastSpan = 0;
                // After a finger lifts, lastX and lastY move to the finger that stays (index 1 if
                // index 0 lifted, else index 0), so the next one-finger move does not jump by the
                // gap between fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                lastSpan = 0;
                return true;
            default:
                // Other actions are claimed only while a drag is in progress.
                return dragging;
        }
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // Distance between the first two pointers; every caller checks that at least two are down.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
