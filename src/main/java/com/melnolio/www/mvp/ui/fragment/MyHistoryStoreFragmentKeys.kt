package com.melnolio.www.mvp.ui.fragment

/** Argument key under which MyHistoryStoreFragment.newInstance stores the list type. */
const val myOrderFragment_TYPE_KEY: String = "myOrderFragment_TYPE_KEY"
