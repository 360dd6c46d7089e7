/*
 * Shows one poster, identified by the "id" intent extra, and offers actions on it. initData calls
 * addFirstView, asks EditPosterPresenter for the poster and wires three buttons; handleMessage
 * takes the PosterInfo, removes that view, picks which of viewBoss and btnNoBoss is visible from
 * is_boss and loads the image. Every button action goes through onViewClicked and runs only while
 * ProjectSPUtils.getIsV() is true, otherwise a ProjectUtils dialog is shown. One action hands the
 * poster to PublishTasksActivity through sticky EventBus events.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.ProjectSPUtils
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.event.PublistTaskActivityChoosePublishTaskEvent
import com.melnolio.www.mvp.model.entity.PosterAdget
import com.melnolio.www.mvp.model.entity.PosterInfo
import com.melnolio.www.mvp.presenter.EditPosterPresenter

import kotlinx.android.synthetic.main.activity_edit_poster.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions

import org.greenrobot.eventbus.EventBus

class EditPosterActivity : BaseActivity<EditPosterPresenter>(), IView {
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

    /**
     * removeFirstView runs for every message, before the what check; only what 0 is handled, with
     * obj cast to PosterInfo (throwing if it is another type) and kept in posterInfo for later
     * clicks.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        removeFirstView()
        if (message.what == 0) {
            posterInfo = message.obj as PosterInfo
            if (posterInfo != null) {
                // An is_boss of 1 shows viewBoss and hides btnNoBoss; any other value does the
                // reverse, so exactly one of the two is visible.
                if (posterInfo.is_boss == 1) {
                    viewBoss!!.visibility = View.VISIBLE
                    btnNoBoss!!.visibility = View.GONE
                } else {
                    viewBoss!!.visibility = View.GONE
                    btnNoBoss!!.visibility = View.VISIBLE
                }
                ArtUtils.obtainAppComponentFromContext(this).imageLoader().loadImage(
                        this,
                        ImageConfigImpl.builder()
                                .url(posterInfo.img)
                                .isCenterCrop(true)
                                .placeholder(R.drawable.image_empty00)
                                .imageView(imagePoster)
                                .build()
                )
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_edit_poster
    }


    /**
     * Read from the intent's "id" extra in initData and passed on to AdgetadcreateActivity and the
     * event payload; it is null when the extra is absent.
     */
    private var id: String? = null
    override fun initData(savedInstanceState: Bundle?) {
        addFirstView()
        setTitle(R.string.EditPoster)
        ImmersionBar.with(this)
                .statusBarView(viewStatus)
                .barColor("#ffffff")
                .init()
        id = getIntent().getStringExtra("id")
        // The id reaches the presenter as a one-element array inside a Message bound to this view.
        mPresenter!!.posterInfo(Message.obtain(this, arrayOf(id)))
        btnNoBoss.setOnClickListener { onViewClicked(it) }
        btnTuiRW.setOnClickListener { onViewClicked(it) }
        btnTuiGHK.setOnClickListener { onViewClicked(it) }
    }

    /**
     * Starts as an empty PosterInfo and is replaced in handleMessage, so a click before the data
     * arrives uses the empty object's fields.
     */
    var posterInfo = PosterInfo()
    fun onViewClicked(view: View) {

        // When this flag is false none of the actions below run.
        if (ProjectSPUtils.getIsV()) {
            when (view.id) {
                R.id.btnNoBoss -> {
                    var mIntent = Intent(this, AdgetadcreateActivity::class.java)
                    mIntent.putExtra("id", id)
                    startActivity(mIntent)
                }
                // Opens the same screen with the same id as btnNoBoss.
                R.id.btnTuiGHK -> {
                    var mIntent = Intent(this, AdgetadcreateActivity::class.java)
                    mIntent.putExtra("id", id)
                    startActivity(mIntent)
                }
                R.id.btnTuiRW -> {
                    if (posterInfo == null) {
                        ToastUtils.showShort("数据获取失败")
                        return
                    }
                    var adget = PosterAdget.DataBean()
                    // String templates turn a null id or img into the text "null".
                    adget.id="$id"
                    adget.img = "${posterInfo.img}"
                    // Sticky posts stay on the bus after delivery, so PublishTasksActivity can
                    // still receive both events when it registers after starting; that is why they
                    // are posted before it is launched.
                    EventBus.getDefault()
                            .postSticky(BaseEvent("PosterAdget", adget))
                    EventBus.getDefault()
                            .postSticky(PublistTaskActivityChoosePublishTaskEvent())
                    PublishTasksActivity.startPublishTasksActivity(this)
                }
            }
        } else {
            ProjectUtils.showRenZhengDialg(this)
        }
    }

    override fun obtainPresenter(): EditPosterPresenter {
        return EditPosterPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    companion object {
        @JvmStatic
        fun startEditPosterActivity(mContext: Context, s: String?) {
            val intent = Intent(mContext, EditPosterActivity::class.java)
            intent.putExtra("id", s)
            mContext.startActivity(intent)
        }

        fun startEditPosterActivityNewTask(mContext: Context, s: String?) {
            val intent = Intent(mContext, EditPosterActivity::class.java)
            intent.putExtra("id", s)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        }
    }
}
