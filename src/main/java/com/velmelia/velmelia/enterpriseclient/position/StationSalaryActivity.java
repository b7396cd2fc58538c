/*
 * Screen for entering a post's salary range, a free-text salary structure, one or more pay modes
 * and an optional social-security option, which then hands the result back through EventBus.
 * onCreate reads an optional PostStationData extra and builds the welfare grid in initView. Only
 * after that does it fill the views from the data, because setViewData indexes the grid list.
 * Typing in either salary field restarts a one-second delayed Handler message; its check clears
 * the field when the value breaks the 2000 floor, the 30000 cap or the min-not-above-max rule. The
 * right toolbar button checks the required fields, writes them into postData, posts it as a
 * MessageEvent tagged with this class's simple name and finishes.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationSalaryActivity extends BaseActivity {
    /**
     * Message codes sent to mHandler once typing pauses, one per salary field.
     */
    private static final int MIN_AMOUT_EDIT_OK = 1000;
    private static final int MAX_AMOUT_EDIT_OK = 1001;
    /**
     * Latest text of each salary field, captured on every change and read by mHandler when the
     * delayed message fires, so the check sees the text as of the last keystroke.
     */
    private String minAmoutInput, maxAmoutInput;
    /**
     * Comma-joined pay-mode codes, e.g. "1,3" when the first and third buttons are checked; code
     * "0" belongs to mRBtn4.
     */
    private String salaryType;
    /**
     * Data being edited; null when started without an extra, in which case saveData creates a new
     * instance.
     */
    private PostStationData postData;

    /**
     * Opens the screen with no data, so the form starts empty and saveData builds a fresh
     * PostStationData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, StationSalaryActivity.class));
    }

    /**
     * Opens the screen prefilled from postData, passed as a Serializable extra under the key
     * "postData" that onCreate reads back.
     */
    public static void start(Context context, PostStationData postData) {
        Intent starter = new Intent(context, StationSalaryActivity.class);
        starter.putExtra("postData", postData);
        context.startActivity(starter);
    }

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mEtPrice1)
    REditText mEtPrice1;
    @BindView(R.id.mEtPrice2)
    REditText mEtPrice2;
    @BindView(R.id.mEtTotalPrice)
    REditText mEtTotalPrice;
    @BindView(R.id.mTvLength)
    TextView mTvLength;
    @BindView(R.id.mTvDay)
    RTextView mTvDay;
    @BindView(R.id.mTvItem)
    TextView mTvItem;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mRBtn1)
    RRadioButton mRBtn1;
    @BindView(R.id.mRBtn2)
    RRadioButton mRBtn2;
    @BindView(R.id.mRBtn3)
    RRadioButton mRBtn3;
    @BindView(R.id.mRBtn4)
    RRadioButton mRBtn4;

    /**
     * Day picker, built on the first tap of mTvDay and reused afterwards.
     */
    private OptionsPickerView<String> optionsPickerView;
    /**
     * Index of the checked social-security option, or -1 when none is checked; saveData stores it
     * as a string, empty for -1.
     */
    private int selectPosition = -1;
    /**
     * Backing list for the adapter: one bean per label in strings, with sortId equal to its index.
     */
    private List<FilterPositionBean> filterPositionBeans = new ArrayList<>();
    private EnterpriseInfoAdapter adapter;
    /**
     * Labels for the social-security grid; a label's index is the value stored as socialSecurity.
     */
    private String[] strings = new String[]{"五险", "五险一金", "五险二金", "六险一金", "六险二金"};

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
        setContentView(R.layout.activity_station_salary);
        ButterKnife.bind(this);
        registerEventBus();
        // Null when launched through start(Context).
        postData = (PostStationData) getIntent().getSerializableExtra("postData");
        // initView must run first: setViewData marks an entry in filterPositionBeans and notifies
        // adapter, and initWelfare creates both.
        initView();
        // Prefill happens only when a salary structure is present, which the save path requires to
        // be non-empty.
        if (postData != null && !TextUtils.isEmpty(postData.getSalaryStructure())) {
            setViewData();
        }
    }

    /**
     * Set by the picker's select callback as options1 + 1, e.g. "15" for the fifteenth entry; read
     * when the picker is built to choose the initial option.
     */
    private String day;

    /**
     * Copies postData into the form, showing salaries of zero or less as empty fields. Setting the
     * salary text fires the text watchers, so the delayed range checks also run on the prefilled
     * values.
     */
    private void setViewData() {
        mEtPrice1.setText(postData.getSalaryBegin() > 0 ? String.valueOf(postData.getSalaryBegin()) : "");
        mEtPrice2.setText(postData.getSalaryEnd() > 0 ? String.valueOf(postData.getSalaryEnd()) : "");
        mEtTotalPrice.setText(!TextUtils.isEmpty(postData.getSalaryStructure()) ? postData.getSalaryStructure() : "");
        salaryType = postData.getSalaryType();
        if (!TextUtils.isEmpty(salaryType)) {
            // Each code checks its button, e.g. "2,0" checks mRBtn2 and mRBtn4; other codes are
            // ignored.
            String[] splitType = salaryType.split(",");
            for (int i = 0; i < splitType.length; i++) {
                String type = splitType[i];
                KLog.a("type=" + type);
                if ("1".equals(type)) {
                    mRBtn1.setChecked(true);
                } else if ("2".equals(type)) {
                    mRBtn2.setChecked(true);
                } else if ("3".equals(type)) {
                    mRBtn3.setChecked(true);
                } else if ("0".equals(type)) {
                    mRBtn4.setChecked(true);
                }
            }
        }
        // socialSecurity holds a grid index as text. It marks that entry and becomes
        // selectPosition, so saving without touching the grid writes the same value back.
        if (filterPositionBeans != null && filterPositionBeans.size() > 0) {
            if (!TextUtils.isEmpty(postData.getSocialSecurity())) {
                selectPosition = Integer.parseInt(postData.getSocialSecurity());
                filterPositionBeans.get(Integer.parseInt(postData.getSocialSecurity())).setCheck(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        initWelfare();

        // Shows the trimmed length of the structure text against the 100 limit passed to the input
        // filter below.
        mEtTotalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvLength.setText(String.valueOf(s.toString().trim().length()) + "/100");
            }
        });
        // Debounces the minimum field: each keystroke cancels the pending check and schedules a
        // new one a second later, so only the value left after a pause is validated.
        mEtPrice1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.removeMessages(MIN_AMOUT_EDIT_OK);
                mHandler.sendEmptyMessageDelayed(MIN_AMOUT_EDIT_OK, 1000);
                minAmoutInput = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtPrice2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same debounce as the minimum field. Each field has its own message, so a
                // keystroke here leaves any pending check on the minimum field in place.
                mHandler.removeMessages(MAX_AMOUT_EDIT_OK);
                mHandler.sendEmptyMessageDelayed(MAX_AMOUT_EDIT_OK, 1000);
                maxAmoutInput = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Applies the helper's input filter to the structure field with a limit of 100.
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtTotalPrice, 100);
        // Builds the label from two spans: the title in black33, then a gray99 suffix at 0.65 of
        // the text size.
        mTvItem.setText(SpannableStringUtils.getBuilder("社保类型")
                .setForegroundColor(CommonUtils.getColor(R.color.black33))
                .append("（选填）")
                .setForegroundColor(CommonUtils.getColor(R.color.gray99))
                .setProportion(0.65f)
                .create());
    }

    /**
     * Options run from 1 to 31 with a suffix, so option index i is day i + 1.
     */
    private void initDayDialog() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 32; i++) {
            list.add(String.valueOf(i) + "号");
        }
        initPicker(list, "请选择发薪日期");
    }

    /**
     * Fills the grid model from strings and wires single selection. Tapping an item toggles it and
     * unchecks every other item, so at most one is checked.
     */
    private void initWelfare() {
        for (int i = 0; i < strings.length; i++) {
            FilterPositionBean bean = new FilterPositionBean();
            bean.setSortId(i);
            bean.setSortName(strings[i]);
            bean.setCheck(false);
            filterPositionBeans.add(bean);
        }
        // Four columns with vertical scrolling turned off, so the five options sit in two rows
        // inside the page.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new EnterpriseInfoAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.a("position" + position);
                KLog.a("selectPosition" + selectPosition);
                // Toggle first, then clear the rest. E.g. tapping index 2 while 0 is checked
                // leaves only 2 checked, and tapping 2 again leaves none.
                filterPositionBeans.get(position).setCheck(!filterPositionBeans.get(position).isCheck());
                for (int i = 0; i < filterPositionBeans.size(); i++) {
                    if (i != position) {
                        filterPositionBeans.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // selectPosition follows the tapped item's new state and goes back to -1 when the
                // item was unchecked.
                if (filterPositionBeans.get(position).isCheck()) {
                    selectPosition = position;
                } else {
                    selectPosition = -1;
                }
            }
        });
    }

    /**
     * Runs the debounced salary checks on the main thread; when a value fails, it shows a toast
     * and clears the field that was just edited.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MIN_AMOUT_EDIT_OK == msg.what) {
                String tMinAmout = minAmoutInput;
                KLog.a("tMinAmout=====afterTextChanged========" + tMinAmout);
                if (!TextUtils.isEmpty(tMinAmout)) {
                    // Values are parsed as int. E.g. 1500 fails the floor, while 5000 against a
                    // maximum of 4000 fails the ordering check.
                    if (Integer.parseInt(tMinAmout) < 2000) {
                        ToastUtils.showShort("最低薪资不能低于2000");
                        // Clearing the field fires its watcher again, but the empty text is
                        // skipped when that check runs.
                        mEtPrice1.setText("");
                    } else {
                        String s = mEtPrice2.getText().toString();
                        // The ordering check applies only once the other field has text.
                        if (!TextUtils.isEmpty(s) && Integer.parseInt(tMinAmout) > Integer.parseInt(s)) {
                            ToastUtils.showShort("最高薪不得低于最低薪");
                            mEtPrice1.setText("");
                        }
                    }
                }
            } else if (MAX_AMOUT_EDIT_OK == msg.what) {
                String tmaxAmout = maxAmoutInput;
                KLog.a("tmaxAmout=====afterTextChanged========" + tmaxAmout);
                if (!TextUtils.isEmpty(tmaxAmout)) {
                    // E.g. 35000 fails the cap, while 8000 against a minimum of 9000 fails the
                    // ordering check.
                    if (Integer.parseInt(tmaxAmout) > 30000) {
                        ToastUtils.showShort("最高薪不能超过30000");
                        mEtPrice2.setText("");
                    } else {
                        String s = mEtPrice1.getText().toString();
                        if (!TextUtils.isEmpty(s) && Integer.parseInt(s) > Integer.parseInt(tmaxAmout)) {
                            ToastUtils.showShort("最低薪不得高于最高薪");
                            mEtPrice2.setText("");
                        }
                    }
                }
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)// 在ui线程执行
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any queued check messages, so no validation touches views after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Guarded so unregister runs only for an instance that is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @OnClick({R.id.mTvDay, R.id.tv_right})
    public void onClick(View view) {
        // Returns early, ignoring the tap, when AntiShake.check reports true for this view id.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvDay:
                // Builds the picker on first use, then shows it unless it is already showing.
                if (optionsPickerView == null) {
                    initDayDialog();
                }
                if (optionsPickerView != null && !optionsPickerView.isShowing()) {
                    optionsPickerView.show();
                }
                break;
            case R.id.tv_right:
                // Checks run in order and only the first failure shows a toast: minimum, maximum,
                // structure, then at least one pay mode. The social-security choice is optional.
                String minPrice = mEtPrice1.getText().toString().trim();
                String maxPrice = mEtPrice2.getText().toString().trim();
                String salaryStructure = mEtTotalPrice.getText().toString().trim();
                KLog.a("minPrice=" + minPrice + ";;maxPrice=" + maxPrice + "" +
                        ";salaryStructure=" + salaryStructure + "");
                if (TextUtils.isEmpty(minPrice)) {
                    ToastUtils.showShort("请输入最低薪");
                } else if (TextUtils.isEmpty(maxPrice)) {
                    ToastUtils.showShort("请输入最高薪");
                } else if (TextUtils.isEmpty(salaryStructure)) {
                    ToastUtils.showShort("请输入薪资构成");
                } else if (!mRBtn1.isChecked() && !mRBtn2.isChecked() && !mRBtn3.isChecked() && !mRBtn4.isChecked()) {
                    ToastUtils.showShort("请选择发薪模式");
                } else {
                    saveData(minPrice, maxPrice, salaryStructure);
                }
                break;
        }
    }

    /**
     * Writes the form into postData, creating it if absent, then posts it on EventBus tagged with
     * this class's simple name and closes the screen. The caller has already ensured that all
     * three strings are non-empty.
     */
    private void saveData(String minPrice, String maxPrice, String salaryStructure) {
        if (postData == null) {
            postData = new PostStationData();
        }
        postData.setSalaryBegin(Integer.parseInt(minPrice));
        postData.setSalaryEnd(Integer.parseInt(maxPrice));
        postData.setSalaryStructure(salaryStructure);
        // Codes join in button order with commas, e.g. checking buttons 1 and 4 gives "1,0";
        // setViewData splits this back into buttons.
        StringBuilder builder = new StringBuilder();
        if (mRBtn1.isChecked()) {
            builder.append("1");
        }
        if (mRBtn2.isChecked()) {
            builder.append(TextUtils.isEmpty(builder) ? "2" : ",2");
        }
        if (mRBtn3.isChecked()) {
            builder.append(TextUtils.isEmpty(builder) ? "3" : ",3");
        }
        if (mRBtn4.isChecked()) {
            builder.append(TextUtils.isEmpty(builder) ? "0" : ",0");
        }
        salaryType = builder.toString();
        postData.setSalaryType(salaryType);
        postData.setSocialSecurity(selectPosition != -1 ? String.valueOf(selectPosition) : "");
        // The JSON is only logged; the object itself is what gets posted.
        String postDataJson = new Gson().toJson(postData);
        KLog.a("postDataJson=" + postDataJson);
        EventBus.getDefault().post(new NetUtils.MessageEvent(StationSalaryActivity.class.getSimpleName(), postData));
        finish();
    }


    /**
     * Builds the options picker inside mRlRoot using a custom layout. Its confirm button reports
     * the current option through returnData before dismissing, and its cancel button only
     * dismisses.
     */
    private void initPicker(List<String> list, String title) {
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2,
                                        int options3, View v) {
                // options1 is the list index, so index 0 shows the first label and sets day to
                // "1".
                String tx = list.get(options1);
                day = String.valueOf(options1 + 1);
                mTvDay.setText(tx);
                mTvDay.setTextColor(CommonUtils.getColor(R.color.black66));
            }
        }).setSelectOptions(TextUtils.isEmpty(day) ? 0 : Integer.parseInt(day) - 1)
                .setLayoutRes(R.layout.dialog_person_common, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvDateSure = (TextView) v.findViewById(R.id.mTvDateSure);
                        final TextView tvDateCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                        final TextView tvTitle = v.findViewById(R.id.mTvTitle);
                        tvTitle.setText(title);
                        tvDateSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                .setDecorView(mRlRoot)
                .build();
        // Loads the single-column option list that the select listener indexes into.
        optionsPickerView.setPicker(list);
    }

}
