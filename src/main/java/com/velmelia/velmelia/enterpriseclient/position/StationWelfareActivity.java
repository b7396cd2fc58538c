/*
 * Lets an employer pick a post's meal-and-lodging option, rest schedule, benefits and optional
 * entry and referral rewards, then hands the choices back through EventBus. onCreate reads any
 * earlier PostStationData, builds three four-column grids and fetches the option lists; setWelfare
 * fills the lists, and setData then marks earlier picks and reward amounts. The eat and rest grids
 * are single-select, tracked by selectPosition1 and selectPosition2 (-1 for none), while the
 * benefit grid is multi-select. The toolbar's right text calls onViewClicked, which needs both
 * single-select picks before saveData writes ids, names and rewards into postData, posts it and
 * finishes.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.PostStationData;
import com.velmelia.velmelia.enterpriseclient.bean.StationWelfareBean;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 岗位福利
 */
public class StationWelfareActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRvEat)
    RecyclerView mRvEat;
    @BindView(R.id.mRvRest)
    RecyclerView mRvRest;
    @BindView(R.id.mRvWelfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.mRbReward1)
    RCheckBox mRbReward1;
    @BindView(R.id.mRbReward2)
    RCheckBox mRbReward2;
    @BindView(R.id.mEtMoney1)
    REditText mEtMoney1;
    @BindView(R.id.mEtMoney2)
    REditText mEtMoney2;
    @BindView(R.id.mTvItem1)
    TextView mTvItem1;
    @BindView(R.id.mTvItem2)
    TextView mTvItem2;
    /**
     * 错误页
     */
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * The adapters hold the lists below by reference, so the lists are changed in place and then
     * notified rather than replaced.
     */
    private WelfareAdapter eatAdapter;
    private WelfareAdapter restAdapter;
    private WelfareAdapter welfareAdapter;
    private List<FilterPositionBean> eatBeans = new ArrayList<>();
    private List<FilterPositionBean> restBeans = new ArrayList<>();
    private List<FilterPositionBean> welfareBeans = new ArrayList<>();
    /**
     * Index of the checked item in eatBeans, or -1 when none is checked; onViewClicked refuses to
     * save while it is -1.
     */
    private int selectPosition1 = -1;
    /**
     * Index of the checked item in restBeans, or -1 when none is checked; also required before
     * saving.
     */
    private int selectPosition2 = -1;
    /**
     * Maps a benefit's list position to its id for each checked benefit; setData and the benefit
     * click handler fill it, and it is only logged.
     */
    private Map<Integer, Integer> welfareIds = new HashMap<>();
    /**
     * Carries earlier picks in and the new picks out; onCreate makes sure it is never null.
     */
    private PostStationData postData;

    /**
     * Opens the page with no earlier picks, so onCreate falls back to an empty PostStationData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, StationWelfareActivity.class);
        context.startActivity(starter);
    }

    /**
     * Passes earlier picks under the "postData" key, which onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, PostStationData postData) {
        Intent starter = new Intent(context, StationWelfareActivity.class);
        starter.putExtra("postData", postData);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_welfare);
        ButterKnife.bind(this);
        // postData is null when opened through start(Context); an empty one takes its place, so
        // setData restores nothing and saveData fills it.
        postData = (PostStationData) getIntent().getSerializableExtra("postData");
        if (postData == null) {
            postData = new PostStationData();
        }
        // The adapters are built before the request starts, so setWelfare finds them already set.
        this.initView();
        getStationWelfareData();
    }

    //获取岗位福利数据
    private void getStationWelfareData() {
        mErrorPageView.showLoading();
        // bindUntilEvent ends the subscription once the activity reaches DESTROY, and
        // RxUtil.rxSchedulerHelper sets the threads the response arrives on.
        RetrofitManager.getInstance().getDefaultReq().getWelfare()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<StationWelfareBean>() {
                    @Override
                    public void onCompleted() {
                        if (StationWelfareActivity.this.mErrorPageView != null) {
                            StationWelfareActivity.this.mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //隐藏网络请求的加载中
                        StationWelfareActivity.this.mErrorPageView.hideLoading();
                        e.printStackTrace();
                        // Hides the save text so nothing can be saved without the option lists;
                        // setWelfare shows it again after a code-1 response.
                        mToolBar.setRightTextViewVisible(false);
                        StationWelfareActivity.this.mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                // Ignores a repeat tap that AntiShake flags, then re-runs the
                                // whole request, loading indicator included.
                                if (AntiShake.check(v.getId())) {
                                    return;
                                }
                                getStationWelfareData();
                            }
                        });
                    }

                    @Override
                    public void onNext(StationWelfareBean baseBean) {
                        // Only a response with code 1 fills the grids; any other code leaves them
                        // as they were.
                        if (null != baseBean && baseBean.getCode() == 1) {
                            setWelfare(baseBean.getData());
                        }
                    }
                });
    }

    /**
     * 福利信息
     *
     * @param dataBean
     */
    private void setWelfare(StationWelfareBean.DataBean dataBean) {
        // Re-enables saving on every code-1 response, including one that follows a failed attempt
        // that hid this text.
        mToolBar.setRightTextViewVisible(true);
        if (null != dataBean) {
            List<FilterPositionBean> factor = dataBean.getFactor();
            List<FilterPositionBean> rest = dataBean.getRest();
            List<FilterPositionBean> welfare = dataBean.getWelfare();
            // Each list is replaced only when the server sends a non-empty one; an empty or
            // missing list keeps whatever the grid already held.
            if (null != factor && factor.size() > 0) {
                eatBeans.clear();
                eatBeans.addAll(factor);
                eatAdapter.notifyDataSetChanged();
            }
            if (null != rest && rest.size() > 0) {
                restBeans.clear();
                restBeans.addAll(rest);
                restAdapter.notifyDataSetChanged();
            }

            if (null != welfare && welfare.size() > 0) {
                welfareBeans.clear();
                welfareBeans.addAll(welfare);
                welfareAdapter.notifyDataSetChanged();
            }

            // Runs after all three lists are filled, because it matches saved ids against their
            // contents.
            setData();
        }
    }

    /**
     * Restores earlier picks by id. Factor and rest are single ids stored as strings, and welfare
     * is a comma-separated id list: for example "3,7" checks each benefit whose id is 3 or 7 and
     * records position to id in welfareIds. A saved id that is absent from the new list leaves its
     * selection at -1.
     */
    private void setData() {
        if (null != postData) {
            if (!TextUtils.isEmpty(postData.getFactor())) {
                int s1 = Integer.parseInt(postData.getFactor());
                if (null != eatBeans && eatBeans.size() > 0) {
                    for (int i = 0; i < eatBeans.size(); i++) {
                        // The break keeps the selection on the first item with the saved id.
                        if (s1 == eatBeans.get(i).getId()) {
                            eatBeans.get(i).setCheck(true);
                            selectPosition1 = i;
                            break;
                        }
                    }
                    eatAdapter.notifyDataSetChanged();
                }
            }

            if (!TextUtils.isEmpty(postData.getRest())) {
                int s2 = Integer.parseInt(postData.getRest());
                if (null != restBeans && restBeans.size() > 0) {
                    for (int i = 0; i < restBeans.size(); i++) {
                        if (s2 == restBeans.get(i).getId()) {
                            restBeans.get(i).setCheck(true);
                            selectPosition2 = i;
                            break;
                        }
                    }
                    restAdapter.notifyDataSetChanged();
                }
            }

            if (!TextUtils.isEmpty(postData.getWelfare())) {
                String[] welfare = postData.getWelfare().split(",");
                if (welfare.length > 0) {
                    for (int i = 0; i < welfare.length; i++) {
                        int w = Integer.parseInt(welfare[i]);
                        // Every benefit with a matching id is checked; unlike the single-select
                        // lists, this loop has no break.
                        for (int j = 0; j < welfareBeans.size(); j++) {
                            if (welfareBeans.get(j).getId() == w) {
                                welfareBeans.get(j).setCheck(true);
                                welfareIds.put(j, (int) welfareBeans.get(j).getId());
                            }
                        }

                    }

                    welfareAdapter.notifyDataSetChanged();

                }
            }

            // A positive reward ticks its box and fills the amount field using
            // StringUtils.getDoubleString; zero or less leaves the box as the layout set it.
            if (postData.getEntryReward() > 0) {
                mRbReward1.setChecked(true);
                mEtMoney1.setVisibility(View.VISIBLE);
                mTvItem1.setVisibility(View.VISIBLE);
                mEtMoney1.setText(StringUtils.getDoubleString((postData.getEntryReward())));
            }

            if (postData.getReferralReward() > 0) {
                mRbReward2.setChecked(true);
                mEtMoney2.setVisibility(View.VISIBLE);
                mTvItem2.setVisibility(View.VISIBLE);
                mEtMoney2.setText(StringUtils.getDoubleString((postData.getReferralReward())));
            }

        }
    }

    private void initView() {
        // The left toolbar button finishes the activity, and each reward checkbox shows or hides
        // its own mEtMoney and mTvItem views.
        mToolBar.setLeftFinish(this);
        this.initEatRecycleView();
        this.initRestRecycleView();
        this.initWelfareRecycleView();
        mRbReward1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KLog.a("isChecked=" + isChecked);
                // Setting the state the box already has does not fire the listener again, so this
                // call does not recurse.
                mRbReward1.setChecked(isChecked);
                mEtMoney1.setVisibility(mRbReward1.isChecked() ? View.VISIBLE : View.GONE);
                mTvItem1.setVisibility(!mRbReward1.isChecked() ? View.GONE : View.VISIBLE);
            }
        });

        mRbReward2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KLog.a("isChecked=" + isChecked);
                mRbReward2.setChecked(isChecked);
                mEtMoney2.setVisibility(mRbReward2.isChecked() ? View.VISIBLE : View.GONE);
                mTvItem2.setVisibility(!mRbReward2.isChecked() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 吃住情况
     */
    private void initEatRecycleView() {
        // Four columns per row; returning false from canScrollVertically stops this grid from
        // scrolling vertically by itself.
        mRvEat.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        eatAdapter = new WelfareAdapter(R.layout.recycle_enterprise_info_item, eatBeans);
        mRvEat.setAdapter(eatAdapter);
        eatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Radio-style click: toggles the tapped item and unchecks all others, so at most
                // one stays checked. Tapping item 2 checks it and sets selectPosition1 to 2;
                // tapping it again unchecks it and sets -1.
                eatBeans.get(position).setCheck(!eatBeans.get(position).isCheck());
                for (int i = 0; i < eatBeans.size(); i++) {
                    if (i != position) {
                        eatBeans.get(i).setCheck(false);
                    }
                }

                adapter.notifyDataSetChanged();
                if (eatBeans.get(position).isCheck()) {
                    selectPosition1 = position;
                } else {
                    selectPosition1 = -1;
                }
            }
        });
        eatAdapter.notifyDataSetChanged();
    }

    /**
     * 作息情况
     */
    private void initRestRecycleView() {
        mRvRest.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        restAdapter = new WelfareAdapter(R.layout.recycle_enterprise_info_item, restBeans);
        mRvRest.setAdapter(restAdapter);

        restAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same single-select toggle as the eat grid, with the result kept in
                // selectPosition2.
                restBeans.get(position).setCheck(!restBeans.get(position).isCheck());
                for (int i = 0; i < restBeans.size(); i++) {
                    if (i != position) {
                        restBeans.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                if (restBeans.get(position).isCheck()) {
                    selectPosition2 = position;
                } else {
                    selectPosition2 = -1;
                }
            }
        });
        restAdapter.notifyDataSetChanged();
    }

    private void initWelfareRecycleView() {
        mRvWelfare.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        welfareAdapter = new WelfareAdapter(R.layout.recycle_enterprise_info_item, welfareBeans);
        mRvWelfare.setAdapter(welfareAdapter);

        welfareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Multi-select: each tap flips only the tapped benefit and adds or removes its
                // position in welfareIds.
                welfareBeans.get(position).setCheck(!welfareBeans.get(position).isCheck());
                if (welfareBeans.get(position).isCheck()) {
                    welfareIds.put(position, (int) welfareBeans.get(position).getId());
                } else {
                    welfareIds.remove(position);
                }
                KLog.a("岗位福利" + welfareIds.toString());
                welfareAdapter.notifyDataSetChanged();
            }
        });
        welfareAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the toolbar's right text. The ViewBinding wraps it in a debouncing listener, and
     * AntiShake adds a second guard.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {
            //防止重复点击
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:
                // Both single-select groups are required; when both are missing, only the eat
                // message is shown.
                if (selectPosition1 != -1 && selectPosition2 != -1) {
                    saveData();
                } else {
                    if (selectPosition1 == -1) {
                        ToastUtils.showShort("请先选择吃住情况");
                    } else {
                        ToastUtils.showShort("请先选择作息情况");
                    }
                }
                break;
        }
    }

    /**
     * Collects the picks by reading each bean's isCheck flag, not the selectPosition fields.
     */
    private void saveData() {
        StringBuilder w1 = new StringBuilder();
        StringBuilder wMsg = new StringBuilder();
        String factor = "";
        String rest = "";
        if (null != eatBeans && eatBeans.size() > 0) {
            for (int i = 0; i < eatBeans.size(); i++) {
                if (eatBeans.get(i).isCheck()) {
                    factor = String.valueOf(eatBeans.get(i).getId());
                    // wMsg starts with the eat name, and each later name gets a leading 、, giving
                    // for example "A、B、C" for eat A, rest B and benefit C.
                    wMsg.append(eatBeans.get(i).getName());
                }
            }
        }
        if (null != restBeans && restBeans.size() > 0) {
            for (int i = 0; i < restBeans.size(); i++) {
                // Items whose id is -1 are skipped, both here and in the benefit loop.
                if (restBeans.get(i).isCheck() && -1 != restBeans.get(i).getId()) {
                    rest = String.valueOf(restBeans.get(i).getId());
                    wMsg.append("、" + restBeans.get(i).getName());
                }
            }
        }
        if (null != welfareBeans && welfareBeans.size() > 0) {
            for (int j = 0; j < welfareBeans.size(); j++) {
                if (welfareBeans.get(j).isCheck() && -1 != welfareBeans.get(j).getId()) {
                    // Each id is followed by a comma, so ids 3 and 7 give "3,7,"; the trailing
                    // comma is cut below.
                    w1.append(String.valueOf(welfareBeans.get(j).getId()));
                    w1.append(",");
                    wMsg.append("、" + welfareBeans.get(j).getName());
                }
            }
        }
        KLog.a("福利待遇id=" + w1.toString());
        KLog.a("福利待遇=" + wMsg.toString());
        KLog.a("factor=" + factor);
        KLog.a("rest=" + rest);

        String s = "";
        // Cutting the last character turns "3,7," into "3,7"; with no benefits checked, s stays
        // empty.
        if (!TextUtils.isEmpty(w1)) {
            s = w1.substring(0, w1.length() - 1);
        }
        KLog.a("福利待遇ids=" + s);
        postData.setWelfare(s);
        postData.setWelfareMsg(wMsg.toString());
        postData.setFactor(factor);
        postData.setRest(rest);

        // A checked reward needs non-empty text that parses to a number above zero; if either test
        // fails, a toast shows and the method returns without posting or finishing.
        if (mRbReward1.isChecked()) {
            String s1 = mEtMoney1.getText().toString();
            if (TextUtils.isEmpty(s1)) {
                ToastUtils.showShort("请输入入职奖励金额");
                return;
            }

            // Written as a negated greater-than, so a NaN entry is also refused; non-numeric text
            // reads as NaN and is refused too.
            if (!(parseAmount(s1) > 0)) {
                ToastUtils.showShort("请输入正确金额");
                return;
            }

            // This parse succeeds because parseAmount has already accepted the same text.
            postData.setEntryReward(Double.parseDouble(s1));
        } else {
            // An unchecked box resets any earlier positive reward to 0, so the old amount is not
            // carried back.
            if (postData.getEntryReward() > 0){
                postData.setEntryReward(0);
            }
        }

        if (mRbReward2.isChecked()) {
            String s2 = mEtMoney2.getText().toString();
            if (TextUtils.isEmpty(s2)) {
                ToastUtils.showShort("请输入推荐奖励金额");
                return;
            }

            if (!(parseAmount(s2) > 0)) {
                ToastUtils.showShort("请输入正确金额");
                return;
            }
            postData.setReferralReward(Double.parseDouble(s2));
        } else {
            if (postData.getReferralReward() > 0){
                postData.setReferralReward(0);
            }
        }

        // The event carries this class's simple name together with postData so the receiver can
        // tell which page sent it; the page closes only after the post.
        EventBus.getDefault().post(new NetUtils.MessageEvent(StationWelfareActivity.class.getSimpleName(), postData));
        finish();
    }

    /**
     * Turns unparseable text into NaN instead of throwing, so the callers' negated comparison
     * rejects it; for example "12.5" gives 12.5 and "abc" gives NaN.
     */
    private static double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * Shared by all three grids. It draws each option from its name and isCheck flag, so click
     * handlers change the bean and then notify instead of touching views.
     */
    private static class WelfareAdapter extends BaseQuickAdapter<FilterPositionBean, BaseViewHolder> {

        public WelfareAdapter(int layoutResId, @Nullable List<FilterPositionBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, FilterPositionBean item) {
            // The item layout holds two text views; this adapter hides mTvItem and shows only
            // mTvItem1.
            RTextView mTvItem = helper.getView(R.id.mTvItem);
            RTextView mTvItem1 = helper.getView(R.id.mTvItem1);

            mTvItem.setVisibility(View.GONE);
            mTvItem1.setVisibility(View.VISIBLE);

            mTvItem1.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

            // Names longer than four characters drop from 13sp to 11sp: a five-character name is
            // drawn at 11sp, a four-character one at 13sp.
            if (!TextUtils.isEmpty(item.getName()) && item.getName().length() > 4) {
                mTvItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else {
                mTvItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            RTextViewHelper helper1 = mTvItem1.getHelper();
            // Both branches set the background, text and border colours, so a recycled view never
            // keeps the previous item's checked look.
            if (item.isCheck()) {
                helper1.setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow4EB));
                mTvItem1.setTextColor(CommonUtils.getColor(R.color.yellow400));
                helper1.setBorderColorNormal(CommonUtils.getColor(R.color.yellow400));
            } else {
                helper1.setBackgroundColorNormal(CommonUtils.getColor(R.color.grayF6));
                mTvItem1.setTextColor(CommonUtils.getColor(R.color.black33));
                helper1.setBorderColorNormal(CommonUtils.getColor(R.color.grayE5));
            }
        }
    }
}
