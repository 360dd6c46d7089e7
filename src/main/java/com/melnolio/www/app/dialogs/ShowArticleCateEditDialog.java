package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.adapter.ChannelAdapter;
import com.melnolio.www.app.commbean.ChannelEntity;
import com.melnolio.www.app.utils.helper.ItemDragHelperCallback;
import com.melnolio.www.mvp.model.ArticleSaveCateResponse;
import com.melnolio.www.mvp.model.ArticlegetCateResponse;
import com.melnolio.www.mvp.model.CommonRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Fetches the user's article categories, shows them in a draggable grid, and saves the chosen
 * order. The dialog appears only if the fetch returns status 1.
 */
public class ShowArticleCateEditDialog {

    /**
     * Static, so each showDialog call replaces the listener of any earlier one. The reference is
     * kept after the dialog closes.
     */
    private static Listener listener;


    public interface Listener {
        public void chooseEnd();
    }

    public static void showDialog(final Activity activity, final IView iView,final Listener listener1) {
        listener = listener1;


        godTagClick(activity,iView);
    }

    private static void ArticleSaveCate(final BottomDialog mBottomDialog, Activity activity, IView iView, String ids) {
        // The second subscribeOn runs doOnSubscribe on the main thread, which showLoading needs.
        // The network call still runs on io, because the subscribeOn nearest the source wins.
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager().createRepository(CommonRepository.class)
                .ArticleSaveCate(ids)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> iView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> iView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<ArticleSaveCateResponse>(ArtUtils.obtainAppComponentFromContext(activity).rxErrorHandler()) {
                    @Override
                    public void onNext(ArticleSaveCateResponse usersCommonSecondTagResponse) {
                        // The dialog closes and chooseEnd fires only on status 1. Otherwise it
                        // stays open and shows the server's info text.
                        if (usersCommonSecondTagResponse.getStatus() == 1) {
                            mBottomDialog.disDialog();
                            if (listener!=null){
                                listener.chooseEnd();
                            }

                        } else {
                            ToastUtils.showShort(usersCommonSecondTagResponse.getInfo());
                        }
                    }
                });
    }
    private static void godTagClick(final Activity activity, final IView iView) {
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager().createRepository(CommonRepository.class)
                .ArticlegetCate(SPUtils.getInstance().getString("uid",""))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> iView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> iView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<ArticlegetCateResponse>(ArtUtils.obtainAppComponentFromContext(activity).rxErrorHandler()) {
                    @Override
                    public void onNext(ArticlegetCateResponse tagBaseResponse) {
                        if (tagBaseResponse.getStatus() == 1) {
                            showView(activity,iView,tagBaseResponse);
                        } else {
                            ToastUtils.showShort(tagBaseResponse.getInfo());
                        }
                    }
                });
    }

    private static void showView(final Activity activity, final IView iView, ArticlegetCateResponse tagBaseResponse){
        View dialog_shengji = LayoutInflater.from(activity).inflate(R.layout.dianlog_article_cate_edit, null);

        final RecyclerView recyclerView = dialog_shengji.findViewById(R.id.recy);


        final BottomDialog mBottomDialog = new BottomDialog(activity, 0) {
            @Override
            public View buildView() {
                return dialog_shengji;
            }
        };

        // The empty area and closeBt both dismiss without saving.
        dialog_shengji.findViewById(R.id.emptyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.disDialog();
            }
        });

        final List<ChannelEntity> myChannelItems = new ArrayList<>();
        final List<ChannelEntity> otherChannelItems = new ArrayList<>();

        // Each list is parsed in its own try, so a failure in list1 still lets list2 load. Items
        // added before a failure are kept.
        try {
            for (int i=0;i<tagBaseResponse.getData().getList1().size();i++){
                ChannelEntity itemBean = new ChannelEntity();
                itemBean.setName(tagBaseResponse.getData().getList1().get(i).getN());
                itemBean.setId(tagBaseResponse.getData().getList1().get(i).getV());
                myChannelItems.add(itemBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            for (int i=0;i<tagBaseResponse.getData().getList2().size();i++){
                ChannelEntity itemBean = new ChannelEntity();
                itemBean.setName(tagBaseResponse.getData().getList2().get(i).getN());
                itemBean.setId(tagBaseResponse.getData().getList2().get(i).getV());
                otherChannelItems.add(itemBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Four columns. The span lookup below makes non-channel rows fill the full width of 4.
        final GridLayoutManager manager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        // The save button reads myChannelItems, so the saved order is whatever that list holds
        // when tapped.
        final ChannelAdapter adapter = new ChannelAdapter(activity, helper, myChannelItems, otherChannelItems);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // channel items (view types 1 and 3) take one cell, other rows span the whole width
                return (viewType == 1 || viewType == 3) ? 1 : 4;
            }
        });

        recyclerView.setAdapter(adapter);

        adapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }

            @Override
            public void onClickEnd() {

            }
        });
        mBottomDialog.bottomDialogShow();

        dialog_shengji.findViewById(R.id.closeBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.disDialog();
            }
        });

        dialog_shengji.findViewById(R.id.dianlog_article_cate_edit_success).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins ids with commas and no trailing comma. Ids 3, 7 and 12 become "3,7,12".
                StringBuilder stringBuilder =new StringBuilder();
                for (int i=0;i<myChannelItems.size();i++){
                    if (i==myChannelItems.size()-1){
                        stringBuilder.append(myChannelItems.get(i).getId());
                    }else {
                        stringBuilder.append(myChannelItems.get(i).getId());
                        stringBuilder.append(",");
                    }

                }
                ArticleSaveCate(mBottomDialog,activity,iView,stringBuilder.toString().trim());

            }
        });



    }
}
