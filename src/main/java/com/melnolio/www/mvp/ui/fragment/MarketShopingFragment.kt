package com.melnolio.www.mvp.ui.fragment

/**
 * Keys for this fragment's arguments Bundle. They are private, so only this file can use them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
