package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle

import com.melnolio.www.R
import com.melnolio.www.app.base.MyBaseFragment

// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * newInstance writes under these keys and onCreate reads them back; the two must match or the
 * values become null.
 */
private const val ARG_PARAM2 = "param2"

/**
 *--------------我的商城购物-------------
 */
class MyUserMarketShopingFragment : MyBaseFragment() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * When arguments are missing or lack a key, the matching param stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MyUserMarketShopingFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MyUserMarketShopingFragment().apply {
                    // Storing the values in arguments keeps them across recreation by the system;
                    // fields set directly would be lost.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun getViewLayout(): Int {
        return R.layout.fragment_my_user_market_shoping
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun setData(data: Any?) {

    }
}
