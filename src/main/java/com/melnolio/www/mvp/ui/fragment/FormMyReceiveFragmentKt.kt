@file:JvmName("FormMyReceiveFragmentKt")

package com.melnolio.www.mvp.ui.fragment

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * This value matches the key used literally in FormMyReceiveFragment. It is private, so nothing
 * else reads it.
 */
private const val ARG_PARAM2 = "param2"
