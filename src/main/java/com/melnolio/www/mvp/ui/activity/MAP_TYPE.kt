/*
 * Defines three fixed map type constants as a Kotlin enum.
 */
package com.melnolio.www.mvp.ui.activity

enum class MAP_TYPE {
    MAP_GAODE,
    MAP_BAIDU,
    MAP_TENGXUN
}
