package com.velmelia.velmelia.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.main.bean.MessageBean;
import com.velmelia.velmelia.userclient.main.message.adapter.MessageAdapter;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.JHSDataUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class MessageActivity extends BaseActivity {

	@BindView(R.id.mToolBar)
	FraToolBar mToolBar;
	@BindView(R.id.mLlTop)
	LinearLayout mLlTop;
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mSmartRefreshLayout)
	SmartRefreshLayout mSmartRefreshLayout;
	@BindView(R.id.mErrorPageView)
	ErrorPageView mErrorPageView;

	private MessageAdapter adapter;
	private List<MessageBean.DataBean.MessageDataBean.ContentBean> list = new ArrayList<>();
	private TextView mTvMessageTitle1;
	private TextView mTvMessageTitle2;
	private TextView mTvMessageTitle3;
	private RTextView mTvMesNum1;
	private RTextView mTvMesNum2;
	private RTextView mTvMesNum3;
	private RTextView mTvMessage;
	private ImageView mIvDelAllMsg;
	private int curPage = 0;//当前页,第一页为0，每次加载更多加1
	private int totalPage;//总页数
	private int job;//招聘消息未读
	private int notify;//通知消息未读
	private int type = -1;//消息分类类型{-1:全部,0:聘工通知,1:招聘资讯}
	/**
	 * zall=job+notify
	 */
	int zall = 0;
	private boolean isRefresh;//是否有更新
	private int curPosition;

	/**
	 * Starts this screen with no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MessageActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected boolean isImmersionBarEnabled() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ButterKnife.bind(this);
		registerEventBus();
		initView();
		assessData();
	}

	@Override
	protected void initImmersionBar() {
		ImmersionBarUtil.setImmersive(this, false);
	}

	private void initView() {
		mToolBar.setLeftFinish(this);
		setTitleTopMargin();

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// The adapter shares this list, so every change to list must be followed by
		// notifyDataSetChanged.
		adapter = new MessageAdapter(R.layout.recycle_message_item, list);

		View headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_message_head, mRecyclerView,
				false);
		headView.findViewById(R.id.mRlMessage1).setOnClickListener(onClickListener);
		headView.findViewById(R.id.mRlMessage2).setOnClickListener(onClickListener);
		headView.findViewById(R.id.mRlMessage3).setOnClickListener(onClickListener);
		mTvMessage = headView.findViewById(R.id.mTvMessage);
		mTvMessageTitle1 = headView.findViewById(R.id.mTvMessageTitle1);
		mTvMessageTitle2 = headView.findViewById(R.id.mTvMessageTitle2);
		mTvMessageTitle3 = headView.findViewById(R.id.mTvMessageTitle3);
		mTvMesNum1 = headView.findViewById(R.id.mTvMesNum1);
		mTvMesNum2 = headView.findViewById(R.id.mTvMesNum2);
		mTvMesNum3 = headView.findViewById(R.id.mTvMesNum3);
		mIvDelAllMsg = headView.findViewById(R.id.mIvDelAllMsg);
		mIvDelAllMsg.setOnClickListener(onClickListener);

		adapter.addHeaderView(headView);

		View footView = LayoutInflater.from(mContext).inflate(R.layout.recycle_message_footview, mRecyclerView
				, false);
		adapter.addFooterView(footView);

		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (AntiShake.check(view.getId()))    //判断是否多次点击
				{
					return;
				}
				// Kept in a field because setJumpLogic runs later, in the read-mark callback, and
				// must find the same item.
				curPosition = position;
				// State 1 means already read, so the target opens at once. An unread item is first
				// marked read on the server, and setJumpLogic opens it only after that succeeds.
				if (list.get(position).getState() == 1) {
					int jumpType = list.get(position).getJumpType();
					String link = list.get(position).getLink();
					String id;
					// Jump type 1002 targets the item's positionId, not the message id;
					// setJumpLogic repeats this rule.
					if (jumpType == 1002) {
						id = String.valueOf(list.get(curPosition).getPositionId());
					} else {
						id = String.valueOf(list.get(curPosition).getId());
					}
					JHSDataUtils.handleBannerType(mContext, jumpType, link, id);
				} else {
					setAllReadMsg(list.get(position).getId());
				}
			}
		});
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				curPage = 0;
				getMsgData(curPage, 101);
			}
		});
		mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// Pages are zero-based. With totalPage 3, pages 0, 1 and 2 exist, so at curPage 2
				// the next index 3 equals totalPage and loading stops.
				if ((curPage + 1) == totalPage) {
					mSmartRefreshLayout.finishLoadMore();
					ToastUtils.showShort("暂无更多数据");
				} else {
					getMsgData(curPage + 1, 102);
				}
			}
		});
	}

	/**
	 * The screen is immersive, so the top bar is padded by the status bar height to keep it below
	 * the status bar.
	 */
	private void setTitleTopMargin() {
		int statusBarHeight = getStatusBarHeight();
		mLlTop.setPadding(0, statusBarHeight, 0, 0);
	}

	private void assessData() {
		getMsgData(curPage, 101);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (AntiShake.check(view.getId()))    //判断是否多次点击
			{
				return;
			}
			switch (view.getId()) {
				case R.id.mRlMessage1:
					// type must change before getMsgData, because the request reads it for
					// messageType.
					setSelect(mTvMessageTitle1, mTvMessageTitle2, mTvMessageTitle3);
					type = -1;
					getMsgData(curPage, 101);
					break;
				case R.id.mRlMessage2:
					setSelect(mTvMessageTitle2, mTvMessageTitle1, mTvMessageTitle3);
					type = 0;
					getMsgData(curPage, 101);
					break;
				case R.id.mRlMessage3:
					setSelect(mTvMessageTitle3, mTvMessageTitle1, mTvMessageTitle2);
					type = 1;
					getMsgData(curPage, 101);
					break;
				case R.id.mIvDelAllMsg:
					// zall counts both categories; with nothing unread no request is sent.
					if (zall > 0) {
						//全部设置已读
						setAllReadMsg(-1);
					} else {
						ToastUtils.showShort("没有可清除的消息");
					}
					break;
			}
		}
	};

	// requestCode: 101 = refresh, 102 = load more
	private void getMsgData(final int page, final int requestCode) {
		mErrorPageView.showLoading();
		ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
		Map<String, String> map = new HashMap<>();
		map.put("messageType", String.valueOf(type));// 消息类型{-1:全部,0:聘工通知,1:招聘资讯}
		map.put("page", String.valueOf(page));// 当前页，从0开始
		// bindUntilEvent(DESTROY) stops results reaching this activity after it is destroyed.
		apiService.findByMsgType(map)
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.compose(RxUtil.rxSchedulerHelper()).
				subscribe(new Observer<MessageBean>() {
					@Override
					public void onCompleted() {
						mErrorPageView.hideLoading();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						KLog.a("onError e=" + e.toString());
						// Pulling is disabled while the error page covers the list. The retry
						// button re-enables it and repeats the same page and request code.
						mSmartRefreshLayout.setFocusable(false);
						mSmartRefreshLayout.setEnabled(false);
						mSmartRefreshLayout.setClickable(false);
						mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
							@Override
							public void onClickListener(View v) {
								mSmartRefreshLayout.setFocusable(true);//是否可以获取焦点
								mSmartRefreshLayout.setEnabled(true);
								mSmartRefreshLayout.setClickable(true);//是否可以被点击
								getMsgData(page, requestCode);
							}
						});
						if (requestCode == 101) {
							mSmartRefreshLayout.finishRefresh(true);
						} else {
							mSmartRefreshLayout.finishLoadMore();
						}
					}

					@Override
					public void onNext(MessageBean messageBean) {
						// Code 1 is success; any other code only toasts the server message. The
						// refresh or load-more indicator is finished in both cases.
						if (messageBean != null && messageBean.getCode() == 1) {
							setData(messageBean.getData(), requestCode);
						} else {
							if (messageBean != null && !TextUtils.isEmpty(messageBean.getMsg())) {
								ToastUtils.showShort(messageBean.getMsg());
							}
						}
						if (requestCode == 101) {
							mSmartRefreshLayout.finishRefresh(true);
						} else {
							mSmartRefreshLayout.finishLoadMore();
						}
					}
				});
	}

	private void setData(MessageBean.DataBean data, int requestCode) {
		mSmartRefreshLayout.setFocusable(true);//是否可以获取焦点
		mSmartRefreshLayout.setEnabled(true);
		mSmartRefreshLayout.setClickable(true);//是否可以被点击
		totalPage = data.getMessage().getTotalPage();
		// Type -1 returns both counts. A single category returns only its own count as unread, so
		// the other category keeps its last value.
		if (type == -1) {
			notify = data.getNotify();
			job = data.getJob();
		} else if (type == 0) {
			notify = data.getUnread();
		} else if (type == 1) {
			job = data.getUnread();
		}
		initMessageView(notify, job);
		List<MessageBean.DataBean.MessageDataBean.ContentBean> content = data.getMessage().getContent();
		// A refresh replaces the list; an empty result shows the empty page and disables pull
		// gestures until setData runs again.
		if (requestCode == 101) {
			list.clear();
			if (content != null && content.size() > 0) {
				list.addAll(content);
			} else {
				showEmpty();
			}
		} else {
			if (content != null && content.size() > 0) {
				list.addAll(content);
				// curPage advances only after a non-empty load-more page, so an empty or failed
				// page is requested again next time.
				curPage++;
			} else {
				ToastUtils.showShort("当前没有更多数据了");
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void showEmpty() {
		mSmartRefreshLayout.setFocusable(false);
		mSmartRefreshLayout.setEnabled(false);
		mSmartRefreshLayout.setClickable(false);
		mErrorPageView.setData(R.mipmap.icon_empty_data_bg, "暂无相关数据",
				"",
				null);
		mErrorPageView.showErrorView();
	}

	/**
	 * Takes the previous count from the badge text and moves zall by the difference. Example: zall
	 * 10, badge 2 showing 4, new notify 1 gives zall 10 - 4 + 1 = 7. For type -1, zall is simply
	 * job + notify.
	 */
	private void initMessageView(int notify, int job) {
		if (type == -1) {
			zall = job + notify;
			//全部消息的岗位和资讯未读数据
			int position2 = Integer.parseInt(mTvMesNum2.getText().toString());
			if (position2 != notify) {
				this.notify = notify;
			}
			int position3 = Integer.parseInt(mTvMesNum3.getText().toString());
			if (position3 != job) {
				this.job = job;
			}
		} else if (type == 0) {
			//通知消息
			int position2 = Integer.parseInt(mTvMesNum2.getText().toString());
			if (position2 != notify) {
				zall = zall - position2 + notify;
				this.notify = notify;
			}
		} else if (type == 1) {
			//资讯消息
			int position3 = Integer.parseInt(mTvMesNum3.getText().toString());
			if (position3 != job) {
				zall = zall - position3 + job;
				this.job = job;
			}
		}
		mTvMessage.setText(zall == 0 ? "没有未读消息" : String.format("有%s条未读消息", zall));
		// Badges show at most "99+" and are hidden at zero.
		mTvMesNum1.setText(zall > 99 ? "99+" : String.valueOf(zall));
		mTvMesNum2.setText(notify > 99 ? "99+" : String.valueOf(notify));
		mTvMesNum3.setText(job > 99 ? "99+" : String.valueOf(job));

		mTvMesNum1.setVisibility(zall == 0 ? View.GONE : View.VISIBLE);
		mTvMesNum2.setVisibility(notify == 0 ? View.GONE : View.VISIBLE);
		mTvMesNum3.setVisibility(job == 0 ? View.GONE : View.VISIBLE);
	}

	private void setSelect(TextView mTvMessageTitle1, TextView mTvMessageTitle2, TextView mTvMessageTitle3) {
		mTvMessageTitle1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mTvMessageTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		mTvMessageTitle3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		mTvMessageTitle1.setTextColor(CommonUtils.getColor(R.color.yellow400));
		mTvMessageTitle2.setTextColor(CommonUtils.getColor(R.color.black1A));
		mTvMessageTitle3.setTextColor(CommonUtils.getColor(R.color.black1A));
	}

	private void setAllReadMsg(final int mesId) {
		RetrofitManager.getInstance().getDefaultReq()
				.saveMsgReadAll(mesId == -1 ? "" : String.valueOf(mesId))
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.compose(RxUtil.rxSchedulerHelper()).
				subscribe(new Observer<BaseBean<String>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						KLog.a("onError e=" + e.toString());
						ToastUtils.showShort("操作失败,请重新尝试");
					}

					@Override
					public void onNext(BaseBean<String> baseBean) {
						if (baseBean != null && baseBean.getCode() == 1) {
							// -1 marks every message read. Badges are hidden at once, then the
							// list reloads from page 0 on the "all" tab.
							if (mesId == -1) {
								mTvMesNum1.setVisibility(View.GONE);
								mTvMesNum2.setVisibility(View.GONE);
								mTvMesNum3.setVisibility(View.GONE);
								mTvMessage.setText("没有未读消息");
								//刷新列表所有状态
								curPage = 0;
								type = -1;
								setSelect(mTvMessageTitle1, mTvMessageTitle2, mTvMessageTitle3);
								getMsgData(curPage, 101);
							} else {
								//刷新列表当前条状态和消息数据
								setJumpLogic();
							}
							// Set only after the server reports success.
							isRefresh = true;
						} else {
							if (baseBean != null && !TextUtils.isEmpty(baseBean.getMsg())) {
								ToastUtils.showShort(baseBean.getMsg());
							}
						}
					}
				});
	}

	private void setJumpLogic() {
		int jumpType = list.get(curPosition).getJumpType();
		String link = list.get(curPosition).getLink();
		String id;
		if (jumpType == 1002) {
			id = String.valueOf(list.get(curPosition).getPositionId());
		} else {
			id = String.valueOf(list.get(curPosition).getId());
		}
		// The local state flips and a count drops only when the item was unread (state 0), so a
		// second tap does not count twice. Decrements stop at 0. Other jump types change no count
		// but still open.
		switch (jumpType) {
			case 1006:
			case 1007:
			//这两类消息总是按岗位消息减少未读数
			{
				if (list.get(curPosition).getState() == 0) {
					list.get(curPosition).setState(1);
					adapter.notifyDataSetChanged();
					initMessageView(notify, job > 0 ? job - 1 : 0);
				}
			}
			break;
			case 0:
			case 1001:
			case 1002:
			case 1024:
			case 1025:
			case 1036:
			case 1037:
			case 1027:
			case 1010:
			case 1011:
			case 1008:
			case 1009:
			case 1029:
			case 1030:
			case 1031:
			{
				if (list.get(curPosition).getState() == 0) {
					list.get(curPosition).setState(1);
					adapter.notifyDataSetChanged();
					if (list.get(curPosition).getType() == 1) {
						//岗位
						initMessageView(notify, job > 0 ? job - 1 : 0);
					} else {
						//通知
						initMessageView(notify > 0 ? notify - 1 : 0, job);
					}
				}
			}
			break;
		}
		JHSDataUtils.handleBannerType(mContext, jumpType, link, id);
	}

	//EventBus传递信息
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMessage(NetUtils.MessageEvent msg) {
		//如果是来自登录页面的EB
		if ("loginActivity".equals(msg.ctrl) && msg.message.equals("login_success")) {
			// After login, the first page is reloaded.
			curPage = 0;
			getMsgData(curPage, 101);
		}
	}

	@Override
	protected void onDestroy() {
		// Other screens get a refresh signal and the final unread total when this screen closes.
		super.onDestroy();
		//刷新未读数据
		EventBus.getDefault().post(new NetUtils.MessageEvent(MessageActivity.class.getSimpleName(), "REFRESH_DATA"));
		EventBus.getDefault().post(new NetUtils.MessageEvent(MessageActivity.class.getSimpleName(), zall));
		// Unregister only if registered, so a repeated or missing registration does not throw.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
