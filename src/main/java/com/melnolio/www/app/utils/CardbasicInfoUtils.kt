/*
 * Loads the current user's card basic info from CommonRepository and keeps the last response in
 * the companion so it can later be posted back through CardsetBaseInfo. getCardbasicInfo must
 * succeed first, because GetCardbasicInfoSubscriber fills the cache that saveCardsetBaseInfo
 * reads. Both requests use the same pipeline. The network work runs on the io scheduler and is
 * retried with a delay on error. The view's loading indicator is shown on subscribe and hidden in
 * doFinally, and the result is delivered on the main thread to a callback.
 */
package com.melnolio.www.app.utils

import android.content.Context

import com.blankj.utilcode.util.SPUtils
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.CardbasicInfoResponse
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class CardbasicInfoUtils {

    companion object {

        /**
         * Shared cache that stays null until GetCardbasicInfoSubscriber receives a response.
         * saveCardsetBaseInfo refuses to send while it or its data is null, and
         * GetCardbasicInfoSubscriber.onError replays it to the caller.
         */
        var mCardbasicInfoResponse: CardbasicInfoResponse? = null

        /**
         * Returns at once and delivers the result later through callback. The callback gets
         * nothing if the request fails and no earlier response is cached.
         */
        fun getCardbasicInfo(
            content: Context,
            iview: IView,
            callback: GetCardbasicInfoCallBack
        ) {
            val repositoryManager = ArtUtils.obtainAppComponentFromContext(content).repositoryManager()

            // The request uses the uid stored under "uid" in SPUtils at call time, so it follows
            // whichever user is saved there then.
            repositoryManager.createRepository(CommonRepository::class.java)
                .CardbasicInfo(SPUtils.getInstance().getString("uid"))
                .subscribeOn(Schedulers.io())
                .retryWhen(
                    RetryWithDelay(
                        Constant.RetryWithDelay_maxRetries,
                        Constant.RetryWithDelay_retryDelaySecond
                    )
                ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe {
                    // Runs on the main thread because of the later subscribeOn(mainThread), so
                    // showLoading can touch the view; the earlier subscribeOn(io) still governs
                    // the request itself.
                    iview.showLoading()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs after success, error or disposal, so the loading indicator is hidden on
                    // every path.
                    iview.hideLoading()
                }
                .subscribe(
                    GetCardbasicInfoSubscriber(
                        callback,
                        ArtUtils.obtainAppComponentFromContext(content).rxErrorHandler()
                    )
                )
        }


        /**
         * Posts every field of the cached response back to the server. It reports code 0 through
         * callback when nothing is cached or setup throws; otherwise the server's status and info
         * arrive through SaveCardsetBaseInfoSubscriber.
         */
        fun saveCardsetBaseInfo(
            content: Context,
            iview: IView,
            callback: CardbasicInfoUtils.SaveCardbasicInfoCallBack
        ) {
            try {
                val repositoryManager =
                    ArtUtils.obtainAppComponentFromContext(content).repositoryManager()
                val repository =
                    repositoryManager.createRepository(CommonRepository::class.java)
                // Guards against saving before a successful getCardbasicInfo; without it the !!
                // below would throw.
                if (mCardbasicInfoResponse == null || mCardbasicInfoResponse!!.data == null) {
                    callback.saveCardbasicInfo(0, "请先获取信息")
                    return
                }
                val data = mCardbasicInfoResponse!!.data
                // Tags and photos are joined with "--"; on failure whatever was appended so far is sent
                val tags = StringBuffer()
                // Each entry is followed by the separator, so tags ["a", "b"] become "a--b--". An
                // exception inside the loop, such as one from a null list, is caught here.
                try {
                    for (tag in data.tags) {
                        tags.append(tag).append("--")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val photos = StringBuffer()
                try {
                    for (photo in data.photos) {
                        photos.append(photo).append("--")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Arguments follow the repository method's parameter order. Concatenating with ""
                // turns each value into a String, so a null field is sent as the text "null",
                // while name and company_name are passed unchanged.
                repository
                    .CardsetBaseInfo(
                        SPUtils.getInstance().getString("uid"),
                        "" + data.pic,
                        "" + data.store_bg,
                        data.name,
                        "" + data.cover,
                        data.company_name,
                        "" + data.birthday,
                        "" + data.sex,
                        "" + data.phone,
                        "" + data.wx,
                        "" + data.position,
                        "" + data.email,
                        "" + data.province,
                        "" + data.city,
                        "" + data.area,
                        "" + data.address,
                        "" + data.voice,
                        "" + data.introduction,
                        "" + tags,
                        "" + photos,
                        "" + data.video,
                        "" + data.video_pic,
                        "" + data.guide,
                        "" + data.wx_ewm,
                        "" + data.store_name,
                        "" + data.telephone,
                        "" + data.vr_pic,
                        "" + data.vr_url
                    )
                    .subscribeOn(Schedulers.io())
                    .retryWhen(
                        RetryWithDelay(
                            Constant.RetryWithDelay_maxRetries,
                            Constant.RetryWithDelay_retryDelaySecond
                        )
                    ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                    .doOnSubscribe {
                        iview.showLoading()
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        iview.hideLoading()
                    }
                    .subscribe(
                        SaveCardsetBaseInfoSubscriber(
                            callback,
                            ArtUtils.obtainAppComponentFromContext(content).rxErrorHandler()
                        )
                    )
            } catch (e: Exception) {
                // Catches failures raised while building the request, such as the component
                // lookup; errors from the request itself go to the subscriber instead.
                e.printStackTrace()
                callback.saveCardbasicInfo(0, "其他错误")
            }
        }
    }


    /**
     * Receives the full response, which is fresh on success or the cached one after an error.
     */
    interface GetCardbasicInfoCallBack {
        fun getCardbasicInfo(response: CardbasicInfoResponse)
    }

    /**
     * code is 0 for local failures and is otherwise the server's status; info carries the matching
     * message.
     */
    interface SaveCardbasicInfoCallBack {
        fun saveCardbasicInfo(code: Int, info: String)
    }
}
