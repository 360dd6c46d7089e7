package com.melnolio.www.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnolio.www.R;

public class ActivityBuildLiveBindingImpl extends ActivityBuildLiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root LinearLayout,
        // so the ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.choosePicLL, 1);
        sViewsWithIds.put(R.id.picIv, 2);
        sViewsWithIds.put(R.id.choosePicTv, 3);
        sViewsWithIds.put(R.id.chooseHostLL, 4);
        sViewsWithIds.put(R.id.chooseHostTv, 5);
        sViewsWithIds.put(R.id.liveTitleTv, 6);
        sViewsWithIds.put(R.id.tagEt, 7);
        sViewsWithIds.put(R.id.liveTimeSwitch, 8);
        sViewsWithIds.put(R.id.chooseStartTimeLL, 9);
        sViewsWithIds.put(R.id.liveTimeTv, 10);
        sViewsWithIds.put(R.id.liveDescTv, 11);
        sViewsWithIds.put(R.id.liveGuankanYaoqiuTv, 12);
        sViewsWithIds.put(R.id.chooseLL, 13);
        sViewsWithIds.put(R.id.chooseTv, 14);
        sViewsWithIds.put(R.id.chooseGoodsLL, 15);
        sViewsWithIds.put(R.id.chooseLLIv, 16);
        sViewsWithIds.put(R.id.chooseLLTv, 17);
        sViewsWithIds.put(R.id.goodsChooseTv, 18);
        sViewsWithIds.put(R.id.goodsRv, 19);
        sViewsWithIds.put(R.id.formLL, 20);
        sViewsWithIds.put(R.id.formEt, 21);
        sViewsWithIds.put(R.id.queryBt, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBuildLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: the root plus the twenty-two views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityBuildLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields. The slots are passed in the
        // superclass constructor's parameter order, not in slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (lib.kingja.switchbutton.SwitchMultiButton) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.EditText) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty flag, so one bind pass is requested right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no expressions, so executing only clears the flags and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
