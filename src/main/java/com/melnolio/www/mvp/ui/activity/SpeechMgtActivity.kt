/*
 * Shows a two-level list of phrase groups and their phrases, and copies a tapped phrase to the
 * clipboard. verbalTricklists runs on every onResume. It fetches the groups for the stored uid,
 * fills the left adapter with the groups and fills the right adapter with the first group's
 * phrases. Tapping a left group makes it the only chosen group and loads its children into the
 * right list. Tapping a right phrase copies its n text. The two click handlers share
 * curChoosIndustryValue, curChoosIndustryVBValue and isLastLeftIndex, and that last flag decides
 * whether a phrase tap also opens SpeechEditActivity for editing.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.CHOOSE_Bean
import com.melnolio.www.app.dialogs.DialogChoosIndustryLeftRvAdapter
import com.melnolio.www.app.dialogs.DialogChoosIndustryRightRvAdapter
import com.melnolio.www.app.dialogs.NO_CHOOSE_Bean
import com.melnolio.www.app.dialogs.VerbalTrickBean
import com.melnolio.www.app.net.response.VerbalTricklistsResponse
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.LogUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.SpeechMgtPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * 含单复制功能的Activity
 */
class SpeechMgtActivity : BaseActivity<SpeechMgtPresenter>(), IView {

    /**
     * Adapter for the left group list. It is created in initData before any listener or load uses
     * it, which the !! accesses rely on.
     */
    internal var dialogChoosIndustryRvAdapterLeft: DialogChoosIndustryLeftRvAdapter? = null
    var dialogChoosIndustryRvAdapterRight: DialogChoosIndustryRightRvAdapter? = null

    //记录 左右两侧当前选中的条目
    lateinit var curChoosIndustryValue: VerbalTrickBean
    /**
     * Set only by a right-item tap, so it must not be read before one happens; it supplies the id
     * and text for the edit intent.
     */
    lateinit var curChoosIndustryVBValue: VerbalTrickBean.VerbalTrickChildBean
    /**
     * True only while the last left group is selected; every reload sets it back to false.
     */
    var isLastLeftIndex: Boolean = false

    /**
     * Holds the load subscription so onDestroy can dispose it and stop callbacks into a destroyed
     * activity.
     */
    private val listDisposables = CompositeDisposable()

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
        setTitle(R.string.SpeechMgtTitle)

        //点击新增，进入话术编辑页
        findViewById<TextView>(R.id.SpeechMgtActivityLeftTextAdd).setOnClickListener {
            // Add mode passes only the action extra, with no id or text.
            val intent = Intent(this, SpeechEditActivity::class.java)
            intent.putExtra("SpeechEditActivity_ACTION", "SpeechEditActivity_ADD")
            startActivity(intent)
        }

