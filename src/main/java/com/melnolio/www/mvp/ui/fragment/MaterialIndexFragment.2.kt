package com.melnolio.www.mvp.ui.fragment

/**
 * These keys are file-private, so the same names in other fragment files don't clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
