/*
 * Shows a poster preview whose id comes from the "id" extra. initData asks the presenter for the
 * poster's details, and the presenter answers through handleMessage: what 0 loads the image and
 * sets the favourite icon, and what 2 reports the result of a favourite toggle. Every click goes
 * through onViewClicked, which first checks ProjectSPUtils.getIsV(). The buttons open the edit or
 * create screens with the same id, hand the poster to PublishTasksActivity through sticky EventBus
 * events, or ask the presenter to toggle the favourite.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.view.PFZHTextView
import com.melnolio.www.event.PublistTaskActivityChoosePublishTaskEvent
import com.melnolio.www.mvp.model.entity.PosterAdget
import com.melnolio.www.mvp.model.entity.PosterFavBean
import com.melnolio.www.mvp.model.entity.PosterInfoNew
import com.melnolio.www.mvp.presenter.EditPosterPresenterNew

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions

import org.greenrobot.eventbus.EventBus

class EditPosterActivityNew : BaseActivity<EditPosterPresenterNew>(), IView {

    /**
     * Read from the intent in initData. It is null if the extra is missing, and it is passed
     * unchanged to the presenter and to every screen opened from here.
     */
    private var posterId: String? = null
    /**
     * Holds a default instance until the what 0 reply replaces it, so pressing btnTuiRW before the
     * load finishes sends that default's img.
     */
    var posterInfo: PosterInfoNew = PosterInfoNew()

    override fun initData(savedInstanceState: Bundle?) {
        addFirstView()
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.top_view))
                .barColor("#ffffff")
                .init()
        posterId = intent.getStringExtra("id")
        // Sends the id as the only argument; the details come back later in handleMessage with
        // what 0.
        mPresenter!!.posterInfo(Message.obtain(this, arrayOf<Any?>(posterId)))
        findViewById<PFZHTextView>(R.id.tvTitle).setText(R.string.EditPoster)
        // All six listeners go through onViewClicked, so the verification check below applies to
        // every button, including back.
        findViewById<TextView>(R.id.btnNoBoss).setOnClickListener { onViewClicked(it) }
        findViewById<TextView>(R.id.btnTuiRW).setOnClickListener { onViewClicked(it) }
        findViewById<TextView>(R.id.btnTuiGHK).setOnClickListener { onViewClicked(it) }
        findViewById<ImageView>(R.id.ivShare).setOnClickListener { onViewClicked(it) }
        findViewById<ImageView>(R.id.ivCollect).setOnClickListener { onViewClicked(it) }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onViewClicked(it) }
    }

    override fun obtainPresenter(): EditPosterPresenterNew {
        return EditPosterPresenterNew(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        // Runs for every presenter reply, whatever its what value, undoing the addFirstView call
        // made in initData.
        removeFirstView()
        when (message.what) {
            //获取海报详情
            0 -> {
                // The cast throws if the presenter puts any other type in obj for what 0.
                posterInfo = message.obj as PosterInfoNew
                if (posterInfo != null) {
                    ArtUtils.obtainAppComponentFromContext(this)
                        .imageLoader()
                        .loadImage(
                            this, ImageConfigImpl.builder()
                                .url(posterInfo.data.poster)
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(findViewById<ImageView>(R.id.imagePoster))
                                .build()
                        )
                    // An is_fav of 0 shows the not-favourited icon; any other value shows the
                    // favourited one.
                    if (posterInfo.is_fav == 0) {
                        findViewById<ImageView>(R.id.ivCollect).setImageResource(R.drawable.icon_no_shoucang)
                    } else {
                        findViewById<ImageView>(R.id.ivCollect).setImageResource(R.drawable.ic_yishoucang)
                    }
                }
            }
            //海报收藏、取消收藏
            2 -> {
                // The icon and toast follow the is_fav value the presenter returns after the
                // toggle, not a local flip of the current state.
                if ((message.obj as PosterFavBean).is_fav == 0) {
                    ToastUtils.showShort("取消收藏成功")
                    findViewById<ImageView>(R.id.ivCollect).setImageResource(R.drawable.icon_no_shoucang)
                } else {
                    ToastUtils.showShort("添加收藏成功")
                    findViewById<ImageView>(R.id.ivCollect).setImageResource(R.drawable.ic_yishoucang)
                }
            }
            else -> {
            }
        }
    }

    fun onViewClicked(view: View) {
        // If the check fails, the dialog is shown and no button action runs.
        if (!ProjectSPUtils.getIsV()) {
            ProjectUtils.showRenZhengDialg(this)
            return
        }
        when (view.id) {
            //编辑海报
            R.id.btnNoBoss -> {
                val intent = Intent(this, PosterEditActivity::class.java)
                intent.putExtra("id", posterId)
                startActivity(intent)
            }
            R.id.btnTuiGHK -> {
                val intent = Intent(this, PosterCreateNewActivity::class.java)
                intent.putExtra("id", posterId)
                startActivity(intent)
            }
            //推送任务
            R.id.btnTuiRW -> {
                if (posterInfo == null) {
                    ToastUtils.showShort("数据获取失败")
                    return
                } else {
                    val bean = PosterAdget.DataBean()
                    // Concatenating with an empty string turns both values into non-null Strings
                    // for the bean.
                    bean.id = "" + posterId
                    bean.img = "" + posterInfo.img
                    // Both events are sticky and posted before the screen starts, so
                    // PublishTasksActivity can still receive them when it registers later.
                    EventBus.getDefault().postSticky(BaseEvent("PosterAdget", bean))
                    EventBus.getDefault().postSticky(PublistTaskActivityChoosePublishTaskEvent())
                    PublishTasksActivity.startPublishTasksActivity(this)
                }
            }
            R.id.ivBack -> {
                finish()
            }
            //收藏
            R.id.ivCollect -> {
                // The presenter toggles the favourite on its side, and its answer arrives in
                // handleMessage as what 2.
                mPresenter!!.posterFavList(Message.obtain(this, arrayOf<Any?>(posterId)))
            }
            else -> Unit
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_edit_poster_new
    }

    companion object {
        /**
         * 开启
         */
        @JvmStatic
        fun startEditPosterActivity(mContext: Context, id: String?) {
            val intent = Intent(mContext, EditPosterActivityNew::class.java)
            intent.putExtra("id", id)
            mContext.startActivity(intent)
        }

        /**
         * 开启
         */
        fun startEditPosterActivityNewTask(mContext: Context, id: String?) {
            val intent = Intent(mContext, EditPosterActivityNew::class.java)
            intent.putExtra("id", id)
            intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        }
    }
}
