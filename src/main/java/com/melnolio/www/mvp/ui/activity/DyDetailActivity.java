/*
 * Shows one post fetched by the id passed in the positionId intent extra, and lets the user delete
 * it or share it as a WeChat mini-program card. initData reads the id and lets initView bind views
 * and wire listeners. getDetail then loads the detail on an IO thread, and upUi fills the header,
 * text, picture grid, like avatars and comment list on the main thread. The loaded model is kept
 * in responseDetail for sharing. When the server reports success, delDetail posts a sticky
 * DyEventbus(true) and closes the screen.
 */
package com.melnolio.www.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.base.MyBaseActivity;
import com.melnolio.www.app.utils.DeviceUtils;
import com.melnolio.www.app.utils.DividerGridItemDecoration;
import com.melnolio.www.app.utils.ShareUtils;
import com.melnolio.www.app.view.PFZHTextView;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.DyDetailModel;
import com.melnolio.www.mvp.model.entity.DyEventbus;
import com.melnolio.www.mvp.model.entity.ResultBean;
import com.melnolio.www.mvp.ui.adapter.DyDetailAdapterB;
import com.melnolio.www.mvp.ui.adapter.PublishDyAdapter;
import com.ruffian.library.widget.RImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutionException;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态详情
 */
public class DyDetailActivity extends MyBaseActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private FrameLayout mToolbarBack;
    private ImageView mToolbarBackiv;
    private PFZHTextView mToolbarTitle;
    private TextView mTextRight;
    private ImageView mImageRight;
    private View mViewBar;
    private LinearLayout mViewTitle;

    private RImageView mItemHead;
    private TextView mItemName;
    private TextView mItemTime;
    private TextView mItemAction;
    private TextView mDyDetail;
    private RecyclerView mGridView;
    private PublishDyAdapter mPublishDyAdapter;
    private TextView mLikeTv;
    private TextView mLikeTvB;
    private TextView mLikeTvShare;
    private TextView mCommentTv;
    private RecyclerView mCommentRecycler;
    private DyDetailAdapterB mDyDetailAdapterB;
    private LinearLayout mLikeLin;
    private String mDyId;
    private DyDetailModel responseDetail;
    /**
     * Created in initView on the main thread, so it is bound to the main looper and lets the share
     * worker thread post work back to the UI.
     */
    private Handler handler;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_dy_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // May be null if the extra is absent; it is passed as-is to both the detail and the delete
        // request.
        mDyId = getIntent().getStringExtra("positionId");
        // initView must run before getDetail, because the result callback writes into the views
        // and adapters that initView sets up.
        initView();
        getDetail();
    }

    private void initView() {
        handler = new Handler();
        mViewBar = findViewById(R.id.view_bar);
        mViewTitle = findViewById(R.id.view_title);
        mToolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        mToolbarBack = findViewById(R.id.toolbar_back);
        mToolbarBackiv = findViewById(R.id.toolbar_backiv);
        mToolbarTitle = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        mTextRight = findViewById(R.id.text_right);
        mImageRight = findViewById(R.id.image_right);

        mItemHead = findViewById(R.id.item_head);
        mItemName = findViewById(R.id.item_name);
        mItemTime = findViewById(R.id.item_time);
        mItemAction = findViewById(R.id.item_action);
        mDyDetail = findViewById(R.id.dy_detail);
        mGridView = findViewById(R.id.gridView);

        mLikeTv = findViewById(R.id.like_tv);
        mCommentTv = findViewById(R.id.comment_tv);
        mLikeTvB = findViewById(R.id.like_tv_b);
        mLikeTvShare = findViewById(R.id.like_tv_share);
        mCommentRecycler = findViewById(R.id.comment_recycler);
        mLikeLin = findViewById(R.id.like_linear);

        // ImmersionBar sizes mViewBar to the status bar height, so the title row below it is
        // pushed clear of the system status bar.
        ImmersionBar.with(this)
                .statusBarView(mViewBar)
                .init();
        mItemAction.setOnClickListener(this);
        mToolbarBackiv.setOnClickListener(this);
        mToolbarBack.setOnClickListener(this);
        mLikeTvShare.setOnClickListener(this);

        mTextRight.setVisibility(View.GONE);
        setTitle("动态详情");
        mItemAction.setText("删除");
        mItemAction.setTextColor(Color.parseColor("#FD7205"));

        // 8 dp converted to pixels for the grid gaps; on a screen with density 2.0 that is 16 px.
        // The decoration's first argument, 3, matches the GridLayoutManager span count so the gaps
        // line up with the columns.
        int padding = (int) DeviceUtils.dpToPixel(mContext, 8.0F);
        DividerGridItemDecoration divider = new DividerGridItemDecoration(3, padding, padding, true);
        mGridView.setLayoutManager(new GridLayoutManager(this, 3));
        mGridView.addItemDecoration(divider);
        mPublishDyAdapter = new PublishDyAdapter();
        mGridView.setAdapter(mPublishDyAdapter);

        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDyDetailAdapterB = new DyDetailAdapterB();
        mCommentRecycler.setAdapter(mDyDetailAdapterB);
    }

    private void getDetail() {
        // retryWhen sits above doOnSubscribe, so a retry resubscribes only the request and
        // showLoading runs once. The subscribeOn(mainThread) placed after doOnSubscribe makes
        // showLoading run on the main thread, while the earlier subscribeOn(io) still sends the
        // request on an IO thread. doFinally hides loading after success, final error or disposal.
        // Errors left after the last retry go to the app's rxErrorHandler, since only onNext is
        // overridden.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .postDyDetail(mDyId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe((Disposable disposable) -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading()).subscribe(new ErrorHandleSubscriber<DyDetailModel>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
            @Override
            public void onNext(DyDetailModel dyDetailModelResult) {
                // Stored before upUi so the share button has data; until this runs, share taps are
                // ignored.
                responseDetail = dyDetailModelResult;

                upUi(dyDetailModelResult);
            }
        });
    }

    private void upUi(DyDetailModel dyDetailModel) {
        // Expects getData and getZanList to be non-null in the response; the user avatar is loaded
        // asynchronously into mItemHead.
        Glide.with(this).load(dyDetailModel.getData().getUserPic()).into(mItemHead);

        mItemName.setText(dyDetailModel.getData().getUserName());
        mItemTime.setText(dyDetailModel.getData().getSubTime());
        mDyDetail.setText(dyDetailModel.getData().getContent());
        mCommentTv.setText("" + dyDetailModel.getData().getComment());
        mLikeTv.setText(dyDetailModel.getZanList().size() + "人点赞");
        // Appending an empty string turns the int count into text; passing the int alone would
        // pick the setText(int) overload and treat it as a string resource id.
        mLikeTvB.setText(dyDetailModel.getZanList().size() + "");
        mPublishDyAdapter.setNewData(dyDetailModel.getData().getPic());

        // Clearing first keeps avatars from piling up if upUi runs again on the same screen.
        mLikeLin.removeAllViews();

        // 最多显示 3 个点赞头像
        int size = dyDetailModel.getZanList().size() < 3 ? dyDetailModel.getZanList().size() : 3;

        // size is the smaller of the list size and 3. With 5 entries the loop adds 3 avatars, with
        // 2 it adds 2, and with an empty list it adds none.
        for (int i = 0; i < size; i++) {
            // Inflated with no parent, so the layout root's own params are dropped; the explicit
            // wrap_content LinearLayout params set below give it a size inside mLikeLin.
            View inflater = LayoutInflater.from(this).inflate(R.layout.item_dy_head, null);
            ImageView headImage = inflater.findViewById(R.id.item_head);
            Glide.with(this).load(dyDetailModel.getZanList().get(i).getPic()).into(headImage);
            inflater.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mLikeLin.addView(inflater);
        }
        // Comment rows come from getSayList, separately from the avatar strip above.
        mDyDetailAdapterB.setNewData(dyDetailModel.getSayList());
    }

    /**
     * 删除
     */
    private void delDetail() {
        // Uses the same threading and retry arrangement as getDetail: the request runs on an IO
        // thread, loading is shown once on the main thread, and the result is handled on the main
        // thread.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .postDyDetailDel(mDyId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe((Disposable disposable) -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading()).subscribe(new ErrorHandleSubscriber<ResultBean>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
            @Override
            public void onNext(ResultBean result) {
                // Status 1 counts as success; any other value shows the server's message and keeps
                // the screen open.
                if (result.getStatus() == 1) {
                    ArtUtils.snackbarText("删除成功");
                    // Posted sticky, so a subscriber that registers after this screen finishes
                    // still receives the deletion notice.
                    EventBus.getDefault().postSticky(new DyEventbus(true));
                    finish();
                } else {
                    ArtUtils.snackbarText(result.getMessage());
                }
            }
        });
    }

    /**
     * The dialog has only a confirm button; dismissing it by back press or by touching outside it
     * cancels without deleting.
     */
    public void showDelDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle("确定删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delDetail();
                    }
                }).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Both back views close the screen; share is ignored until a successful load has set
        // responseDetail.
        switch (v.getId()) {
            case R.id.toolbar_back:
            case R.id.toolbar_backiv:
                finish();
                break;
            case R.id.item_action:
                showDelDialog();
                break;
            case R.id.like_tv_share:
                if (responseDetail != null)
                    shareToWeiXin();
                break;
        }
    }

    private void shareToWeiXin() {
        // Runs on a new thread because FutureTarget.get blocks until Glide has downloaded and
        // decoded the share image, which must not happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FutureTarget<Bitmap> submit = Glide.with(mContext).asBitmap().load(responseDetail.getShare_obj().getShareImg()).submit();
                try {
                    Bitmap bitmap = submit.get();
                    // Building and sending the request is posted back through handler, so it runs
                    // on the main thread, with the decoded bitmap as the message thumbnail.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.webpageUrl = responseDetail.getShare_obj().getShareUrl(); // 兼容低版本的网页链接
                            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                            miniProgramObj.userName = responseDetail.getShare_obj().getUserName();     // 小程序原始id
                            miniProgramObj.path = responseDetail.getShare_obj().getPath();            //小程序页面路径
                            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                            msg.title = responseDetail.getShare_obj().getShareTitle();                    // 小程序消息title
                            msg.description = responseDetail.getShare_obj().getShareDes();               // 小程序消息desc
                            msg.setThumbImage(bitmap);                    // 小程序消息封面图片

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The transaction tag built from miniProgram is carried back in the
                            // WeChat response, letting that response be matched to this request.
                            req.transaction = ShareUtils.buildTransaction("miniProgram");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession; // 会话
                            ShareUtils.getIWXAPI().sendReq(req);
                        }
                    });
                } catch (ExecutionException e) {
                    // Either failure while loading the image aborts the share and shows 分享失败 on
                    // the main thread; nothing is sent.
                    e.printStackTrace();
                    handler.post(() -> ArtUtils.snackbarText("分享失败"));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    handler.post(() -> ArtUtils.snackbarText("分享失败"));
                }
            }
        }).start();
    }
}
