/*
 * Collects a display name, an optional invite code and an avatar image, uploads the avatar, then
 * submits all three to the server before moving on to the main screen. Tapping the header image
 * opens a picker; onActivityResult shrinks large picks, passes the file to upImageFile and shows a
 * circular preview, and a successful upload replaces imgUrl with the server path. Submit checks
 * the name and imgUrl, then getCard posts them through CommonRepository.loginsetBaseInfo. On
 * status 1 it fetches index data with NetDataUtils.indexindex, and only that callback starts
 * MainActivity and finishes. A ProgressManager listener registered in initData also hides the
 * loading dialog for the upload request.
 */
package com.melnolio.www.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.glide.ImageConfigImpl;
import com.melnolio.www.app.net.response.IndexindexResponse;
import com.melnolio.www.app.utils.ImageUtils;
import com.melnolio.www.app.utils.LoadingDialog;
import com.melnolio.www.app.utils.NetDataUtils;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.LoginsetBaseInfoResponse;
import com.melnolio.www.mvp.model.entity.UploadImageFile;
import com.melnolio.www.mvp.presenter.FillInfoPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

public class FillInfoActivity extends BaseActivity<FillInfoPresenter> implements IView {

    @BindView(R.id.viewBar)
    View viewBar;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editinvate_code)
    EditText editinvate_code;
    @BindView(R.id.imageHeader)
    ImageView imageHeader;

    /**
     * Starts as a preset image address, so a user who never picks an avatar still submits this
     * value; it is replaced only in upImageFile when the server answers status 1.
     */
    private String imgUrl = "https://static.example/images/2019-08-27/380d487c67fc4c2b644595e83a7727ce.png";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_fill_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // ImmersionBar sizes viewBar to the status bar height, so the rest of the layout starts
        // below the status bar.
        ImmersionBar.with(this).statusBarView(viewBar).init();
        // The listener is keyed by the upload endpoint URL, so it reports progress for requests to
        // that address, which are the avatar uploads sent by upImageFile.
        ProgressManager.getInstance().addRequestListener("https://upload.example/api/upload/uploadFile", new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                int percent = progressInfo.getPercent();
                LogUtils.e(percent);
                // At 100 percent the request body has been fully sent, so the dialog closes before
                // the server's reply reaches onNext in upImageFile.
                if (percent == 100) {
                    hideLoading();
                }
            }

            @Override
            public void onError(long id, Exception e) {
                e.printStackTrace();
                hideLoading();
            }
        });
    }

    @Override
    public FillInfoPresenter obtainPresenter() {
        return new FillInfoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        // The shared LoadingDialog instance is attached to this activity with an empty message;
        // hideLoading dismisses the same instance, so the progress listener and doFinally may both
        // dismiss it.
        LoadingDialog.getInstance().setDialog(this,"");
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().dismissDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    LocationActivityRetBean mLocationActivityRetBean = new LocationActivityRetBean();

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        // Only what 0 is handled. MainActivity opens only once index data arrives, and the posted
        // event carries a null payload.
        if (msg.what == 0) {
            NetDataUtils.indexindex(this, new NetDataUtils.NetDataBack<IndexindexResponse>() {
                @Override
                public void getNetData(IndexindexResponse data) {
                    MainActivity.startMainActivity(FillInfoActivity.this);
                    EventBus.getDefault().post(new BaseEvent("Creating_Sud",null));
                    FillInfoActivity.this.finish();
                }
            });
        }
    }

    @OnClick({R.id.back, R.id.imageHeader, R.id.submit})
    public void onViewClicked(View view) {
        // The keyboard is hidden before every handled tap, including back, so it does not stay up
        // over the picker or the next screen.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.imageHeader:
                // Picks a single image, from the gallery or camera, cropped to 1:1. Request code
                // CHOOSE_REQUEST must match the case in onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(true)
                        .withAspectRatio(1,1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.submit:
                // The name is not trimmed, so a name made only of spaces passes this check.
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    ToastUtils.showShort("请填写姓名！");
                    return;
                }
                if (TextUtils.isEmpty(imgUrl)) {
                    ToastUtils.showShort("请上传头像！");
                    return;
                }
                // Both checks passed; getCard reads the fields again itself.
                getCard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (any result other than RESULT_OK) is ignored, which leaves imgUrl and
        // the preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Selection mode is single, so the first entry is the pick. The cut path is
                    // the cropped 1:1 file, not the original.
                    String imagePath = images.get(0).getCutPath();
                    // An empty cut path returns silently, with no toast.
                    if (TextUtils.isEmpty(imagePath)) return;
                    File imageFile = new File(imagePath);
                    LogUtils.e("当前大小：" + imageFile.length());
                    // Images above 2 MB are re-encoded into a temporary file before upload
                    if (imageFile.length() > 2097152L) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        // ImageUtils.compressImage receives the same 2097152-byte figure and 60 as
                        // its limits; the result is then written out below.
                        bitmap = ImageUtils.compressImage(bitmap, 2097152, 60);
                        // Every oversized pick writes to this same fixed name, replacing the
                        // previous temporary file.
                        imageFile = new File(getCacheDir().getAbsolutePath()+ "_temp.jpg");
                        BufferedOutputStream bos = null;
                        try {
                            bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                            // The compressed bitmap is written as JPEG at quality 60. The size
                            // is then checked against the same 2097152-byte (2 × 1024 × 1024)
                            // limit.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                            bos.flush();
                            bos.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        LogUtils.e("${imageFile.absolutePath} 压缩后大小：" + imageFile.length());
                        // Example: a 5,000,000-byte crop is re-encoded; if the result is 2,500,000
                        // bytes the toast asks for another image and nothing is uploaded, and if
                        // it is 900,000 bytes the upload goes ahead.
                        if (imageFile.length() > 2097152L) {
                            ToastUtils.showShort("头像图片选择过大,请重新选择");
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        // The upload sends imageFile, which may be the compressed temporary file,
                        // while the preview below loads from the original cropped path.
                        upImageFile(imageFile);
                        ArtUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(this,
                                ImageConfigImpl
                                        .builder()
                                        .url(imagePath)
                                        .isCenterCrop(true)
                                        .isCircle(true)
                                        .placeholder(R.drawable.image_empty00)
                                        .imageView(imageHeader)
                                        .build());
                    } else {
                        ToastUtils.showShort("选取头像失败");
                    }
                    break;
            }
        }
    }

    @SuppressLint("CheckResult")
    public void upImageFile(File file) {
        // The request runs on the io scheduler and is retried with the delay settings from
        // Constant. Because doOnSubscribe sits below retryWhen, showLoading runs once per call,
        // not once per retry, and the later subscribeOn(mainThread) makes it run on the main
        // thread. doFinally hides the dialog on success, error or disposal.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository.class).upImageFile(file)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<UploadImageFile>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(UploadImageFile uploadImageFile) {
                        // Status 1 is success. Any other status shows the server's info text and
                        // keeps the previous imgUrl.
                        if (uploadImageFile.getStatus() == 1) {
                            imgUrl = uploadImageFile.getPath();
                            ArtUtils.snackbarText("上传成功");
                        } else {
                            ArtUtils.snackbarText(uploadImageFile.getInfo());
                        }
                    }
                });
    }

    /**
     * A plain launch with no extras; the activity reads nothing from its Intent.
     */
    public static void startFillInfoActivity(Context context) {
        context.startActivity(new Intent(context, FillInfoActivity.class));
    }

    @SuppressLint("CheckResult")
    public void getCard() {
        String name = editName.getText().toString();
        CommonRepository repository = ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository.class);
        // The local copy takes imgUrl as it is at submit time, so an upload finishing afterwards
        // does not change this request.
        String imgUrl = this.imgUrl;
        String invite_code = editinvate_code.getText().toString();
        // The arguments are passed in the order image, name, invite code; the invite code may be
        // an empty string.
        repository.loginsetBaseInfo(imgUrl, name, invite_code)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<LoginsetBaseInfoResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(LoginsetBaseInfoResponse data) {
                        // On status 1 the index data is fetched first. The toast, the MainActivity
                        // launch and finish happen only inside that callback, so the screen stays
                        // open until it runs.
                        if (data.getStatus() == 1) {
                            NetDataUtils.indexindex(FillInfoActivity.this, new NetDataUtils.NetDataBack<IndexindexResponse>() {
                                @Override
                                public void getNetData(IndexindexResponse data) {
                                    ToastUtils.showShort("基本信息填写完成");
                                    MainActivity.startMainActivity(FillInfoActivity.this);
                                    FillInfoActivity.this.finish();
                                }
                            });
                        } else {
                            // Any other status shows the server's info text and leaves the form as
                            // it is, so the user can submit again.
                            ToastUtils.showShort(data.getInfo());
                        }
                    }
                });
    }
}
