/*
 * Shows an analysis screen for one record: three interest progress bars, a bar chart of seven-day
 * values and two icon grids of activity counts. The id and type arrive through newInstance's
 * arguments. initData asks the presenter for radar data using the id, and the presenter's reply
 * comes back through handleMessage. A reply with what 0 carries a RadarInfo and one with what 10
 * carries a GodAi; either is copied into a fresh AIBean, which setview then spreads over the bound
 * views. Nothing is drawn until such a reply has set aiBean.
 */
package com.melnolio.www.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.melnolio.www.R;
import com.melnolio.www.app.commbean.AIBean;
import com.melnolio.www.app.view.GridView4ScrollView;
import com.melnolio.www.app.view.RoundnessProgressBar;
import com.melnolio.www.mvp.model.entity.GodAi;
import com.melnolio.www.mvp.model.entity.RadarInfo;
import com.melnolio.www.mvp.presenter.AIAnalysisPresenter;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 图表分析
 */
public class AIAnalysisFragment extends BaseFragment<AIAnalysisPresenter> implements IView {
    /**
     * Both are read from the arguments in onCreate. Only id is sent to the presenter; type is just
     * stored.
     */
    String id;
    String type;

  @BindView(R.id.AIAnalysisFragmentGridViewHd)
  GridView4ScrollView AIAnalysisFragmentGridViewHd;
  @BindView(R.id.AIAnalysisFragmentGridViewMyHd)
  GridView4ScrollView AIAnalysisFragmentGridViewMyHd;
  @BindView(R.id.AIAnalysisFragment_ai_7dayBarChart)
  BarChart AIAnalysisFragment_ai_7dayBarChart;
  @BindView(R.id.AIAnalysisFragment_ai_interest_1)
  RoundnessProgressBar AIAnalysisFragment_ai_interest_1;
  @BindView(R.id.AIAnalysisFragment_ai_interest_2)
  RoundnessProgressBar AIAnalysisFragment_ai_interest_2;
  @BindView(R.id.AIAnalysisFragment_ai_interest_3)
  RoundnessProgressBar AIAnalysisFragment_ai_interest_3;

    /**
     * Kept across view recreation so the same inflated layout and its filled views are reused.
     */
    private View mInflate;
    /**
     * Combined result of the latest reply. It is replaced on every message with what 0 or 10 and
     * is read by setview, initChart and initMyGridView.
     */
    private AIBean aiBean;
    
