/*
 * Edits one field of the PostStationData passed in the intent: the duty text when type is not 2,
 * or the start–end work time when type is 2. onCreate reads type and postData, creating an empty
 * object if the extra is missing, and initView shows the matching section and prefills it. For
 * times it builds 48 half-hour choices, and a picker writes the chosen value through setTime into
 * startTime or endTime. save validates the input, writes the field into postData, posts the whole
 * object on EventBus tagged with this class's simple name, and closes.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.ruffian.library.widget.REditText;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.PostStationData;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 岗位职责(type 1) / 工作时间(type 2)：编辑 postData 中对应的一项，保存后通过 EventBus 回传给发布页
 */
public class StationDutyTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Limit for the duty text; the counter shows the trimmed length against it, and save rejects
     * anything longer.
     */
    private static final int MAX_DUTY = 500;

    private FraToolBar mToolBar;
    private LinearLayout mLlDuty;
    private REditText mEtDuty;
    private TextView mTvLength;
    private LinearLayout mLlTime;
    private TextView mTvStartTime;
    private TextView mTvEndTime;

    private int type;//1-岗位职责，2-工作时间
    private PostStationData postData;
    /**
     * 半小时一档："00:00"、"00:30" … "23:30"
     */
    private List<String> times = new ArrayList<>();
    private String startTime;
    private String endTime;
    private int timeType;//1-上班，2-下班
    private OptionsPickerView<String> optionsPickerView;

    public static void start(Context context, int type, PostStationData postData) {
        Intent starter = new Intent(context, StationDutyTimeActivity.class);
        starter.putExtra("type", type);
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
        setContentView(R.layout.activity_station_duty_time);
        type = getIntent().getIntExtra("type", 1);
        postData = (PostStationData) getIntent().getSerializableExtra("postData");
        // A missing extra gives an empty object, so the prefill getters and save never work on
        // null.
        if (postData == null) postData = new PostStationData();
        initView();
    }

    private void initView() {
        mToolBar = findViewById(R.id.mToolBar);
        mLlDuty = findViewById(R.id.mLlDuty);
        mEtDuty = findViewById(R.id.mEtDuty);
        mTvLength = findViewById(R.id.mTvLength);
        mLlTime = findViewById(R.id.mLlTime);
        mTvStartTime = findViewById(R.id.mTvStartTime);
        mTvEndTime = findViewById(R.id.mTvEndTime);

        mToolBar.setLeftFinish(this);
        mToolBar.setTitle(type == 2 ? "工作时间" : "岗位职责");
        mToolBar.setRightTextViewVisible(true);
        mToolBar.setRightText("保存");
        mToolBar.setRightTextViewClickListener(this);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);

        mLlDuty.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        mLlTime.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

        if (type == 2) {
            for (int i = 0; i < 48; i++) {
                // For example, i=17 gives 17/2=8 and 17%2*30=30, so "08:30"; i=47 gives "23:30".
                times.add(String.format("%02d:%02d", i / 2, i % 2 * 30));
            }
            // 已有的工作时间形如 "08:00-17:30"，拆成上下班两项回显
            String workDate = postData.getWorkDate();
            if (!TextUtils.isEmpty(workDate) && workDate.contains("-")) {
                String[] parts = workDate.split("-");
                // Prefills only when there are exactly two parts and both are listed slots; for
                // example, "08:15-17:00" is not prefilled because 08:15 is not a half-hour slot.
                if (parts.length == 2 && times.contains(parts[0].trim()) && times.contains(parts[1].trim())) {
                    setTime(1, parts[0].trim());
                    setTime(2, parts[1].trim());
                }
            }
        } else {
            mEtDuty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts the trimmed text, so spaces at either end are not counted.
                    mTvLength.setText(s.toString().trim().length() + "/" + MAX_DUTY);
                }
            });
            // Set after the watcher is attached, so the watcher also sees the prefilled text.
            mEtDuty.setText(TextUtils.isEmpty(postData.getPositionDuty()) ? "" : postData.getPositionDuty());
            mTvLength.setText(mEtDuty.getText().toString().trim().length() + "/" + MAX_DUTY);
        }
    }

    private void setTime(int which, String time) {
        if (which == 1) {
            startTime = time;
            mTvStartTime.setText(time);
            // Switches the label to the filled-in text color once a value is set.
            mTvStartTime.setTextColor(CommonUtils.getColor(R.color.black33));
        } else {
            endTime = time;
            mTvEndTime.setText(time);
            mTvEndTime.setTextColor(CommonUtils.getColor(R.color.black33));
        }
    }

    private void showTimePicker(int which) {
        // Records which field the picker is for, because the selection listener reads timeType
        // when a choice is made.
        timeType = which;
        String current = which == 1 ? startTime : endTime;
        // With no value yet, start opens at index 16 ("08:00") and end at index 34 ("17:00");
        // otherwise the picker opens at the current value's index.
        int select = TextUtils.isEmpty(current) ? (which == 1 ? 16 : 34) : times.indexOf(current);
        // A fresh picker is built on each open so its title and initial selection match the field
        // being edited.
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes times; with a single-level list, the other two options are not
                // used.
                setTime(timeType, times.get(options1));
            }
        }).setTitleText(which == 1 ? "上班时间" : "下班时间")
                .setSelectOptions(select)
                .setOutSideCancelable(true)
                .build();
        optionsPickerView.setPicker(times);
        optionsPickerView.show();
    }

    @Override
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) return;
        int id = view.getId();
        if (id == R.id.mTvStartTime) {
            showTimePicker(1);
        } else if (id == R.id.mTvEndTime) {
            showTimePicker(2);
        } else if (id == R.id.tv_right) {
            save();
        }
    }

    private void save() {
        if (type == 2) {
            if (TextUtils.isEmpty(startTime)) {
                ToastUtils.showShort("请选择上班时间");
                return;
            }
            if (TextUtils.isEmpty(endTime)) {
                ToastUtils.showShort("请选择下班时间");
                return;
            }
            // Only identical times are rejected here; any other pair is stored as start-end, for
            // example "08:00-17:30".
            if (startTime.equals(endTime)) {
                ToastUtils.showShort("请正确选择工作时间");
                return;
            }
            postData.setWorkDate(startTime + "-" + endTime);
        } else {
            String duty = mEtDuty.getText().toString().trim();
            if (TextUtils.isEmpty(duty)) {
                ToastUtils.showShort("请输入岗位职责");
                return;
            }
            // Measured on the trimmed text, the same way the counter measures it.
            if (duty.length() > MAX_DUTY) {
                ToastUtils.showShort("岗位职责不能超过" + MAX_DUTY + "字");
                return;
            }
            // Only the duty field is changed; workDate keeps the value it came in with.
            postData.setPositionDuty(duty);
        }
        KLog.a("positionDuty=" + postData.getPositionDuty() + ";workDate=" + postData.getWorkDate());
        // 发布页会同时取回 positionDuty 与 workDate，所以回传的是带着另一项原值的整份 postData
        EventBus.getDefault().post(new NetUtils.MessageEvent(StationDutyTimeActivity.class.getSimpleName(), postData));
        finish();
    }
}
