/*
 * Intent extra keys that VideoIndexActivity's initData reads for its launch options.
 */
package com.melnolio.www.mvp.ui.activity

const val VideoIndexActivity_KEY_ISCHOOSE = "VideoIndexActivity_KEY_ISCHOOSE"
const val VideoIndexActivity_KEY_item_id = "VideoIndexActivity_KEY_item_id"
