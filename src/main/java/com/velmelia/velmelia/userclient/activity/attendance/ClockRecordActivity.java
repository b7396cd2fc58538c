/*
 * Shows a user's attendance clock records on a swipeable month calendar, with a summary and a
 * per-day detail panel. onCreate reads the login values and punchType, builds the calendar adapter
 * and listener, and requests the current month's records. setData copies the response into
 * curKaoqinListBean and enterpriseMap and turns each record into a date-to-status mark for the
 * calendar. Selecting a day looks that date up in curKaoqinListBean and fills the detail panel.
 * Swiping months updates currentDate, and once scrolling settles a handler message recomputes the
 * date range and fetches again; EventBus messages from some other screens also trigger a fetch.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.calendar.Utils;
import com.syvevex.baselibrary.widget.calendar.component.CalendarAttr;
import com.syvevex.baselibrary.widget.calendar.component.CalendarViewAdapter;
import com.syvevex.baselibrary.widget.calendar.interf.OnSelectDateListener;
import com.syvevex.baselibrary.widget.calendar.model.CalendarDate;
import com.syvevex.baselibrary.widget.calendar.view.Calendar;
import com.syvevex.baselibrary.widget.calendar.view.MonthPager;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.photoview.PhotoViewActivity;
import com.velmelia.velmelia.userclient.activity.CommonSucceedActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.BankCardManagerActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.WithdrawApplyForV2Activity;
import com.velmelia.velmelia.userclient.entity.ClockRecordBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.CustomDayView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class ClockRecordActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mIvLeft)
    ImageView mIvLeft;
    @BindView(R.id.mTvDate)
    TextView mTvDate;
    @BindView(R.id.mIvRight)
    ImageView mIvRight;
    @BindView(R.id.calendarView)
    MonthPager monthPager;
    @BindView(R.id.mTvHours)
    TextView mTvHours;
    @BindView(R.id.mTvDay)
    TextView mTvDay;
    @BindView(R.id.mTvItem1)
    TextView mTvItem1;
    @BindView(R.id.mIvSignImage1)
    RImageView mIvSignImage1;
    @BindView(R.id.mTvSignMsg1)
    TextView mTvSignMsg1;
    @BindView(R.id.mTvSignScope1)
    TextView mTvSignScope1;
    @BindView(R.id.mLlSign1)
    LinearLayout mLlSign1;
    @BindView(R.id.mView1)
    RView mView1;
    @BindView(R.id.mIvSignImage2)
    RImageView mIvSignImage2;
    @BindView(R.id.mTvSignMsg2)
    TextView mTvSignMsg2;
    @BindView(R.id.mTvSignScope2)
    TextView mTvSignScope2;
    @BindView(R.id.mLlSign2)
    LinearLayout mLlSign2;
    @BindView(R.id.mView2)
    RView mView2;
    @BindView(R.id.rl_ass_result)
    RRelativeLayout rlAssResult;

    @BindView(R.id.mIvStatus)
    ImageView mIvStatus;
    @BindView(R.id.mTvStatus)
    TextView mTvStatus;
    @BindView(R.id.mLlStatus)
    LinearLayout mLlStatus;
    @BindView(R.id.mViewLine1)
    View mViewLine1;
    @BindView(R.id.mViewLine2)
    View mViewLine2;
    @BindView(R.id.mLlKaoqin)
    LinearLayout mLlKaoqin;
    /**
     * Read in onCreate from the SPUtil keys "loginName" and "loginNum" (empty string when absent)
     * and passed as the first two request parameters.
     */
    private String realName, idCard;

    /**
     * 打卡类型，请求考勤记录时传递
     */
    private int punchType;
    /**
     * startDate and endDate bound the fetched month as year-month-day strings built by plain
     * concatenation, so nothing is zero-padded; for a month 3 that has 31 days they end in "-3-1"
     * and "-3-31".
     */
    private String startDate;
    private String endDate;

    /**
     * The month being shown: set in initCalendar, replaced by a page's seed date in
     * onPageSelected, and read by the handler and initMarkData.
     */
    private CalendarDate currentDate;

    /**
     * Adapter and listener are each built only once, guarded by null checks, so a second
     * initCalendarView call reuses them.
     */
    private CalendarViewAdapter calendarAdapter;
    private OnSelectDateListener onSelectDateListener;

    /**
     * Starts at the same index initMonthPager selects first, so the initial page does not register
     * as a change in onPageSelected.
     */
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    private ArrayList<Calendar> currentCalendars;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * handleMessage runs there; only what == 0 is handled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Recomputes the range from currentDate, which onPageSelected has already
                    // moved to the new month's seed date.
                    int month_days = Utils.getMonthDays(currentDate.getYear(), currentDate.getMonth());
                    startDate = currentDate.getYear() + "-" + currentDate.getMonth() + "-" + 1;
                    endDate = currentDate.getYear() + "-" + currentDate.getMonth() + "-" + month_days;
                    KLog.i("startDate=" + startDate + "endDate=" + endDate);
                    // The current calendar page is invalidated first, then the new month is
                    // requested; the marks arrive later through setData.
                    calendarAdapter.invalidateCurrentCalendar();
                    initClolckRecordData();
                    break;
            }
        }
    };

    /**
     * Without the extra, onCreate falls back to punchType 0.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, ClockRecordActivity.class));
    }

    public static void start(Context mContext, int punchType) {
        Intent intent = new Intent(mContext, ClockRecordActivity.class);
        intent.putExtra("punchType", punchType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_record);
        // Must run before any @BindView field is touched; initView below depends on it.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        registerEventBus();
        realName = (String) SPUtil.get(this, "loginName", "");
        idCard = (String) SPUtil.get(this, "loginNum", "");
        // Defaults to 0 when the launching Intent carries no "punchType".
        punchType = getIntent().getIntExtra("punchType", 0);
        initView();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);

    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        initCalendar();
    }


    /**
     * 初始化日历
     */
    private void initCalendar() {
        // A no-argument CalendarDate, the same construct refreshMonthPager treats as today.
        currentDate = new CalendarDate();
        int month_days = Utils.getMonthDays(currentDate.year, currentDate.month);
        startDate = currentDate.year + "-" + currentDate.month + "-" + 1;
        endDate = currentDate.year + "-" + currentDate.month + "-" + month_days;
        mTvDate.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
        mTvItem1.setText(currentDate.getMonth() + "月汇总");//当月汇总
        initCalendarView();
    }

    /**
     * initListener must run before the adapter is built, because the adapter constructor receives
     * onSelectDateListener.
     */
    private void initCalendarView() {
        initListener();
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.custom_day);
        if (null == calendarAdapter) {
            calendarAdapter = new CalendarViewAdapter(
                    mContext,
                    onSelectDateListener,
                    CalendarAttr.WeekArrayType.Monday,
                    customDayView);
        }
        // The request is sent before the pager is attached; its response is handled asynchronously
        // in setData.
        assessData();
        initMonthPager();
    }


    private void initListener() {
        if (null == onSelectDateListener) {
            // onSelectDate builds a key in the same unpadded format setData uses for marks, then
            // scans curKaoqinListBean for the first record on that date.
            onSelectDateListener = new OnSelectDateListener() {
                @Override
                public void onSelectDate(CalendarDate date) {
                    String selectDate = date.getYear() + "-" + date.getMonth() + "-" + date.day;
                    KLog.a("selectDate=" + selectDate);
                    // Hidden first, so a date with no matching record leaves the panel hidden.
                    mLlKaoqin.setVisibility(View.GONE);
                    if (curKaoqinListBean != null && curKaoqinListBean.size() > 0) {
                        for (int i = 0; i < curKaoqinListBean.size(); i++) {
                            ClockRecordBean.DataBean.KaoqinListBean kaoqinListBean = curKaoqinListBean.get(i);
                            long time1 = kaoqinListBean.getTime1();
                            long time2 = kaoqinListBean.getTime2();
                            // A record's date comes from time1, or from time2 when time1 is 0,
                            // then is stripped of zero padding to match selectDate.
                            String mDate = MyDateUtils.dateClearZero(MyDateUtils.getDate(time1 == 0 ? time2 : time1));
                            KLog.a("onSelectDate-mDate=" + mDate);
                            if (selectDate.equals(mDate)) {
                                refreshClickDate(mDate, kaoqinListBean);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onSelectOtherMonth(int offset) {
                    KLog.a("initListener-onSelectDate=");
                    //偏移量 -1表示刷新成上一个月数据 ， 1表示刷新成下一个月数据
                    monthPager.selectOtherMonth(offset);
                }
            };
        }
    }


    /**
     * Pushes the marks into the adapter and redraws from currentDate; if currentDate's day equals
     * today's date, today's record is opened in the detail panel without a tap.
     */
    private void initMarkData(HashMap<String, String> map) {
        KLog.a("initMarkData-date=" + map.size());
        calendarAdapter.setMarkData(map);
        calendarAdapter.notifyDataChanged(currentDate);
        //选中日期-刷新
        String selectDate = currentDate.getYear() + "-" + currentDate.getMonth() + "-" + currentDate.getDay();
        KLog.a("initMarkData-selectDate=" + selectDate);
        // The zero-padded "yyyy-MM-dd" string is passed through dateClearZero so it can equal the
        // unpadded selectDate.
        String currDate = MyDateUtils.dateClearZero(MyDateUtils.getCurrentStringDay("yyyy-MM-dd"));
        KLog.a("initMarkData-currDate=" + currDate);
        KLog.a("initMarkData-getCurrentPosition=" + monthPager.getCurrentPosition());
        if (currDate.equals(selectDate)) {
            // curKaoqinListBean is never null here: it is field-initialized, and setData fills it
            // before calling this method.
            for (int i = 0; i < curKaoqinListBean.size(); i++) {
                ClockRecordBean.DataBean.KaoqinListBean kaoqinListBean = curKaoqinListBean.get(i);
                long time1 = kaoqinListBean.getTime1();
                long time2 = kaoqinListBean.getTime2();
                String mDate = MyDateUtils.dateClearZero(MyDateUtils.getDate(time1 == 0 ? time2 : time1));
                if (selectDate.equals(mDate)) {
                    KLog.a("initMarkData-mDate=" + mDate);

                    refreshClickDate(mDate, kaoqinListBean);
                    break;
                }
            }
        }
    }



    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades neighbouring months by distance from the centre: position 0 gives alpha 1,
                // position ±0.75 gives sqrt(0.25) = 0.5, and position ±1 gives 0.
                float alpha = (float) Math.sqrt(1 - Math.abs(position));
                page.setAlpha(alpha);
            }
        });
        monthPager.setScrollable(true);

        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                KLog.a("onPageSelected: position=" + position);
                KLog.i("onPageSelected: mCurrentPage=" + mCurrentPage);
                int previousPosition = mCurrentPage;
                if (previousPosition != position) {
                    mCurrentPage = position;
                    KLog.i("onPageSelected: getCurrentPosition=" + monthPager.getCurrentPosition());
                    currentCalendars = calendarAdapter.getPagers();
                    // The page index is reduced modulo the adapter's calendar count to pick the
                    // calendar instance that backs this page.
                    if (currentCalendars.get(position % currentCalendars.size()) != null) {
                        CalendarDate seedDate = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                        currentDate = seedDate;
                        String mDate = seedDate.getYear() + "年" + seedDate.getMonth() + "月";
                        mTvDate.setText(mDate);
                        mTvItem1.setText(seedDate.getMonth() + "月汇总");//当月汇总
                    }
                    mLlKaoqin.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                KLog.a("onPageScrollStateChanged: state=" + state);
                //滚动停止后刷新当前月数据
                if (state == 0 && mCurrentPage == monthPager.getCurrentPosition()) {
                    KLog.i(" mCurrentPage=" + mCurrentPage);
                    KLog.i("getCurrentPosition=" + monthPager.getCurrentPosition());

                    // Message.obtain takes a pooled Message, and the handler performs the range
                    // update and fetch.
                    Message message = Message.obtain();
                    message.what = 0;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Reused as a one-element list on each photo tap: cleared, filled with that image's URL, then
     * handed to PhotoViewActivity.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * The records of the most recently fetched month, searched by date in onSelectDate and
     * initMarkData.
     */
    private List<ClockRecordBean.DataBean.KaoqinListBean> curKaoqinListBean = new ArrayList<>();
    /**
     * Holds the last looked-up place text; when enterpriseMap is null or empty, the value from an
     * earlier record is kept.
     */
    private String sLocationAdress = "";
    /**
     * Maps enterprise ids to the text shown under each clock entry; setData swaps it for the
     * response's map.
     */
    private Map<Long, String> enterpriseMap = new HashMap<>();

    /**
     * Fills the detail panel for one record: clock-in row, clock-out row, then the review status
     * chosen by clockProgress.
     */
    private void refreshClickDate(String mDate, ClockRecordBean.DataBean.KaoqinListBean kaoqinListBean) {
        mLlKaoqin.setVisibility(View.VISIBLE);

        KLog.a("mDate=" + mDate);

        if (enterpriseMap != null && enterpriseMap.size() > 0) {
            sLocationAdress = enterpriseMap.get(kaoqinListBean.getEnterPriseId());
            KLog.a("sLocationAdress11=" + sLocationAdress);
        }

        KLog.a("sLocationAdress22=" + sLocationAdress);

        long time1 = kaoqinListBean.getTime1();//长时间的毫秒数
        long time2 = kaoqinListBean.getTime2();//长时间的毫秒数
        // A non-positive time yields no text, which routes that row to the else branch below.
        String date1 = time1 > 0 ? MyDateUtils.getDate(time1, "yyyy年MM月dd日HH:mm") : "";
        String date2 = time2 > 0 ? MyDateUtils.getDate(time2, "yyyy年MM月dd日HH:mm") : "";
        // The panel's views are reused across selected dates, so all three sections are reset to
        // hidden before each row decides its own state.
        mLlSign1.setVisibility(View.GONE);
        mLlSign2.setVisibility(View.GONE);
        mLlStatus.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(date1)) {
            mLlSign1.setVisibility(View.VISIBLE);
            mTvSignMsg1.setText("上班 " + date1);
            mTvSignMsg1.setTextColor(CommonUtils.getColor(R.color.black33));
            mTvSignScope1.setText(sLocationAdress);
            // The image request carries the token from AppUtils.getCToken.
            GlideUtils.loadNormalGlideUrl(mContext, kaoqinListBean.getImg1(), AppUtils.getCToken(mContext), mIvSignImage1);
            mView1.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));

            // Copied into a local so the click listener, which is replaced on every call, opens
            // this record's image.
            String imag1 = kaoqinListBean.getImg1();
            mIvSignImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageUrls.clear();
                    imageUrls.add(imag1);
                    PhotoViewActivity.start(mContext, 0, imageUrls);
                }
            });
        } else {
            mLlSign1.setVisibility(View.GONE);
            // The row stays hidden, but its text still switches on clockProgress: 0 gets the plain
            // prompt in grey, any other value gets the "not clocked" text in black.
            mTvSignMsg1.setText(kaoqinListBean.getClockProgress() == 0 ? "上班打卡" : "上班 未打卡");
            mTvSignMsg1.setTextColor(kaoqinListBean.getClockProgress() == 0 ? CommonUtils.getColor(R.color.greyAA) : CommonUtils.getColor(R.color.black33));
        }

        if (!TextUtils.isEmpty(date2)) {
            mLlSign2.setVisibility(View.VISIBLE);
            mTvSignScope2.setVisibility(View.VISIBLE);
            mTvSignMsg2.setText("下班 " + date2);
            mTvSignMsg2.setTextColor(CommonUtils.getColor(R.color.black33));
            mTvSignScope2.setText(sLocationAdress);
            String imag2 = kaoqinListBean.getImg2();
            GlideUtils.loadNormalGlideUrl(mContext, imag2, AppUtils.getCToken(mContext), mIvSignImage2);
            mView2.setVisibility(View.VISIBLE);
            mView2.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
            mViewLine2.setVisibility(View.VISIBLE);
            // When there is a clock-out, mView1 is set to yellow here as well.
            mView1.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));

            mIvSignImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageUrls.clear();
                    imageUrls.add(imag2);
                    PhotoViewActivity.start(mContext, 0, imageUrls);
                }
            });
        } else {
            mLlSign2.setVisibility(View.GONE);
            // mView2 and the line are shown even when there is no clock-out time.
            mView2.setVisibility(View.VISIBLE);
            mView2.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
            mViewLine2.setVisibility(View.VISIBLE);
            mTvSignScope2.setVisibility(View.GONE);
            mTvSignMsg2.setText(kaoqinListBean.getClockProgress() == 0 ? "下班打卡" : "下班 未打卡");
            mTvSignMsg2.setTextColor(kaoqinListBean.getClockProgress() == 0 ? CommonUtils.getColor(R.color.greyAA) : CommonUtils.getColor(R.color.black33));
        }
        int clockProgress = kaoqinListBean.getClockProgress();//1审核通过，2审核不通过
        // Runs after both rows, so case 0 overrides the yellow mView2 colour set above with grey;
        // values other than 0, 1 and 2 leave mLlStatus hidden from the earlier reset.
        switch (clockProgress) {
            case 0:
                mLlStatus.setVisibility(View.GONE);
                mView2.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC));
                break;
            case 1:
                mLlStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.icon_shenheok);
                mTvStatus.setText("审核已通过");
                break;
            case 2:
                mTvStatus.setText("审核未通过");
                mLlStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.icon_shenhebuguo);
                break;
        }
    }


    /**
     * 是否初始化成功
     */
    private boolean initiated = false;

    /**
     * Shared entry point used at setup and by EventBus refreshes; it always fetches the current
     * startDate to endDate range.
     */
    private void assessData() {
        initClolckRecordData();
    }

    /**
     * Reads idCard, realName, startDate, endDate and punchType at call time, shows the loading
     * view, and delivers the result through RxUtil's scheduler helper. bindUntilEvent stops
     * delivery once the activity is destroyed.
     */
    private void initClolckRecordData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getAttendanceRecord(
                        idCard,
                        realName,
                        startDate,
                        endDate,
                        punchType)
                .compose(RxUtil.<ClockRecordBean>rxSchedulerHelper())
                .compose(this.<ClockRecordBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<ClockRecordBean>() {
                    @Override
                    public void onCompleted() {
                        // Loading is hidden only here; in RxJava, onError ends the stream without
                        // onCompleted, so on failure the error page replaces the loading view.
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                // The retry reuses the date fields as they stand at tap time,
                                // which a swipe may have changed since the failure.
                                initClolckRecordData();
                            }
                        });
                    }

                    @Override
                    public void onNext(ClockRecordBean clockRecordListBeans) {
                        if (clockRecordListBeans != null) {
                            // Only code 1 with non-null data is applied; any other response shows
                            // its msg as a toast when msg is non-empty, and changes nothing else.
                            if (clockRecordListBeans.getCode() == 1 && clockRecordListBeans.getData() != null) {
                                setData(clockRecordListBeans.getData());
                            } else {
                                if (!TextUtils.isEmpty(clockRecordListBeans.getMsg())) {
                                    ToastUtils.showShort(clockRecordListBeans.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Updates the summary from every response, but it replaces records and marks only when the
     * list is non-empty.
     */
    private void setData(ClockRecordBean.DataBean bean) {
        if (enterpriseMap != null) {
            enterpriseMap.clear();
        }
        // The map is replaced by the server's instance, so later calls clear that object. If
        // getEnterpriseMap returns null, the next setData skips the clear.
        enterpriseMap = bean.getEnterpriseMap();

        // Average working hours and the valid day count go straight into the summary texts.
        mTvHours.setText(String.valueOf(bean.getAverageWorkingHours()));
        mTvDay.setText(String.valueOf(bean.getValidDate()));
        List<ClockRecordBean.DataBean.KaoqinListBean> kaoqinListBeans = bean.getKaoqinList();
        // With a null or empty list, curKaoqinListBean and the calendar marks keep the previous
        // month's contents.
        if (kaoqinListBeans != null && kaoqinListBeans.size() > 0) {
            curKaoqinListBean.clear();
            curKaoqinListBean.addAll(kaoqinListBeans);
            HashMap<String, String> map = new HashMap<>();
            for (int i = 0; i < kaoqinListBeans.size(); i++) {
                long time1 = kaoqinListBeans.get(i).getTime1();
                long time2 = kaoqinListBeans.get(i).getTime2();
                String mDate = MyDateUtils.dateClearZero(MyDateUtils.getDate(time1 == 0 ? kaoqinListBeans.get(i).getTime2() : kaoqinListBeans.get(i).getTime1()));
                ClockRecordBean.DataBean.KaoqinListBean kaoqinListBean = kaoqinListBeans.get(i);
                // The mark status is "0" when clockProgress is 0. Otherwise it is "3" when either
                // time is missing, or else clockProgress as text. For example, progress 1 with
                // only time1 set gives "3", and progress 2 with both times gives "2".
                String clockStatus = (kaoqinListBean.getClockProgress() == 0) ? "0" : ((time1 == 0 || time2 == 0) ? "3" : (kaoqinListBean.getClockProgress() + ""));
                KLog.i("setData-mDate=" + mDate + "," + clockStatus);
                // Records sharing a date overwrite one another, so the last one in the list sets
                // that day's mark.
                map.put(mDate, clockStatus);
            }

            initMarkData(map);
        }
    }


    @OnClick({R.id.mIvLeft, R.id.mIvRight})
    public void onClick(View view) {
        // AntiShake.check returns true for a repeated click on the same view id, which is dropped.
        if (AntiShake.check(view.getId())) {
            return;     //判断是否多次点击
        }
        switch (view.getId()) {
            case R.id.mIvLeft://left
                monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
                break;
            case R.id.mIvRight://right
                monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
                break;
        }
    }

    /**
     * onWindowFocusChanged 方法在，Activity获得焦点或者失去焦点的时候会被调用
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On the first focus gain only, the adapter is redrawn around a fresh CalendarDate and the
        // header is reset; initiated stops this from repeating.
        super.onWindowFocusChanged(hasFocus);
        KLog.a("onWindowFocusChanged");
        KLog.a("hasFocus=" + hasFocus + ",initiated=" + !initiated);
        if (hasFocus && !initiated) {
            refreshMonthPager();
            initiated = true;
        }
    }

    /**
     * Redraws the adapter and the header for today but leaves currentDate and mTvItem1 unchanged
     * and does not fetch.
     */
    private void refreshMonthPager() {
        KLog.a("refreshMonthPager");
        CalendarDate today = new CalendarDate();
        calendarAdapter.notifyDataChanged(today);
        mTvDate.setText(today.getYear() + "年" + today.getMonth() + "月");
        KLog.i("refreshMonthPager" + today.getYear() + "年" + today.getMonth() + "月");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent messageEvent) {
        KLog.a("MessageEvent=" + messageEvent.ctrl);
        if (CommonSucceedActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // The instanceof check guards the Integer cast; only values 1 and 2 from
            // CommonSucceedActivity trigger a refresh.
            if (messageEvent.message instanceof Integer
                    && (2 == ((Integer) messageEvent.message) || 1 == ((Integer) messageEvent.message))) {
                KLog.a("MessageEvent 刷新" + messageEvent.message);
                assessData();
            }
        } else if (BankCardManagerActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            // The other two senders must send exactly the string "REFRESH_DATA".
            if ("REFRESH_DATA".equals(messageEvent.message)) {
                KLog.a("MessageEvent BankCardManagerActivity-刷新成功");
                assessData();
            }
        } else if (WithdrawApplyForV2Activity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if ("REFRESH_DATA".equals(messageEvent.message)) {
                KLog.a("MessageEvent WithdrawApplyForActivity-刷新成功");
                assessData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when registration did not happen.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
