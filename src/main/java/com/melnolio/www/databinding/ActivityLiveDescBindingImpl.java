/*
 * Builds the concrete binding for activity_live_desc. The static table gives each of the nineteen
 * identified views a slot from 1 to 19, mapBindings walks the inflated tree to fill the array, and
 * the private constructor casts each slot and hands it to ActivityLiveDescBinding. A long of dirty
 * flags, guarded by synchronizing on the binding, records whether a rebind is pending. With no
 * variables or observable fields, a binding pass only clears it.
 */
package com.melnolio.www.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnolio.www.R;

public class ActivityLiveDescBindingImpl extends ActivityLiveDescBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must line up with the casts in the private constructor. picIv takes slot 1
        // because slot 0 is reserved for the root LinearLayout.
        sViewsWithIds.put(R.id.picIv, 1);
        sViewsWithIds.put(R.id.delayTimeDescTv, 2);
        sViewsWithIds.put(R.id.delayTimeTv, 3);
        sViewsWithIds.put(R.id.titleTv, 4);
        sViewsWithIds.put(R.id.changeTv, 5);
        sViewsWithIds.put(R.id.tagRv, 6);
        sViewsWithIds.put(R.id.descTv, 7);
        sViewsWithIds.put(R.id.appointmentNumTv, 8);
        sViewsWithIds.put(R.id.browseNumTv, 9);
        sViewsWithIds.put(R.id.seeTv, 10);
        sViewsWithIds.put(R.id.personRv, 11);
        sViewsWithIds.put(R.id.goodsTypeLL, 12);
        sViewsWithIds.put(R.id.goodsTitleTv, 13);
        sViewsWithIds.put(R.id.goodsNumber, 14);
        sViewsWithIds.put(R.id.goodsRv, 15);
        sViewsWithIds.put(R.id.formRv, 16);
        sViewsWithIds.put(R.id.shareBt, 17);
        sViewsWithIds.put(R.id.queryBt, 18);
        sViewsWithIds.put(R.id.seeBackPlayBt, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLiveDescBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size: the root plus the nineteen views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityLiveDescBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slots are read out of
        // sequence. R.id.appointmentNumTv maps to 8, so bindings[8] comes first, then 9 for
        // browseNumTv and 5 for changeTv. The leading 0 is the local field count, meaning no
        // observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to the root view so
        // later lookups of that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, so hasPendingBindings reports
        // true until executeBindings runs.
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
            // No variable is declared, so the id and value are ignored and every call returns
            // true.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
