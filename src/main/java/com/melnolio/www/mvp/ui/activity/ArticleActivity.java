/*
 * Lists articles in two tabbed pages, hot news and the user's own articles, with search and two
 * selection flows. initData requests the tabs from the presenter, which fills the shared tabBeans
 * list. When handleMessage gets what 0, it builds the pager and tab indicator from that list. In
 * choose mode, a sticky CHOOSE_ARTICLE bus event stores one article, and btnSure posts it back as
 * "ArticleData". With jump_type 1, btnSelectSure joins the ids list and saves it through the
 * repository. Search text is passed to whichever of the two cached fragments exist, and other
 * sticky events switch the pager to the second tab.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.utils.DeviceUtils;
import com.melnolio.www.app.view.ScaleTransitionPagerTitleView;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.AdGet;
import com.melnolio.www.mvp.model.entity.CurJson;
import com.melnolio.www.mvp.presenter.ArticlePresenter;
import com.melnolio.www.mvp.ui.fragment.HotNewsFragment;
import com.melnolio.www.mvp.ui.fragment.MyArticleFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文章选择列表页面
 */
public class ArticleActivity extends BaseActivity<ArticlePresenter> implements IView {

    /**
     * Visible only in choose mode. Its label and enabled state are set by CHOOSE_ARTICLE events.
     */
    @BindView(R.id.btnSure)
    Button btnSure;
    /**
     * Created in obtainPresenter and shared with the presenter. The pager adapter and the tab
     * indicator both size themselves from this list.
     */
    private List<AdGet.TabBean> tabBeans;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.top_view)
    View viewBar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.searchBt)
    TextView searchBt;
    @BindView(R.id.rl_tool)
    RelativeLayout rlTool;
    @BindView(R.id.ll_search)
    ConstraintLayout llSearch;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    /**
     * The article picked in choose mode, or null until a CHOOSE_ARTICLE event supplies one.
     * btnSure does nothing while it is null.
     */
    private AdGet.DataBean dataBean;
    boolean isChoose;//是否是选择文章界面
    /**
     * True once a search was run, so closing the search bar only re-queries the fragments when
     * there is a filter to clear.
     */
    private boolean isSearch;
    @BindView(R.id.btnSelectSure)
    Button btnSelectSure;
    /**
     * Article ids handed to both fragments and joined into the save request. The initial empty
     * list is replaced in initData by the intent extra.
     */
    private ArrayList<String> ids = new ArrayList<>();

    private int jumpType; // 1：显示"选好了"按钮并保存所选文章

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_article;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        addFirstView();
        ImmersionBar.with(this).statusBarView(viewBar).init();
        // The tab list arrives later through handleMessage with what 0. Until then no pager
        // adapter is set.
        mPresenter.adGet(Message.obtain(this, new Object[]{1, 0, 0, ""}));
        jumpType = getIntent().getIntExtra("jump_type", 0);
        // Becomes null when the caller passed no "ids" extra, replacing the empty list from the
        // field initializer.
        ids = getIntent().getStringArrayListExtra("ids");
        try {
            isChoose = getIntent().getBooleanExtra("isChoose", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LogUtils.e("1发布文章完成的调整 传递的index：" + index);
            // Passing the current index as the default keeps it at 0 when no "index" extra was
            // given. The value is applied only once the pager is built in handleMessage.
            index = getIntent().getIntExtra("index", index);
            LogUtils.e("2发布文章完成的调整 传递的index：" + index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isChoose) {
            btnSure.setVisibility(View.VISIBLE);
        } else {
            btnSure.setVisibility(View.GONE);
        }
        if (jumpType == 1)
        {
            btnSelectSure.setVisibility(View.VISIBLE);
            btnSelectSure.setText("选好了");
        } else {
            btnSelectSure.setVisibility(View.GONE);
        }

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until a CHOOSE_ARTICLE event has stored a non-null article.
                if (dataBean == null) {
                    return;
                } else {
                    org.greenrobot.eventbus.
                            EventBus.getDefault().post(new BaseEvent("ArticleData", dataBean));
                    finish();
                }
            }
        });

        btnSelectSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins every id with a trailing comma, e.g. ["12","34"] gives "12,34,". An empty
                // list gives "".
                StringBuilder sb = new StringBuilder();
                for(int i = 0;i<ids.size() ;i++)
                {
                    sb.append(ids.get(i)).append(",");
                }

                saveArticle(sb.toString());
            }
        });


        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the title toolbar for the search bar. backIv swaps them back.
                rlTool.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlTool.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                // Clearing the text and hiding the keyboard happen even when no search was run.
                searchEt.setText("");
                DeviceUtils.hideSoftKeyboard(ArticleActivity.this, searchEt);
                if (!isSearch) {
                    isSearch = false;
                    return;
                } else {
                    // A search was active, so both existing fragments are asked to search with
                    // empty text.
                    isSearch = false;
                    if (hotNewsFragment != null)
                        hotNewsFragment.doSearch("");
                    if (myArticleFragment != null)
                        myArticleFragment.doSearch("");
                }

            }
        });
        initEditSearch();
    }

    /**
     * 搜索框输入回车事件监听
     */
    private void initEditSearch() {
        // Runs only for the keyboard's search action. Returning false leaves the event unconsumed,
        // so default editor handling still runs.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                DeviceUtils.hideSoftKeyboard(ArticleActivity.this, searchEt);
                // Each fragment is null until the pager first creates it, so only the pages built
                // so far receive the query.
                if (hotNewsFragment != null)
                    hotNewsFragment.doSearch(searchEt.getText().toString().trim());
                if (myArticleFragment != null)
                    myArticleFragment.doSearch(searchEt.getText().toString().trim());
                isSearch = true;
            }
            return false;
        });

        // Same as the keyboard search, but marks isSearch before dispatching.
        searchBt.setOnClickListener(v -> {
            isSearch = true;
            DeviceUtils.hideSoftKeyboard(ArticleActivity.this, searchEt);
            if (hotNewsFragment != null)
                hotNewsFragment.doSearch(searchEt.getText().toString().trim());
            if (myArticleFragment != null)
                myArticleFragment.doSearch(searchEt.getText().toString().trim());
        });
    }

    ///保存所选文章
    private void saveArticle(String baseInfo) {
        // Sends the joined ids through CommonRepository.setBaseInfo. The network call runs on the
        // io scheduler and is retried with the configured delay and count. The later
        // subscribeOn(main) makes doOnSubscribe, and so showLoading, run on the main thread.
        // hideLoading runs in doFinally whether the call succeeds or fails. Errors go to the
        // shared rxErrorHandler.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .setBaseInfo(baseInfo)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<CurJson>
                        (ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(CurJson curJson) {
                        // Status 1 means success: a toast, a "REFRESH_MYCARDINF" bus event and
                        // closing the page. Any other status shows the server's info text and
                        // keeps the page open.
                        if (curJson.getStatus() == 1) {
                            ToastUtils.showShort("操作成功");
                            org.greenrobot.eventbus.EventBus.getDefault().post(new BaseEvent("REFRESH_MYCARDINF", ""));
                            finish();
                        } else {
                            ToastUtils.showShort(curJson.getInfo());
                        }

                    }
                });
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Runs for every message, whatever its what value.
        removeFirstView();
        if (message.what == 0) {
            // The adapter reads tabBeans, which must already be filled when what 0 arrives.
            mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
            // Keeps up to two pages on each side of the current one alive, so both fragments
            // survive tab switches.
            mViewPager.setOffscreenPageLimit(2);
            initMagicIndicator();

            LogUtils.e("发布文章完成的调整:获取数据之后:" + index);
            // Applies the index from the intent, or 1 if a sticky event set it before the tabs
            // loaded.
            mViewPager.setCurrentItem(index);

        }
    }

    @Override
    public ArticlePresenter obtainPresenter() {
        tabBeans = new ArrayList<>();
        return new ArticlePresenter(ArtUtils.obtainAppComponentFromContext(this), tabBeans);
    }


    @OnClick(R.id.imageLeft)
    public void onViewClicked() {
        finish();
    }

    /**
     * Cached so the search handlers can reach the pages directly. Each stays null until getItem
     * first builds it.
     */
    HotNewsFragment hotNewsFragment = null;
    MyArticleFragment myArticleFragment = null;

    int index ;

    /**
     * Page 0 is always the hot news fragment, and every other position returns the single
     * MyArticleFragment instance.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Each fragment is built once with the tab's id, the choose flag, jumpType and ids,
            // then returned from the cache on later calls.
            if (i == 0) {
                if (hotNewsFragment == null)

                    hotNewsFragment = HotNewsFragment.newInstance(tabBeans.get(i).getId() + "", isChoose,jumpType,ids);
                return hotNewsFragment;
            } else {
                if (myArticleFragment == null)
                    myArticleFragment = MyArticleFragment.newInstance(tabBeans.get(i).getId(), 0, false, true, isChoose,jumpType,ids);
                return myArticleFragment;

            }
        }

        @Override
        public int getCount() {

            // The page count comes from the tab list filled by the presenter.
            return tabBeans.size();
        }
    }

    /**
     * Builds one scaled title per tab and an orange line indicator under the selected title.
     * ViewPagerHelper.bind keeps the indicator in step with pager scrolling and selection.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magicIndicatorLine);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // 0.8 is the horizontal point the navigator scrolls the selected title toward, as a
        // fraction of its width.
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Guards against a null list, although obtainPresenter always assigns one.
                return tabBeans == null ? 0 : tabBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabBeans.get(index).getName());
                simplePagerTitleView.setTextSize(20);
                int padding = (int) getResources().getDimension(R.dimen.dp_10);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#9C9C9C"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1A1A1A"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects the page at the same position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(getResources().getDimension(R.dimen.dp_2));
                // MODE_WRAP_CONTENT makes the line as wide as the title text rather than the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(getResources().getDimension(R.dimen.dp_8));
                indicator.setColors(Color.parseColor("#FD7205"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * 接收文章选择及切换页面的事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveChooseEvent(BaseEvent object) {
        // Being sticky, the last matching event is also delivered when this activity registers, so
        // a choice made before it opened is still applied. The cast happens outside the try block.
        if ("CHOOSE_ARTICLE".equals(object.getAction())) {
            dataBean = (AdGet.DataBean) object.getData();
            try {
                if (dataBean == null) {
                    btnSure.setText("请选择一篇文章");
                    btnSure.setEnabled(false);
                } else {
                    btnSure.setText("选好了，去分享");
                    btnSure.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                btnSure.setText("请选择一篇文章");
                btnSure.setEnabled(false);
            }

        } else if ("ARTOCLE_ACTIVITY_CHOOSE_MY_SEND".equals(object.getAction())) {
            // Removing the sticky event stops it from being redelivered on the next registration.
            EventBus.getDefault().removeStickyEvent(object);
            try {
                // index is stored as well as applied. If the pager is not built yet, handleMessage
                // later selects page 1 from it.
                index = 1;
                LogUtils.e("发布文章完成的调整 index：" + index);
                mViewPager.setCurrentItem(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("ARTOCLE_ACTIVITY_CHOOSE_MY_CHAOGAOXING".equals(object.getAction())) {
            // Handled the same way as ARTOCLE_ACTIVITY_CHOOSE_MY_SEND.
            EventBus.getDefault().removeStickyEvent(object);
            try {
                index = 1;
                LogUtils.e("发布文章完成的调整 index：" + index);
                mViewPager.setCurrentItem(index);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("SELECT_ARTICLE".equals(object.getAction())) {
        }
    }


    /**
     * Opens on the given page once the tabs have loaded.
     */
    public static void startChooseArticleActivity(Context context, int index) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * With isChoose true, the sure button is shown and picking an article returns it through an
     * "ArticleData" event.
     */
    public static void startChooseArticleActivity(Context context, boolean isChoose) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("isChoose", isChoose);
        context.startActivity(intent);
    }

    public static void startArticleActivity(Context context) {
        Intent intent = new Intent(context, ArticleActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    public static void startArticleActivityNewTask(Context context) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
