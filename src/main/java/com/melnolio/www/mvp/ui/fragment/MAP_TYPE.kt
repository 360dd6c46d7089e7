/*
 * Names three map providers as plain constants with no extra data.
 */
package com.melnolio.www.mvp.ui.fragment

enum class MAP_TYPE {
    MAP_GAODE,
    MAP_BAIDU,
    MAP_TENGXUN
}