    /**
     * Both strings are stored with putSerializable and read back in onCreate with getString. This
     * works because a String is Serializable and getString returns the stored object as a String.
     */
    public static AIAnalysisFragment newInstance(String id, String type) {
        AIAnalysisFragment fragment = new AIAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", id);
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id and type stay null, and initData then sends a null id.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once per fragment instance, so later calls reuse mInflate.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_aianalysis, container, false);
            
        }
        // A view can have only one parent, so a cached layout that is still attached to an old
        // container is detached first. Adding it to a new container while still attached would
        // throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mInflate.getParent();
        if (parent != null) {
            parent.removeView(mInflate);
        }
        return mInflate;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void setData(Object data) {
        
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests the data with the id as the only argument. The reply arrives later in
        // handleMessage, and aiBean stays null until then.
        mPresenter.radarInfo(Message.obtain(this,new Object[]{id}));
    }
    
    /**
     * Fills the two grids from aiBean: ai_hd goes into the first grid and ai_myhd into the second,
     * and each cell shows a value, a title and an icon.
     */
    private void initMyGridView() {//我的行动
        CommonAdapter<AIBean.AiHdBean> myGridViewMyAdapter = new CommonAdapter<AIBean.AiHdBean>(getContext(), R.layout.item_aianalysis_fragment_gridview, aiBean.getAi_hd()) {
            @Override
            protected void convert(ViewHolder viewHolder, AIBean.AiHdBean item, int position) {
                viewHolder.setText(R.id.item_aianalysis_fragment_gridview_number, "" + item.getV());
                viewHolder.setText(R.id.item_aianalysis_fragment_gridview_desc, "" + item.getTitle());
                int[] ints = new int[]{R.drawable.ic_ai_temp_1, R.drawable.ic_ai_temp_2, R.drawable.ic_ai_temp_2, R.drawable.ic_ai_temp_3, R.drawable.ic_ai_temp_4, R.drawable.ic_ai_temp_5, R.drawable.ic_ai_temp_6};
                // Icons repeat by position modulo the array length; for example, position 8 in
                // this 7-entry array uses index 1.
                viewHolder.setImageResource(R.id.item_aianalysis_fragment_gridview_iv, ints[position % ints.length]);
            }
        };
        AIAnalysisFragmentGridViewHd.setAdapter(myGridViewMyAdapter);
        
        
        CommonAdapter<AIBean.AiMyhdBean> myGridViewMvAdapter = new CommonAdapter<AIBean.AiMyhdBean>(getContext(), R.layout.item_aianalysis_fragment_gridview, aiBean.getAi_myhd()) {
            @Override
            protected void convert(ViewHolder viewHolder, AIBean.AiMyhdBean item, int position) {
                viewHolder.setText(R.id.item_aianalysis_fragment_gridview_number, "" + item.getV());
                viewHolder.setText(R.id.item_aianalysis_fragment_gridview_desc, "" + item.getTitle());
                int[] ints = new int[]{R.drawable.customer_phone, R.drawable.customer_message, R.drawable.customer_we_chat};
                // These three icons cycle the same way; for example, position 4 uses index 1.
                viewHolder.setImageResource(R.id.item_aianalysis_fragment_gridview_iv, ints[position % ints.length]);
            }
        };
        AIAnalysisFragmentGridViewMyHd.setAdapter(myGridViewMvAdapter);
    }
    
    /**
     * Builds one bar for each seven-day entry and labels the x axis with the entry titles.
     */
    private void initChart() {
        int[] mColor = new int[7];
        int size = aiBean.getAi_7day().size();
        String[] hour = new String[size];
        List<IBarDataSet> dataSets = new ArrayList<>();
        mColor[0] = Color.parseColor("#ECA32B");
        mColor[1] = Color.parseColor("#26A51C");
        mColor[2] = Color.parseColor("#29BFA4");
        mColor[3] = Color.parseColor("#35A9D1");
        mColor[4] = Color.parseColor("#5F77E3");
        mColor[5] = Color.parseColor("#9172CE");
        mColor[6] = Color.parseColor("#C971C6");
        
        //隐藏背景
        AIAnalysisFragment_ai_7dayBarChart.setDrawGridBackground(false);
        //隐藏边框
        AIAnalysisFragment_ai_7dayBarChart.setDrawBorders(false);
        
        // Labels are indexed like the bars' x values, so IndexAxisValueFormatter shows the title
        // of entry i under the bar at x = i.
        for (int i = 0; i < size; i++) {
            hour[i] = aiBean.getAi_7day().get(i).getTitle();
        }
        
        // Each entry gets its own data set holding a single bar, which lets every bar take its own
        // color. Colors cycle by i % 7, so an eighth entry (i = 7) reuses mColor[0]. An empty list
        // yields a chart with no data sets.
        for (int i = 0; i < aiBean.getAi_7day().size(); i++) {
            List<BarEntry> barEntries = new ArrayList<>();
            AIBean.Ai7dayBean bean = aiBean.getAi_7day().get(i);
            barEntries.add(new BarEntry(i, bean.getV()));
            BarDataSet barDataSet = new BarDataSet(barEntries, bean.getTitle());
            barDataSet.setColor(mColor[i % 7]);
            // 不显示值
            barDataSet.setDrawValues(false);
            
            dataSets.add(barDataSet);
        }
        
        BarData data = new BarData(dataSets);
        
        //隐藏x轴竖的线
        AIAnalysisFragment_ai_7dayBarChart.getXAxis().setDrawGridLines(false);
        AIAnalysisFragment_ai_7dayBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        AIAnalysisFragment_ai_7dayBarChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(hour));
        
        //隐藏y轴横的线
        AIAnalysisFragment_ai_7dayBarChart.getAxisLeft().setDrawGridLines(false);
        AIAnalysisFragment_ai_7dayBarChart.getAxisRight().setDrawGridLines(false);
        // Dragging and scaling are turned off, so the chart stays at its initial fit.
        AIAnalysisFragment_ai_7dayBarChart.setDragEnabled(false);
        AIAnalysisFragment_ai_7dayBarChart.setScaleEnabled(false);
        //设置Description的描述信息为空
        AIAnalysisFragment_ai_7dayBarChart.getDescription().setText("");
        
        //隐藏右边Y轴刻度
        AIAnalysisFragment_ai_7dayBarChart.getAxisRight().setEnabled(false);
        //隐藏图例
        Legend legend = AIAnalysisFragment_ai_7dayBarChart.getLegend();
        legend.setEnabled(false);
        
        AIAnalysisFragment_ai_7dayBarChart.setData(data);
        // Animates the bars along the x axis over 1500 milliseconds.
        AIAnalysisFragment_ai_7dayBarChart.animateX(1500);
        
        AIAnalysisFragment_ai_7dayBarChart.invalidate();
        
    }
    
    @Override
    public void showLoading() {
    
    }
    
    @Override
    public void hideLoading() {
    
    }
    
    @Override
    public void showMessage(String message) {
        // A null message makes checkNotNull throw before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }
    
    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Any exception while copying or drawing is printed and ends handling, for example a
        // missing list or fewer than three interest values. Views updated before the failure keep
        // their new content, and the rest keep what they showed before.
        try {
            switch (message.what) {
                // Copies the RadarInfo's interest list as it is. Each day, hd and myhd entry is
                // rebuilt as an AIBean entry with the same title and value and appended to the
                // list that AIBean's getter returns.
                case 0://雷达图
                    RadarInfo radarInfo = (RadarInfo) message.obj;
                    aiBean = new AIBean();
                    aiBean.setAi_interest(radarInfo.getAi_interest());
                    for (int i = 0; i < radarInfo.getAi_7day().size(); i++) {
                        RadarInfo.Ai7dayBean dayBean = radarInfo.getAi_7day().get(i);
                        AIBean.Ai7dayBean aiDayBean = new AIBean.Ai7dayBean();
                        aiDayBean.setTitle(dayBean.getTitle());
                        aiDayBean.setV(dayBean.getV());
                        aiBean.getAi_7day().add(aiDayBean);
                    }
                    for (int i = 0; i < radarInfo.getAi_hd().size(); i++) {
                        RadarInfo.AiHdBean hdBean = radarInfo.getAi_hd().get(i);
                        AIBean.AiHdBean aiHdBean = new AIBean.AiHdBean();
                        aiHdBean.setTitle(hdBean.getTitle());
                        aiHdBean.setV(hdBean.getV());
                        aiBean.getAi_hd().add(aiHdBean);
                    }
                    for (int i = 0; i < radarInfo.getAi_myhd().size(); i++) {
                        RadarInfo.AiMyhdBean myhdBean = radarInfo.getAi_myhd().get(i);
                        AIBean.AiMyhdBean aiMyhdBean = new AIBean.AiMyhdBean();
                        aiMyhdBean.setTitle(myhdBean.getTitle());
                        aiMyhdBean.setV(myhdBean.getV());
                        aiBean.getAi_myhd().add(aiMyhdBean);
                    }
    
                    setview();
                    break;
    
                // Performs the same copy as case 0, but from a GodAi reply. Both paths end in
                // setview, so the screen is filled the same way whichever source answered.
                case 10:
                    GodAi godAi = (GodAi) message.obj;
                    aiBean = new AIBean();
                    aiBean.setAi_interest(godAi.getAi_interest());
                    
                    for (int i = 0; i < godAi.getAi_7day().size(); i++) {
                        GodAi.Ai7dayBean dayBean = godAi.getAi_7day().get(i);
                        AIBean.Ai7dayBean aiDayBean = new AIBean.Ai7dayBean();
                        aiDayBean.setTitle(dayBean.getTitle());
                        aiDayBean.setV(dayBean.getV());
                        aiBean.getAi_7day().add(aiDayBean);
                    }
                    for (int i = 0; i < godAi.getAi_hd().size(); i++) {
                        GodAi.AiHdBean hdBean = godAi.getAi_hd().get(i);
                        AIBean.AiHdBean aiHdBean = new AIBean.AiHdBean();
                        aiHdBean.setTitle(hdBean.getTitle());
                        aiHdBean.setV(hdBean.getV());
                        aiBean.getAi_hd().add(aiHdBean);
                    }
                    for (int i = 0; i < godAi.getAi_myhd().size(); i++) {
                        GodAi.AiMyhdBean myhdBean = godAi.getAi_myhd().get(i);
                        AIBean.AiMyhdBean aiMyhdBean = new AIBean.AiMyhdBean();
                        aiMyhdBean.setTitle(myhdBean.getTitle());
                        aiMyhdBean.setV(myhdBean.getV());
                        aiBean.getAi_myhd().add(aiMyhdBean);
                    }
                    
                    
                    setview();
                    break;
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Interest values are read at indexes 0, 1 and 2, so the list needs at least three entries. A
     * shorter list throws before the chart and grids are filled, and handleMessage catches that
     * exception.
     */
    private void setview() {
        //兴趣度
        AIAnalysisFragment_ai_interest_1.setProgress(aiBean.getAi_interest().get(0));
        AIAnalysisFragment_ai_interest_2.setProgress(aiBean.getAi_interest().get(1));
        AIAnalysisFragment_ai_interest_3.setProgress(aiBean.getAi_interest().get(2));
        
        initChart();
        initMyGridView();
    }
    
    @Override
    public AIAnalysisPresenter obtainPresenter() {
        // Builds the presenter from the app component obtained through mContext.
        return new AIAnalysisPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }
    
}
