/*
 * Shows a salary transaction history split into two tabs, each a SalaryTransactionListFragment,
 * with a year-month picker that filters by month. Choosing a month posts an EventBus message
 * carrying the current tab, year and month. The activity also listens for messages tagged with the
 * fragment class name and copies four totals from them into its summary text views. onCreate must
 * bind views and read the intent extras before initView, because the picker range and fragment
 * arguments depend on punchType and the initial tab depends on type.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.StringUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.userclient.activity.attendance.fragment.SalaryTransactionListFragment;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalaryTransactionDetailActivity extends BaseActivity {

    /**
     * Tab titles; their count decides how many fragments initView creates and which position
     * argument each fragment gets.
     */
    private String[] mTitles = {"收入", "支出"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTvGrandTotal)
    TextView mTvGrandTotal;
    @BindView(R.id.mTvNewlyIncreased)
    TextView mTvNewlyIncreased;
    @BindView(R.id.mTvDate)
    RTextView mTvDate;
    @BindView(R.id.mTvCurrIncome)
    TextView mTvCurrIncome;
    @BindView(R.id.mTvCurrSpending)
    TextView mTvCurrSpending;

    /**
     * Initial tab index from the intent; it is -1 when the activity is opened through the
     * no-argument start.
     */
    private int type;
    /**
     * Passed on to each fragment and used by initPicker to choose the earliest selectable month;
     * it is 0 when absent.
     */
    private int punchType;
    /**
     * Built once in initPicker; onClick assumes it already exists.
     */
    private TimePickerView mBirthdayPickerView;

    /**
     * Starts without extras, so in onCreate type falls back to -1 and punchType to 0.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SalaryTransactionDetailActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, int type, int punchType) {
        Intent starter = new Intent(context, SalaryTransactionDetailActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("punchType", punchType);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_transaction_detail);
        // Binding must follow setContentView so that the ids are found in the inflated layout.
        ButterKnife.bind(this);
        registerEventBus();
        // Extras are read before initView because the picker range and the fragment arguments both
        // use them.
        type = getIntent().getIntExtra("type", -1);
        punchType = getIntent().getIntExtra("punchType", 0);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        initPicker();
        // One fragment per title; with two titles, the fragments get positions 0 and 1 and the
        // same punchType.
        for (int i = 0; i < mTitles.length; i++) {
            SalaryTransactionListFragment tagFragment = new SalaryTransactionListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putInt("punchType", punchType);
            tagFragment.setArguments(bundle);
            mFragments.add(tagFragment);
        }
        mTabLayout.setViewPager(mViewPager, mTitles, this, mFragments);

        //这个就是设置视ViewPager的缓存问题，参数是缓存数
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.onPageSelected(0);

        // type picks the starting page, e.g. 1 opens the second tab; the -1 default is passed to
        // ViewPager unchanged.
        mViewPager.setCurrentItem(type);
    }

    @OnClick({R.id.mTvDate})
    public void onClick(View view) {
        // When AntiShake.check returns true for this id, the click counts as a repeat and is
        // ignored.
        if (AntiShake.check(view.getId()))   //判断是否多次点击
            return;
        switch (view.getId()) {
            case R.id.mTvDate:
                //获取导航栏高度
                int navigationBarHeight = 0;
                if (ImmersionBar.hasNavigationBar(this))
                    navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);

                // The picker is shown over mRlRoot, which initPicker set as its decor view.
                mBirthdayPickerView.show();
                break;
        }
    }

    private void initPicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        String mDate;
        // For any punchType other than 3, the start month comes from MyDateUtils: the first four
        // characters are parsed as the year, and the rest goes into the month field of
        // Calendar.set with day 1.
        if (punchType != 3) {
            mDate = MyDateUtils.getLast12Months(6);
            KLog.a("mDate=" + mDate);
            startDate.set(Integer.parseInt(mDate.substring(0, 4)), Integer.parseInt(mDate.substring(4, mDate.length())), 1);   // 开始时间
        } else {  //只能显示11月之后的
            startDate.set(2021, 10, 1);  // 11月   月从0开始
        }
        // The upper bound and the preselected month are both the current date from MyDateUtils, so
        // the range ends at the current month.
        Calendar endDate = Calendar.getInstance();//默认到当前月份
        endDate.setTime(MyDateUtils.getCurrentDate());
        selectedDate.setTime(MyDateUtils.getCurrentDate());
        //时间选择器 ，自定义布局
        mBirthdayPickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String selectDate = MyDateUtils.getTimeYearMoth(date);//获取日期的年月
                String currentDate = MyDateUtils.getCurrentStringMonth();
                KLog.a("selectDate="+selectDate);
                // The label shows the this-month text when the choice equals the current month
                // string; otherwise it shows the formatted year and month.
                if (currentDate.equals(selectDate))
                    mTvDate.setText("本月");
                else
                    mTvDate.setText(MyDateUtils.getTimeStringFormat(date, "yyyy年MM月"));   //将1 改为01  12月规范月份格式

                // selectDate is split the same way as the start month, four characters of year and
                // then the month; a string shorter than five characters makes the parse throw.
                int year = Integer.parseInt(selectDate.substring(0, 4));
                int month = Integer.parseInt(selectDate.substring(4, selectDate.length()));
                // The message is tagged with this class's simple name and carries {current tab,
                // year, month}, so a subscriber can tell which tab the chosen month applies to.
                EventBus.getDefault().post(new NetUtils.MessageEvent(SalaryTransactionDetailActivity.class.getSimpleName(), new int[]{mTabLayout.getCurrentTab(), year, month}));
            }
        })
                .setDate(selectedDate) // 设置系统当前时间
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_timepicker, new CustomListener() {
                    @Override
                    public void customLayout(final View v) {
                        TextView tvSure = v.findViewById(R.id.mTvDateSure);
                        TextView tvCancel = v.findViewById(R.id.mTvDateCancel);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData triggers onTimeSelect with the wheels' current value;
                                // dismiss follows, so the dialog closes only after the selection
                                // is handled.
                                mBirthdayPickerView.returnData();   //调用setOnTimeSelectListener中的方法
                                mBirthdayPickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBirthdayPickerView.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .isCyclic(false)//是否循环滚动
                .setOutSideCancelable(true)//点击外部dismiss
                .isCenterLabel(false)
                .setDividerColor(CommonUtils.getColor(R.color.gray6E))
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(40, 0, -40, 0, 0, 0)
                .setDecorView(mRlRoot)
                .build();
    }

    /**
     * Runs on the main thread because it writes to text views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent messageEvent) {
        KLog.a("MessageEvent=" + messageEvent.ctrl);
        // Only messages tagged with the fragment's class name and holding a float array are
        // handled. The array needs at least four entries: grand total, newly increased, current
        // income and current spending.
        if (SalaryTransactionListFragment.class.getSimpleName().equals(messageEvent.ctrl) && messageEvent.message instanceof float[]) {
            float[] float_arr = (float[]) messageEvent.message;
            float grandTotal = float_arr[0];
            float newlyIncreased = float_arr[1];
            float currIncome = float_arr[2];
            float currSpending = float_arr[3];
            mTvGrandTotal.setText(StringUtils.getThePrice(grandTotal));
            mTvNewlyIncreased.setText(StringUtils.getThePrice(newlyIncreased));
            mTvCurrIncome.setText("收入: " + StringUtils.getThePrice(currIncome));
            mTvCurrSpending.setText("支出: " + StringUtils.getThePrice(currSpending));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of onMessageEvent to a destroyed activity whose views are no longer in
        // use; it is skipped when the instance is not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
