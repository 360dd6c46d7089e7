/*
 * Holds private bundle-key constants for the fragment's two arguments.
 */
@file:JvmName("MessageNoticeFragmentKt")

package com.melnolio.www.mvp.ui.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
