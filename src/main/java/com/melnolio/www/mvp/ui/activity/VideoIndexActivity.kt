/*
 * Shows a two-tab video library and lets the user pick a local video to pass on for editing.
 * initData reads the launch extras and builds the pager adapter from them. It then wires a
 * MagicIndicator tab strip to the same ViewPager, so the titles in tabsItem and the adapter's page
 * count must both stay at two. Tapping the publish button opens PictureSelector for one video. Its
 * result arrives in onActivityResult, which checks the file size, hands the path to
 * BuildVideoPlayActivity and closes this screen.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.net.response.VideoIndexResponse
import com.melnolio.www.app.utils.DataCleanManager
import com.melnolio.www.app.utils.ProjectUtils
import com.melnolio.www.app.view.ScaleTransitionPagerTitleView
import com.melnolio.www.mvp.presenter.ThermalPlazaPresenter
import com.melnolio.www.mvp.ui.fragment.VideoLibFragment
import com.melnolio.www.mvp.ui.fragment.VideoLibFragmentNews
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 视频首页（视频库入口）
 *
 */
class VideoIndexActivity : BaseActivity<ThermalPlazaPresenter>(), IView {
    lateinit var mContext: Context
    override fun handleMessage(message: Message) {

    }

    /**
     * Tab titles in page order. Their count is what the navigator reports and what indexes
     * tabsItemTv, so it must match the adapter's two pages.
     */
    var tabsItem: ArrayList<String> = ArrayList()

    /**
     * Set from the launch extra. When true, the publish button is hidden and the flag is handed to
     * both fragments.
     */
    var isChoose: Boolean = false

    /**
     * Passed unchanged to both fragments. It keeps its initial value when the extra is missing.
     */
    var item_id: String = ""

