/*
 * Shows invoice application records in two lists that are both filled from one paged network
 * response, and lets the user retry a record in the second list. initData creates both adapters
 * and wires the retry click, then calls onRefresh. onRefresh resets the page to 1 and runs
 * netWork, whose result replaces the data of both adapters. Invoiceretry sends a retry for one
 * record id and, on status 1, calls onRefresh to reload. Both requests show and hide the same
 * loading indicator and put their subscriptions in mDisposables, which onDestroy disposes.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.net.response.InvoiceLogResponse
import com.melnolio.www.app.net.response.InvoiceretryResponse
import com.melnolio.www.app.utils.DataStatusViewUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.app.utils.helper.RecyclerViewUtils
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.mvp.IView
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class InvoiceManageListActivity : MyBaseActivity(), IView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  override fun initView(savedInstanceState: Bundle?): Int {
    return R.layout.activity_invoice_manage_list
  }

  /**
   * Runs the retry request on the io scheduler, and failures are retried with delay using the
   * Constant settings. Loading is shown on subscribe and hidden in doFinally, after either success
   * or error. Any status other than 1 shows the server's info text as a toast and leaves the lists
   * unchanged.
   */
  private fun Invoiceretry(id: String) {
    LogE(TAG.toString())
    // The later subscribeOn(mainThread) makes the doOnSubscribe above it, and so showLoading, run
    // on the main thread, while the earlier subscribeOn(io) keeps the request itself on io.
    ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager().createRepository(CommonRepository::class.java).Invoiceretry(id.toString()).subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)).doOnSubscribe(object : Consumer<Disposable> {
      override fun accept(disposable: Disposable) {
        enablemSwipeRefreshLayout()
      }
    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(object : Action {
      override fun run() {
        disenablemSwipeRefreshLayout()
      }
    }).doOnSubscribe { mDisposables.add(it) }.subscribe(object : ErrorHandleSubscriber<InvoiceretryResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
      override fun onNext(listResponse: InvoiceretryResponse) {
        if (listResponse.getStatus() != 1) {
          ToastUtils.showShort(listResponse.getInfo())
          return
        }
        // A successful retry reloads from page 1, so the changed status of the record is shown.
        onRefresh()
      }
    })
  }

  /**
   * Holds every subscription made by netWork and Invoiceretry, so onDestroy can cancel requests
   * that are still running.
   */
  private val mDisposables = CompositeDisposable()
  internal var isOnLoadMore: Boolean = false
  /**
   * Page number sent to InvoiceLog. onRefresh resets it to 1, and onLoadMoreRequested increments
   * it.
   */
  var curParge: Int = 1
  var PARGE_MAX_ROW: Int = 10
  lateinit var mContext: Activity
  /**
   * Reassigned by each initRecycle call, so it holds the view built by the last call.
   */
  var noDataView: View? = null

  /**
   * 请求发票申请记录
   */
  private fun netWork() {
    LogE(TAG.toString())
    // Requests page curParge with the same threading, retry and loading handling as Invoiceretry.
    // doFinally also calls removeFirstView, which pairs with addFirstView in initData.
    ArtUtils.obtainAppComponentFromContext(mActivity).repositoryManager().createRepository(CommonRepository::class.java).InvoiceLog(curParge.toString()).subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)).doOnSubscribe(object : Consumer<Disposable> {
      override fun accept(disposable: Disposable) {
        enablemSwipeRefreshLayout()
      }
    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(object : Action {
      override fun run() {
        disenablemSwipeRefreshLayout()
        removeFirstView()
      }
    }).doOnSubscribe { mDisposables.add(it) }.subscribe(object : ErrorHandleSubscriber<InvoiceLogResponse>(ArtUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler()) {
      override fun onNext(listResponse: InvoiceLogResponse) {
        if (listResponse.getStatus() == 1) {
          // Each setNewData has its own try, so an exception while setting one list still lets the
          // other list be set.
          try {
            mMyAdapterA!!.setNewData(listResponse.getLista())
          } catch (e: Exception) {
            e.printStackTrace()
          }
          try {
            mMyAdapterB!!.setNewData(listResponse.getListb())
          } catch (e: Exception) {
            e.printStackTrace()
          }
        } else {
          // A status other than 1 shows the info text after it passes through printNoNullNetRet.
          ToastUtils.showShort(printNoNullNetRet(listResponse.getInfo()).toString())
        }
      }
    })
  }

  fun netLogE(str: String) {
    LogE(TAG.toString() + "：" + str)
  }

  /**
   * Called from doOnSubscribe of both requests and shows the loading indicator.
   */
  public fun enablemSwipeRefreshLayout() {
    LogE("enablemSwipeRefreshLayout")
    showLoading()
  }

  public fun disenablemSwipeRefreshLayout() {
    LogE("disenablemSwipeRefreshLayout")
    // Exceptions from hideLoading are caught and printed, so the doFinally cleanup does not throw.
    try {
      hideLoading()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * The adapters are assigned before onRefresh runs, so the first response has adapters to fill.
   */
  override fun initData(savedInstanceState: Bundle?) {
    addFirstView()
    setTitle("发票申请记录")
    ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.viewBar)).init()
    RecyclerViewUtils.configRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerViewA), LinearLayoutManager(this))
    RecyclerViewUtils.configRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerViewB), LinearLayoutManager(this))
    initRecycle(findViewById<RecyclerView>(R.id.mRecyclerViewA))
    initRecycle(findViewById<RecyclerView>(R.id.mRecyclerViewB))
    mMyAdapterA = MyAdapterA(R.layout.item_activity_invoicemanage_list_a, ArrayList<InvoiceLogResponse.ListaBean?>())
    mMyAdapterB = MyAdapterB(R.layout.item_activity_invoicemanage_list_b, ArrayList<InvoiceLogResponse.ListbBean?>())
    // A click on stutesTv in list B takes the record at that position and retries it by id. Clicks
    // on other child views are ignored.
    mMyAdapterB!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
      override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        when (view.getId()) {
          R.id.stutesTv -> {
            run {
              val info: InvoiceLogResponse.ListbBean = mMyAdapterB!!.getData().get(position)
              Invoiceretry(info.getId())
            }
          }
          else -> {
          }
        }
      }
    })
    findViewById<RecyclerView>(R.id.mRecyclerViewA)!!.setAdapter(mMyAdapterA)
    findViewById<RecyclerView>(R.id.mRecyclerViewB)!!.setAdapter(mMyAdapterB)
    onRefresh()
  }

  private var mMyAdapterA: MyAdapterA? = null
  private var mMyAdapterB: MyAdapterB? = null
  /**
   * Gives the given view a new LinearLayoutManager and rebuilds noDataView on each call.
   */
  private fun initRecycle(mRecyclerViewA: RecyclerView?) {
    val manager = LinearLayoutManager(this)
    mRecyclerViewA!!.setLayoutManager(manager)
    noDataView = DataStatusViewUtils.getView(mActivity, 3, "", null)
  }

  /**
   * Also triggered by pull-to-refresh and after a successful retry. Always reloads the first page.
   */
  override fun onRefresh() {
    LogUtils.e("refresh")
    curParge = 1
    netWork()
  }

  /**
   * Only records the load-more state and advances the page counter.
   */
  override fun onLoadMoreRequested() {
    isOnLoadMore = true
    LogUtils.e("loadMore")
    curParge++
  }

  override fun onDestroy() {
    mDisposables.dispose()
    super.onDestroy()
  }

  /**
   * For non-null items, binds the name and price through printNoNull, so null fields are passed
   * through that helper before they are displayed.
   */
  class MyAdapterA(layoutResId: Int, data: MutableList<InvoiceLogResponse.ListaBean?>?) : BaseQuickAdapter<InvoiceLogResponse.ListaBean, BaseViewHolder>(layoutResId, data) {
    protected override fun convert(helper: BaseViewHolder, item: InvoiceLogResponse.ListaBean?) {
      if (item != null) {
        helper.setText(R.id.titleTv, printNoNull(item.getN()))
        helper.setText(R.id.rmbTv, printNoNull(item.getPrice()))
      }
    }
  }

  /**
   * For non-null items, binds the title, price, pay time and email.
   */
  class MyAdapterB(layoutResId: Int, data: MutableList<InvoiceLogResponse.ListbBean?>?) : BaseQuickAdapter<InvoiceLogResponse.ListbBean, BaseViewHolder>(layoutResId, data) {
    protected override fun convert(helper: BaseViewHolder, item: InvoiceLogResponse.ListbBean?) {
      if (item != null) {
        helper.setText(R.id.titleTv, printNoNull(item.getTitle()))
        helper.setText(R.id.rmbTv, printNoNull(item.getPrice()))
        helper.setText(R.id.payTimeTv, printNoNull(item.getPay_time()))
        helper.setText(R.id.emialTv, printNoNull(item.getEmail()))
      }
      // Registered for every row, including rows with a null item, so that stutesTv clicks reach
      // the listener set in initData.
      helper.addOnClickListener(R.id.stutesTv)
    }
  }

  public companion object {
    /**
     * Starts the screen with no extras, because all data is loaded by the screen itself.
     */
    public fun startInvoiceManageListActivity(context: Context) {
      context.startActivity(Intent(context, InvoiceManageListActivity::class.java))
    }
  }
}
