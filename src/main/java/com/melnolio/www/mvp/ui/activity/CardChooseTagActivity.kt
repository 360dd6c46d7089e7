/*
 * Lets the user build a list of tags for a card and save it. Tags come from the intent, from a
 * typed dialog entry or from taps on the suggested labels, and all go into curChooseTag. That list
 * is shown as removable chips in a flow layout, and the RecyclerView adapter shares the same list
 * to mark chosen entries. onResume loads the labels for the stored uid and rebuilds the views;
 * saving writes the list into the card info held by CardbasicInfoUtils and hands it back as the
 * activity result.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.internal.FlowLayout
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.adapter.CardChooseTagAdapter
import com.melnolio.www.app.net.response.CardlabelResponse
import com.melnolio.www.app.utils.CardbasicInfoUtils
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.view.PFZHTextView
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.PersonSetPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus

class CardChooseTagActivity:BaseActivity<PersonSetPresenter>(), IView {
    companion object{
        /**
         * The same key names the incoming extra, read as a JSON string list, and the outgoing
         * extra, written as a string ArrayList.
         */
        var TAG_KEY="TAG_KEY"
        /**
         * Result code passed to setResult, but only when the save succeeds.
         */
        var CardChooseTagActivity_Ret_Code=200
    }

    /**
     * The adapter is given this same list object, so it sees each add and remove once
     * notifyDataSetChanged runs.
     */
    var curChooseTag= arrayListOf<String>()

    /**
     * onResume runs again each time the activity returns to the foreground, so without this flag
     * the intent's tags would be added twice.
     */
    private var incomingTagsLoaded=false

    lateinit var mCardChooseTagAdapter:CardChooseTagAdapter
    override fun handleMessage(message: Message) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_card_choose_tag
    }

    override fun obtainPresenter(): PersonSetPresenter {
        return PersonSetPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    /**
     * All setup runs here rather than in initData, so every resume reloads the labels, resets the
     * listeners and creates a new adapter.
     */
    override fun onResume() {
        super.onResume()
        // The response is observed on the main thread and so arrives after this method ends, when
        // the adapter below already exists.
        Cardlabel()
        findViewById<PFZHTextView>(R.id.toolbar_title).text="添加标签"
        findViewById<TextView>(R.id.textRight).text="保存"
        findViewById<TextView>(R.id.textRight).setOnClickListener {
            saveCardInfo()
        }

        findViewById<TextView>(R.id.CardChooseTagActivityAddTag).setOnClickListener {
            var dialog= MaterialDialog(this)
            dialog.message(null,"请输入自定义的标签")
            dialog.input()
            // A tag already in the list is rejected by exact string match; otherwise it is
            // appended and the chips are rebuilt.
            dialog.positiveButton(null,"确定",click ={

                val inputField = it.getInputField()
                val tagName=inputField.text.toString()
                if (curChooseTag.contains(tagName)){
                    ToastUtils.showShort("已有该标签")
                    return@positiveButton
                }
                curChooseTag?.add(tagName)
                updateShelfChooseTag()
            })
            dialog.show()
        }
        // Entries that StringUtils.isEmpty reports as empty are skipped, so blank strings never
        // become chips.
        var stringList= GSONUtil.getStringList(intent.getStringExtra(TAG_KEY))
        if (stringList!=null&&!incomingTagsLoaded){
            incomingTagsLoaded=true
            stringList?.forEach {
                if (StringUtils.isEmpty(it)){
                    return@forEach
                }
                curChooseTag.add(it)
            }
        }
        // The adapter starts empty and is filled by setNewData when Cardlabel gets a good
        // response.
        mCardChooseTagAdapter= CardChooseTagAdapter(R.layout.item_cardchoosetagadapter, arrayListOf())
        mCardChooseTagAdapter.chooseTagList=curChooseTag
        // A tapped label is added only if it is new. The chips are then rebuilt and the list
        // redrawn so the label shows as chosen.
        mCardChooseTagAdapter.listener={
            if (!curChooseTag.contains(it)){
                curChooseTag.add(it)
                updateShelfChooseTag()
                mCardChooseTagAdapter.chooseTagList=curChooseTag
                mCardChooseTagAdapter.notifyDataSetChanged()
            }
        }
        var manager= LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.CardChooseTagActivityRv).layoutManager=manager
        findViewById<RecyclerView>(R.id.CardChooseTagActivityRv).adapter=mCardChooseTagAdapter
        // Draws chips for tags already chosen, such as those from the intent, before any label is
        // tapped.
        updateShelfChooseTag()
    }

    /**
     * The !! throws if CardbasicInfoUtils has no card info loaded. The card's tags are set to this
     * very list, not to a copy.
     */
    private fun saveCardInfo() {
        var mCardbasicInfoResponse=CardbasicInfoUtils.mCardbasicInfoResponse!!
         mCardbasicInfoResponse.data.tags=curChooseTag
          CardbasicInfoUtils.saveCardsetBaseInfo(this,this,object :CardbasicInfoUtils.SaveCardbasicInfoCallBack{
              override fun saveCardbasicInfo(code: Int, info: String) {
                  ToastUtils.showShort(info)
                  // Only code 1 posts the refresh event, returns the result and closes the screen;
                  // any other code just shows the message toast.
                  if (code==1){
                      EventBus.getDefault().post(BaseEvent("REFRESH_MYCARDINF",""))

                      var  intent=Intent()

                      intent.putExtra(TAG_KEY,curChooseTag)
                      setResult(CardChooseTagActivity_Ret_Code,intent)
                      finish()
                  }
              }
          })

    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.fragmentMyCardViewContent)).init()

    }

    override fun showMessage(message: String) {
    }

    /**
     * Rebuilds every chip from curChooseTag each time. With three tags, it clears the layout and
     * inflates three new chip views.
     */
    fun updateShelfChooseTag() {
        findViewById<FlowLayout>(R.id.CardChooseTagActivityShelfFlow).removeAllViews()
        curChooseTag.forEach { tag ->
            var content = LayoutInflater.from(this).inflate(R.layout.item_label_can_del, null)
            var viewById: TextView = content.findViewById(R.id.tv_content)
            var iv_del: ImageView = content.findViewById<ImageView>(R.id.iv_del)
            // Index 0 of the returned colors is used as the chip background and index 1 as its
            // text color.
            var tagLableColor = ProjectUtils.getTagLableColor()
            viewById.setBackgroundColor(tagLableColor[0])
            viewById.setTextColor(tagLableColor[1])
            viewById.text = tag
            // Removes only this chip and its tag without rebuilding the rest, then refreshes the
            // adapter so the label no longer shows as chosen.
            iv_del.setOnClickListener {
                findViewById<FlowLayout>(R.id.CardChooseTagActivityShelfFlow).removeView(content)
                curChooseTag.remove(tag)
                mCardChooseTagAdapter.chooseTagList=curChooseTag
                mCardChooseTagAdapter.notifyDataSetChanged()
            }
            content.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            findViewById<FlowLayout>(R.id.CardChooseTagActivityShelfFlow).addView(content)
        }

    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this,"")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    fun Cardlabel()
    {
        // Fetches labels for the uid in SPUtils, retrying with a delay on error; the loading
        // dialog opens on subscribe and doFinally closes it.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java).Cardlabel(SPUtils.getInstance().getString("uid"))
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)).doOnSubscribe { LoadingDialogUtils.showLoading(this)  }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { LoadingDialogUtils.dismissLoadDialog() }
                .subscribe(object:
                        ErrorHandleSubscriber<CardlabelResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(t: CardlabelResponse) {
                        // A response with any other status, or with null data, leaves the list as
                        // it was.
                        if (t.status==1&&t.data!=null) {

                            mCardChooseTagAdapter.setNewData(t.data)

                        }
                    }
                })

    }
}
