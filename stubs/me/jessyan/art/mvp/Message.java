/* Stand-in for MVPArt (me.jessyan:art, not served here): a pooled message a screen hands its presenter and the presenter sends back to the screen. */
package me.jessyan.art.mvp;

import android.os.Handler;
import android.os.Looper;

public final class Message {
    private static final Object POOL_LOCK = new Object();
    private static final int MAX_POOL_SIZE = 20;
    private static Message sPool;
    private static int sPoolSize;
    private static Handler sMainHandler;

    public int what;
    public int arg1;
    public int arg2;
    public String str;
    public Object obj;
    public Object[] objs;
    public IPresenter presenter;
    public IView target;

    private Message next;
    private boolean inPool;

    public Message() {
    }

    public static Message obtain() {
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                Message m = sPool;
                sPool = m.next;
                m.next = null;
                m.inPool = false;
                sPoolSize--;
                return m;
            }
        }
        return new Message();
    }

    public static Message obtain(IView target) {
        Message m = obtain();
        m.target = target;
        return m;
    }

    public static Message obtain(IView target, Object obj) {
        Message m = obtain(target);
        m.obj = obj;
        return m;
    }

    public static Message obtain(IView target, Object[] objs) {
        Message m = obtain(target);
        m.objs = objs;
        return m;
    }

    /** The three strings go to objs[0..2] (RegisterActivity: phone, password, SMS code). */
    public static Message obtain(IView target, String phone, String password, String smsCode) {
        return obtain(target, new Object[]{phone, password, smsCode});
    }

    public IView getTarget() {
        return target;
    }

    public void setTarget(IView target) {
        this.target = target;
    }

    public IPresenter getPresenter() {
        return presenter;
    }

    /** Delivers this message to target.handleMessage on the main thread, then recycles it. */
    public void handleMessageToTarget() {
        deliver(true);
    }

    /** Delivers this message to target.handleMessage on the main thread and keeps it. */
    public void handleMessageToTargetUnrecycle() {
        deliver(false);
    }

    private void deliver(final boolean recycleAfter) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(recycleAfter);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dispatch(recycleAfter);
                }
            });
        }
    }

    private void dispatch(boolean recycleAfter) {
        IView t = target;
        if (t == null) {
            throw new IllegalStateException("Message has no target IView (it was recycled or obtained without one)");
        }
        t.handleMessage(this);
        if (recycleAfter) {
            recycle();
        }
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /** Clears the message and returns it to the pool; a second recycle of a pooled message does nothing. */
    public void recycle() {
        synchronized (POOL_LOCK) {
            if (inPool) {
                return;
            }
            what = 0;
            arg1 = 0;
            arg2 = 0;
            str = null;
            obj = null;
            objs = null;
            presenter = null;
            target = null;
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                inPool = true;
                sPoolSize++;
            }
        }
    }

    @Override
    public String toString() {
        return "Message{what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", str=" + str
                + ", obj=" + obj + ", objs=" + java.util.Arrays.toString(objs) + ", target=" + target + "}";
    }
}
