/*
 * Font asset paths read by ProjectUtils, plus a dimension resource id.
 */
package com.melnolio.www.app.utils

import com.melnolio.www.R

const val TypeFacePFZH = "font/pingfanghonghei.ttf"
const val TypeFaceTGEB = "font/trump_gothic_east_bold.ttf"
val SimplePagerTitleViewPadding=R.dimen.dp_10
