/*
 * Shows an attached popup menu built from popwindow_work with three entries: dynamics, square and
 * task. Each entry closes the popup first and then opens a screen. The stored "isBoss" value
 * decides both the task label and which task screen opens. The square entry first checks
 * ProjectSPUtils.getIsV and shows the certification dialog instead when that check fails.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.app.utils.ProjectUtils;
import com.melnolio.www.mvp.ui.activity.DynamicBuildActivity;
import com.melnolio.www.mvp.ui.activity.PublishTasksActivity;
import com.melnolio.www.mvp.ui.activity.TaskActivity;
import com.melnolio.www.mvp.ui.activity.ThermalPlazaActivity;
import com.lxj.xpopup.core.AttachPopupView;

public class PopwindowWork extends AttachPopupView {

    /**
     * Kept so the certification dialog can be shown over the host activity.
     */
    Activity activity;

    public PopwindowWork(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @BindView(R.id.taskTv)
    TextView taskTv;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are bound here rather than in the constructor, because the layout exists only once
        // onCreate runs.
        ButterKnife.bind(this);
        // A stored value of 0, also the default when the key is missing, relabels the entry
        // "任务中心". Any other value keeps the layout's own text.
        if (SPUtils.getInstance().getInt("isBoss", 0) == 0) {
            taskTv.setText("任务中心");
        }
    }

    @OnClick({R.id.viewDynamics, R.id.viewSquare, R.id.viewTask})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewDynamics:
                dismiss();
                DynamicBuildActivity.Companion.DynamicBuildActivityStart(getContext());
                break;
            case R.id.viewSquare:
                dismiss();
                // When the check fails, the certification dialog is shown and the method returns
                // without opening the square screen.
                if (!ProjectSPUtils.getIsV()) {
                    ProjectUtils.showRenZhengDialg(activity);
                    return;
                }
                ThermalPlazaActivity.startThermalPlazaActivity(getContext());
                break;
            case R.id.viewTask:
                dismiss();
                // This uses the same "isBoss" rule as onCreate: 0 opens the task list, and any
                // other value opens task publishing.
                if (SPUtils.getInstance().getInt("isBoss", 0) == 0) {
                    TaskActivity.startTaskActivity(getContext());
                } else {
                    PublishTasksActivity.startPublishTasksActivity(getContext());
                }
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popwindow_work;
    }
}
