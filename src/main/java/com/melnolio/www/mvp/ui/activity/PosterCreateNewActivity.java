/*
 * Loads a poster template by id and lays it out on an IMGView canvas for editing. posterInfo
 * fetches the template through CommonRepository with retries and a loading indicator; on status 1,
 * showPosteView walks the layers. Type 1 layers set the canvas image from a URL downloaded on a
 * worker thread, and type 2 layers become blue text stickers placed at the layer polygon's centre.
 * The draw button repeats the fetch. The add button opens a bottom sheet whose text option shows a
 * reused text-edit dialog that adds the typed text to the canvas, and imgBitmap is shared between
 * worker threads and the UI thread.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.gyf.immersionbar.ImmersionBar;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.base.MyBaseActivity;
import com.melnolio.www.app.dialogs.BottomDialog;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.PosterInfoNew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;
import me.minetsh.imaging.IMGTextEditDialogNew;
import me.minetsh.imaging.core.IMGText;
import me.minetsh.imaging.view.IMGStickerTextView;
import me.minetsh.imaging.view.IMGView;

public class PosterCreateNewActivity extends MyBaseActivity {

    private IMGView imageCanvas;
    /**
     * Template id from the launching Intent's "id" extra, sent with every posterInfo request.
     */
    private String id;
    /**
     * Created in initData on the main thread, so runnables posted to it run on the UI thread.
     */
    private Handler handler;
    @BindView(R.id.add_pic_text)
    TextView mAdd;
    /**
     * Created lazily on the first addText call and reused afterwards.
     */
    IMGTextEditDialogNew mTextDialog;

    /**
     * Latest downloaded bitmap; written from worker threads and read on the UI thread.
     */
    Bitmap imgBitmap = null;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("编辑海报");
        handler = new Handler();
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.status_bar_view))
                .init();

        id = getIntent().getStringExtra("id");


        imageCanvas = this.findViewById(R.id.image_canvas);

        // Loads the template as soon as the screen opens; bt_draw below runs the same request
        // again.
        posterInfo();


        findViewById(R.id.bt_draw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posterInfo();
            }
        });
    }

    private void posterInfo() {
        // The request runs on the io scheduler and is retried with a delay, using the counts set
        // in Constant. The second subscribeOn makes doOnSubscribe's showLoading run on the main
        // thread, and results are observed there so onNext can touch views. doFinally hides the
        // loader after success or error, and errors go to the app-wide rxErrorHandler.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository.class)
                .posterInfoNew(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<PosterInfoNew>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(PosterInfoNew posterInfoNew) {
                        // Any other status leaves the canvas as it was.
                        if (posterInfoNew.getStatus() == 1) {
                            showPosteView(posterInfoNew.getData());
                        }
                    }
                });

    }

    /**
     * Layers are handled in list order, and a layer type other than 1 or 2 adds nothing.
     */
    private void showPosteView(PosterInfoNew.DataBean data) {
        for (int i = 0; i < data.getLayers().size(); i++) {
            PosterInfoNew.DataBean.Layers layers = data.getLayers().get(i);
            Log.e("海报","文字= "+layers.getType()+"  ");
            if (layers.getType() == 1) {
                String url = layers.getData().getPic();
                // The returned value is not used here; the canvas is updated when the download
                // finishes.
                netPicToBmp(url);
            } else if (layers.getType() == 2) {
                IMGStickerTextView textView = new IMGStickerTextView(this);
                // Only the text comes from the layer; colour is always blue and size 20.
                IMGText text = new IMGText(layers.getData().getFont().getContent(), Color.BLUE, 20);
                textView.setText(text);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                // setX and setY place the view's top-left corner at the polygon centre, so the
                // text starts at that point rather than being centred on it.
                textView.setX(layers.getData().getPolygon().getCenter_x());
                textView.setY(layers.getData().getPolygon().getCenter_y());
                imageCanvas.addStickerView(textView, layoutParams);
            }
        }
    }


    /**
     * 获取网络图片
     *
     * @param src 图片地址
     * @return 图片
     */
    public Bitmap netPicToBmp(final String src) {
        // The download runs on a new thread because network I/O is not allowed on the main thread;
        // the bitmap is stored in imgBitmap and applied to the canvas back on the UI thread.
        new Thread(new Runnable() {
            public void run() {

                URL url = null;
                try {
                    url = new URL(src);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed address ends the thread with nothing changed.
                    return;
                }
                HttpURLConnection conn;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream input = conn.getInputStream();
                    //最终bitmap
                    imgBitmap = BitmapFactory.decodeStream(input);

                    // If the data cannot be decoded, decodeStream returns null and the canvas is
                    // given a null bitmap; an IOException while connecting or reading skips the
                    // canvas update.
                    input.close();


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageCanvas.setImageBitmap(imgBitmap);
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        Log.e("海报","bitmap= "+imgBitmap);
        // Returns imgBitmap as it stands when the thread has just started, so it may be null or an
        // earlier image; the new image reaches the screen only through the UI-thread step above.
        return imgBitmap;
    }


    /**
     * Loads imageUrl through Glide on a worker thread into imgBitmap and, like netPicToBmp,
     * returns before the load ends.
     */
    private Bitmap buildBitmap(final String imageUrl) {
        showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit starts an asynchronous load and get blocks until the bitmap arrives,
                    // which is why this runs off the main thread.
                    FutureTarget<Bitmap> futureTarget = Glide.with(PosterCreateNewActivity.this).asBitmap()
                            .load(imageUrl).submit();

                    Log.e("海报","submit= "+futureTarget.get());
                    imgBitmap = futureTarget.get();
                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("海报","图片加载错误= "+e.toString());
                    // On failure the reset, hideLoading and toast are posted to the handler so
                    // they run on the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imgBitmap = null;
                            hideLoading();
                            ToastUtils.showShort("图片加载错误");
                        }
                    });
                }
            }
        }).start();
        Log.e("海报","bitmap= "+imgBitmap);
        return imgBitmap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds mAdd and the add_pic_text click handler after the base onCreate
        // returns, so the layout must already be set by then.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.add_pic_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_pic_text:
                addPicText();
                break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_adgetadcreate_new;
    }


    private void addPicText() {
        View addView = LayoutInflater.from(this).inflate(R.layout.dialog_add_pic_text, null);
        BottomDialog mBottomDialog = new BottomDialog(this, 0) {
            @Override
            public View buildView() {
                return addView;
            }
        };
        addView.findViewById(R.id.cancel).setOnClickListener(v -> mBottomDialog.disDialog());
        addView.findViewById(R.id.pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mBottomDialog.bottomDialogShow();
            }
        });
        addView.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text option opens the text editor and then closes this sheet.
                addText();
                mBottomDialog.disDialog();
            }
        });

        mBottomDialog.bottomDialogShow();
    }

    private void addText() {
        // The one dialog keeps its callback, so each text it returns through onText is added to
        // the canvas as a new sticker.
        if (mTextDialog == null) {
            mTextDialog = new IMGTextEditDialogNew(PosterCreateNewActivity.this, new IMGTextEditDialogNew.Callback() {
                @Override
                public void onText(IMGText text) {
                    imageCanvas.addStickerText(text);
                }
            });


            mTextDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                }
            });


            mTextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

        }
        mTextDialog.show();
    }


}
