/*
 * Holds two file-private argument keys and two public string constants whose values equal their
 * own names.
 */
@file:JvmName("VideoLibFragmentKt")

package com.melnolio.www.mvp.ui.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

const val VideoLibFragment_TYPE_KEY ="VideoLibFragment_TYPE_KEY"
const val VideoLibFragment_ISCHOOSE_KEY ="VideoLibFragment_ISCHOOSE_KEY"
