/* Stand-in for MVPArt (me.jessyan:art, not served here): activity base: sets initView's layout, binds ButterKnife, registers EventBus (when the class subscribes), creates the presenter, then calls initData. */
package me.jessyan.art.base;

import android.os.Bundle;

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
