/*
 * Lets the user pick the bank card to withdraw to from a list the caller already loaded. start
 * turns the caller's BankCardManagerBean into JSON and passes it with the current index. onCreate
 * binds the views, then initView builds the adapter and click handlers, then initData decodes the
 * JSON into the shared list and checks one card. initView has to run before initData, because
 * initData notifies the adapter that initView creates. Tapping a row posts a MessageEvent tagged
 * with this class's simple name and finishes the page.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.adapter.PropertyWithdrawAdapter;
import com.velmelia.velmelia.userclient.entity.BankCardManagerBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现银行卡选择：列出已绑定的银行卡，当前选中的卡打勾。选中后把 {卡id, 下标} 发给提现页并关闭；
 * 也可以去添加新卡，绑定成功页（CommonSucceedActivity）会关闭本页并让提现页刷新卡列表。
 */
public class PropertyWithdrawActivity extends BaseActivity {

    private FraToolBar mToolBar;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlAdd;

    private PropertyWithdrawAdapter adapter;
    /**
     * The adapter holds this same list object, and initData changes it in place and then notifies.
     * If the field were reassigned, the adapter would stop seeing the cards.
     */
    private List<BankCardManagerBean.DataBean> list = new ArrayList<>();

    /**
     * @param bankCardManagerBean 提现页已取到的银行卡列表
     * @param position            当前选中卡的下标
     */
    public static void start(Context context, BankCardManagerBean bankCardManagerBean, int position) {
        Intent starter = new Intent(context, PropertyWithdrawActivity.class);
        // 列表以 JSON 传递，bean 不需要实现 Serializable
        starter.putExtra("bankCards", bankCardManagerBean == null ? "" : new Gson().toJson(bankCardManagerBean));
        starter.putExtra("position", position);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_withdraw);
        mToolBar = findViewById(R.id.mToolBar);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mLlAdd = findViewById(R.id.mLlAdd);
        initView();
        initData();
    }

    private void initView() {
        mToolBar.setTitle("选择银行卡");
        mToolBar.setLeftFinish(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PropertyWithdrawAdapter(R.layout.recycle_property_withdraw, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // If AntiShake.check returns true for this view id, the tap is dropped before any
                // event is posted.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // 提现页按 id 核对下标，列表变动时以 id 为准
                EventBus.getDefault().post(new NetUtils.MessageEvent(PropertyWithdrawActivity.class.getSimpleName(),
                        new long[]{list.get(position).getId(), position}));
                // The receiver gets a long array with the card id at index 0 and the list index at
                // index 1. Both are widened to long.
                finish();
            }
        });
        mLlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // A getRealName value of 1 goes straight to card entry after posting the sticky
                // event. Any other value opens identity entry and posts nothing.
                if (AppUtils.getRealName(mContext) == 1) {
                    // 绑定成功页读到这条粘性消息后显示"绑定成功"并关闭本页
                    EventBus.getDefault().postSticky(new NetUtils.MessageEvent(PropertyWithdrawActivity.class.getSimpleName(), "REFRESH_DATA"));
                    AddBankCardMessageActivity.start(mContext);
                } else {
                    AddIdentityMessageActivity.start(mContext);
                }
            }
        });
    }

    private void initData() {
        String json = getIntent().getStringExtra("bankCards");
        // A missing position extra defaults to 0.
        int position = getIntent().getIntExtra("position", 0);
        BankCardManagerBean bean = null;
        try {
            // Malformed JSON is logged and leaves bean null, as does a null or empty string. In
            // each case the list ends up empty.
            bean = new Gson().fromJson(json, BankCardManagerBean.class);
        } catch (Exception e) {
            KLog.e("bankCards: " + e);
        }
        list.clear();
        if (bean != null && bean.getData() != null) {
            list.addAll(bean.getData());
        }
        // 勾选当前卡；下标无效时勾选第一张
        if (position < 0 || position >= list.size()) {
            // Example: with 3 cards and position 5, position becomes 0 and the first card is
            // checked. With no cards, the loop below does nothing.
            position = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            // Every card's flag is rewritten, so exactly one card is checked when the list is
            // non-empty, whatever flags the decoded beans carried.
            list.get(i).setCheckd(i == position);
        }
        adapter.notifyDataSetChanged();
    }
}
