package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle

import com.melnolio.www.R
import com.melnolio.www.app.base.MyBaseFragment

// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * Both newInstance and onCreate use these keys, so renaming one means the parameter reads back as
 * null.
 */
private const val ARG_PARAM2 = "param2"

/**
 *---------------我的商城供应-------------------
 */
class MyUserMarketSCSupplyFragment : MyBaseFragment() {
    private var param1: String? = null
    private var param2: String? = null

    override fun getViewLayout(): Int {
        return R.layout.fragment_my_user_market_s_c_supply
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun setData(data: Any?) {

    }

    /**
     * If there are no arguments, or a key is absent, both params stay null.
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
         * @return A new instance of fragment MyUserMarketSCSupplyFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MyUserMarketSCSupplyFragment().apply {
                    // Arguments must be set before the fragment is attached. They survive
                    // recreation by the system, which plain fields would not.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