        findViewById<RecyclerView>(R.id.SpeechMgtActivityLeft).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.SpeechMgtActivityRight).layoutManager = LinearLayoutManager(this)
        // Both adapters start empty; their data comes from verbalTricklists, which onResume calls
        // after initData.
        dialogChoosIndustryRvAdapterLeft = DialogChoosIndustryLeftRvAdapter(R.layout.dialog_choose_verbaltrick_list_left_layout, ArrayList())
        dialogChoosIndustryRvAdapterRight = DialogChoosIndustryRightRvAdapter(R.layout.dialog_choose_verbaltrick_list_right_layout, ArrayList())
        findViewById<RecyclerView>(R.id.SpeechMgtActivityLeft).adapter = dialogChoosIndustryRvAdapterLeft
        findViewById<RecyclerView>(R.id.SpeechMgtActivityRight).adapter = dialogChoosIndustryRvAdapterRight

        dialogChoosIndustryRvAdapterLeft!!.setOnItemClickListener { adapter, view, position ->
            curChoosIndustryValue = dialogChoosIndustryRvAdapterLeft!!.data[position]

            // Single selection: the tapped index gets CHOOSE_Bean and every other group gets
            // NO_CHOOSE_Bean, so only one row is drawn as chosen.
            for (i in 0 until dialogChoosIndustryRvAdapterLeft!!.data.size) {
                if (position == i) {
                    LogUtils.LogE(TAG, "left选择了：" + dialogChoosIndustryRvAdapterLeft!!.data[i])
                    dialogChoosIndustryRvAdapterLeft!!.data[i].act = CHOOSE_Bean
                } else {
                    dialogChoosIndustryRvAdapterLeft!!.data[i].act = NO_CHOOSE_Bean
                }
            }
            dialogChoosIndustryRvAdapterLeft!!.notifyDataSetChanged()

            // The right list is rebuilt from the chosen group's v list, which the !! requires to
            // be non-null; the phrases keep any act value left by earlier taps until the next
            // reload.
            dialogChoosIndustryRvAdapterRight!!.data.clear()

            val level2s = curChoosIndustryValue.v!!
            for (level2Beans in level2s) {
                dialogChoosIndustryRvAdapterRight!!.data.add(level2Beans)
            }
            dialogChoosIndustryRvAdapterRight!!.notifyDataSetChanged()

            // Example: with three groups, tapping index 2 shows the Add button and sets
            // isLastLeftIndex, while tapping index 0 or 1 hides the button and clears the flag.
            if (position == dialogChoosIndustryRvAdapterLeft!!.data.size - 1) {
                findViewById<TextView>(R.id.SpeechMgtActivityLeftTextAdd).visibility = View.VISIBLE
                isLastLeftIndex = true
            } else {
                findViewById<TextView>(R.id.SpeechMgtActivityLeftTextAdd).visibility = View.GONE
                isLastLeftIndex = false
            }
        }

        dialogChoosIndustryRvAdapterRight!!.setOnItemClickListener { adapter, view, position ->
            curChoosIndustryVBValue = dialogChoosIndustryRvAdapterRight!!.data[position]
            // Same single-selection marking as the left list.
            for (i in 0 until dialogChoosIndustryRvAdapterRight!!.data.size) {
                if (i == position) {
                    dialogChoosIndustryRvAdapterRight!!.data[i].act = CHOOSE_Bean
                } else {
                    dialogChoosIndustryRvAdapterRight!!.data[i].act = NO_CHOOSE_Bean
                }
            }
            dialogChoosIndustryRvAdapterRight!!.notifyDataSetChanged()

            // getItem returns the same element as data[position]; its n text is what gets copied.
            val level2Bean = dialogChoosIndustryRvAdapterRight!!.getItem(position)!!
            //复制内容到剪切板
            ClipboardUtils.copyText(level2Bean.n)
            ToastUtils.showShort("复制成功")
            // Phrases under the last group are also opened for editing with their id and n text;
            // phrases in other groups are only copied.
            if (isLastLeftIndex) {
                val intent = Intent(this, SpeechEditActivity::class.java)
                intent.putExtra("SpeechEditActivity_ACTION", "SpeechEditActivity_Edit")
                intent.putExtra("SpeechEditActivity_ID", curChoosIndustryVBValue.id)
                intent.putExtra("SpeechEditActivity_STR", curChoosIndustryVBValue.n)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the lists after returning from SpeechEditActivity and clears
        // both selections.
        verbalTricklists()
    }

    override fun onDestroy() {
        // If the load is still running, disposing it also triggers doFinally, which hides the
        // loading dialog.
        listDisposables.dispose()
        super.onDestroy()
    }

    /**
     * The presenter is built from the app component taken from this context.
     */
    override fun obtainPresenter(): SpeechMgtPresenter = SpeechMgtPresenter(ArtUtils.obtainAppComponentFromContext(this))

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {

        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_speech_mgt
    }

    /**
     * Loads the groups and phrases for the uid kept in SPUtils and replaces both lists with them.
     */
    fun verbalTricklists() {
        // retryWhen resubscribes to the request after a failure, using the count and delay from
        // Constant. The first doOnSubscribe sits before subscribeOn(mainThread), so showLoading
        // runs on the main thread. doFinally hides the dialog after success, error or dispose. The
        // second doOnSubscribe registers the subscription in listDisposables. Errors that remain
        // after the retries go to the app's rxErrorHandler.
        ArtUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
                .verbalTricklists(SPUtils.getInstance().getString("uid"))
                .subscribeOn(Schedulers.io())
                //如果出现异常,则按配置的次数和间隔重试
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe {
                    //显示进度条
                    showLoading()
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                //在主线程中执行方法
                .doFinally { //在主线程中执行
                    //隐藏进度条
                    hideLoading()
                }
                .doOnSubscribe { listDisposables.add(it) }
                .subscribe(object : ErrorHandleSubscriber<VerbalTricklistsResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: VerbalTricklistsResponse) {
                        dialogChoosIndustryRvAdapterLeft!!.data.clear()
                        //一级
                        val level1Beans: ArrayList<VerbalTrickBean> = arrayListOf()
                        //二级
                        val level2Beans: ArrayList<VerbalTrickBean.VerbalTrickChildBean> = arrayListOf()
                        //只把第一组的二级列表作为右侧初始数据
                        var isfirstAddLevel2Beans = false
                        // Each group keeps its own child list built from subData, and the right
                        // list gets a separate copy of the first group's children only. For
                        // example, groups A with 2 phrases and B with 3 phrases give 2 right rows.
                        // Empty data leaves both lists empty.
                        for (level1Resp in response.data) {
                            //level2
                            val level2: ArrayList<VerbalTrickBean.VerbalTrickChildBean> = arrayListOf()
                            for (level2Resp in level1Resp.subData) {
                                val vb = VerbalTrickBean.VerbalTrickChildBean(level2Resp.content, NO_CHOOSE_Bean)
                                // The id is stored as a string because it is later put into the
                                // edit intent as a string extra.
                                vb.id = level2Resp.id.toString()
                                level2.add(vb)
                            }
                            if (!isfirstAddLevel2Beans) {
                                isfirstAddLevel2Beans = true
                                //赋值二级列表
                                level2Beans.addAll(level2)
                            }
                            //一级
                            val vb = VerbalTrickBean(level1Resp.name, NO_CHOOSE_Bean, level2)
                            level1Beans.add(vb)
                        }
                        // setNewData replaces both lists and drops the earlier selection; the Add
                        // button is hidden and the flag cleared because no left group is chosen
                        // yet.
                        dialogChoosIndustryRvAdapterLeft!!.setNewData(level1Beans)
                        dialogChoosIndustryRvAdapterRight!!.setNewData(level2Beans)
                        findViewById<TextView>(R.id.SpeechMgtActivityLeftTextAdd).visibility = View.GONE
                        isLastLeftIndex = false
                    }
                })
    }

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun startSpeechMgtActivity(mContext: Context) {
            mContext.startActivity(Intent(mContext, SpeechMgtActivity::class.java))
        }
    }
}
