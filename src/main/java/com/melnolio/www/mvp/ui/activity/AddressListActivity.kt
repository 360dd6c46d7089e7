/*
 * Shows the user's paginated list of receiving addresses and lets them delete an entry, mark it as
 * default, edit it, or create a new one. initData builds the adapter and loads page 1.
 * Pull-to-refresh, the load-more callback and a "REFRESH_ADDRESS_LIST" event all lead to
 * getAddressList, which reads the shared page counter to decide whether to replace or append rows.
 * Delete and set-default requests go through setSomeOperate, which reloads from page 1 on success.
 * When launched with type "choose", tapping a row posts that address as an "ADDRESS_DATA" event
 * and closes the screen instead.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.BaseEvent
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.AddressListModel
import com.melnolio.www.mvp.model.entity.CurJson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_address_list.*
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressListActivity : MyBaseActivity(), View.OnClickListener ,
    OnRefreshListener {
    /**
     * Created in initAdapter. The network callbacks dereference it with !!, so it must be set
     * before any request completes.
     */
    var mAdapter: BaseQuickAdapter<AddressListModel.DataBean, BaseViewHolder>? = null
    /**
     * Read from the "type" intent extra. Only the value "choose" changes what a row tap does.
     */
    var type: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("地址列表")
        ImmersionBar.with(this)
            .statusBarView(viewBar)
            .statusBarDarkFont(true, 0.2f)
            .init()
        // This is the only view registered, so onClick does not check which view was tapped.
        tvCreateAddress.setOnClickListener(this)
        type = intent.getStringExtra("type")
        // initAdapter must run before getAddressList, because the response handler uses mAdapter
        // and emptyView.
        initAdapter()
        getAddressList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveData(event: BaseEvent) {
        // Any other action is ignored.
        when (event.action) {
            "REFRESH_ADDRESS_LIST" -> {
                onRefresh(refresh)
            }
        }
    }

    /**
     * One-based number of the page last requested. Load-more increments it before fetching, and
     * rollbackLoadMore undoes that on failure.
     */
    var page = 1

    /**
     * Undoes the increment of a failed load-more so the next attempt asks for the same page. For
     * example, if page 3 fails, page drops to 2 and the next load-more requests 3 again. A failed
     * first page leaves page at 1 and reports no load-more failure.
     */
    private fun rollbackLoadMore() {
        if (page > 1) {
            page--
            mAdapter!!.loadMoreFail()
        }
    }

    private fun getAddressList() {
        // The first subscribeOn runs the request on an IO thread. The second only moves
        // doOnSubscribe, so showLoading runs on the main thread. Because doOnSubscribe sits after
        // retryWhen, retries resubscribe upstream without calling showLoading again.
        ArtUtils.obtainAppComponentFromContext(mActivity)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .receivingAddress(page)
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs on success, error or disposal, so the spinner and the
                // pull-to-refresh indicator stop in every case.
                hideLoading()
                refresh.finishRefresh()
            }
            .subscribe(object :
                ErrorHandleSubscriber<AddressListModel>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                override fun onNext(response: AddressListModel) {

                    // Any status other than 1 is handled like a failed request.
                    if (response.status == 1) {
                        val pageSize = response.page.pageSize

                        // The first page replaces all rows, and later pages append.
                        if (page == 1) {
                            // A null list skips the empty view. Only a non-null, empty list shows
                            // it.
                            if (response.data != null && response.data.size == 0) {
                                mAdapter!!.setEmptyView(emptyView)
                            }
                            mAdapter!!.setNewData(response.data)
                        } else {
                            mAdapter!!.loadMoreComplete()
                            mAdapter!!.addData(response.data)

                        }
                        // A short page means there are no further pages. For example, with
                        // pageSize 10, a response of 4 rows ends load-more, while a full page of
                        // 10 leaves it active. A null list changes nothing.
                        if (response.data != null && response.data.size < pageSize) {
                            mAdapter!!.loadMoreEnd()
                        }
                    } else {
                        rollbackLoadMore()
                        ToastUtils.showShort(response.info)
                    }
                }

                // After the shared error handler runs, a failed load-more is rolled back.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    rollbackLoadMore()
                }
            })
    }

    /**
     * Placeholder shown when the first page comes back empty. It is initialised in initAdapter.
     */
    lateinit var emptyView: View
    private fun initAdapter() {
        refresh.setOnRefreshListener(this)
        rv.layoutManager = LinearLayoutManager(this)
        emptyView = DataStatusViewUtils.getView(this, 3, "暂无数据", null)
        mAdapter = object : BaseQuickAdapter<AddressListModel.DataBean, BaseViewHolder>(
            R.layout.item_address_list,
            ArrayList()
        ) {
            override fun convert(helper: BaseViewHolder, item: AddressListModel.DataBean) {
                helper.setText(R.id.tvName, item.consignee)
                helper.setText(R.id.tvPhone, item.phone)
                // The three parts are joined with no separator.
                helper.setText(R.id.tvAddress, item.province + item.city + item.district)

                val ivSelect = helper.getView<ImageView>(R.id.ivSelect)
                val llSelect = helper.getView<LinearLayout>(R.id.llSelect)
                val tvDel = helper.getView<TextView>(R.id.tvDel)
                val tvEdit = helper.getView<TextView>(R.id.tvEdit)
                // Zero means not default. Any other value shows the entry as the default.
                if (item.is_default == 0) {
                    helper.setText(R.id.tvDefault, "设为默认地址")
                    ivSelect.setImageResource(R.drawable.ic_material_unchoose)
                } else {
                    helper.setText(R.id.tvDefault, "默认地址")
                    ivSelect.setImageResource(R.drawable.ic_material_choose)
                }

                // Tapping the selector requests set-default even on the current default address.
                llSelect.setOnClickListener {
                    setSomeOperate(item.id, "select")
                }
                tvDel.setOnClickListener {
                    AlertDialog.Builder(this@AddressListActivity)
                        .setTitle("是否确定删除")
                        .setPositiveButton("确定") { _, _ ->
                            setSomeOperate(item.id, "del")
                        }
                        .setNegativeButton("取消", null)
                        .show()
                }
                // Passes this row's data under the "data" extra for editing.
                tvEdit.setOnClickListener {
                    startActivity(
                        Intent(
                            mContext, CreateAddressActivity::class.java
                        ).putExtra("data", item)
                    )
                }
            }
        }
        rv.adapter = mAdapter
        // In choose mode the tapped address is posted and the screen closes. Otherwise a row tap
        // sets that address as default, the same as the selector.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (type == "choose") {
                EventBus.getDefault().post(BaseEvent("ADDRESS_DATA", mAdapter!!.data[position]))
                finish()
            } else {
                setSomeOperate(mAdapter!!.data[position].id, "select")
            }

        }
        mAdapter!!.setOnLoadMoreListener({
            page++
            getAddressList()
        })
    }

    /**
     * Here type is the parameter, which hides the field of the same name. "del" calls delAddress,
     * and every other value calls setDefaultAddress. Threading, retry and loading handling match
     * getAddressList. On status 1 the list is fetched again from page 1.
     */
    fun setSomeOperate(id: Int, type: String) {
        ArtUtils.obtainAppComponentFromContext(mActivity)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .run {
                if (type == "del") {
                    this.delAddress(id)
                } else {
                    this.setDefaultAddress(id)
                }
            }
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryWithDelay(
                    Constant.RetryWithDelay_maxRetries,
                    Constant.RetryWithDelay_retryDelaySecond
                )
            ) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
                refresh.finishRefresh()
            }
            .subscribe(object : ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
                override fun onNext(response: CurJson) {
                    if (response.status == 1) {
                        onRefresh(refresh)
                    } else {
                        ToastUtils.showShort(response.info)
                    }
                }
            })
    }

    /**
     * Opens CreateAddressActivity with no extras, unlike the edit action, which passes "data".
     */
    override fun onClick(v: View?) {
        startActivity(
            Intent(
                this, CreateAddressActivity::class.java
            )
        )
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_address_list
    }

    /**
     * Resetting page before fetching makes onNext replace the rows rather than append to them.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getAddressList()
    }
}
