/*
 * Runs a one-to-one chat screen with the contact whose id and display name arrive as intent
 * extras. On start it loads the message history from CommonRepository into a bottom-anchored
 * RecyclerView. Text, emoji tokens and uploaded-image references all go through getUserInfo, which
 * fetches the sender's avatar and name, posts a "chatMessage" JSON payload on EventBus under
 * "IM_SEND_MSG", and appends a local copy to dataList. Incoming messages arrive as
 * "IM_RECEIVE_MSG" events and are appended the same way. Every request's subscription joins one
 * CompositeDisposable, and onDestroy disposes it and unregisters from EventBus.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.glide.GlideEngine
import com.melnolio.www.app.utils.ACacheUtils
import com.melnolio.www.app.utils.FaceUtil
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.mvp.model.ChatLogResponse
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.UserinfoResponse
import com.melnolio.www.mvp.model.entity.UploadImageFile
import com.melnolio.www.mvp.model.entity.WsMsgReceive
import com.melnolio.www.mvp.model.entity.WsMsgSend
import com.melnolio.www.mvp.ui.adapter.MsgAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Calendar
import java.util.Collections

import kotlinx.android.synthetic.main.activity_chat_message.*

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatMessageActivity : AppCompatActivity() {
    /**
     * Contact id kept as a string. It is compared against the string form of an incoming sender id
     * and converted with toInt for the outgoing "to" id.
     */
    private var imId: String = ""
    private var name: String = ""
    private lateinit var context: Context
    /**
     * Assigned only when the history request succeeds. The send and receive paths check
     * isInitialized before refreshing, because a message can arrive before the adapter exists.
     */
    private lateinit var adapter: MsgAdapter;
    /**
     * Tracks whether ll_face is visible; every place that changes ll_face visibility also updates
     * this flag, so the toggle in initView stays in sync.
     */
    private var isShowFace = false;
    /**
     * Message list on screen, oldest first. initData replaces it with the history response, and
     * sends and receives append to its end.
     */
    private var dataList = mutableListOf<ChatLogResponse.DataDTO.Data2DTO>();
    /**
     * Collects the subscription of every request made here, so onDestroy can cancel any still
     * pending together.
     */
    private val disposables = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_message)
        // Registering before any request starts lets receiveNotiEvent get messages from the moment
        // the screen opens; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // imId is read first, so if that read throws, name is never read and both stay as empty
        // strings. The catch only prints the stack trace.
        try {
            imId = intent.getStringExtra("imId");
            name = intent.getStringExtra("name");
        }catch (e:Exception){
            e.printStackTrace();
        }

        // Kept for building the layout manager, the adapter and the error handlers inside the
        // request callbacks, where this would mean the anonymous subscriber.
        context = this;
        tv_send.setOnClickListener {
            // Only an exactly empty string is rejected. A text of only spaces passes and is sent.
            if(et_text.text.toString().equals("")){
                ToastUtils.showShort("消息不能为空!");
                return@setOnClickListener
            }
            // Sending needs the current user's avatar and name, so each send first requests user
            // info. The message goes out and the input is cleared only when that request succeeds.
            getUserInfo(et_text.text.toString());
            // The emoji panel is hidden right away, without waiting for the send to finish.
            if(isShowFace){
                isShowFace=false;
                ll_face.visibility=View.GONE;
            }
        }

        im_back.setOnClickListener {
            finish();
        }

        icon_pic.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//只选图片
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isPreviewImage(true)//是否可预览图片 true or false
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎 必传项
                .isCamera(true)// 是否显示拍照按钮 true or false
                //是否裁剪
                .isEnableCrop(true)
                //裁剪比例 1:1
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

        }
        // The title shows the name extra, which stays empty if that extra could not be read.
        tv_im_title.text=name;

        // initView binds the emoji panel first; initData then starts the history request, whose
        // result sets up the list.
        initView();
        initData();

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Logs both codes for every result, including cancelled picks.
        LogUtils.e("requestCode:"+requestCode+"    resultCode:"+resultCode+"    ");
        super.onActivityResult(requestCode, resultCode, data)
        // 结果回调
        when (resultCode) {
            // Request code CHOOSE_REQUEST must match the value passed to forResult in the gallery click
            // handler in onCreate. Cancelled or failed picks fall through with no action.
            Activity.RESULT_OK -> when (requestCode) {
                //本地相册
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择
                    val result = PictureSelector.obtainMultipleResult(data)
                    //裁剪后选择图片路径
                    var cutPath = result[0].cutPath
                    // Cropping is enabled in the picker, so the cropped path is uploaded. Only the
                    // first selected item is used, matching single selection.
                    upImageFile(cutPath);
                }
            }
            else -> {
            }
        }
    }

    private fun initData(){
        // The token and own user id come from SPUtils storage and must be saved there before this
        // screen opens. The string "friend" requests one-to-one history.
        var token: String =""+ SPUtils.getInstance().getString("im_token");
        var myId: Int = SPUtils.getInstance().getInt("im_user_id");
        val observable = ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .chatLog(imId,"friend",token,"1")
            .subscribeOn(Schedulers.io()) //上游请求服务器在io线程执行
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试请求次数及次数间隔时间
            .doOnSubscribe { } //上游开始请求时的切入点
            .subscribeOn(AndroidSchedulers.mainThread()) //上游请求服务器后的事件又在切回主线程执行
            .observeOn(AndroidSchedulers.mainThread()) //下游处理数据在主线程
            .doFinally { //下游所有处理结束的切入点
            }
            .doOnSubscribe { disposables.add(it) }
        // The error handler comes from this activity's app component, so failed or exhausted
        // retries are reported by the shared RxErrorHandler, and onNext is not called.
        val errorHandler = ArtUtils.obtainAppComponentFromContext(this)
            .rxErrorHandler()

        observable.subscribe(object :
            ErrorHandleSubscriber<ChatLogResponse?>(errorHandler) {
            override fun onNext(response: ChatLogResponse) {
                // Any other code, or missing data, leaves the screen without an adapter, so later
                // sends and receives only grow dataList.
                if (response.code == 0 && response.data!=null){

                    // With stackFromEnd, items fill from the bottom, so a short conversation sits
                    // just above the input and the newest entry is visible first.
                    var manager = LinearLayoutManager(context);
                    manager.stackFromEnd=true;
                    recycler_view.layoutManager = manager
                    //点击聊天内容,关闭表情包
                    recycler_view.setOnClickListener {
                        if(isShowFace){
                            isShowFace=false;
                            ll_face.visibility=View.GONE;
                        }
                    }

                    // The list from the response replaces dataList entirely, so entries appended
                    // before this point are not kept.
                    dataList= response.data.data;
                    // The order is flipped before display; for example, a response [c, b, a]
                    // becomes [a, b, c], with c at the bottom.
                    Collections.reverse(dataList);
                    // myId is handed to the adapter alongside the list.
                    adapter = MsgAdapter(dataList, myId,context)
                    recycler_view.adapter = adapter
                }
            }



        })

    }

    /**
     * Shared by text and image sends. content is either the typed text, including "face" emoji
     * tokens, or an "img[path]" string built by upImageFile.
     */
    private fun getUserInfo(content:String){
        var token: String =""+ SPUtils.getInstance().getString("im_token");
        val observable = ArtUtils.obtainAppComponentFromContext(ACacheUtils.context)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .userinfo(token)
            .subscribeOn(Schedulers.io()) //上游请求服务器在io线程执行
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试请求次数及次数间隔时间
            .doOnSubscribe { } //上游开始请求时的切入点
            .subscribeOn(AndroidSchedulers.mainThread()) //上游请求服务器后的事件又在切回主线程执行
            .observeOn(AndroidSchedulers.mainThread()) //下游处理数据在主线程
            .doFinally { //下游所有处理结束的切入点
            }
            .doOnSubscribe { disposables.add(it) }
        val errorHandler = ArtUtils.obtainAppComponentFromContext(context)
            .rxErrorHandler()

        observable.subscribe(object : ErrorHandleSubscriber<UserinfoResponse?>(errorHandler) {
            override fun onNext(response: UserinfoResponse) {
                if (response.code == 0 && response.data!=null){

                    // The payload is nested: a type string, then data holding the recipient (to),
                    // the sender (mine) and the token.
                    var data =WsMsgSend();
                    var to = WsMsgSend.DataDTO.ToDTO();
                    // The contact id is sent as an Int, parsed from the imId string extra.
                    to.id=imId.toInt();
                    to.name=name;
                    to.username=name;
                    to.type="friend";
                    to.status="online";
                    var mine= WsMsgSend.DataDTO.MineDTO();
                    // Own id comes from storage, while avatar and username come from the fresh
                    // user-info response.
                    mine.id=SPUtils.getInstance().getInt("im_user_id");
                    mine.content=content;
                    mine.avatar=response.data.mine.avatar;
                    mine.username=response.data.mine.username;
                    mine.isMine=true;

                    var sendData= WsMsgSend.DataDTO();
                    sendData.to=to;
                    sendData.mine=mine;
                    // The token is read again from storage and placed inside the payload.
                    sendData.token=SPUtils.getInstance().getString("im_token");
                    data.data=sendData;
                    data.type="chatMessage";
                    // The JSON is posted as an "IM_SEND_MSG" event for whichever subscriber
                    // handles that action.
                    var json: String = Gson().toJson(data);
                    EventBus.getDefault().post(BaseEvent("IM_SEND_MSG", json));


                    //插入到聊天内容
                    var sentMessage= ChatLogResponse.DataDTO.Data2DTO();
                    sentMessage.id=SPUtils.getInstance().getInt("im_user_id");
                    sentMessage.avatar=response.data.mine.avatar;
                    sentMessage.username=response.data.mine.username;
                    // The timestamp is the device's current time in milliseconds, not a server
                    // time.
                    sentMessage.timestamp=Calendar.getInstance().timeInMillis;
                    sentMessage.content=content;
                    // Inserting at index dataList.size appends, putting the new message at the
                    // bottom.
                    dataList.add(dataList.size,sentMessage);
                    if (::adapter.isInitialized) {
                        adapter.notifyDataSetChanged();
                        // Scrolls to the last index; for a list of 10 items, that is position 9.
                        recycler_view.scrollToPosition(adapter.getItemCount() - 1)
                    }
                    // Clearing happens only here, after a successful user-info request. An image
                    // send also clears any typed text.
                    et_text.setText("");

                }
            }



        })

    }


    /**
     * 接收收到的IM消息事件，插入到聊天内容
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveNotiEvent(event: BaseEvent) {
        // Only events posted while this screen is registered are delivered. Only the
        // "IM_RECEIVE_MSG" action is handled here.
        // Every other action is ignored.
        if (event.action.equals("IM_RECEIVE_MSG")) {
            // event.data is turned into a string and parsed as WsMsgReceive, so it must hold JSON
            // for that type.
            val msg = Gson().fromJson(
                event.data.toString(),
                WsMsgReceive::class.java
            )
            //插入到聊天内容
            var receivedMessage= ChatLogResponse.DataDTO.Data2DTO();
            // Only the fields the list shows are copied into a history-style entry.
            receivedMessage.id=msg.id;
            receivedMessage.avatar=msg.avatar;
            receivedMessage.username=msg.username;
            receivedMessage.timestamp=msg.timestamp;
            receivedMessage.content=msg.content;

            // A payload whose id is null, or from a contact other than imId, is dropped and does
            // not appear in the list.
            if (receivedMessage.id != null && receivedMessage.id.toString() == imId) {
                // Appended to the end and, once the adapter exists, scrolled into view, just as a
                // sent message is.
                dataList.add(dataList.size,receivedMessage);
                if (::adapter.isInitialized) {
                    adapter.notifyDataSetChanged();
                    recycler_view.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
    }

    /**
     * Sets up the emoji panel. icon_face toggles ll_face, and face button n inserts token n - 1;
     * for example, iv_face1 passes 0 and iv_face72 passes 71.
     */
    private fun initView(){
        //打开表情
        icon_face.setOnClickListener {
            if(isShowFace){
                isShowFace=false;
                ll_face.visibility=View.GONE;
            }else{
                isShowFace=true;
                ll_face.visibility=View.VISIBLE;
            }
        }

        iv_face1.setOnClickListener {
            setEmoji(0);
        }
        iv_face2.setOnClickListener {
            setEmoji(1);
        }
        iv_face3.setOnClickListener {
            setEmoji(2);
        }
        iv_face4.setOnClickListener {
            setEmoji(3);
        }
        iv_face5.setOnClickListener {
            setEmoji(4);
        }
        iv_face6.setOnClickListener {
            setEmoji(5);
        }
        iv_face7.setOnClickListener {
            setEmoji(6);
        }
        iv_face8.setOnClickListener {
            setEmoji(7);
        }
        iv_face9.setOnClickListener {
            setEmoji(8);
        }
        iv_face10.setOnClickListener {
            setEmoji(9);
        }
        iv_face11.setOnClickListener {
            setEmoji(10);
        }
        iv_face12.setOnClickListener {
            setEmoji(11);
        }
        iv_face13.setOnClickListener {
            setEmoji(12);
        }
        iv_face14.setOnClickListener {
            setEmoji(13);
        }
        iv_face15.setOnClickListener {
            setEmoji(14);
        }
        iv_face16.setOnClickListener {
            setEmoji(15);
        }
        iv_face17.setOnClickListener {
            setEmoji(16);
        }
        iv_face18.setOnClickListener {
            setEmoji(17);
        }
        iv_face19.setOnClickListener {
            setEmoji(18);
        }
        iv_face20.setOnClickListener {
            setEmoji(19);
        }
        iv_face21.setOnClickListener {
            setEmoji(20);
        }
        iv_face22.setOnClickListener {
            setEmoji(21);
        }
        iv_face23.setOnClickListener {
            setEmoji(22);
        }
        iv_face24.setOnClickListener {
            setEmoji(23);
        }
        iv_face25.setOnClickListener {
            setEmoji(24);
        }
        iv_face26.setOnClickListener {
            setEmoji(25);
        }
        iv_face27.setOnClickListener {
            setEmoji(26);
        }
        iv_face28.setOnClickListener {
            setEmoji(27);
        }
        iv_face29.setOnClickListener {
            setEmoji(28);
        }
        iv_face30.setOnClickListener {
            setEmoji(29);
        }
        iv_face31.setOnClickListener {
            setEmoji(30);
        }
        iv_face32.setOnClickListener {
            setEmoji(31);
        }
        iv_face33.setOnClickListener {
            setEmoji(32);
        }
        iv_face34.setOnClickListener {
            setEmoji(33);
        }
        iv_face35.setOnClickListener {
            setEmoji(34);
        }
        iv_face36.setOnClickListener {
            setEmoji(35);
        }
        iv_face37.setOnClickListener {
            setEmoji(36);
        }
        iv_face38.setOnClickListener {
            setEmoji(37);
        }
        iv_face39.setOnClickListener {
            setEmoji(38);
        }
        iv_face40.setOnClickListener {
            setEmoji(39);
        }
        iv_face41.setOnClickListener {
            setEmoji(40);
        }
        iv_face42.setOnClickListener {
            setEmoji(41);
        }
        iv_face43.setOnClickListener {
            setEmoji(42);
        }
        iv_face44.setOnClickListener {
            setEmoji(43);
        }
        iv_face45.setOnClickListener {
            setEmoji(44);
        }
        iv_face46.setOnClickListener {
            setEmoji(45);
        }
        iv_face47.setOnClickListener {
            setEmoji(46);
        }
        iv_face48.setOnClickListener {
            setEmoji(47);
        }
        iv_face49.setOnClickListener {
            setEmoji(48);
        }
        iv_face50.setOnClickListener {
            setEmoji(49);
        }
        iv_face51.setOnClickListener {
            setEmoji(50);
        }
        iv_face52.setOnClickListener {
            setEmoji(51);
        }
        iv_face53.setOnClickListener {
            setEmoji(52);
        }
        iv_face54.setOnClickListener {
            setEmoji(53);
        }
        iv_face55.setOnClickListener {
            setEmoji(54);
        }
        iv_face56.setOnClickListener {
            setEmoji(55);
        }
        iv_face57.setOnClickListener {
            setEmoji(56);
        }
        iv_face58.setOnClickListener {
            setEmoji(57);
        }
        iv_face59.setOnClickListener {
            setEmoji(58);
        }
        iv_face60.setOnClickListener {
            setEmoji(59);
        }
        iv_face61.setOnClickListener {
            setEmoji(60);
        }
        iv_face62.setOnClickListener {
            setEmoji(61);
        }
        iv_face63.setOnClickListener {
            setEmoji(62);
        }
        iv_face64.setOnClickListener {
            setEmoji(63);
        }
        iv_face65.setOnClickListener {
            setEmoji(64);
        }
        iv_face66.setOnClickListener {
            setEmoji(65);
        }
        iv_face67.setOnClickListener {
            setEmoji(66);
        }
        iv_face68.setOnClickListener {
            setEmoji(67);
        }
        iv_face69.setOnClickListener {
            setEmoji(68);
        }
        iv_face70.setOnClickListener {
            setEmoji(69);
        }
        iv_face71.setOnClickListener {
            setEmoji(70);
        }
        iv_face72.setOnClickListener {
            setEmoji(71);
        }


    }

    /**
     * Appends "face" plus FaceUtil.txtList[position] to the end of the input and writes the whole
     * text back. Positions 0 to 71 come from initView, so txtList must hold at least 72 entries.
     */
    fun setEmoji(position:Int){
        var text= et_text.text.toString();
        text+="face"+FaceUtil.txtList[position];
        et_text.setText(text);
    }


    /**
     * Unregistering pairs with the register in onCreate. Disposing the collected subscriptions
     * cancels pending requests, so their callbacks do not touch this screen's views after it is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
        disposables.dispose()
    }


    fun showLoading() {
        // Called from upImageFile's doOnSubscribe, which the later subscribeOn(mainThread) moves
        // onto the main thread.
        LoadingDialog.getInstance().setDialog(this, "");
    }

    fun hideLoading() {
        // Called from doFinally, so the dialog closes after success, error or disposal.
        LoadingDialog.getInstance().dismissDialog();
    }

    // 上传文件
    fun upImageFile(localFilePath: String?) {
        // The picked file is uploaded first. Only a status of 1 leads to a chat message, through
        // the same getUserInfo path as text.
        val observable = ArtUtils.obtainAppComponentFromContext(context)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .upImageFile(File(localFilePath))
            .subscribeOn(Schedulers.io()) //上游请求服务器在io线程执行
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试请求次数及次数间隔时间
            .doOnSubscribe { showLoading(); } //上游开始请求时的切入点，执行显示Loading
            .subscribeOn(AndroidSchedulers.mainThread()) //上游请求服务器后的事件又在切回主线程执行
            .observeOn(AndroidSchedulers.mainThread()) //下游处理数据在主线程
            .doFinally { //下游所有处理结束的切入点，可以执行隐藏Loading
                // Runs whether the upload succeeds, fails or is disposed, so the dialog from
                // doOnSubscribe is always closed.
                hideLoading()
            }
            .doOnSubscribe { disposables.add(it) }
        // This handler reports failures through the shared RxErrorHandler before the onError
        // override adds its own message.
        val errorHandler = ArtUtils.obtainAppComponentFromContext(context)
            .rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<UploadImageFile?>(errorHandler) {
            override fun onNext(upfile: UploadImageFile) {
                // Any other status shows the server's info text, and no message is sent.
                if (upfile.status == 1) {
                    ArtUtils.snackbarText("发送成功")

                    // The uploaded path is wrapped as a chat message; for a returned path p, the
                    // content is "img[p]".
                    var content="img["+upfile.path+"]";
                    getUserInfo(content)
                } else {
                    ArtUtils.snackbarText(upfile.info)
                }
            }

            override fun onError(t: Throwable) {
                // Calling super keeps the shared error handling, and the snackbar is shown after
                // it.
                super.onError(t)
                ArtUtils.snackbarText("上传失败")
            }
        })

    }



    companion object {
        /**
         * @param mContext    上下文
         */
        @JvmStatic
        fun startChatMessageActivity(mContext: Context, imId: String, name: String) {
            // The extra keys "imId" and "name" must match the ones onCreate reads, or the screen
            // opens with empty values.
            val intent = Intent(mContext, ChatMessageActivity::class.java)
            intent.putExtra("imId", imId)
            intent.putExtra("name", name)
            mContext.startActivity(intent)
        }
    }
}
