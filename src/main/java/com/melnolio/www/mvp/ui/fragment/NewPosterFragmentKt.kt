/*
 * Defines Bundle argument keys for a category id, a position and an item position.
 */
package com.melnolio.www.mvp.ui.fragment

const val NewPosterFragment_CATE_ID = "NewPosterFragment_CATE_ID"
const val NewPosterFragment_POSITION = "NewPosterFragment_POSITION"
const val NewPosterFragment_ITEM_POSITION = "NewPosterFragment_ITEM_POSITION"
