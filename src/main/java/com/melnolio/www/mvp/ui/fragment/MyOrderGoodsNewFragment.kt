package com.melnolio.www.mvp.ui.fragment

/**
 * These values equal MyOrderFragment_TYPE_KEY and MyOrderFragment_TYPE_KEY2, so either key reads
 * the same entry.
 */
internal const val MyOrderNewFragment_TYPE_KEY: String = "MyOrderFragment_TYPE_KEY"
internal const val MyOrderNewFragment_TYPE_KEY2: String = "MyOrderFragment_TYPE_KEY2"
