/*
 * Shows the details of one group-buying position application, identified by the integer extra
 * "applyId". onCreate binds the views, reads the id, sets up the support text with two tappable
 * spans, then requests the details over the network. While the request runs, the error page shows
 * a loading state. On failure it offers a retry that repeats the request. A response with code 1
 * and non-null data is rendered by setStationData into the text fields and the status panel. The
 * request is bound to the activity's DESTROY event, so responses after destruction are not
 * delivered.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BPackClusterPositionBean;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.entity.HuanXinInfo;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.OpenWxChat;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Map;

import rx.Observer;
import rx.Subscriber;

/**
 * 拼团岗位详情
 */
public class SpellGroupDetailActivity extends BaseActivity {

	@BindView(R.id.mToolBar)
	FraToolBar mToolBar;
	@BindView(R.id.mTvItem1)
	TextView mTvItem1;
	@BindView(R.id.mTvItem2)
	TextView mTvItem2;
	@BindView(R.id.mTvItem3)
	TextView mTvItem3;
	@BindView(R.id.mLlShai)
	LinearLayout mLlShai;
	@BindView(R.id.mTvItem4)
	TextView mTvItem4;
	@BindView(R.id.mTvItem5)
	TextView mTvItem5;
	@BindView(R.id.mTvItem6)
	TextView mTvItem6;
	@BindView(R.id.mTvItem7)
	TextView mTvItem7;
	@BindView(R.id.mTvItem8)
	TextView mTvItem8;
	@BindView(R.id.mTvEdit)
	RTextView mTvEdit;
	@BindView(R.id.mTvWorkingItem)
	TextView mTvWorkingItem;
	@BindView(R.id.mTvKeFu)
	TextView mTvKeFu;
	@BindView(R.id.mErrorPageView)
	ErrorPageView mErrorPageView;
	@BindView(R.id.mVStatus)
	View mVStatus;
	@BindView(R.id.mClStatus)
	ConstraintLayout mClStatus;
	@BindView(R.id.mRelativeLayout)
	RelativeLayout mRelativeLayout;
	@BindView(R.id.mRlRoot)
	RelativeLayout mRlRoot;
	@BindView(R.id.mLlTop)
	RLinearLayout mLlTop;
	@BindView(R.id.mTvNum1)
	TextView mTvNum1;
	@BindView(R.id.mTvNum2)
	TextView mTvNum2;
	@BindView(R.id.mTvNum3)
	TextView mTvNum3;
	@BindView(R.id.mTvNum4)
	TextView mTvNum4;

	/**
	 * Id sent to getBApply. It is -1 when the activity was opened without the "applyId" extra, as
	 * the one-argument start does.
	 */
	private int applyId; //id


	/**
	 * Opens the screen without an id, so applyId falls back to -1.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, SpellGroupDetailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Stores applyId under the same key that onCreate reads back.
	 */
	public static void start(Context context, int applyId) {
		Intent intent = new Intent(context, SpellGroupDetailActivity.class);
		intent.putExtra("applyId", applyId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spellgroup_details);
		// Binding has to follow setContentView so the @BindView fields can be found in the
		// inflated layout; initView and getStationData below use them.
		ButterKnife.bind(this);
		registerEventBus();

		//获取数据
		Intent intent = getIntent();
		applyId = intent.getIntExtra("applyId", -1);

		//初始化界面
		initView();
		//获取岗位详情
		getStationData();


	}


	private void initView() {
		mToolBar.setLeftFinish(this);

		// Builds one line of text with two click targets. The 在线客服 span opens the chat flow (type
		// 2), and the hotline number span dials that number (type 1). Only the first span gets the
		// builder's color and underline calls.
		mTvKeFu.setText(SpannableStringUtils.getBuilder("如需咨询，请联系")
				.append("在线客服").setClickSpan(new MyClickableSpan("", 2))
				.setForegroundColor(CommonUtils.getColor(R.color.yellow400))
				.setUnderline()
				.append("或直接拨打 客服热线:")
				.append("010-00000000").setClickSpan(new MyClickableSpan("010-00000000", 1))
				.create());

		mTvKeFu.setMovementMethod(LinkMovementMethod.getInstance()); //响应点击事件的固定写法
		mTvKeFu.setHighlightColor(CommonUtils.getColor(android.R.color.transparent)); //重点：去除点击后默认的高亮显示
	}

