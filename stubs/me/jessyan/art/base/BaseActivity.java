/* Stand-in for MVPArt (me.jessyan:art, not served here): activity base: sets initView's layout, binds ButterKnife, registers EventBus (when the class subscribes), creates the presenter, then calls initData. */
package me.jessyan.art.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.jessyan.art.mvp.IPresenter;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();
    protected P mPresenter;
    private Unbinder mUnbinder;
    private boolean mRegisteredEventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            setContentView(layoutResID);
            mUnbinder = ButterKnife.bind(this);
        }
        if (useEventBus() && EventBusCheck.hasSubscriberMethod(getClass(), BaseActivity.class)
                && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            mRegisteredEventBus = true;
        }
        mPresenter = obtainPresenter();
        initData(savedInstanceState);
    }

    private View mFirstView;

    /** Covers the content with a loading view until the first data arrives (removeFirstView). */
    public void addFirstView() {
        if (mFirstView != null) return;
        FrameLayout first = new FrameLayout(this);
        first.setBackgroundColor(0xFFFFFFFF);
        first.setClickable(true);
        first.addView(new ProgressBar(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) findViewById(android.R.id.content)).addView(first, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFirstView = first;
    }

    public void removeFirstView() {
        if (mFirstView == null) return;
        ((ViewGroup) mFirstView.getParent()).removeView(mFirstView);
        mFirstView = null;
    }

    public boolean isAddFirstView() {
        return mFirstView != null;
    }

    /** Whether this screen is registered on EventBus (only done when it has @Subscribe methods). */
    public boolean useEventBus() {
        return true;
    }

    /** Returns the layout to set, or 0 to set none. */
    public abstract int initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public abstract P obtainPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRegisteredEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mRegisteredEventBus = false;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException ignored) {
                // already unbound by the subclass
            }
        }
        mUnbinder = null;
    }
}
