/*
 * Intent extra keys shared by DynamicMaterialActivity's starter and initData; internal keeps them
 * within this module.
 */
package com.melnolio.www.mvp.ui.activity

internal const val DynamicMaterialActivity_KEY_ISCHOOSE = "DynamicMaterialActivity_KEY_ISCHOOSE"

internal const val DynamicMaterialActivity_KEY_ITEM_ID = "DynamicMaterialActivity_KEY_ITEM_ID"
