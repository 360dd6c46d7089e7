/*
 * Builds the sheet's rows in onCreateView from the "dataList" argument, turning each element into
 * text with String.valueOf. A quick-adapter binds each row and handles the click, while the cancel
 * view closes the sheet without calling back. The callback lives only in a field and is never put
 * in the arguments.
 */
package com.melnolio.www.mvp.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melnolio.www.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the collection radii ("dataList" in the bundle, e.g. "5km"); the tapped
 * one goes to ChooseJuLi.onChooseJuLi and the sheet closes. Used by CjDtActivity's 距离采集.
 */
public class ChooseJuLiBottomFragment extends BottomSheetDialogFragment {

    public interface ChooseJuLi {
        void onChooseJuLi(Object any);
    }

    /**
     * Set only by the two-argument constructor. A fragment rebuilt through the no-argument
     * constructor has a null callback, so a tap then only closes the sheet.
     */
    private ChooseJuLi chooseJuLi;

    /**
     * Android recreates fragments through a public no-argument constructor, which is why this one
     * exists alongside the one that takes the callback.
     */
    public ChooseJuLiBottomFragment() {
    }

    public ChooseJuLiBottomFragment(Bundle bundle, ChooseJuLi chooseJuLi) {
        setArguments(bundle);
        this.chooseJuLi = chooseJuLi;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_juli_bottom, container, false);
        List<String> items = new ArrayList<>();
        // Missing arguments or a value that is not a List leave items empty, so the sheet shows no
        // rows. A null element becomes the row "null", and an Integer 5 becomes "5".
        Serializable data = getArguments() == null ? null : getArguments().getSerializable("dataList");
        if (data instanceof List) {
            for (Object o : (List<?>) data) {
                items.add(String.valueOf(o));
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_choose_juli, items) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.titleTv, item);
            }
        };
        // dismissAllowingStateLoss runs even when the callback is null, and it does not throw if
        // the host has already saved its state.
        adapter.setOnItemClickListener((a, v, position) -> {
            String item = adapter.getItem(position);
            if (chooseJuLi != null && item != null) {
                chooseJuLi.onChooseJuLi(item);
            }
            dismissAllowingStateLoss();
        });
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
