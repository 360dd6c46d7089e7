/*
 * Shows the company subdata as a two-level list in a bottom sheet and reports the user's choice
 * through CallBack.chooseEnd. Each top-level entry becomes a group item holding its name and id,
 * and each of its nested entries becomes a member item holding name, description and id. When
 * isNeedCheck is true, dismissing the sheet walks the adapter data and reports every checked group
 * and member at once. A member click from the adapter reports one member and closes the sheet. If
 * anything throws while the sheet is being built, the stack trace is printed and a short toast is
 * shown instead.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnolio.www.R;
import com.melnolio.www.app.adapter.FragmentMoreNewsItemAdapter;
import com.melnolio.www.app.net.response.MycompanyResponse;
import com.melnolio.www.app.utils.RecycleViewDivider;
import com.melnolio.www.event.FragmentMoreNewsItemLV0;
import com.melnolio.www.event.FragmentMoreNewsItemLV1;

import java.util.ArrayList;
import java.util.List;

public class BottomCompanySubDataDialog {

    /**
     * Receives the result as two parallel strings: display titles and the matching ids, in the
     * same order.
     */
    public interface CallBack {
        void chooseEnd(String titles, String CompanyCodes);
    }

    /**
     * A null callBack is tolerated, because every report checks it first. A null
     * mycompanyResponse, or a null subdata list at either level, throws inside the try and ends in
     * the toast.
     */
    public static void show(Activity activity, boolean isNeedCheck, MycompanyResponse mycompanyResponse, BottomCompanySubDataDialog.CallBack callBack) {
        try {
            View dialog_shengji = LayoutInflater.from(activity).inflate(R.layout.dianlog_company_subdata, null);
            BottomDialog mBottomDialog = new BottomDialog(activity, 0) {
                @Override
                public View buildView() {
                    return dialog_shengji;
                }
            };
            RecyclerView recyclerView = dialog_shengji.findViewById(R.id.recyclerView);
            recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, 1, activity.getResources().getColor(R.color.default_spaceDivide_color)));
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            List<MultiItemEntity> list = new ArrayList<>();
            // Groups are added in response order, and each group's members are attached as sub
            // items before the group goes into the list. Ids are turned into strings with + "", so
            // an id of 12 becomes "12".
            for (int i = 0; i < mycompanyResponse.getSubdata().size(); i++) {//-部门-人员-
                MycompanyResponse.SubdataBeanX subdataBeanX = mycompanyResponse.getSubdata().get(i);
                FragmentMoreNewsItemLV0 item = new FragmentMoreNewsItemLV0(subdataBeanX.getName(), subdataBeanX.getId() + "");
                for (int j = 0; j < subdataBeanX.getSubdata().size(); j++) {
                    MycompanyResponse.SubdataBeanX.SubdataBean subdataBean = subdataBeanX.getSubdata().get(j);
                    item.addSubItem(new FragmentMoreNewsItemLV1(subdataBean.getName(), subdataBean.getDes(), subdataBean.getId() + ""));
                }
                list.add(item);
            }
            FragmentMoreNewsItemAdapter adapter = new FragmentMoreNewsItemAdapter(list);
            // The adapter reads this flag, so it is set before the adapter is attached at the end.
            adapter.isNeedCheck = isNeedCheck;
            mBottomDialog.setMOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {//回调选择内容
                    StringBuffer stringBuffer_title = new StringBuffer();
                    StringBuffer stringBuffer_code = new StringBuffer();
                    // Nothing is reported on dismiss unless checking is enabled. When it is
                    // enabled, the callback still fires with two empty strings if nothing was
                    // checked.
                    if (isNeedCheck) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            MultiItemEntity multiItemEntity = adapter.getData().get(i);
                            if (multiItemEntity.getItemType() == FragmentMoreNewsItemLV0.TYPE) {
                                FragmentMoreNewsItemLV0 group = (FragmentMoreNewsItemLV0) multiItemEntity;
                                if (group.isCheck()) {//如果是选中
                                    // Separators stay after the last entry. A checked group "A"
                                    // with id 3 followed by a checked member "B" with id 7 yields
                                    // "A/B/" and "3,7,".
                                    stringBuffer_title.append(group.getTitle());
                                    stringBuffer_title.append("/");
                                    // The group's code and the member's id both come from the same
                                    // response ids, so the code string mixes group ids and member
                                    // ids.
                                    stringBuffer_code.append(group.getDataCode());
                                    stringBuffer_code.append(",");
                                }
                            } else if (multiItemEntity.getItemType() == FragmentMoreNewsItemLV1.TYPE) {
                                FragmentMoreNewsItemLV1 member = (FragmentMoreNewsItemLV1) multiItemEntity;
                                if (member.isCheck()) {//如果是选中
                                    stringBuffer_title.append(member.getTitle());
                                    stringBuffer_title.append("/");
                                    stringBuffer_code.append(member.getId());
                                    stringBuffer_code.append(",");
                                }
                            }
                        }
                        if (callBack != null) {
                            callBack.chooseEnd(stringBuffer_title.toString(), stringBuffer_code.toString());
                        }
                    }
                }
            });
            adapter.setFragmentMoreNewsItemAdapterLV1ClickListener(new FragmentMoreNewsItemAdapter.FragmentMoreNewsItemAdapterLV1ClickListener() {
                @Override
                public void click(String name, String id) {//回调ID
                    LogUtils.e("name:" + name);
                    StringBuffer stringBuffer = new StringBuffer();
                    // The label is matched by id, and the search stops at the first match, so only
                    // one "group/name" label is reported.
                    for (int i = 0; i < mycompanyResponse.getSubdata().size() && stringBuffer.length() == 0; i++) {//-部门-人员-
                        MycompanyResponse.SubdataBeanX subdataBeanX = mycompanyResponse.getSubdata().get(i);
                        for (int j = 0; j < subdataBeanX.getSubdata().size(); j++) {
                            MycompanyResponse.SubdataBeanX.SubdataBean subdataBean = subdataBeanX.getSubdata().get(j);
                            if ((subdataBean.getId() + "").equals(id)) {
                                stringBuffer.append(subdataBeanX.getName() + "/" + subdataBean.getName());
                                break;
                            }
                        }
                    }
                    // If no member in the response has this id, the name the adapter passed in is
                    // used as the label.
                    if (stringBuffer.toString().length() == 0) {
                        stringBuffer.append(name);
                    }
                    if (callBack != null) {
                        // The id reported is the one the adapter supplied, not one looked up
                        // again, so it matches the label only when the search above succeeded.
                        callBack.chooseEnd(stringBuffer.toString(), id);
                    }
                    mBottomDialog.disDialog();
                }
            });
            // The adapter is attached only after both listeners are set, and the sheet is shown
            // last.
            recyclerView.setAdapter(adapter);
            mBottomDialog.bottomDialogShow();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("数据错误");
        }
    }


}
