/*
 * Shows a bottom sheet for one article with edit, delete and cancel choices, all keyed by the
 * article id. Edit fetches the saved draft and opens the draft editor prefilled with its URL,
 * title, picture and source. Delete asks the server to remove the article, then posts a sticky
 * event and closes the current activity. Both requests show the caller's loading indicator while
 * running, and they hide it and close the sheet when they end, whether they succeed or fail.
 * Errors go to the app's shared RxJava error handler.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.event.noticeevent.ArtocleActivityChooseMySendEvent;
import com.melnolio.www.mvp.model.ArticlegetDraftResponse;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.ArticledelResponse;
import com.melnolio.www.mvp.ui.activity.DraftSaveActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

public class ShowWebEditArticleDialog {
    /**
     * The request runs on an IO thread. The later subscribeOn makes doOnSubscribe, and so
     * showLoading, run on the main thread, and observeOn delivers the result there as well.
     * retryWhen resubscribes to a failed request after a delay before the error reaches the
     * subscriber.
     */
    private static void ArticlegetDraft(BottomDialog mBottomDialog, Activity activity, IView iView, String id, String url2) {
        ArtUtils.obtainAppComponentFromContext(activity)
                .repositoryManager()
                .createRepository(CommonRepository.class)
                .ArticlegetDraft(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .doOnSubscribe(disposable -> iView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, error or disposal, so a finished request never leaves
                    // the spinner or the sheet open.
                    iView.hideLoading();
                    mBottomDialog.disDialog();
                })
                .subscribe(new ErrorHandleSubscriber<ArticlegetDraftResponse>(ArtUtils.obtainAppComponentFromContext(activity).rxErrorHandler()) {


                    @Override
                    public void onNext(ArticlegetDraftResponse response) {
                        // Only a status of 1 opens the editor. Any other status does nothing
                        // beyond closing the sheet.
                        if (response.getStatus() == 1) {
                            Intent i = new Intent(activity, DraftSaveActivity.class);
                            // type selects the editor's edit mode. url2 is passed through
                            // unchanged from showView, alongside the draft's own url.
                            i.putExtra("type", DraftSaveActivity.Companion.getBIANJI());
                            i.putExtra("id", id);
                            i.putExtra("url", response.getUrl());
                            i.putExtra("url2", url2);
                            i.putExtra("title", response.getTitle());
                            i.putExtra("IMAGE_URL", response.getPic());
                            i.putExtra("Source", response.getSource());
                            i.putExtra("编辑文章", true);

                            activity.startActivity(i);
                        }

                    }
                });
    }

    /**
     * Deletes the article through the same thread and loading pattern as the draft request. The
     * second argument is the constant "1", sent with every delete.
     */
    private static void Articledel(BottomDialog mBottomDialog, Activity activity, IView view, String id) {
        ArtUtils.obtainAppComponentFromContext(activity)
                .repositoryManager()
                .createRepository(CommonRepository.class)
                .Articledel(id, "1")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())

                .doFinally(() -> {
                    view.hideLoading();
                    mBottomDialog.disDialog();

                })
                .subscribe(new ErrorHandleSubscriber<ArticledelResponse>(ArtUtils.obtainAppComponentFromContext(activity)
                        .rxErrorHandler()) {


                    @Override
                    public void onNext(ArticledelResponse response) {
                        if (response.getStatus() == 1) {
                            ToastUtils.showShort("删除文章成功");
                            // Posted sticky, so a subscriber that registers after this activity
                            // finishes still receives it.
                            EventBus.getDefault().postSticky(new ArtocleActivityChooseMySendEvent());
                            activity.finish();
                        } else {
                            // On failure the server's info message is shown as a toast, and the
                            // current screen stays open.
                            ToastUtils.showShort(StringPrintUtilsKt.printNoNull(response.getInfo()));
                        }
                    }
                });
    }

    /**
     * Entry point that builds and shows the sheet. iView supplies the loading indicator used by
     * both requests.
     */
    public static void showView(Activity activity, IView iView, String id, String url2) {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dianlog_webview_article_edit, null);
        LinearLayout editArticleLayout = dialogView.findViewById(R.id.editArticleLL);
        LinearLayout delArticleLayout = dialogView.findViewById(R.id.delArticleLL);
        TextView cancelTv = dialogView.findViewById(R.id.cancelTv);
        // Anonymous BottomDialog whose content is the inflated layout.
        BottomDialog mBottomDialog = new BottomDialog(activity, 0) {
            @Override
            public View buildView() {
                return dialogView;
            }
        };
        // Tapping the empty area closes the sheet without sending any request.
        dialogView.findViewById(R.id.emptyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.disDialog();
            }
        });
        editArticleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet stays open while the request runs; doFinally closes it.
                ArticlegetDraft(mBottomDialog, activity, iView, id, url2);

            }
        });
        delArticleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Articledel(mBottomDialog, activity, iView, id);

            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.disDialog();
            }
        });

        mBottomDialog.bottomDialogShow();

    }
}
