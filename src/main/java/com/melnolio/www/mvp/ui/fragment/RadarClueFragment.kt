/*
 * Shows a paged list of radar clue records with pull-to-refresh, load-more, sort and filter
 * popups, and per-row actions. initData wires the views and adapters, then calls onRefresh, which
 * asks the presenter for data using the current sort and fillter strings. The presenter is given
 * the same adapter that obtainPresenter creates, and it reports back through handleMessage codes
 * that update the sort options, filter groups, count text and empty view. Sort and filter popups
 * rewrite those two strings and reload. Row buttons confirm through dialogs before calling
 * presenter actions, and message codes 2 and 3 trigger another reload.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.dialogs.ShowBottomSendMessageDialog
import com.melnolio.www.app.dialogs.ShowFilterGodDialog
import com.melnolio.www.app.dialogs.ShowListItemDialog
import com.melnolio.www.app.loadmore.CustomLoadMoreView
import com.melnolio.www.app.utils.ClipboardUtils
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.app.utils.LoadingDialogUtils2
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.entity.FillterBean
import com.melnolio.www.mvp.model.entity.RadarClue
import com.melnolio.www.mvp.presenter.RadarCluePresenter
import com.melnolio.www.mvp.ui.activity.VisitorDetailsActivity
import com.melnolio.www.mvp.ui.adapter.RadarClueAdapter
import com.melnolio.www.mvp.ui.adapter.RadarFilterAdapter
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import org.greenrobot.eventbus.EventBus

class RadarClueFragment : BaseFragment<RadarCluePresenter>, IView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view kept across initView calls, so the layout is inflated only once per fragment
     * instance.
     */
    private var mInflate: View? = null
    /**
     * Built in obtainPresenter and handed to the presenter, so the presenter and this fragment
     * work on the same list adapter.
     */
    internal lateinit var radarClueAdapter: RadarClueAdapter
    private lateinit var radarFilterAdapter: RadarFilterAdapter
    /**
     * Backing list of the clue adapter; rows reach it through the adapter the presenter holds, not
     * through code in this fragment.
     */
    private val dataBeans: MutableList<RadarClue.DataBean> = ArrayList()
    /**
     * Sort options from the latest code 0 response; the sort popup is built from them and maps a
     * picked name back to its value.
     */
    private val sortBeans: MutableList<RadarClue.SortBean> = ArrayList()
    /**
     * Filter groups from the latest response, shared by reference with the filter adapter and the
     * filter popup; the popup callback reads act flags from this list, not from the list it
     * receives.
     */
    private val fillterBeans: MutableList<FillterBean> = ArrayList()
    /**
     * Sort value sent with every request; empty until a sort option is chosen.
     */
    private var sort = ""
    /**
     * Selected filter values joined with a trailing comma after each, for example "a,b,"; empty
     * means no filter.
     */
    private var fillter = ""
    //  手动筛选的数据集合
    private val fillterIds: MutableList<String> = ArrayList()

    constructor() : super() {}

    /**
     * Returns the cached root view, first detaching it from any previous parent, because a view
     * attached to one parent cannot be added to another.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_radar_clue, container, false)
        }
        // On the first call the view has no parent, so the cast to ViewGroup throws; the catch
        // absorbs that case.
        try {
            (mInflate!!.parent as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mInflate!!
    }

    /**
     * Needs radarClueAdapter to exist already, since it is only created in obtainPresenter; it
     * finishes by calling onRefresh for the first load.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initRecycle(requireView().findViewById(R.id.mRecyclerView))
        requireView().findViewById<LinearLayout>(R.id.viewSort).setOnClickListener { view -> onViewClicked(view!!) }
        requireView().findViewById<LinearLayout>(R.id.viewScreen).setOnClickListener { view -> onViewClicked(view!!) }
        val recyclerView: RecyclerView = requireView().findViewById(R.id.mRecyclerView)
        recyclerView.setAdapter(radarClueAdapter)
        RecyclerViewUtils.configRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerFilter), LinearLayoutManager(mContext))
        radarFilterAdapter = RadarFilterAdapter(R.layout.item_radar_filter, fillterBeans)
        val filterRecyclerView: RecyclerView = requireView().findViewById(R.id.recyclerFilter)
        filterRecyclerView.setAdapter(radarFilterAdapter)
        radarClueAdapter.setLoadMoreView(CustomLoadMoreView())
        // Default empty view (status 3); handleMessage swaps it for error views with a retry
        // action.
        radarClueAdapter.emptyView = DataStatusViewUtils.getView(activity, 3, "", null)
        // Load-more sends the same sort and filter strings as refresh, but passes false where
        // refresh passes true.
        radarClueAdapter.setOnLoadMoreListener({
            mPresenter.radarCluePull(Message.obtain(this, arrayOf(sort, fillter)), false)
        }, requireView().findViewById(R.id.mRecyclerView))
        radarClueAdapter.setOnItemClickListener { _, _, i ->
            val bean = radarClueAdapter.getItem(i)
            VisitorDetailsActivity.startVisitorDetailsActivity(mContext, bean!!.id)
        }
        radarClueAdapter.setOnItemChildClickListener { _, view, i ->
            when (view!!.id) {
                R.id.imageIsLook -> {
                    // The current look value is shown in the prompt and passed unchanged to
                    // doneLook: 0 asks to unblock, any other value asks to block.
                    var isLook = radarClueAdapter.getItem(i)!!.look
                    val promptText: String
                    val buttonText: String
                    if (isLook == 0) {
                        promptText = "是否确定取消屏蔽用户？"
                        buttonText = "取消屏蔽"
                    } else {
                        promptText = "是否确定屏蔽用户？"
                        buttonText = "屏蔽"
                    }
                    MaterialDialog(requireContext()).show {
                        title(text = "提示")
                        message(text = promptText)
                        positiveButton(text = buttonText) {
                            // The row is read again by its position when the button is tapped, not
                            // when the dialog opened.
                            mPresenter.doneLook(Message.obtain(this@RadarClueFragment, arrayOf<Any>(radarClueAdapter.getItem(i)!!.id, isLook)))
                        }
                        negativeButton(text = "取消") {}
                    }
                }
                R.id.textSendMsg -> {
                    val bean = radarClueAdapter.getItem(i)
                    // Without an im_id the user cannot be messaged, so only a toast is shown and
                    // no dialog opens.
                    if (StringUtils.isEmpty(bean!!.im_id)) {
                        ToastUtils.showShort("当前用户暂未登录App，暂不可发送消息")
                        return@setOnItemChildClickListener
                    }
                    ShowBottomSendMessageDialog.show(activity, bean.id, bean.mobile, bean!!.im_id, bean.nickName)
                }
                R.id.textGetName -> {
                    val bean = radarClueAdapter.getItem(i)
                    ClipboardUtils.copyText(bean!!.nickName)
                    ToastUtils.showShort("复制成功")
                }
                R.id.textGod -> {
                    MaterialDialog(requireContext()).show {
                        title(text = "提示")
                        message(text = "是否确定转为客户？")
                        positiveButton(text = "确定") {
                            mPresenter.doneGod(Message.obtain(this@RadarClueFragment, arrayOf<Any>(radarClueAdapter.getItem(i)!!.id)))
                        }
                        negativeButton(text = "取消") {}
                    }
                }
                R.id.item_customer_call_tel -> {
                    val bean = radarClueAdapter.getItem(i)
                    // With no mobile number the toast depends on im_id: empty means the user has
                    // not logged in to the App, otherwise the user has not granted phone access.
                    if (StringUtils.isEmpty(bean!!.mobile)) {
                        if (TextUtils.isEmpty(radarClueAdapter.getItem(i)!!.im_id)) {
                            ToastUtils.showShort("当前用户暂未登录App，暂时无法拨打电话")
                        } else {
                            ToastUtils.showShort("该用户未授权电话，无法联系")
                        }
                        return@setOnItemChildClickListener
                    }
                    MaterialDialog(mContext).show {
                        message(text = bean.mobile!!)
                        positiveButton(text = "呼叫") {
                            // Dials the number read from the row at tap time, which is the same
                            // number the dialog displays if the list has not changed.
                            DeviceUtils.openDial(mContext, radarClueAdapter.getItem(i)!!.mobile)
                        }
                        negativeButton(text = "取消") {  }
                    }
                }
            }
        }
        onRefresh()
    }

    /**
     * The clue adapter is created here, before the presenter, because the presenter constructor
     * receives it.
     */
    override fun obtainPresenter(): RadarCluePresenter {
        radarClueAdapter = RadarClueAdapter(R.layout.item_radar_card, dataBeans)
        return RadarCluePresenter(ArtUtils.obtainAppComponentFromContext(mContext), radarClueAdapter!!)
    }

    override fun showLoading() {
        LoadingDialogUtils2.showLoading(mContext)
    }

    /**
     * Ends both loading indicators, the swipe spinner and the loading dialog, since a request may
     * have been started by either a swipe or a button.
     */
    override fun hideLoading() {
        val layout: SwipeRefreshLayout = requireView().findViewById(R.id.swipeLayout)
        if (layout.isRefreshing()) {
            val layout1: SwipeRefreshLayout = requireView().findViewById(R.id.swipeLayout)
            layout1.setRefreshing(false)
        }
        LoadingDialogUtils2.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    /**
     * Codes: 0 carries a RadarClue result, 1 and 11 set error empty views (statuses 2 and 1) whose
     * retry calls onRefresh, and 2 and 3 reload the list.
     */
    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
            0 -> {
                val clue = message.obj as RadarClue
                // Sends the total count to RadarFragment as text for its right title; for example,
                // dataTotal 25 becomes "25".
                EventBus.getDefault().post(RadarFragment.UpTitleData(RadarFragment.UpTitleData.TYPE_RIGHT_TITLE, ""+clue.page.dataTotal))
                sortBeans.clear()
                sortBeans.addAll(clue.sort)
                if (TextUtils.isEmpty(clue.count_des)){

                }
                requireView().findViewById<TextView>(R.id.numberTv).setText(clue.count_des)
                fillterBeans.clear()
                fillterBeans.addAll(clue.fillter)
                radarFilterAdapter!!.notifyDataSetChanged()
                // Restores the default empty view, so an earlier error view does not remain after
                // a successful load.
                radarClueAdapter.emptyView = DataStatusViewUtils.getView(activity, 3, "", null)
                // Rebuilt from every value marked act == 1 in each filter group, so it matches the
                // server's current selection.
                fillterIds.clear()
                for (fillterBean in fillterBeans) {
                    for (valueBean in fillterBean.value) {
                        if (valueBean.act == 1) {
                            fillterIds.add(valueBean.value)
                        }
                    }
                }
            }
            1 -> {
                radarClueAdapter.emptyView = DataStatusViewUtils.getView(activity, 2, "") { onRefresh() }
            }
            11 -> {
                radarClueAdapter.emptyView = DataStatusViewUtils.getView(activity, 1, "") { onRefresh() }
            }
            2 -> {
                onRefresh()
            }
            3 -> {
                onRefresh()
            }
            else -> {

            }
        }
    }

    /**
     * Click handler for the sort and filter header views set up in initData.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.viewScreen -> {
                val dialog = ShowFilterGodDialog(requireView().findViewById<FrameLayout>(R.id.showDialogChangeLL), requireActivity(), fillterBeans)
                dialog.showFilterGodDialog(requireView().findViewById(R.id.viewScreen), object : ShowFilterGodDialog.ChooseEndCallBack {
                    override fun chooseEndCallBack(list: List<FillterBean>) {
                        val list1 = fillterBeans
                        // Joins each selected value with a comma after it; for example, values "x"
                        // and "y" give "x,y,", and no selection gives "", which clears the filter
                        // on reload.
                        val buffer = StringBuffer()
                        for (i in list1.indices) {
                            for (j in list1[i].value.indices) {
                                val dataBean = list1[i].value[j]
                                if (dataBean.act == 1) {
                                    buffer.append(dataBean.value)
                                    buffer.append(",")
                                }
                            }
                        }
                        fillter = buffer.toString()
                        onRefresh()
                    }
                })
            }
            R.id.viewSort -> {
                // Popup entries use each sort option's display name, and the option with act == 1
                // starts checked.
                val list: MutableList<ShowListItemDialog.ShowListItemBean> = ArrayList()
                for (i in sortBeans.indices) {
                    val bean = ShowListItemDialog.ShowListItemBean(sortBeans[i]!!.n)
                    if (sortBeans[i]!!.act == 1) {
                        bean.isCheck = true
                    }
                    list.add(bean)
                }
                val showDialog = ShowListItemDialog(requireView().findViewById<FrameLayout>(R.id.showDialogChangeLL), requireActivity(), list)
                showDialog.showDialog(requireView().findViewById(R.id.viewSort), object : ShowListItemDialog.ChooseEndCallBack {
                    override fun chooseEndCallBack(chooseStr: String) {
                        // Maps the chosen name back to its value; if two options share a name the
                        // later one wins, and if none matches, sort is left as it is.
                        var sortStr = ""
                        for (i in sortBeans.indices) {
                            try {
                                if (chooseStr == sortBeans[i]!!.n) {
                                    sortStr = sortBeans[i]!!.v
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (!StringUtils.isEmpty(sortStr)) {
                            sort = sortStr
                            requireView().findViewById<TextView>(R.id.textSort).text = chooseStr
                            onRefresh()
                        }
                        // The popup closes whether or not the choice changed the sort.
                        showDialog.disDialog()
                    }
                })
            }
        }
    }

    /**
     * Attaches the swipe listener and a vertical LinearLayoutManager; the adapter itself is set
     * afterwards in initData.
     */
    private fun initRecycle(recyclerView: RecyclerView?) {
        val layout: SwipeRefreshLayout = requireView().findViewById(R.id.swipeLayout)
        layout.setOnRefreshListener(this)
        val manager = LinearLayoutManager(mContext)
        recyclerView!!.layoutManager = manager
    }


    override fun setData(data: Any?) {

    }

    /**
     * Called for a swipe, on first load, after a filter or sort change, and from retry views;
     * passes true to mark a full reload.
     */
    override fun onRefresh() {
        mPresenter.radarCluePull(Message.obtain(this, arrayOf(sort, fillter)), true)
    }

    companion object {
        fun newInstance(): RadarClueFragment {
            return RadarClueFragment()
        }
    }
}
