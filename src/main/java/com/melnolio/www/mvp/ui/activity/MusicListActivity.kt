/*
 * Shows a background-music settings screen: it loads the user's track list and on/off flag from
 * CommonRepository, lets the user pick one track as the saved choice, and previews any track
 * through one shared MediaPlayer. initData starts the list request and then builds the adapter;
 * the response later fills the adapter and sets the switch and the list's visibility. Each row
 * carries two flags: act for the saved choice and isPlay for the preview. Every handler edits
 * these flags and then calls notifyDataSetChanged, so MyAdapter.convert redraws the tick, play
 * icon and rotating cover. The switch and row clicks send the choice back through chooseMusic
 * together with the current is_bgm value.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.BgmBean
import com.melnolio.www.mvp.model.entity.SetBgmBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class MusicListActivity : MyBaseActivity() {
    /**
     * Created in initAdapter; every handler below assumes it is already set.
     */
    var mAdapter: MyAdapter? = null
    /**
     * One player is shared by every row: each new preview first resets it to idle before
     * dialogPlay gives it a new source, and onDestroy releases it.
     */
    var player = MediaPlayer()
    /**
     * 1 when background music is on, 0 when off; it stays null until getMusicList gets a status-1
     * response, and chooseMusic requires it to be non-null.
     */
    var is_bgm:Int? = null

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_music_list
    }
    companion object{
        @JvmStatic fun startMusicListActivity(mContext: Context){
            mContext.startActivity(Intent(mContext,MusicListActivity::class.java))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("背景音乐设置")
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()

        // The list request runs asynchronously and its result is observed on the main thread after
        // initData returns, so initAdapter has already set mAdapter by the time onNext uses it.
        getMusicList()
        initAdapter()

        // Only user clicks reach this listener; getMusicList sets isChecked in code, which does
        // not fire it, so loading the list never sends a choice.
        findViewById<Switch>(R.id.switch1).setOnClickListener { view->
            if (findViewById<Switch>(R.id.switch1).isChecked){
                is_bgm = 1
                findViewById<LinearLayout>(R.id.llShow).visibility = View.VISIBLE

                // Turning the switch on resends the track marked act == 1; the return leaves the
                // whole listener after the first match, and if no row is marked nothing is sent.
                mAdapter!!.data.forEach {
                    if (it.act == 1){
                        chooseMusic(it.id)
                        return@setOnClickListener
                    }
                }
            } else{
                // Turning the switch off first stops any preview so no row keeps a spinning cover,
                // then sends id 0, which chooseMusic reports as music closed.
                if (player.isPlaying || mAdapter!!.data.any { it.isPlay }) {
                    if (player.isPlaying) player.stop()
                    player.reset()
                    mAdapter!!.data.forEach {
                        it.isPlay = false
                    }
                    mAdapter!!.notifyDataSetChanged()
                }
                is_bgm = 0
                findViewById<LinearLayout>(R.id.llShow).visibility = View.GONE
                chooseMusic(0)
            }
        }
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rl).layoutManager = LinearLayoutManager(this)
        // Starts empty; getMusicList later replaces the data with setNewData.
        mAdapter = MyAdapter(R.layout.item_music, arrayListOf())
        findViewById<RecyclerView>(R.id.rl).adapter = mAdapter
        //判断列表是哪个方向滚动的
        var isDown = false
        var isUp = false
        //判断正在播放的项是否显示
        var isVisible = false
        //判断列表滑动状态
        findViewById<RecyclerView>(R.id.rl).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                val completelyItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                //获取列表第一个可见项的位置
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Worked case: the playing row is index 5. Scrolling with dy > 0 until the first
                // visible position is 6 sets isUp; at idle isVisible becomes true, but isDown is
                // still false, so nothing happens. Scrolling back with dy < 0 sets isDown, and the
                // next idle state takes the first branch, which rebinds all rows so convert starts
                // the playing row's rotation again.
                for (i in 0 until mAdapter!!.data.size) {
                    //找到正在播放的项
                    if (mAdapter!!.data[i].isPlay) {
                        if (isUp && firstItemPosition >= i) {
                            isVisible = true
                        }
                        //滚动停止（SCROLL_STATE_IDLE = 0）时刷新列表
                        if (isDown && isVisible && newState == 0) {
                            mAdapter!!.notifyDataSetChanged()
                            //初始化字段
                            isDown = false
                            isVisible = false
                            isUp = false
                            return
                        }
                        else if (isUp && isDown && newState == 0 && firstItemPosition >= i) {
                            mAdapter!!.notifyDataSetChanged()
                            //初始化字段
                            isDown = false
                            isVisible = false
                            isUp = false
                            return
                            //滚动到最顶部
                        } else if (firstItemPosition == 0 && isUp && isDown && newState == 0) {
                            mAdapter!!.notifyDataSetChanged()
                            //初始化字段
                            isDown = false
                            isVisible = false
                            isUp = false
                            return
                            //滚动到最底部
                        } else if (lastItemPosition == mAdapter!!.data.size - 1 && isUp && isDown && newState == 0) {
                            mAdapter!!.notifyDataSetChanged()
                            //初始化字段
                            isDown = false
                            isVisible = false
                            isUp = false
                            return
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the direction is recorded here; the decision to refresh waits for
                // onScrollStateChanged.
                if (dy < 0) { //recyclerView 向下滚动
                    isDown = true
                } else if (dy > 0) { //recyclerView 向上滚动
                    isUp = true
                }
            }
        })
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<RecyclerView>(R.id.rl).setOnScrollChangeListener { view, i, i1, i2, i3 ->

            }
        }
        // Child clicks arrive here only for the views registered with addOnClickListener in
        // convert.
        mAdapter!!.setOnItemChildClickListener{ adapter, view, i ->
            var bgmBean = mAdapter!!.data[i]
            when(view.id){
                // Selecting a row moves the single act == 1 mark to it and saves its id; playback
                // is not touched.
                R.id.rlDesc ->{
                    mAdapter!!.data.forEach {
                        it.act = 0
                    }
                    mAdapter!!.data[i].act = 1
                    mAdapter!!.notifyDataSetChanged()
                    chooseMusic(mAdapter!!.data[i].id)
                }
                R.id.ivState ->{
                   // Stop and reset return the shared player to idle, which setDataSource in
                   // dialogPlay needs; tapping the row that is already playing therefore only
                   // stops it.
                   player.stop()
                    player.reset()
                    if (bgmBean.isPlay){
                        bgmBean.isPlay = false
                    }else{
                        mAdapter!!.data.forEach {
                            it.isPlay = false
                        }
                        // The flag is set before dialogPlay so that, if dialogPlay fails and
                        // clears it, the notifyDataSetChanged below draws the row as stopped.
                        bgmBean.isPlay = true
                        dialogPlay(bgmBean)
                    }
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Saves the choice on the server: id is the track id, or 0 when the switch is turned off, sent
     * together with is_bgm and the stored token.
     */
    private fun chooseMusic(id: Int) {
        // The request runs on the io thread and is retried with RetryWithDelay on failure. The
        // second subscribeOn makes doOnSubscribe run on the main thread so showLoading can touch
        // views, and doFinally hides the loading view after success or error.
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .setBgm(SPUtils.getInstance().getString("ustoken"), id,is_bgm!!)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable ->
                showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<SetBgmBean>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                // Errors never reach onNext; ErrorHandleSubscriber passes them to the app's
                // rxErrorHandler, so only a delivered response is checked here.
                override fun onNext(response: SetBgmBean) {
                    // For id 0 the toast reports music closed without checking status.
                    if (id == 0){
                        ToastUtils.showShort("背景音乐已关闭")
                    }else{
                        if (response.status == 1){
                            ToastUtils.showShort("选择成功")
                        }else{
                            ToastUtils.showShort(response.info)
                        }
                    }
                }
            })
    }

    /**
     * Starts an asynchronous preview of one track; the caller must reset the player first.
     */
    private fun dialogPlay(musicBean: BgmBean.MusicBean) {
        try{
            if (player == null) {
                player = MediaPlayer()
            }
            player.setDataSource(musicBean.url)
            // prepareAsync returns at once, and playback begins only in the prepared listener.
            player.prepareAsync()
            player.isLooping = false
            player.setOnPreparedListener { mp ->
                player.start()
            }
            // When the track ends, the player returns to idle and the row's flag is cleared, so
            // its icon and rotation stop on the refresh.
            player.setOnCompletionListener { mp ->
                try {
                    player.stop()
                    player.reset()
                    musicBean.isPlay = false
                   mAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            musicBean.isPlay = false
            ToastUtils.showShort("播放失败")
        }
    }

    /**
     * Loads the track list and the current on/off flag for the stored token; this response is the
     * only place where is_bgm and the switch are set from the server.
     */
    private fun getMusicList() {
        ArtUtils.obtainAppComponentFromContext(this)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .bgmList(SPUtils.getInstance().getString("ustoken"))
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { disposable ->
                showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<BgmBean>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                override fun onNext(response: BgmBean) {
                    // On status 1 the switch, the list's visibility and is_bgm are set to match.
                    // Any other status only shows the server's message and leaves the list empty.
                    if (response.status == 1){
                        is_bgm = response.is_bgm
                        if (response.is_bgm ==1 ){
                            findViewById<LinearLayout>(R.id.llShow).visibility = View.VISIBLE
                            findViewById<Switch>(R.id.switch1).isChecked = true
                        }else{
                            findViewById<LinearLayout>(R.id.llShow).visibility = View.GONE
                            findViewById<Switch>(R.id.switch1).isChecked = false
                        }
                        // Replaces the adapter's rows with the response list and redraws them.
                        mAdapter!!.setNewData(response.list)
                    }else{
                        ToastUtils.showShort(response.info)
                    }
                }
            })
    }

    /**
     * Binds one track row; bgmBean is the item layout id passed to BaseQuickAdapter.
     */
    class MyAdapter( bgmBean: Int,dataList: MutableList<BgmBean.MusicBean>) : BaseQuickAdapter<BgmBean.MusicBean, BaseViewHolder>(bgmBean,dataList){
        override fun convert(helper: BaseViewHolder, item: BgmBean.MusicBean?) {
            helper.setText(R.id.tvMusicName,item!!.name)
            helper.setText(R.id.tvTime, item!!.time)
            val ivMusicBg = helper.getView<ImageView>(R.id.ivMusicBg)

            // One full turn around the image centre every 7.5 s, repeating without end
            // (repeatCount -1); a new animation is built on each bind.
            val rotateAnimation =  RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.interpolator = LinearInterpolator();
            rotateAnimation.duration = 7500;//设置动画持续周期
            rotateAnimation.repeatCount =-1;//设置重复次数
            rotateAnimation.fillAfter = true;//动画执行完后是否停留在执行完的状态
            // ivSelect marks the saved choice.
            if (item!!.act ==1 ){
                helper.setVisible(R.id.ivSelect,true)
            }else{
                helper.setVisible(R.id.ivSelect,false)
            }
            // Rows are recycled, so the stopped branch must clear any animation left over from a
            // playing row that was bound to the same view.
            if (item.isPlay){
                helper.setImageResource(R.id.ivState, R.drawable.icon_play);
                ivMusicBg.animation = rotateAnimation
                ivMusicBg.startAnimation(rotateAnimation);
            }else{
                ivMusicBg.clearAnimation();
                helper.setImageResource(R.id.ivState,R.drawable.icon_stop);
            }
            // Routes taps on the play icon and the description area to the activity's child-click
            // listener.
            helper.addOnClickListener(R.id.ivState,R.id.rlDesc)
            // The cover loads as a centre-cropped circle, with a placeholder shown until it
            // arrives.
            ArtUtils.obtainAppComponentFromContext(mContext!!).imageLoader()
                .loadImage(mContext!!,
                    ImageConfigImpl
                        .builder()
                        .url(item.pic)
                        .isCenterCrop(true)
                        .placeholder(R.drawable.image_empty00)
                        .isCircle(true)
                        .imageView(ivMusicBg)
                        .build())
        }
    }

    /**
     * stop is called only while playing; release then frees the player in every case, so the
     * player must not be used after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (player.isPlaying){
            player.stop()
            player.reset()
        }
        player.release()
    }
}
