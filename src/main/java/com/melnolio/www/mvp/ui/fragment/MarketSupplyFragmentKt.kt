/*
 * Holds only two file-private argument key constants.
 */
@file:JvmName("MarketSupplyFragmentKt")

package com.melnolio.www.mvp.ui.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
