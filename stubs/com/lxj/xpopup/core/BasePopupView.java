/* Stand-in for XPopup (com.lxj:xpopup, not served here): a popup is a FrameLayout laid over the
 * current activity's decor view. Its content is inflated once (getPopupLayoutId, or
 * getImplLayoutId inside a positioned container in the subclasses), onCreate() runs once, and
 * show()/dismiss() add and remove it, calling the XPopupCallback on the way. */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
    protected static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout filling the whole popup; used by popups that extend this class directly. */
    protected int getPopupLayoutId() {
        return 0;
    }

    /** Layout placed in the positioned container of Bottom/Attach/PartShadow popups. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the content views exist. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Builds the content views; runs once before onCreate. */
    protected void initPopupContent() {
        int id = getPopupLayoutId();
        if (id != 0) {
            View content = LayoutInflater.from(getContext()).inflate(id, this, false);
            content.setClickable(true);
            addView(content);
        }
    }

    /** Inflates getImplLayoutId() into the given container. */
    protected void addImplContent(ViewGroup container) {
        int id = getImplLayoutId();
        if (id != 0) {
            LayoutInflater.from(getContext()).inflate(id, container, true);
        }
    }

    /** Places the content for the current anchor; runs on every show. */
    protected void applyPosition(ViewGroup host) {
    }

    protected void applyShadow(boolean shadow) {
        setBackgroundColor(shadow ? SHADOW_COLOR : Color.TRANSPARENT);
    }

    /** The anchor's bounds in the host's coordinates, or null without an anchor. */
    protected Rect anchorRect(ViewGroup host) {
        View atView = popupInfo.atView;
        if (atView == null) {
            return null;
        }
        int[] a = new int[2];
        int[] h = new int[2];
        atView.getLocationOnScreen(a);
        host.getLocationOnScreen(h);
        int left = a[0] - h[0];
        int top = a[1] - h[1];
        return new Rect(left, top, left + atView.getWidth(), top + atView.getHeight());
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return this;
        }
        ViewGroup host = (ViewGroup) activity.getWindow().getDecorView();
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            initPopupContent();
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupInfo.dismissOnTouchOutside) {
                        dismiss();
                    }
                }
            });
            setFocusableInTouchMode(true);
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (callback != null) {
            callback.beforeShow(this);
        }
        applyShadow(popupInfo.hasShadowBg == null || popupInfo.hasShadowBg);
        applyPosition(host);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        host.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        showing = true;
        onShow();
        if (callback != null) {
            callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (callback != null) {
            callback.onDismiss(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                XPopupCallback callback = popupInfo.xPopupCallback;
                boolean handled = callback != null && callback.onBackPressed(this);
                if (!handled && popupInfo.dismissOnBackPressed) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Content frame whose height can be capped by PopupInfo.maxHeight. */
    protected static class ContentFrame extends FrameLayout {
        public int maxHeight;

        public ContentFrame(Context context) {
            super(context);
            setClickable(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (maxHeight > 0) {
                int size = MeasureSpec.getSize(heightMeasureSpec);
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                int cap = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(cap, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
