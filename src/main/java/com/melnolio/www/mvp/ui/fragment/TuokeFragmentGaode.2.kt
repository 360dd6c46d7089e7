package com.melnolio.www.mvp.ui.fragment

/**
 * Action codes 1 to 6; the var ones can be reassigned at runtime.
 */
internal val MAP_ACTION_DITUACTION_GONE = 1
internal val MAP_ACTION_DITUACTION_VIEW = 2
internal var MAP_ACTION_DINGWEI = 3
internal var MAP_ACTION_DRAW = 4
internal var MAP_ACTION_CLEAR = 5
internal var MAP_drawCircle = 6
