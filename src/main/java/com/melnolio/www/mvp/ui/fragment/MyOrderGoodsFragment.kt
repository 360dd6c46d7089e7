package com.melnolio.www.mvp.ui.fragment

/**
 * These keys hold the same strings as the constants in MyOrderGoodsNewFragment.kt.
 */
val MyOrderFragment_TYPE_KEY: String = "MyOrderFragment_TYPE_KEY"
val MyOrderFragment_TYPE_KEY2: String = "MyOrderFragment_TYPE_KEY2"
