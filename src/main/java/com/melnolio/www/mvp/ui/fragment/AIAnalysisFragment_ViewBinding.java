/*
 * Connects AIAnalysisFragment's six annotated view fields to the views of an inflated layout for
 * ButterKnife, and clears them again on unbind.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.melnolio.www.R;
import com.melnolio.www.app.view.GridView4ScrollView;
import com.melnolio.www.app.view.RoundnessProgressBar;

public class AIAnalysisFragment_ViewBinding implements Unbinder {
  private AIAnalysisFragment target;

  public AIAnalysisFragment_ViewBinding(AIAnalysisFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with the given id to exist in source and to match the given
    // type. A missing or mistyped view throws an exception whose message includes the quoted field
    // name.
    target.AIAnalysisFragmentGridViewHd = Utils.findRequiredViewAsType(source, R.id.AIAnalysisFragmentGridViewHd, "field 'AIAnalysisFragmentGridViewHd'", GridView4ScrollView.class);
    target.AIAnalysisFragmentGridViewMyHd = Utils.findRequiredViewAsType(source, R.id.AIAnalysisFragmentGridViewMyHd, "field 'AIAnalysisFragmentGridViewMyHd'", GridView4ScrollView.class);
    target.AIAnalysisFragment_ai_7dayBarChart = Utils.findRequiredViewAsType(source, R.id.AIAnalysisFragment_ai_7dayBarChart, "field 'AIAnalysisFragment_ai_7dayBarChart'", BarChart.class);
    target.AIAnalysisFragment_ai_interest_1 = Utils.findRequiredViewAsType(source, R.id.AIAnalysisFragment_ai_interest_1, "field 'AIAnalysisFragment_ai_interest_1'", RoundnessProgressBar.class);
    target.AIAnalysisFragment_ai_interest_2 = Utils.findRequiredViewAsType(source, R.id.AIAnalysisFragment_ai_interest_2, "field 'AIAnalysisFragment_ai_interest_2'", RoundnessProgressBar.class);
    target.AIAnalysisFragment_ai_interest_3 = Utils.findRequiredViewAsType(source, R.id.AIAnalysisFragment_ai_interest_3, "field 'AIAnalysisFragment_ai_interest_3'", RoundnessProgressBar.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second call to unbind throws IllegalStateException
    // instead of running again.
    AIAnalysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a destroyed layout.
    target.AIAnalysisFragmentGridViewHd = null;
    target.AIAnalysisFragmentGridViewMyHd = null;
    target.AIAnalysisFragment_ai_7dayBarChart = null;
    target.AIAnalysisFragment_ai_interest_1 = null;
    target.AIAnalysisFragment_ai_interest_2 = null;
    target.AIAnalysisFragment_ai_interest_3 = null;
  }
}
