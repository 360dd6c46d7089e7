/*
 * Hosts a one-to-one or group chat screen built on the TUIKit ChatLayout, with a row of actions
 * about the chat partner as a customer. The static starters put a ChatInfo into the intent.
 * initData reads it back, configures the layout, installs the listeners, and finally calls
 * Imgodinfo, which loads the partner's customer record and then chains verbalTricklists to fill
 * the phrase-library dialog. mImgodinfoResponse is the state most buttons share: the copy,
 * profile, material and convert actions need it already loaded, while the phone and SMS buttons
 * fetch it again on each tap. Goods picked elsewhere arrive as a BaseEvent and are sent as a
 * custom JSON message of type goods, and the custom draw listener renders goods and contact
 * payloads as cards.
 */
package com.melnolio.www.mvp.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.NO_CHOOSE_Bean
import com.melnolio.www.app.dialogs.ShowVerbalTrickListDialog
import com.melnolio.www.app.dialogs.VerbalTrickBean
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.ImgodinfoResponse
import com.melnolio.www.app.net.response.VerbalTricklistsResponse
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.KeyBoardHelper
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.LogUtils
import com.melnolio.www.app.utils.ProjectDateUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.ChatMessageGoodsBean
import com.melnolio.www.mvp.model.entity.ChatMessageReceivedMessageBean
import com.melnolio.www.mvp.model.entity.CurJson
import com.melnolio.www.mvp.model.entity.GoodsGet
import com.melnolio.www.mvp.presenter.ChatPresenter
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.conversation.ConversationManager
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.Subscribe

/**
 * Requests are made directly through CommonRepository from inside the activity, not through a
 * presenter.
 */
class ChatActivity : BaseActivity<ChatPresenter>(), IView {
    /**
     * Set once in initData from the intent extra. onResume, Imgodinfo and the phone and SMS
     * buttons dereference it with !!, so they rely on initData having run first.
     */
    private var mChatInfo: ChatInfo? = null
    private var mTitleBar: TitleBarLayout? = null
    /**
     * Assigned only when the asynchronous getSelfProfile call succeeds. receiveEvent checks
     * isInitialized before reading it, so goods sent before that callback carry no avatar URL or
     * nickname.
     */
    lateinit var shelfTIMUserProfile: TIMUserProfile
    /**
     * Customer record of the chat partner. It is null until the first Imgodinfo response, and
     * later successful responses from the phone and SMS buttons replace it.
     */
    var mImgodinfoResponse: ImgodinfoResponse? = null
    /**
     * Created in initData. verbalTricklists refills its arrayList, and the phrase-library input
     * action shows it.
     */
    lateinit var mShowVerbalTrickListDialog: ShowVerbalTrickListDialog
    /**
     * Last phrase-list response; it is stored even when its status is not 1.
     */
    private var mVerbalTricklistsResponse: VerbalTricklistsResponse? = null


