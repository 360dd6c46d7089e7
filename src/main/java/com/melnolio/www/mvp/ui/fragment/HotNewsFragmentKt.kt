@file:JvmName("HotNewsFragmentKt")

package com.melnolio.www.mvp.ui.fragment

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * This value matches the "param2" key. It is private to this file.
 */
private const val ARG_PARAM2 = "param2"
