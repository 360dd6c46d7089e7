/*
 * Tells a listener when the soft keyboard opens or closes and how tall it is, by watching the
 * global layout of an activity's root view. Each layout pass compares the visible window frame's
 * bottom with the root view's height. When the keyboard seems open and the decor view has a child
 * whose resource entry name is navigationBarBackground, the bar height from getVirtualBarHeight is
 * subtracted before reporting. getVirtualBarHeight calls Display.getRealMetrics through reflection
 * and subtracts the display height.
 */
package com.melnolio.www.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class KeyBoardHelper {

    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * An instance method, unlike the other helpers. It is true when the real metrics exceed the
     * app metrics in either axis.
     */
    public boolean isNavigationBarShow(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realHeight - displayHeight) > 0 || (realWidth - displayWidth) > 0;

    }

    //底部虚拟按键
    public static int getVirtualBarHeight(Context context) {
        // Stays 0 if the reflective call fails, so no height is subtracted.
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            // Example: real height 2340 and display height 2214 give 126 pixels.
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * A new listener is added on every call, and this class never removes it, so repeated calls
     * give repeated callbacks. onSoftKeyboardClosed also fires on every layout pass while the
     * keyboard is hidden.
     */
    public static void KeyBoardHelper(final Activity activity, final View activityRootView, final KeyBoardHelperListener keyBoardHelperListener) {
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        try {

                            //获取View显示框
                            Rect r = new Rect();
                            //从包含应用程序窗口装饰（例如状态栏）中检索窗口的可视显示矩形。
                            activityRootView.getWindowVisibleDisplayFrame(r);
                            //获取屏幕的高度
                            int screenHeight = activityRootView.getRootView()
                                    .getHeight();
                            //屏幕高度和父窗口可见区域有差异，超过了屏幕的1/3，那么有可能是软键盘弹出了

                            int heightDiff = screenHeight - (r.bottom);
                            // A gap over a third of the root height counts as a keyboard. Example:
                            // root 2340 (threshold 780) and r.bottom 1400 give a gap of 940, so it
                            // is open; with a 126-pixel bar the listener gets 814.
                            boolean isKeyboardShown = heightDiff > screenHeight / 3;
                            int heightd = 0;
                            if (isKeyboardShown) {
                                //如果包含虚拟导航栏 则减去虚拟按键的高度
                                if (isNavigationBarExist(activity)) {
                                    //虚拟按键高度
                                    heightd = getVirtualBarHeight(activity);
                                }
                                keyBoardHelperListener.onSoftKeyboardOpened(heightDiff - heightd);
                            } else {
                                keyBoardHelperListener.onSoftKeyboardClosed();
                            }
                        } catch (Exception e) {
                            // A failure in one pass only skips that pass's callback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 是否有底部虚拟按键
     */
    public static boolean isNavigationBarExist(Activity activity) {

        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            // Only direct children of the decor view are checked.
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Views without an id are skipped before asking for a resource entry name, which
                // needs a real resource id.
                if (vp.getChildAt(i).getId() != View.NO_ID && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface KeyBoardHelperListener {
        void onSoftKeyboardOpened(int softHeight);

        void onSoftKeyboardClosed();
    }
}
