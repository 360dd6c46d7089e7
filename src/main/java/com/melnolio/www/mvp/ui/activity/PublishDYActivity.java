/*
 * Composes a post of text and pictures picked with ImagePicker. The grid's adapter always starts
 * with an empty-string entry for the "+" cell, followed by the local paths of the picked images.
 * On publish, each picked image is uploaded by its own request, and each successful upload appends
 * its server path to mImageStrList. When the number of successes reaches the number picked,
 * postPublishDy sends the text with the comma-joined paths, posts a sticky DyEventbus and closes
 * the screen.
 */
package com.melnolio.www.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.base.MyBaseActivity;
import com.melnolio.www.app.utils.DeviceUtils;
import com.melnolio.www.app.utils.DividerGridItemDecoration;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.RedBookPresenter;
import com.melnolio.www.mvp.model.entity.DyEventbus;
import com.melnolio.www.mvp.model.entity.ResultBean;
import com.melnolio.www.mvp.model.entity.UploadImageFile;
import com.melnolio.www.mvp.ui.adapter.PublishDyAdapter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

public class PublishDYActivity extends MyBaseActivity {
    private View mViewBar;
    private EditText mPublishET;
    private RecyclerView mRecycler;
    private TextView mPublish;
    private String contentStr = "";//动态文字
    private String picStr = "";//图片
    private PublishDyAdapter mPublishDyAdapter;

    /**
     * The last pick result, handed back to the picker as its preselected list and used as the
     * upload source.
     */
    private ArrayList<ImageItem> mImageItems = new ArrayList<>();//选择的是ImageItem本地文件结构
    /**
     * Holds two different things: adapter entries (the "" cell plus local paths) after a pick, and
     * uploaded server paths after upImageUi clears it.
     */
    private ArrayList<String> mImageStrList = new ArrayList<>(); //上传成功的图片是网络的path

    /**
     * Number of images in the last pick; publishing starts once upLoadNum equals this.
     */
    private int upLoadIndex = 0;//选择图片数量
    int upLoadNum = 0;//上传成功的个数

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_publish_dy;
    }

    private void initView() {
        mViewBar = findViewById(R.id.view_bar);
        mPublishET = findViewById(R.id.publishET);
        mRecycler = findViewById(R.id.recycler);
        mPublish = findViewById(R.id.publish);


        ImmersionBar.with(this).statusBarView(mViewBar).init();
        setTitle("发动态");
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mPublishDyAdapter = new PublishDyAdapter();
        mPublishDyAdapter.addData("");//设置 “+”

        int space = (int) DeviceUtils.dpToPixel(mContext, 8);
        mRecycler.addItemDecoration(new DividerGridItemDecoration(3, space, space, true));

        mRecycler.setAdapter(mPublishDyAdapter);

        //跳入九宫格选择相册
        mPublishDyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a multi-select image picker with up to 50 images and camera capture,
                // excluding GIFs; the current pick is passed in so earlier choices stay selected.
                ImagePicker.withMulti(new RedBookPresenter())//指定presenter
                        .setColumnCount(4)//指定每行显示数量
                        .setMaxCount(50)//指定最大可选数量
                        .showCamera(true)//显示拍照
                        .mimeTypes(MimeType.ofImage())//值展示此类型文件,
                        .filterMimeTypes(MimeType.GIF)//过滤
                        .setLastImageList(mImageItems)
                        .pick(PublishDYActivity.this, new OnImagePickCompleteListener() {
                            @Override
                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                mImageItems = items;
                                mImageStrList.clear();
                                // The empty first entry keeps the "+" cell in front of the picked
                                // images in the grid.
                                mImageStrList.add("");
                                for (int i = 0; i < mImageItems.size(); i++) {
                                    mImageStrList.add(items.get(i).getPath());
                                }
                                // The adapter gets a copy, so clearing mImageStrList in upImageUi
                                // does not empty the shown grid.
                                mPublishDyAdapter.setNewData(new ArrayList<>(mImageStrList));
                                upLoadIndex = items.size();
                            }
                        });

            }
        });

        mPublish.setOnClickListener(v -> {
            if (StringUtils.isEmpty(mPublishET.getText().toString())) {
               ArtUtils.snackbarText("内容不能为空");
                return;
            }
            if (mImageStrList.size() == 0) {
               ArtUtils.snackbarText("至少选择一张图片");
                return;
            }
            upImageUi();
        });
    }

    /**
     * Starts every upload at once, without waiting for the previous one. Server paths are appended
     * in the order that responses arrive.
     */
    public void upImageUi() {
        // Drops the "" cell entry and the local paths so the list collects only server paths.
        mImageStrList.clear();
        upLoadNum = 0;
        for (int i = 0; i < mImageItems.size(); i++) {
            upImageFile(mImageItems.get(i).getPath());
        }

    }

    public void upImageFile(String path) {
        // The later subscribeOn(mainThread) makes showLoading in doOnSubscribe run on the main
        // thread while the upload itself runs on IO.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository.class)
                .upImageFile(new File(path))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<UploadImageFile>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(UploadImageFile uploadImageFile) {
                        if (uploadImageFile.getStatus() == 1) {
                            mImageStrList.add(uploadImageFile.getPath());
                            upLoadNum++;
                            // Publishing happens only when every upload has succeeded. If one
                            // upload fails, the count never reaches the target, so nothing is
                            // posted; the loading indicator is hidden in the else branch and in
                            // onError.
                            if (upLoadNum == upLoadIndex) {
                                postPublishDy();
                            }
                        } else {
                            hideLoading();
                            ArtUtils.snackbarText((uploadImageFile.getInfo()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                    }
                });
    }

    public void postPublishDy() {
        String content = mPublishET.getText().toString();
        StringBuffer sBuffer = new StringBuffer();
        // Each path is followed by a comma, trailing one included; for example, paths a and b give
        // "a,b,".
        for (int i = 0; i < mImageStrList.size(); i++) {
            sBuffer.append(mImageStrList.get(i) + ",");
        }
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository.class)
                .postPublishDy(content, sBuffer.toString())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Hides the loading indicator that the uploads showed, on success and on
                    // error.
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<ResultBean>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(ResultBean response) {
                        if (response.getStatus() == 1) {
                           ArtUtils.snackbarText("发布成功");
                            DyEventbus dyEventbus=new DyEventbus(true);
                            // Posted as sticky, so a subscriber that registers after this screen
                            // closes still receives it.
                            EventBus.getDefault().postSticky(dyEventbus);
                            PublishDYActivity.this.finish();

                        } else {
                           ArtUtils.snackbarText(response.getMessage());
                        }
                    }
                });


    }
}
