package com.melnolio.www.mvp.ui.fragment

/**
 * These argument keys are private to this file.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