    companion object {
        @JvmStatic
        fun startChatActivity(activity: Activity, conversationInfo: ConversationInfo) {
            // Launching stops with a toast when the TUIKit application context or its resources
            // are missing.
            if (TUIKit.getAppContext() == null || TUIKit.getAppContext().resources == null){
                ToastUtils.showShort("im初始化失败，请从新打开程序")
                return
            }
            val chatInfo = ChatInfo()
            // Group conversations map to the Group type and all others to C2C. The id and title
            // are copied so the chat layout opens the same conversation.
            if (conversationInfo.isGroup) {
                chatInfo.type = TIMConversationType.Group
            } else {
                chatInfo.type = TIMConversationType.C2C
            }
            chatInfo.id = conversationInfo.id
            chatInfo.chatName = conversationInfo.title
            val intent = Intent(activity, ChatActivity::class.java)
            // Stored under the key chatInfo, which initData reads back with getSerializable using
            // the same key.
            intent.putExtra("chatInfo", chatInfo)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startChatActivity(activity: Activity, chatInfo: ChatInfo?) {
            if (TUIKit.getAppContext() == null || TUIKit.getAppContext().resources == null) {
                ToastUtils.showShort("im初始化失败，请重新打开程序")
                return
            }
            if (StringUtils.isEmpty(chatInfo!!.id)) {
                ToastUtils.showShort("当前用户暂未登录App，暂不可发送消息")
                return
            }
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("chatInfo", chatInfo)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }


    //获取客户信息
    fun Imgodinfo() {
        // Loads the partner's customer record by chat id. The first subscribeOn runs the request
        // on the io scheduler. The second subscribeOn moves the doOnSubscribe callback, and
        // therefore showLoading, onto the main thread. retryWhen repeats a failed request with the
        // retry count and delay from Constant. Results arrive on the main thread, and doFinally
        // hides the loading dialog after success, error or disposal.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .Imgodinfo(mChatInfo!!.id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<ImgodinfoResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: ImgodinfoResponse) {
                        mImgodinfoResponse = response
                        // The response is stored before its status is checked. Any status other
                        // than 1 shows a toast and finishes the activity, unlike the phone and SMS
                        // refreshes, which keep it open.
                        if (mImgodinfoResponse == null || mImgodinfoResponse!!.status != 1) {
                            ToastUtils.showShort("客户信息获取失败，请重新进入")
                            finish()
                            return
                        }
                        // The phrase list is requested only after a valid record, because
                        // verbalTricklists reads that record's id.
                        mImgodinfoResponse?.let {
                            verbalTricklists()
                        }
                    }
                })

    }

    override fun onResume() {
        super.onResume()
        // The title view comes from the toolbar_title id in the picture library's R class. The
        // text is taken from mChatInfo, which initData must already have set.
        findViewById<TextView>(com.luck.picture.lib.R.id.toolbar_title).text = mChatInfo!!.chatName.toString()
        LogUtils.LogE(this.javaClass.name, "getChatName:" + mChatInfo!!.chatName.toString())
        //举报
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER")) && SPUtils.getInstance().getString("USER") == "13000000000") {
            // The report button gets this icon and a click handler only when the saved USER string
            // equals the fixed value above; for any other account it keeps its layout defaults.
            // Confirming the dialog only shows a toast.
            findViewById<TextView>(R.id.ChatActivityjb).setBackgroundResource(R.drawable.icon_report1)
            findViewById<TextView>(R.id.ChatActivityjb).setOnClickListener {
                AlertDialog.Builder(this).setPositiveButton("确定") { _, _ ->
                    ToastUtils.showShort("举报成功，等待后台人员核实处理")
                }.setNegativeButton("取消", null).setTitle("确定举报").create().show()

            }
        }
    }

    /**
     * The intent extra is read and mChatInfo assigned before the layout receives the chat info and
     * before Imgodinfo runs at the end, since both read it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        //设置顶部距离
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar))
                .barColor("#ffffff")
                .init();
        // setTextSize with a plain float treats 13 as scaled pixels.
        findViewById<TextView>(R.id.tv1).setTextSize(13f)
        findViewById<TextView>(R.id.tv2).setTextSize(13f)
        findViewById<TextView>(R.id.tv3).setTextSize(13f)
        //获取自己资料
        TIMFriendshipManager.getInstance().getSelfProfile(object : TIMValueCallBack<TIMUserProfile> {
            // A failure is only logged, and shelfTIMUserProfile then stays uninitialised.
            override fun onError(code: Int, desc: String?) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                LogUtils.LogE("tag", "getSelfProfile onError " + code + " " + desc)
            }

            override fun onSuccess(result: TIMUserProfile?) {
                // The !! throws if the SDK reports success with a null profile.
                shelfTIMUserProfile = result!!
                LogUtils.LogE("tag", "getSelfProfile succ")
                LogUtils.LogE(
                        "tag", "identifier: " + result.identifier +
                        " nickName: " + result.nickName + " allow: " + result.allowType +
                        "image:" + result.faceUrl
                )
            }
        })
        val bundle = intent.extras
        val mChatInfo: ChatInfo
        // This local val shadows the field for the rest of initData, so the button listeners below
        // capture the local. The next line stores it in the field for onResume and Imgodinfo.
        mChatInfo = bundle!!.getSerializable("chatInfo") as ChatInfo
        this.mChatInfo = mChatInfo
        // initDefault builds the stock chat UI. Its title bar is then hidden, because onResume
        // writes the chat name into the activity's own toolbar title.
        findViewById<ChatLayout>(R.id.mChatLayout).initDefault()
        mTitleBar = findViewById<ChatLayout>(R.id.mChatLayout).titleBar
        mTitleBar!!.visibility = View.GONE
        // Created before customizeChatLayout wires up the phrase-library action that opens it.
        mShowVerbalTrickListDialog = ShowVerbalTrickListDialog(this)
        customizeChatLayout(findViewById<ChatLayout>(R.id.mChatLayout))

        //设置已读回执监听器，收到回执时上报已读
        ConversationManager.getInstance().setMessageReceiptListener { timMessageReceiptList ->
            com.blankj.utilcode.util.LogUtils.e("获取到新的数据：" + timMessageReceiptList.size)
            // Every batch of read receipts from the conversation manager is passed on to
            // C2CChatManagerKit.onReadReport.
            C2CChatManagerKit.getInstance().onReadReport(timMessageReceiptList)
        }

        //自定义显示 接收到的自定义消息
        findViewById<ChatLayout>(R.id.mChatLayout).messageLayout.setOnCustomMessageDrawListener { parent, info ->


            val mData = info.timMessage.getElement(0) as TIMCustomElem
            // Only the first message element is read, cast to a custom element. Its bytes are
            // decoded with Kotlin's default UTF-8 charset into a JSON string.
            val payloadJson = String(mData.data)
            com.blankj.utilcode.util.LogUtils.e("显示接收到自定义数据：" +payloadJson)
            try {
                // The payload is first parsed as a goods bean only to read its type. A type of
                // goods draws a goods card, a type of contact is parsed again as a
                // received-message bean, and any other type adds no content view. Parse and view
                // errors are caught and printed.
                val bean = GsonUtils.fromJson(payloadJson,ChatMessageGoodsBean::class.java)
                if("goods".equals(bean.type)){//发送的商品
                    val mView = LayoutInflater.from(this).inflate(R.layout.item_chat_message, null, false)
                    val
                            imageGoods = mView.findViewById<ImageView>(R.id.imageGoods)
                    val
                            tvTitle = mView.findViewById<TextView>(R.id.tvTitle)
                    val
                            tvSale_des = mView.findViewById<TextView>(R.id.tvSale_des)
                    val
                            tvPrice = mView.findViewById<TextView>(R.id.tvPrice)
                    // The goods image loads center-cropped, with the header placeholder shown
                    // until it arrives.
                    ArtUtils. obtainAppComponentFromContext(this). imageLoader().loadImage(this, ImageConfigImpl .builder().placeholder(R.drawable.fill_info_header).url(bean.img).imageView(imageGoods) .isCenterCrop(true ).build())
                    tvTitle.text = printNoNull(bean.title)
                    tvPrice.text = printNoNull(bean.price)
                    tvSale_des.text = printNoNull(bean.sale_des)
                    // Tapping the card opens the goods detail page for the id carried in the
                    // message.
                    mView.setOnClickListener {
                        MarketShopingDetailActivity. startMarketShopingDetailActivity(this,bean.id)
                    }
                    parent. addMessageContentView(mView)
                }else if("contact".equals(bean.type)){
                    //询问的留言信息
                     val mContactExchangeMessageBean= GsonUtils.fromJson<ChatMessageReceivedMessageBean>(payloadJson,ChatMessageReceivedMessageBean::class.java)
                    // The same contact payload shows sendContent on the sender's side and
                    // receiveContent on the receiver's side, chosen by info.isSelf.
                    val message= if (info.isSelf) printNoNull( mContactExchangeMessageBean.sendContent) else printNoNull(mContactExchangeMessageBean.receiveContent)
                    val mView = LayoutInflater.from(this).inflate(R.layout.item_chat_message_receive_message, null, false)
                    val          tv_message= mView.findViewById<TextView>(R.id.tv_message)
                    tv_message.text = message
                    parent. addMessageContentView(mView)
                }
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }

        findViewById<ChatLayout>(R.id.mChatLayout).setChatInfo(mChatInfo)
        findViewById<ChatLayout>(R.id.mChatLayout).messageLayout.setOnItemClickListener(
                object : MessageLayout.OnItemClickListener {
                    override fun onMessageLongClick(view: View, position: Int, messageInfo: MessageInfo) {
                        findViewById<ChatLayout>(R.id.mChatLayout).messageLayout.showItemPopMenu(position - 1, messageInfo, view)
                    }

                    override fun onUserIconClick(view: View, position: Int, messageInfo: MessageInfo) {
                        val chatInfo = ChatInfo()
                        chatInfo.id = messageInfo.fromUser
                    }
                }
        )
        //复制微信号
        findViewById<LinearLayout>(R.id.ChatActivityAddChat).setOnClickListener {
            // Needs the record from Imgodinfo and copies its wx value to the clipboard. No new
            // request is made here.
            if (mImgodinfoResponse == null) {
                ToastUtils.showShort("数据获取失败")
                return@setOnClickListener
            }
            ClipboardUtils.copyText(mImgodinfoResponse!!.wx)
            ToastUtils.showShort("复制成功")
        }
        //电话
        findViewById<LinearLayout>(R.id.ChatActivityTel).setOnClickListener {
            // Unlike the copy button, this fetches the customer record again on every tap, using
            // the same loading, retry and threading chain as Imgodinfo, so the number dialled is
            // the one the server returns now.
            ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                    .Imgodinfo(mChatInfo!!.id)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                    .doOnSubscribe { showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }
                    .subscribe(object : ErrorHandleSubscriber<ImgodinfoResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                        override fun onNext(response: ImgodinfoResponse) {
                            // The response is stored only after its status is checked, so a failed
                            // refresh keeps the cached customer info. Unlike Imgodinfo(),
                            // a failure here keeps the activity open.
                            if (response == null || response.status != 1) {
                                ToastUtils.showShort("客户信息获取失败，请重新进入")
                                return
                            }
                            mImgodinfoResponse = response
                            // An empty mobile stops here with a toast, so the dialer opens only
                            // with a non-empty number.
                            if (StringUtils.isEmpty(mImgodinfoResponse!!.mobile)) {
                                ToastUtils.showShort("该用户没有对您公开号码，您可以尝试发消息给TA！")
                                return
                            }
                            DeviceUtils.openDial(this@ChatActivity, mImgodinfoResponse!!.mobile)
                        }
                    })
        }
        //素材
        findViewById<LinearLayout>(R.id.ChatActivityEditor).setOnClickListener {
            // Unlike the other buttons, a missing record or an empty id here finishes the activity
            // instead of only showing a toast.
            if (mImgodinfoResponse == null || StringUtils.isEmpty(mImgodinfoResponse!!.id)) {
                ToastUtils.showShort("客户信息获取失败，请重新进入")
                finish()
                return@setOnClickListener
            }
            EditorialMaterialsActivity.startEditorialMaterialsActivity(this, mImgodinfoResponse!!.id, false)
        }
        //转为客户
        findViewById<LinearLayout>(R.id.ChatActivityAddGod).setOnClickListener {
            // Conversion runs only after the user confirms in this dialog; the cancel button does
            // nothing.
            var mMaterialDialog = MaterialDialog(this)
            mMaterialDialog.title(null, "提示")
            mMaterialDialog.message(null, "确定转为客户？", null)
            mMaterialDialog.positiveButton(null, "确定") {
                doneGod()
            }
            mMaterialDialog.negativeButton(null, "取消") {

            }
            mMaterialDialog.show()
        }
        //个人页面
        findViewById<LinearLayout>(R.id.ChatActivityjdp).setOnClickListener {
            // Requires mImgodinfoResponse to be loaded, and shows a toast otherwise.
            if (mImgodinfoResponse == null) {
                ToastUtils.showShort("数据获取失败")
                return@setOnClickListener
            }
            // The profile page is opened with the record's app_user_id, not the chat id.
            MarketUser_indexActivity.startMarketUser_indexActivity(this, mImgodinfoResponse!!.app_user_id)
        }
        //短信
        findViewById<LinearLayout>(R.id.ChatActivityMessage).setOnClickListener {
            // Same refresh-then-check flow as the phone button. It ends by opening the SMS app
            // with an empty body and the returned mobile number.
            ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                    .Imgodinfo(mChatInfo!!.id)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                    .doOnSubscribe { showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }
                    .subscribe(object : ErrorHandleSubscriber<ImgodinfoResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                        override fun onNext(response: ImgodinfoResponse) {
                            if (response == null || response.status != 1) {
                                ToastUtils.showShort("客户信息获取失败，请重新进入")
                                return
                            }
                            mImgodinfoResponse = response
                            if (StringUtils.isEmpty(mImgodinfoResponse!!.mobile)) {
                                ToastUtils.showShort("该用户没有对您公开号码，您可以尝试发消息给TA！")
                                return
                            }
                            DeviceUtils.openSMS(this@ChatActivity, "", mImgodinfoResponse!!.mobile)
                        }
                    })
        }
        Imgodinfo()

    }

    override fun onPause() {
        super.onPause()
        // Stops any voice message that is playing while the activity is not in the foreground.
        AudioPlayer.getInstance().stopPlay()
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun onDestroy() {
        // The chat layout leaves the conversation before the activity is destroyed.
        findViewById<ChatLayout>(R.id.mChatLayout).exitChat()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_chat
    }

    override fun obtainPresenter(): ChatPresenter? {
        // No presenter is created; the activity makes its own requests.
        return null
    }

    override fun showMessage(message: String) {

    }

    override fun handleMessage(message: Message) {

    }

    @Subscribe
    fun receiveEvent(event: BaseEvent) {

        // Handles EventBus BaseEvents and acts only on the GoodsGet action. Its data must be a
        // GoodsGet.DataBean, or the cast throws.
        when (event.action) {
            "GoodsGet"//选择商品后返回的 消息
            -> {
                val mData = event.data as GoodsGet.DataBean
                com.blankj.utilcode.util.LogUtils.e("自定义 获取到商品数据：" + mData)

                val mChatMessageGoodsBean = ChatMessageGoodsBean()
               // Profile fields are copied only when getSelfProfile has already succeeded.
               if(::shelfTIMUserProfile.isInitialized){
                   mChatMessageGoodsBean.faceURL = shelfTIMUserProfile.faceUrl
                   mChatMessageGoodsBean.nickname = shelfTIMUserProfile.nickName
               }
                // The type goods is the value the custom draw listener checks, so this message
                // renders as a goods card.
                mChatMessageGoodsBean.type = "goods"
                mChatMessageGoodsBean.id = mData.id
                mChatMessageGoodsBean.img = mData.img
                mChatMessageGoodsBean.title = mData.title
                mChatMessageGoodsBean.price = mData.price
                // img_des from the picked goods is stored as sale_des, which the card shows in
                // tvSale_des.
                mChatMessageGoodsBean.sale_des = mData.img_des
                // The Gson JSON is passed through ProjectDateUtils.unicodeToUtf8 before
                // MessageInfoUtil wraps it as a custom message.
                val StrGoods = ProjectDateUtils.unicodeToUtf8(GsonUtils.toJson(mChatMessageGoodsBean))

                com.blankj.utilcode.util.LogUtils.e("自定义    选择的商品：" + StrGoods)
                val customMessage = MessageInfoUtil.buildCustomMessage(StrGoods)
                findViewById<ChatLayout>(R.id.mChatLayout).sendMessage(customMessage, false)
            }
        }
    }

    //自定义chatlayout
    @SuppressLint("WrongConstant")
    fun customizeChatLayout(mChatLayout: ChatLayout?) {

        // 头像
        mChatLayout!!.messageLayout.avatarRadius = 50
        // Adds two actions to the input panel, phrase library and store, and makes a bottom spacer
        // follow the soft keyboard. The !! on the parameter throws for a null layout.
        mChatLayout.messageLayout.setAvatarSize(intArrayOf(48, 48))
        val mChatInputLayout = mChatLayout.inputLayout
        // 自定义扩展输入框
        // 话术库
        val soundUnit = InputMoreActionUnit()
        soundUnit.iconResId = R.drawable.ic_speech_storehouse
        soundUnit.titleId = R.string.chat_bottom_ic_speech_storehouse
        // The chosen phrase replaces the text in the input box; nothing is sent until the user
        // sends it.
        soundUnit.setOnClickListener(View.OnClickListener {
            mShowVerbalTrickListDialog!!.showVerbalTrickListDialog(object : ShowVerbalTrickListDialog.ChooseEndCallBack {
                override fun chooseEndCallBack(chooseEndJson: String) {
                    LogUtils.LogE(this@ChatActivity.localClassName, "选择了：" + chooseEndJson)
                    mChatLayout.inputLayout.inputText.setText(chooseEndJson)
                }
            })

        })
        // Passing true disables the capture and file actions, while false keeps video recording
        // available.
        mChatInputLayout.disableCaptureAction(true)
        mChatInputLayout.disableVideoRecordAction(false)
        mChatInputLayout.disableSendFileAction(true)
        mChatInputLayout.addAction(soundUnit)
        // 自定义扩展输入框
        // 商城
        val shoppingUnit = InputMoreActionUnit()
        shoppingUnit.iconResId = R.drawable.ic_shopping
        shoppingUnit.titleId = R.string.chat_bottom_ic_shopping
        shoppingUnit.setOnClickListener(View.OnClickListener {
            // receiveEvent handles the GoodsGet event that carries a chosen item.
            GoodsListChooseActivity.startGoodsListActivity(this, false)
        })
        mChatInputLayout.addAction(shoppingUnit)
        // 自定义扩展输入框
        // 优惠券（未加入输入栏）
        val couponUnit = InputMoreActionUnit()
        couponUnit.iconResId = R.drawable.ic_coupon
        couponUnit.titleId = R.string.chat_bottom_ic_coupon
        couponUnit.setOnClickListener(View.OnClickListener {
        })

        try {
            // Errors while attaching the keyboard helper are only printed, leaving the spacer
            // unmanaged.
            KeyBoardHelper.KeyBoardHelper(this, mChatLayout, object : KeyBoardHelper.KeyBoardHelperListener {
                override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
                    try {
                        com.blankj.utilcode.util.LogUtils.e("keyboardHeightInPx:" + keyboardHeightInPx)
                        findViewById<View>(R.id.bottomLL).visibility = View.VISIBLE
                        // bottomLL is shown and sized to the reported keyboard height, so an 800
                        // px keyboard gives an 800 px spacer. Its params are cast to
                        // LinearLayout.LayoutParams, and any failure is only printed.
                        val layoutParams = findViewById<View>(R.id.bottomLL).layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = keyboardHeightInPx
                        findViewById<View>(R.id.bottomLL).layoutParams = layoutParams
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onSoftKeyboardClosed() {
                    try {
                        com.blankj.utilcode.util.LogUtils.e("onSoftKeyboardClosed")
                        // Hiding the spacer with GONE gives its space back to the chat when the
                        // keyboard closes.
                        findViewById<View>(R.id.bottomLL).visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //获取术语列表
    fun verbalTricklists() {
        // Loads phrase groups for the customer record's id, so mImgodinfoResponse must be
        // non-null; Imgodinfo calls this only after a record with status 1.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .verbalTricklists(mImgodinfoResponse!!.id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<VerbalTricklistsResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: VerbalTricklistsResponse) {
                        mVerbalTricklistsResponse = response
                        if (mVerbalTricklistsResponse == null || mVerbalTricklistsResponse!!.status != 1) {
                            ToastUtils.showShort("获取术语失败")
                            return
                        }
                        //设置数据
                        mShowVerbalTrickListDialog!!.arrayList.clear()
                        for ( itemBean in response.data) {
                            val childBeans = ArrayList<VerbalTrickBean.VerbalTrickChildBean>()
                            for ( children in itemBean.subData) {
                                childBeans.add(VerbalTrickBean.VerbalTrickChildBean(children.content, NO_CHOOSE_Bean))
                            }
                            mShowVerbalTrickListDialog!!.arrayList.add(VerbalTrickBean(itemBean.name, NO_CHOOSE_Bean, childBeans))
                        }
                    }
                })

    }
    //转为客户
    fun doneGod() {
        // The request needs the customer record's id, so it is skipped with a toast until
        // Imgodinfo has loaded one.
        if (mImgodinfoResponse == null) {
            ToastUtils.showShort("数据获取失败")
            return
        }
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java)
                .doneGod(mImgodinfoResponse!!.id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(godTagBefore: CurJson) {
                        // Status 1 hides the convert button and shows the material button. Any
                        // other status shows the server's info text and leaves both buttons as
                        // they are.
                        if (godTagBefore.status == 1) {
                            findViewById<LinearLayout>(R.id.ChatActivityAddGod).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ChatActivityEditor).visibility = View.VISIBLE
                        } else {
                            ToastUtils.showShort(godTagBefore.info)
                        }
                    }
                })
    }
}