	/**
	 * 获取岗位详情
	 */
	private void getStationData() {
		// Loading is hidden only in onCompleted. On error, the page switches to the no-network
		// view instead.
		mErrorPageView.showLoading();

		// bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so none of the
		// callbacks below runs against a finished screen.
		RetrofitManager.getInstance().getDefaultReq()
				.getBApply(applyId)
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.compose(RxUtil.rxSchedulerHelper())
				.subscribe(new Observer<BPackClusterPositionBean >() {
					@Override
					public void onCompleted() {
						mErrorPageView.hideLoading();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						KLog.a(e.getMessage());

						mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
							@Override
							public void onClickListener(View view) {
								// When AntiShake.check reports true for this button's id, the tap
								// is ignored. Otherwise the whole request, including the loading
								// state, starts again.
								if (AntiShake.check(view.getId())) {
									return;
								}
								getStationData();
							}
						});
					}

					@Override
					public void onNext(BPackClusterPositionBean bean) {
						// A response with another code, or with null data, leaves the fields as
						// they were laid out; onCompleted still hides the loading view.
						if (bean != null && bean.getCode() == 1) {
							if (bean.getData() != null) {
								setStationData(bean.getData());
							}
						}
					}
				});
	}

	/**
	 * 设置岗位数据
	 */
	private void setStationData(BPackClusterPositionBean.DataBean data) {
		// Start and end times use the same year-month-day-hour-minute pattern and are joined by 至.
		mTvItem1.setText(MyDateUtils.getDate2String(data.getStartTime(), "yyyy年MM月dd日HH:mm") +
				"至" + MyDateUtils.getDate2String(data.getEndTime(), "yyyy年MM月dd日HH:mm"));

		mTvItem2.setText(data.getPositionName());
		// Each count gets its unit as a suffix: h for hours, 人 for people, 次 for times. For
		// example, a value of 8 shows as "8h".
		mTvItem3.setText(data.getGroupHours()+"h");
		mTvItem4.setText(data.getGroupPeopleNum()+"人");
		mTvItem5.setText(data.getLimitGroupNumber()+"次");

		// Lists each reward entry as key可领value元, separated by commas. For example, entries
		// {A=100, B=200} give 本人入职奖励(A可领100元,B可领200元). A null or empty map gives 本人入职奖励(暂无).
		// Entries appear in the map's iteration order.
		StringBuilder builder=new StringBuilder();
		builder.append("本人入职奖励(");
		Map<String, Integer> entryRewardZn = data.getEntryRewardZn();
		if(entryRewardZn!=null&&entryRewardZn.size()>0){
			// Counter i marks the last entry so no comma follows it. With two entries, i becomes 1
			// and then 2, and only the first entry appends a comma.
			int i=0;
			for (Map.Entry<String, Integer> entry : entryRewardZn.entrySet()) {
				builder.append(entry.getKey());
				builder.append("可领");
				builder.append(entry.getValue());
				builder.append("元");
				i++;
				if(i!=entryRewardZn.size()){
					builder.append(",");
				}
			}
			builder.append(")");
		}else{
			builder.append("暂无)");
		}
		mTvItem6.setText(builder);

		// Same formatting as the entry rewards above, but with the referral prefix and
		// getReferralRewardZn().
		StringBuilder builder1=new StringBuilder();
		builder1.append("成员入职，拼主可领取推荐奖励  (");
		Map<String, Integer> referralRewardZn = data.getReferralRewardZn();
		if(referralRewardZn!=null&&referralRewardZn.size()>0){
			int i=0;
			for (Map.Entry<String, Integer> entry : referralRewardZn.entrySet()) {
				builder1.append(entry.getKey());
				builder1.append("可领");
				builder1.append(entry.getValue());
				builder1.append("元");
				i++;
				if(i!=referralRewardZn.size()){
					builder1.append(",");
				}
			}
			builder1.append(")");
		}else{
			builder1.append("暂无)");
		}
		mTvItem7.setText(builder1);

		// Maps auditState 0, 1, 2 and 3 to their status text. Any other value also shows 未审核.
		mTvItem8.setText(data.getAuditState() == 0 ? "未审核" : (data.getAuditState() == 1 ? "审核通过" :
				(data.getAuditState() == 2 ? "审核失败" : (data.getAuditState() == 3 ? "审核中" : "未审核"))));
		// For a failed audit, the plain status text is replaced by two lines; the second gives
		// getCause() in parentheses in a different color.
		if(data.getAuditState() == 2){
			//审核失败
			mTvItem8.setText(SpannableStringUtils.getBuilder("审核失败\n")
					.append("失败理由("+data.getCause()+")").setForegroundColor(CommonUtils.getColor(R.color.black33))
					.create());
		}

		//审核通过且 state 为 1 时显示拼团统计数据
		if(data.getAuditState()==1 && data.getState()==1){
			mClStatus.setVisibility(View.VISIBLE);
			// Each count is joined to "" to make a String. Passing an int to setText would be read
			// as a resource id.
			mTvNum1.setText(""+data.getGroupNum());
			mTvNum2.setText(""+data.getGroupUserNum());
			mTvNum3.setText(""+data.getFinishGroupNum());
			mTvNum4.setText(""+data.getFinishGroupUserNum());
		}else{
			// The panel is hidden in every other case, including an approved audit whose state is
			// not 1.
			mClStatus.setVisibility(View.GONE);
		}


	}


	@OnClick({})
	public void onViewClicked(View view) {
		if (AntiShake.check(view.getId())) {
			return;
		}

		switch (view.getId()) {

		}
	}

	/**
	 * Click handler for the spans in mTvKeFu. type chooses the action, and content holds the
	 * number to dial.
	 */
	private class MyClickableSpan extends ClickableSpan {

		private String content;

		private
		int type;  //  1：表示电话   2：表示聊天

		public MyClickableSpan() {
		}

		public MyClickableSpan(String content, int type) {
			this.content = content;
			this.type = type;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Turns off the underline that ClickableSpan draws by default.
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			if (type == 1) {
				// An empty content falls back to a fixed number before the dialer opens.
				content = TextUtils.isEmpty(content) ? "400-000-0000" : content;
				try {
					//跳到拨号界面，同时带上电话号码
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));

					// The intent is started with FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				} catch (ActivityNotFoundException activityNotFound) {
					// Reached when no app handles ACTION_DIAL; the user sees a toast instead of
					// the app crashing.
					KLog.a("e:" + activityNotFound.toString());
					ToastUtils.showShort("检查到您手机没有安装此软件，请安装后使用该功能");
				}

			} else {
				// Any type other than 1 opens the chat, but only for a logged-in user; otherwise
				// the login screen is opened with argument 2.
				if (AppUtils.isLogin(mContext)) {
					OpenWxChat.open(mContext, true);

				} else {
					DefaultLoginActivity.start(mContext, 2);
				}

			}

		}

	}


	/**
	 * 获取注册环信的信息
	 */
	private void regHXMsg(final String serviceSkills) {
		// Requests registration info and stores the returned user name under "code" and the token
		// under "token" through SPUtil. Empty values are not written, so any earlier stored value
		// stays. Errors are ignored, and this request is not bound to the activity lifecycle.
		RetrofitManager.getInstance().getDefaultReq().registerHX()
				.compose(RxUtil.rxSchedulerHelper())
				.subscribe(new Subscriber<HuanXinInfo>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(HuanXinInfo huanXinInfo) {
						if (huanXinInfo != null && huanXinInfo.getCode() == 1) {
							String userName = huanXinInfo.getData().getUsername();
							String token = huanXinInfo.getData().getToken();
							if (!TextUtils.isEmpty(userName)) {
								SPUtil.put(mContext, "code", userName);
							}
							if (!TextUtils.isEmpty(token)) {
								SPUtil.put(mContext, "token", token);
							}

						}
					}
				});
	}

}
