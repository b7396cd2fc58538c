/*
 * Collects a job posting's requirements and hands them back as a PostStationData: an age range
 * picked from 16 to 60, a gender choice, one education level and up to 200 characters of other
 * text. onCreate reads an optional PostStationData extra, builds the age picker and the text and
 * gender listeners, and fills the education grid with nine local labels. It then asks the server
 * for its education map and, when the extra carries an education, restores the saved values.
 * Picker, radio group and grid callbacks write minAag, maxAge, gender and selectPosition; the
 * toolbar's right button validates them and calls saveData, which posts the result on EventBus and
 * closes the screen.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.adapter.EnterpriseInfoAdapter;
import com.velmelia.velmelia.enterpriseclient.bean.PostStationData;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.utils.AndroidBug5497Workaround;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 岗位要求
 */
public class StationRequireActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mEtMinAge)
    RTextView mEtMinAge;
    @BindView(R.id.mEtMaxAge)
    RTextView mEtMaxAge;
    @BindView(R.id.mRBtn1)
    RRadioButton mRBtn1;
    @BindView(R.id.mRBtn2)
    RRadioButton mRBtn2;
    @BindView(R.id.mRBtn3)
    RRadioButton mRBtn3;
    @BindView(R.id.mRGGender)
    RadioGroup mRGGender;
    @BindView(R.id.mRvEducation)
    RecyclerView mRvEducation;
    @BindView(R.id.mTvItem)
    TextView mTvItem;
    @BindView(R.id.mEtOther)
    REditText mEtOther;
    @BindView(R.id.mTvLength)
    TextView mTvLength;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    private EnterpriseInfoAdapter adapter;
    /**
     * Index into filterPositionBeans, and also the value sent as eEducation; -1 means no education
     * is chosen.
     */
    private int selectPosition = -1;//岗位要求选中位置
    private List<FilterPositionBean> filterPositionBeans = new ArrayList<>();
    private PostStationData postData;
    /**
     * Local labels shown before the server answers; a label's index is its education position.
     */
    private String[] strings = {"学历不限", "初中以下", "初中", "职高", "高中", "中专", "大专", "本科", "硕士"};
    /**
     * Written by the gender radio group (3, 1 or 2) or restored from postData; -1 until either,
     * and then saveData leaves postData's value as it is.
     */
    private int gender = -1;
    private OptionsPickerView<String> optionsPickerView;
    /**
     * Set by onClick just before the shared picker is shown, so onOptionsSelect knows which bound
     * to write.
     */
    private int ageType;//1-初始，2-结束
    /**
     * 0 means unset; the picker itself only ever writes values from 16 to 60, while setViewData
     * may restore any saved value.
     */
    private int minAag;
    private int maxAge;

    public static void start(Context context) {
        Intent starter = new Intent(context, StationRequireActivity.class);
        context.startActivity(starter);
    }

    /**
     * Sends postData as a Serializable extra under "postData", which onCreate reads back; the
     * other overload leaves it null, so the screen opens empty.
     */
    public static void start(Context context, PostStationData postData) {
        Intent starter = new Intent(context, StationRequireActivity.class);
        starter.putExtra("postData", postData);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_require);
        ButterKnife.bind(this);
        registerEventBus();
        postData = (PostStationData) getIntent().getSerializableExtra("postData");
        // Order matters: initView builds the picker and listeners, initEducation creates the
        // adapter and list, and setViewData writes into both.
        initView();
        initEducation();
        // Restores only when an education was saved, because setViewData parses that string as an
        // int.
        if (postData != null && !TextUtils.isEmpty(postData.geteEducation())) {
            setViewData();
        }
    }


    private void initEducation() {
        for (int i = 0; i < strings.length; i++) {
            FilterPositionBean bean = new FilterPositionBean();
            bean.setSortId(i);
            bean.setSortName(strings[i]);
            bean.setCheck(false);
            filterPositionBeans.add(bean);
        }

        // Four columns, so the nine local labels fill three rows; canScrollVertically returns
        // false, so the grid itself never scrolls vertically.
        mRvEducation.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new EnterpriseInfoAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans);
        mRvEducation.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.a("position" + position);
                KLog.a("selectPosition" + selectPosition);
                // Single-choice toggle: the tapped item flips, and every other item is cleared, so
                // at most one item is ever checked.
                filterPositionBeans.get(position).setCheck(!filterPositionBeans.get(position).isCheck());
                for (int i = 0; i < filterPositionBeans.size(); i++) {
                    if (i != position) {
                        filterPositionBeans.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // selectPosition follows the tapped item's new state, e.g. tapping "本科" (index 7)
                // sets 7 and tapping it again sets -1.
                if (filterPositionBeans.get(position).isCheck()) {
                    selectPosition = position;
                } else {
                    selectPosition = -1;
                }

            }
        });
        adapter.notifyDataSetChanged();
        // The request is sent only after the adapter exists, because setEducationData notifies it.
        getEducation();
    }


    private void getEducation() {
        // Runs on the schedulers chosen by RxUtil and is bound to DESTROY, so no callback reaches
        // a destroyed activity.
        RetrofitManager.getInstance().getDefaultReq().getEEducation()
                .compose(RxUtil.rxSchedulerHelper()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<Map<Integer, String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading view is hidden; the nine local labels stay
                        // in place.
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean<Map<Integer, String>> baseBean) {
                        // Only a response with code 1 replaces the labels.
                        if (baseBean != null && baseBean.getCode() == 1) {
                            setEducationData(baseBean.getData());
                        }
                    }
                });
    }


    private void setEducationData(Map<Integer, String> data) {
        // The list is rebuilt only when the map is non-empty and its size differs from the current
        // list, so a nine-entry reply keeps the local labels.
        if (data != null && data.size() > 0 && data.size() != filterPositionBeans.size()) {
            filterPositionBeans.clear();
            for (int i = 0; i < data.size(); i++) {
                // Keys are read as 0 to size-1, so each map key becomes a list index and a sortId.
                String mName = data.get(i);
                KLog.a("mName=" + mName);
                FilterPositionBean bean = new FilterPositionBean();
                bean.setSortId(i);
                // Entry 0 always shows the local "学历不限" label, whatever the server sends for it.
                if (i == 0) {
                    bean.setSortName("学历不限");

                } else {
                    bean.setSortName(mName);
                }
                bean.setCheck(false);
                filterPositionBeans.add(bean);
            }
            // A rebuild creates unchecked beans, so a selection restored or tapped earlier is
            // re-applied here.
            if (selectPosition != -1) {
                KLog.a("selectPosition=" + selectPosition);
                filterPositionBeans.get(selectPosition).setCheck(true);
            }
            adapter.notifyDataSetChanged();
        }
    }


    private void setViewData() {
        KLog.a("json=" + new Gson().toJson(postData));
        minAag = postData.getAgeBegin();
        maxAge = postData.getAgeEnd();
        // eEducation holds the grid index as text, e.g. "7" becomes 7.
        selectPosition = TextUtils.isEmpty(postData.geteEducation()) ? -1 : Integer.parseInt(postData.geteEducation());
        KLog.a("selectPosition=" + selectPosition);
        // A value of 0 or less shows an empty field.
        mEtMinAge.setText(minAag > 0 ? String.valueOf(minAag) : "");
        mEtMaxAge.setText(maxAge > 0 ? String.valueOf(maxAge) : "");
        mEtOther.setText(TextUtils.isEmpty(postData.getOtherMessage()) ? "" : postData.getOtherMessage());
        gender = postData.getGander();
        // Maps 3 to mRBtn1, 1 to mRBtn2 and 2 to mRBtn3; any other value passes -1, which clears
        // the group. Checking a button also runs the listener set in initView.
        mRGGender.check(gender == 3 ? R.id.mRBtn1 : gender == 1 ? R.id.mRBtn2 : gender == 2 ? R.id.mRBtn3 : -1);
        if (filterPositionBeans != null && filterPositionBeans.size() > 0 && selectPosition != -1) {
            KLog.a("selectPosition=" + selectPosition);
            // An index beyond the current list is stored but not checked.
            if (selectPosition < filterPositionBeans.size()) {
                filterPositionBeans.get(selectPosition).setCheck(true);
                adapter.notifyDataSetChanged();
            }

        }
    }


    private void initView() {
        initAgeDialog();
        AndroidBug5497Workaround.assistActivity(this, false);
        mToolBar.setLeftFinish(this);
        mEtOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed text, e.g. "  ab " shows "2/200".
                mTvLength.setText(String.valueOf(s.toString().trim().length()) + "/200");
            }
        });
        // The limit passed here is the same 200 shown by the counter.
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtOther, 200);
        mRGGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Returns early when AntiShake.check flags this id, leaving gender unchanged.
                if (AntiShake.check(checkedId)) {
                    return;
                }
                // Gender codes: mRBtn1 is 3, mRBtn2 is 1 and mRBtn3 is 2, the same mapping that
                // setViewData reads back.
                switch (checkedId) {
                    case R.id.mRBtn1:
                        gender = 3;
                        break;
                    case R.id.mRBtn2:
                        gender = 1;
                        break;
                    case R.id.mRBtn3:
                        gender = 2;
                        break;
                }
            }
        });

        // Builds the label as bold dark "其它要求" followed by a gray "（选填）" at 0.65 of the text size.
        mTvItem.setText(SpannableStringUtils.getBuilder("其它要求").setBold().setForegroundColor(CommonUtils.getColor(R.color.black33))
                .append("（选填）").setForegroundColor(CommonUtils.getColor(R.color.gray99)).setProportion(0.65f).create());


    }

    private void initAgeDialog() {
        List<String> list = new ArrayList<>();
        // Ages 16 through 60, 45 entries; the index is the age minus 16, e.g. index 9 is "25".
        for (int i = 16; i < 61; i++) {
            list.add(String.valueOf(i));
        }
        initPicker(list, "选择年龄");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, pairing with registerEventBus in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.tv_right, R.id.mEtMinAge, R.id.mEtMaxAge})
    public void onClick(View view) {
        // Returns early when AntiShake.check flags the tapped view's id.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mEtMinAge:
                // One picker serves both bounds; ageType tells the result which field to write,
                // and show is skipped while the picker is already open.
                ageType = 1;
                if (optionsPickerView != null && !optionsPickerView.isShowing()) {
                    optionsPickerView.show();
                }
                break;
            case R.id.mEtMaxAge:
                ageType = 2;
                if (optionsPickerView != null && !optionsPickerView.isShowing()) {
                    optionsPickerView.show();
                }
                break;

            case R.id.tv_right:
                String other = mEtOther.getText().toString().trim();
                KLog.a("minAag=" + minAag + ";maxAge=" + maxAge + ";selectPosition=" + selectPosition + ";other=" + other);
                // Saving needs both ages positive and an education chosen. Otherwise only the
                // first missing item is toasted, checked in the order start, end, education; e.g.
                // minAag 20 and maxAge 0 gives the end-age toast.
                if (minAag <= 0 || maxAge <= 0 || selectPosition == -1) {
                    if (minAag < 16) {
                        ToastUtils.showShort("请选择年龄范围初始");
                        return;
                    }
                    if (maxAge < 16) {
                        ToastUtils.showShort("请选择年龄范围结束");
                        return;
                    }
                    if (selectPosition == -1) {
                        ToastUtils.showShort("请先选择学历要求");
                        return;
                    }
                } else {
                    // Gender and the other text are optional.
                    saveData(other);
                }

                break;
        }
    }

    private void saveData(String other) {
        // A new bean is made when the screen was started without an extra.
        if (postData == null) {
            postData = new PostStationData();
        }
        postData.setOtherMessage(other);
        postData.setAgeBegin(minAag);
        postData.setAgeEnd(maxAge);
        if (gender != -1) {
            postData.setGander(gender);
        }
        // The index is stored as text, matching what setViewData parses back.
        postData.seteEducation(selectPosition != -1 ? String.valueOf(selectPosition) : "");
        // The label is read from the current list; onClick has already made sure selectPosition is
        // not -1.
        postData.seteEducationMsg(filterPositionBeans.get(selectPosition).getSortName());
        KLog.a("json=" + new Gson().toJson(postData));
        // The event is tagged with the simple class name so receivers can tell where it came from;
        // it is posted before finish closes the screen.
        EventBus.getDefault().post(new NetUtils.MessageEvent(StationRequireActivity.class.getSimpleName(), postData));
        finish();
    }

    private void initPicker(List<String> list, String title) {
        optionsPickerView = new OptionsPickerBuilder(StationRequireActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the wheel index into list, so the string is an age from 16 to 60.
                String data = list.get(options1);
                // The start age is rejected when an end is set and the start would exceed it;
                // equal ages pass. E.g. maxAge 30 and a choice of 35 gives a toast and leaves
                // minAag unchanged.
                if (ageType == 1) {//1-初始，2-结束
                    int age = Integer.parseInt(data);
                    if (maxAge != 0) {
                        if (age > maxAge) {
                            ToastUtils.showShort("请正确选择年龄范围");
                            return;
                        }
                    }


                    minAag = age;
                    mEtMinAge.setText(data);
                    mEtMinAge.setTextColor(CommonUtils.getColor(R.color.black66));
                } else {
                    // Mirrors the start case: with minAag 40, choosing 30 as the end gives a toast
                    // and keeps maxAge.
                    int age = Integer.parseInt(data);
                    if (minAag != 0) {
                        if (minAag > age) {
                            ToastUtils.showShort("请正确选择年龄范围");
                            return;
                        }
                    }
                    maxAge = age;
                    mEtMaxAge.setText(data);
                    mEtMaxAge.setTextColor(CommonUtils.getColor(R.color.black66));
                }

            }

        }).setSelectOptions(ageType == 1 ? (minAag > 0 ? minAag - 1 : 0) : (maxAge > 0 ? maxAge - 1 : 0))
                .setLayoutRes(R.layout.dialog_person_common, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvDateSure = (TextView) v.findViewById(R.id.mTvDateSure);
                        final TextView tvDateCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                        TextView mTvTitle = (TextView) v.findViewById(R.id.mTvTitle);
                        mTvTitle.setText(title);
                        // Confirm pushes the wheel's current item to onOptionsSelect through
                        // returnData and then closes the picker; cancel only closes it, so the
                        // field keeps its value.
                        tvDateSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //返回数据
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });

                        tvDateCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });

                    }
                })
                .setLineSpacingMultiplier(1.9f)
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Fills the wheel with the 45 ages. The builder's initial selection is computed once, in
        // onCreate, when ageType, minAag and maxAge are all still 0, so it is index 0 ("16").
        optionsPickerView.setPicker(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
    }
}
