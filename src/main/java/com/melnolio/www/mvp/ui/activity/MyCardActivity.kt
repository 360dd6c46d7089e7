/*
 * The personal card screen builds a fixed list of menu entries, shows them in a grid and sends
 * each tap to another screen, matched by the entry's title. Video entries open only when
 * ProjectSPUtils.getIsV returns true; otherwise a verification dialog is shown. The presenter
 * comes from the app component, but no messages are acted on and the loading hooks do nothing.
 * Messages appear as a snackbar.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.GridView
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.mvp.model.entity.MyItem
import com.melnolio.www.mvp.presenter.MyCardPresenter
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions

/**
 * 功能：个人名片
 * 类名：MyCardActivity
 */
class MyCardActivity : BaseActivity<MyCardPresenter>(), IView {
    //项目集合
    var myItems: MutableList<MyItem> = mutableListOf()

    companion object {

        /**
         * 启动当前页面的方法
         */
        fun startMyCardActivity(mContext: Context) {
            // No extras are passed; the screen builds all of its content in initData.
            val intent = Intent(mContext, MyCardActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun obtainPresenter(): MyCardPresenter {
        return MyCardPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    /**
     * The base activity uses this returned id as the screen's content layout.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_card
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "个人信息"
        //初始化沉浸式状态管理器
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.viewBar))
                .init()
        // Clearing first keeps a repeated initData from doubling the entries. Their order is the
        // grid order, and each title is also the key the click listener matches on, so changing a
        // title here needs the same change in the when branches below.
        myItems.clear()
        myItems.add(MyItem("基本信息", R.drawable.ic_jibenxinx, 0))
        myItems.add(MyItem("个性化设置", R.drawable.ic_gexinhuashezhi, 0))
                myItems.add(MyItem("视频", R.drawable.my_card_image02, 0))
        myItems.add(MyItem("我的二维码", R.drawable.ic_wodeerweima, 0))
        myItems.add(MyItem("名片样式", R.drawable.ic_mingpianstyle, 0))
                myItems.add(MyItem("名片分享设置", R.drawable.my_card_image03, 0))
        //初始化个人名片是项目
        val itemAdapter = object : CommonAdapter<MyItem>(this, R.layout.item_my_card, myItems) {
            // Each cell shows only the entry's title and icon resource.
            override fun convert(viewHolder: ViewHolder, item: MyItem, position: Int) {
                viewHolder.setText(R.id.tvtitle, item.title)
                viewHolder.setImageResource(R.id.imageImg, item.res)
            }
        }
        findViewById<GridView>(R.id.gridData).adapter = itemAdapter
        //项目点击事件
        findViewById<GridView>(R.id.gridData).setOnItemClickListener { parent, view, position, id ->
            when (myItems[position].title) {
                "基本信息" -> EssentialInfoActivity.startEssentialInfoActivity(this)
                "个性化设置" -> PersonSetActivity.startPersonSetActivity(this)
                "名片样式" -> {
                    startActivity(Intent(this, CardshowStyleActivity::class.java))
                }
                "名片分享设置" -> ShareCardSetActivity.startShareCardSetActivity(this)
                "推荐同事名片" -> {
                    if (!ProjectSPUtils.getIsV()) {//说明没有认证

                        ProjectUtils.showRenZhengDialg(this)
                        return@setOnItemClickListener
                    }
                    startActivity(Intent(this, CardColleagueActivity::class.java))
                }

                "我的二维码" -> startActivity(Intent(this, EssentialWXCodeActivity::class.java))
                "视频" -> {
                    // When getIsV returns false, the dialog is shown and
                    // return@setOnItemClickListener leaves only this lambda, so the upload screen
                    // is not opened.
                    if (!ProjectSPUtils.getIsV()) {//说明没有认证

                        ProjectUtils.showRenZhengDialg(this)
                        return@setOnItemClickListener
                    }
                    UploadVideoActivity.startUploadVideoActivity(this)
                }
            }
        }
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        // The when has no branches, so every message is ignored once it passes the null check.
        when (message.what) {
        }
    }
}
