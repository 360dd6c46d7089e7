package com.melnolio.www.mvp.ui.fragment

import android.view.View

/*
 * The click listeners TuoKeFragment.chooseTab attaches, each doing the work of the listener class
 * that handles the same control.
 */

/** Distance picker of the distance collection (julicaijiLLJuLiLL). */
internal class JuLiClickListener(fragment: TuoKeFragment) : View.OnClickListener by RadiusClickListener(fragment)

/** Industry chooser of the industry collection (hycjLL_hyLL). */
internal class HyClickListener(fragment: TuoKeFragment) : View.OnClickListener by CateClickListener(fragment)

/** Operator picker of the same-city collection (chooseIpsLL). */
internal class ChooseIpsClickListener(fragment: TuoKeFragment) : View.OnClickListener by IspClickListener(fragment)

/** Number-head picker of the same-city collection (number_heard_tabLL). */
internal class NumberHeardClickListener(fragment: TuoKeFragment) : View.OnClickListener by NumberHeadClickListener(fragment)

/** Count picker of the same-city collection (create_number_tabLL). */
internal class CreateNumberClickListener(fragment: TuoKeFragment) : View.OnClickListener by TuoKeChooseNumberClickListener(fragment)

/** Number-range picker of the same-city collection (number_range_tabLL). */
internal class NumberRangeClickListener(fragment: TuoKeFragment) : View.OnClickListener by TuoKeChooseNumberRangeClickListener(fragment)

/** City chooser of the same-city collection (chooseCityLL). */
internal class ChooseCityClickListener(fragment: TuoKeFragment) : View.OnClickListener by TuoKeChooseCityClickListener(fragment)
