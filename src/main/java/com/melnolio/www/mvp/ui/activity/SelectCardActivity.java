/*
 * Loads the account's cards through SelectCardPresenter into a pull-to-refresh list. A tap saves
 * the card's company and opens the main screen. The presenter gets the same adapter and cards list
 * this screen reads, and it reports back through handleMessage (empty or failure text) and
 * hideLoading (spinner). The adapter is created in obtainPresenter, so initData relies on that
 * having run first.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.mvp.model.entity.LoginCard;
import com.melnolio.www.mvp.presenter.SelectCardPresenter;
import com.melnolio.www.mvp.ui.adapter.SelectCardAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * Lists the cards (one per company) of the signed-in account; tapping one enters the app with it.
 * Reached after a password login with is_card != 0 and from 设置 → 切换企业.
 */
public class SelectCardActivity extends BaseActivity<SelectCardPresenter> implements IView {

    public static void startSelectCardActivity(Context context) {
        Intent intent = new Intent(context, SelectCardActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An
        // Activity context starts the screen in its own task instead.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The presenter refills this same list on every load. */
    private final List<LoginCard.DataBean> cards = new ArrayList<>();
    private SelectCardAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private TextView textEmpty;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_select_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.backTv).setOnClickListener(v -> finish());
        textEmpty = findViewById(R.id.textEmpty);
        swipeLayout = findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // adapter was assigned in obtainPresenter; initData does not create it.
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            LoginCard.DataBean card = adapter.getItem(position);
            // getItem returns null for a position outside the data, so such a tap does nothing.
            if (card == null) {
                return;
            }
            // The chosen card's company goes with the app's start call (company_id).
            ProjectSPUtils.setCompany(card.getCompany());
            MainActivity.startMainActivity(this);
            // Finishing here means back from the main screen does not return to the card list.
            finish();
        });
        swipeLayout.setOnRefreshListener(this::loadCards);
        loadCards();
    }

    private void loadCards() {
        // Sends the stored openid, or an empty string when none is stored, as the only argument.
        mPresenter.getCard(Message.obtain(this, new Object[]{SPUtils.getInstance().getString("openid", "")}));
    }

    @Override
    public SelectCardPresenter obtainPresenter() {
        adapter = new SelectCardAdapter(R.layout.item_select_card, new ArrayList<>());
        // The presenter receives this screen's adapter and cards list and fills them, so it must
        // be built with the same instances initData and handleMessage use.
        return new SelectCardPresenter(ArtUtils.obtainAppComponentFromContext(this), adapter, cards);
    }

    @Override
    public void hideLoading() {
        // swipeLayout is assigned only in initData, and this check lets hideLoading run before
        // that without failing.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                textEmpty.setText("暂无名片");
                // Message 0 sets the no-cards text but shows it only when cards is empty; a reply
                // with two cards hides it.
                textEmpty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case 1:
                textEmpty.setText("获取名片失败，下拉重试");
                // Message 1 always shows the failure text, whatever cards still holds.
                textEmpty.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