    var videoItem = VideoIndexResponse.DataBean.ListBean()

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_video_index
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.viewBar))
                .barColor("#FFFFFF")
                .init()
        addFirstView()
        // Must be set before initMagicIndicator and onActivityResult, which both use mContext.
        mContext = this
        // Order here is page order: index 0 labels the VideoLibFragmentNews page and index 1
        // labels the VideoLibFragment page.
        tabsItem.add("视频库")
        tabsItem.add("我分享的")

        try {
            // Defaults to false when the extra is absent, which leaves the publish button visible.
            isChoose = intent.getBooleanExtra(VideoIndexActivity_KEY_ISCHOOSE, false)
            if (isChoose) {
                findViewById<TextView>(R.id.tvPublishVideo).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The !! throws when the extra is absent; the catch swallows that, and item_id keeps
            // its initial value.
            item_id = intent.getStringExtra(VideoIndexActivity_KEY_item_id)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Built only after isChoose and item_id are read, since the adapter copies both into every
        // fragment it creates.
        findViewById<ViewPager>(R.id.viewPager).adapter = MyViewPagerAdapter(supportFragmentManager, isChoose, item_id)
        // Runs after the adapter is set because it binds the indicator to this ViewPager.
        initMagicIndicator()
        findViewById<RelativeLayout>(R.id.toolbar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvPublishVideo).setOnClickListener {
            // CHOOSE_REQUEST must match the branch in onActivityResult, or the chosen video is
            // never handled.
            PictureSelector.create(this).openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1).minSelectNum(1)
                    .imageSpanCount(4).selectionMode(PictureConfig.SINGLE).previewVideo(true)
                    .enablePreviewAudio(false).isCamera(false)
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步false或异步true 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST)  //结果回调onActivityResult code
        }
    }


    override fun showMessage(message: String) {

    }

    /**
     * Pages are fixed at two, and fm!! throws if a null manager is passed. Any position other than
     * 0 falls through to a VideoLibFragment with "2", so position 1 and any out-of-range value
     * give the same fragment.
     */
    class MyViewPagerAdapter(fm: FragmentManager?, var isChoose: Boolean, var item_id: String) : FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> VideoLibFragmentNews.newInstance("1", isChoose, item_id)
                1 -> {
                    VideoLibFragment.newInstance("2", isChoose, item_id)
                }
                else -> {
                    VideoLibFragment.newInstance("2", isChoose, item_id)
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Holds each tab's title view by index as getTitleView creates it. Its size is fixed at two,
     * so a third title in tabsItem would throw here.
     */
    private val tabsItemTv = arrayOfNulls<TextView>(2)
    private fun initMagicIndicator() {
        findViewById<MagicIndicator>(R.id.magic_indicator5).setBackgroundColor(Color.parseColor("#F5F7FB"))
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.8f
        // Count and titles come from tabsItem, so adding a title adds a tab here but no page in
        // MyViewPagerAdapter.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (tabsItem == null) 0 else tabsItem.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.typeface = ProjectUtils.getTGEBTypeface(this@VideoIndexActivity)

                colorTransitionPagerTitleView.text = tabsItem[index]
                tabsItemTv.set(index, colorTransitionPagerTitleView)
                colorTransitionPagerTitleView.textSize = resources.getDimension(R.dimen.sp_10)
                // The fixed 20f is the size in effect, since it is set after the dimension value.
                colorTransitionPagerTitleView.textSize = 20f
                val dp_10 = resources.getDimension(R.dimen.dp_10).toInt()
                colorTransitionPagerTitleView.setPadding(dp_10, 0, dp_10, 0)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#9C9C9C")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#1A1A1A")
                // Tapping a title moves the pager. The indicator then follows through the binding
                // made at the end of this method.
                colorTransitionPagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.viewPager).currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.yOffset = resources.getDimension(R.dimen.dp_2)
                indicator.lineHeight = resources.getDimension(R.dimen.dp_8)
                indicator.setPadding(0, 0, 0, 0)
                indicator.setColors(Color.parseColor("#FD7205"))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator5).navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, so the line and the
        // title scaling track swipes.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator5), findViewById<ViewPager>(R.id.viewPager))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the picker request is handled. Cancelled picks and other request
        // codes fall through and do nothing.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Single selection mode with minSelectNum(1) is why only the first entry is
                    // read.
                    var mCurrentPhotoPath = selectList[0].realPath
                    // A content URI is turned into a file path, since the size check and the
                    // editing screen both take a path.
                    if (mCurrentPhotoPath.contains("content:/")) {
                        mCurrentPhotoPath = UriUtils.uri2File(Uri.parse(mCurrentPhotoPath)).absolutePath
                    }
                    LogUtils.e("选择的视频：$mCurrentPhotoPath")
                    // Stays -1 if reading the length throws, so that case is rejected by the check
                    // below just like an empty file.
                    var length = -1L
                    try {
                        length = FileUtils.getFileLength(mCurrentPhotoPath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LogUtils.e("getFileLength 当前视频文件（$mCurrentPhotoPath）：" + DataCleanManager.getFormatSize(length.toDouble()))
                    if (length <= 0) {
                        ToastUtils.showShort("重新选择视频，视频选择错误")
                        return
                    }
                    // Integer division truncates to whole megabytes. For example, 52,428,800 bytes
                    // gives 50 and passes, while 53,477,376 bytes gives 51 and is rejected.
                    if (length / (1024 * 1024) > 50) {
                        ToastUtils.showShort("视频文件不能大于50M")
                        return
                    }
                    //跳转编辑页面
                    val intent = Intent(mContext, BuildVideoPlayActivity::class.java)
                    intent.putExtra(BuildVideoPlayActivity_KEY_VIDEO_LOCATION_PATH, mCurrentPhotoPath)
                    intent.putExtra(BuildVideoPlayActivity_KEY_VIDEO_IS_SHLEF, false)
                    // CLEAR_TOP removes activities above an existing BuildVideoPlayActivity in the
                    // task. The finish() after it closes this screen, so back from the editor does
                    // not return here.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * Returns null, so this activity runs without a presenter.
     */
    override fun obtainPresenter(): ThermalPlazaPresenter? {
        return null
    }
}
