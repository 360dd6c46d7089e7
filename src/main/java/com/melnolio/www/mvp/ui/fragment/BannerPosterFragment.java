/*
 * Shows a single banner image and opens the poster editor for that banner when it is tapped.
 * newInstance stores the BannerBean in the arguments as a Serializable, and onCreate reads it back
 * into a field. initView inflates the layout only once and reuses it afterwards. initData loads
 * the banner's image through the app component's image loader. The fragment has no presenter, and
 * setData does nothing.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.mvp.model.entity.MainPoster;
import com.melnolio.www.mvp.ui.activity.EditPosterActivity;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

public class BannerPosterFragment extends BaseFragment {

    /**
     * Cached root view, so the layout is inflated only once even when the fragment's view is
     * created again.
     */
    private View mInflate;
    Unbinder unbinder;

    @BindView(R.id.imageImg)
    ImageView imageImg;
    /**
     * Filled from the arguments in onCreate, and stays null when there are no arguments.
     */
    private MainPoster.BannerBean bannerBean;

    /**
     * Passes the banner's id to the editor screen.
     */
    @OnClick(R.id.viewBanner)
    public void onViewClicked() {
        EditPosterActivity.startEditPosterActivity(mContext, bannerBean.getId());
    }

    public static BannerPosterFragment newInstance(MainPoster.BannerBean bannerBean) {
        BannerPosterFragment fragment = new BannerPosterFragment();
        Bundle args = new Bundle();
        args.putSerializable("bannerBean", bannerBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bannerBean = (MainPoster.BannerBean) getArguments().getSerializable("bannerBean");
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached view may still be attached to its old container. It is removed
        // first because a view can have only one parent.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_banner_poster, container, false);
        }
        ViewGroup parent = (ViewGroup) mInflate.getParent();
        if (parent != null) {
            parent.removeView(mInflate);
        }
        return mInflate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The image loads with center crop and shows image_empty00 as a placeholder. Without a
        // banner, nothing is loaded.
        if (bannerBean != null) {
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext, ImageConfigImpl.builder().url(bannerBean.getImg())
                    .isCenterCrop(true)
                    .placeholder(R.drawable.image_empty00)
                    .imageView(imageImg)
                    .build());
        }
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Returning null means this fragment runs without a presenter.
     */
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
