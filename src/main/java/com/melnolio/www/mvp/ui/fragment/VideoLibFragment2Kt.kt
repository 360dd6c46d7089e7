/*
 * Holds two bundle key constants that are private to this file.
 */
@file:JvmName("VideoLibFragment2Kt")

package com.melnolio.www.mvp.ui.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
