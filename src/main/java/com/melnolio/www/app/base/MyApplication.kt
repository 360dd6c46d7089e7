package com.melnolio.www.app.base

import android.content.Context
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.FileDownloader
import com.melnolio.www.BuildConfig
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl
import com.melnolio.www.app.GlobalHttpHandlerImpl
import com.melnolio.www.app.ResponseErrorListenerImpl
import com.melnolio.www.app.glide.GlideImageLoaderStrategy
import com.melnolio.www.app.utils.CrashHandler
import com.melnolio.www.mvp.model.api.Api
import me.jessyan.art.base.BaseApplication
import me.jessyan.art.di.module.GlobalConfigModule

/**
 * The app: hands MVPArt its settings (backend URL, http hook, error listener, image loader) and
 * starts the SDKs only once the user has agreed to the policy (SP IS_AGREE, set by AuthorizationActivity).
 */
class MyApplication : BaseApplication() {

    private var needReGetStartPageData = true
    private var initIM = false
    private var needCheckClip = false

    companion object {
        private var sInstance: MyApplication? = null

        fun instance(): MyApplication? = sInstance
    }

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        Utils.init(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksImpl())
        CrashHandler.instance.init(this)
        if (SPUtils.getInstance().getInt("IS_AGREE", 0) != 0) {
            initSdk()
        }
    }

    /** SDKs that read device identifiers: only after consent. */
    fun initSdk() {
        PushServiceFactory.init(this)
        FileDownloader.setup(this)
    }

    override fun applyOptions(builder: GlobalConfigModule.Builder) {
        builder.baseurl(Api.domain() + BuildConfig.API_VERSION + "/")
            .globalHttpHandler(GlobalHttpHandlerImpl(this))
            .responseErrorListener(ResponseErrorListenerImpl())
            .imageLoaderStrategy(GlideImageLoaderStrategy())
    }

    fun getContext(): Context = applicationContext

    fun isNeedReGetStartPageData(): Boolean = needReGetStartPageData

    fun setNeedReGetStartPageData(need: Boolean) {
        needReGetStartPageData = need
    }

    fun isInitIM(): Boolean = initIM

    fun setInitIM(init: Boolean) {
        initIM = init
    }

    fun setNeedCheckClip(need: Boolean) {
        needCheckClip = need
    }
}
