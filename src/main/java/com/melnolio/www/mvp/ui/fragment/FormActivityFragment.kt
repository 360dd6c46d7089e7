package com.melnolio.www.mvp.ui.fragment

/**
 * Bundle argument keys; writing and reading arguments must use the same key.
 */
private const val ARG_PARAM1_IS_CHOOSE = "ARG_PARAM1_IS_CHOOSE"

private const val ARG_PARAM2 = "param2"
