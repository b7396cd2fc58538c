/*
 * Lets an enterprise user enter a job title, either by typing it or by tapping one of eight preset
 * titles in a four-column grid, and sends the result back through EventBus. onCreate binds the
 * views and reads an optional "content" extra. initView then builds the preset list, wires
 * single-choice selection and adds a live length counter. Tapping the right toolbar text posts the
 * trimmed title tagged with this class's simple name and closes the screen; an empty title shows a
 * toast and keeps it open.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.adapter.EnterpriseInfoAdapter;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 职务信息
 */
public class PositionInfoActivity extends BaseActivity {

    /**
     * Opens the screen without the "content" extra, so content is null and the default hint is
     * shown.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PositionInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The content passed here becomes the input's hint, not its text, so an untouched field still
     * submits as empty.
     */
    public static void start(Context context, String content) {
        Intent intent = new Intent(context, PositionInfoActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mEtUpdateName)
    REditText mEtUpdateName;
    @BindView(R.id.mTvLength)
    TextView mTvLength;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private String content;
    /**
     * Backs the adapter directly: selection changes mutate these beans and then notify the
     * adapter, so this list must stay the one handed to the adapter.
     */
    private List<FilterPositionBean> filterPositionBeans = new ArrayList<>();
    /**
     * Each title's array index becomes its bean's sort id.
     */
    private String[] strings = new String[]{"经理", "招聘专员", "人事经理", "店长", "主管", "助理", "总监", "老板"};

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
        setContentView(R.layout.activity_position_info);
        ButterKnife.bind(this);
        content = getIntent().getStringExtra("content");
        initView();
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        for (int i = 0; i < strings.length; i++) {
            FilterPositionBean p = new FilterPositionBean();
            p.setSortId(i);
            p.setSortName(strings[i]);
            p.setCheck(false);
            filterPositionBeans.add(p);
        }

        // With four columns the eight presets fill two rows, and vertical scrolling is off so the
        // grid stays fixed.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4) {

            @Override
            public boolean canScrollVertically() {
                //禁止上下滑动了
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        EnterpriseInfoAdapter adapter = new EnterpriseInfoAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping position 3 checks only the fourth title and clears the rest. The whole
                // grid is then redrawn, and the title is copied into the input, which fires the
                // length watcher.
                filterPositionBeans.get(position).setCheck(true);
                for (int i = 0; i < filterPositionBeans.size(); i++) {
                    if (i != position) {
                        filterPositionBeans.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                mEtUpdateName.setText(filterPositionBeans.get(position).getSortName());
            }
        });

        mEtUpdateName.setHint(TextUtils.isEmpty(content) ? "请输入您的职务" : content);
        mEtUpdateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Counts the trimmed text, so "  店长 " shows "2/7"; the 7 matches the limit passed
                // to the input filter below.
                mTvLength.setText(String.valueOf(s.toString().trim().length()) + "/7");
            }
        });
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtUpdateName, 7);
    }

    @OnClick({R.id.tv_right})
    public void onClick(View view) {
        // A true result marks the click as a repeat, which is ignored.
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:
                // Because of the trim, whitespace-only input counts as empty and is rejected.
                String name = mEtUpdateName.getText().toString().trim();
                KLog.a("name=" + name + ";");
                if (!TextUtils.isEmpty(name)) {
                    // Receivers match on the tag from getSimpleName, so renaming this class
                    // changes the tag they must look for.
                    NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent(PositionInfoActivity.class.getSimpleName(), name);
                    EventBus.getDefault().post(messageEvent);
                    finish();
                } else {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("请正确填写您的职务");
                    } else if (!RegexUtils.verifyName(name)) {
                        ToastUtils.showShort("请正确填写您的职务");
                    }
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so this does nothing if the activity never subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
