package com.velmelia.velmelia.userclient.main.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.ReportComplaintActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.CommonSortBean;
import com.velmelia.velmelia.userclient.main.message.adapter.UseFulListAdapter;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 管理常用语：点击编辑（ReportComplaintActivity 类型 3），"排序"进入编辑状态，可拖动排序、删除
 * （removeCommonReply），编辑状态下点击进入带删除的编辑页（类型 4）；点"完成"时顺序有变就提交
 * sortCommonReply。底部添加常用语（类型 2）。关闭时把最新列表交回聊天里的常用语弹窗。
 */
public class CUsefulActivity extends BaseActivity {

    private FraToolBar mToolBar;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlAdd;
    private ErrorPageView mErrorPageView;

    private UseFulListAdapter adapter;
    private final List<CommonSortBean.DataBean> list = new ArrayList<>();
    /**
     * 进入编辑状态时的顺序，退出时比较是否排过序
     */
    private final List<Integer> orderBeforeEdit = new ArrayList<>();

    public static void start(Context context, List<CommonSortBean.DataBean> list) {
        Intent starter = new Intent(context, CUsefulActivity.class);
        // 列表以 JSON 传递，bean 不需要实现 Serializable
        starter.putExtra("list", new Gson().toJson(list == null ? new ArrayList<CommonSortBean.DataBean>() : list));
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
        setContentView(R.layout.activity_c_useful);
        mToolBar = findViewById(R.id.mToolBar);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mLlAdd = findViewById(R.id.mLlAdd);
        mErrorPageView = findViewById(R.id.mErrorPageView);
        registerEventBus();
        initView();
        initData();
    }

    private void initView() {
        mToolBar.setTitle("管理常用语");
        mToolBar.setLeftFinish(this);
        mToolBar.setRightTextViewVisible(true);
        mToolBar.setRightText("排序");
        mToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                switchEdit();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UseFulListAdapter(mContext, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnEditItemListener(new UseFulListAdapter.OnEditItemListener() {
            @Override
            public void onItemRemove(CommonSortBean.DataBean item) {
                removeCommonReply(item);
            }

            @Override
            public void onItemClick(CommonSortBean.DataBean item) {
                ReportComplaintActivity.start(mContext, 3, String.valueOf(item.getId()), item.getContent());
            }

            @Override
            public void onItemClickEdit(CommonSortBean.DataBean item) {
                ReportComplaintActivity.start(mContext, 4, String.valueOf(item.getId()), item.getContent());
            }
        });
        mLlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                ReportComplaintActivity.start(mContext, 2, "");
            }
        });
    }

    private void initData() {
        List<CommonSortBean.DataBean> data = null;
        try {
            data = new Gson().fromJson(getIntent().getStringExtra("list"),
                    new TypeToken<List<CommonSortBean.DataBean>>() {
                    }.getType());
        } catch (Exception e) {
            KLog.e("list: " + e);
        }
        if (data != null && data.size() > 0) {
            list.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            getCommonReplyList();
        }
    }

    /**
     * 进入/退出编辑状态；退出时顺序变了就提交排序
     */
    private void switchEdit() {
        boolean edit = !adapter.isEdit();
        if (edit) {
            orderBeforeEdit.clear();
            orderBeforeEdit.addAll(getIds());
        } else if (!orderBeforeEdit.equals(getIds())) {
            sortCommonReply();
        }
        adapter.setEdit(edit);
        mToolBar.setRightText(edit ? "完成" : "排序");
        mLlAdd.setVisibility(edit ? View.GONE : View.VISIBLE);
    }

    private List<Integer> getIds() {
        List<Integer> ids = new ArrayList<>();
        for (CommonSortBean.DataBean bean : list) {
            ids.add(bean.getId());
        }
        return ids;
    }

    private void getCommonReplyList() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getCommonReplyList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<CommonSortBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                getCommonReplyList();
                            }
                        });
                    }

                    @Override
                    public void onNext(CommonSortBean bean) {
                        if (bean.getCode() == 1) {
                            list.clear();
                            if (bean.getData() != null) {
                                list.addAll(bean.getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 适配器已先从列表移除该项，删除失败时重新获取列表
     */
    private void removeCommonReply(CommonSortBean.DataBean item) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().removeCommonReply(String.valueOf(item.getId()))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                        getCommonReplyList();
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            ToastUtils.showShort("删除成功");
                        } else {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showShort(bean.getMsg());
                            }
                            getCommonReplyList();
                        }
                    }
                });
    }

    /**
     * 按当前顺序提交全部常用语 id
     */
    private void sortCommonReply() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().sortCommonReply(new RequestParams()
                .put("ids", getIds())
                .getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("排序保存失败,请重新尝试");
                        getCommonReplyList();
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() != 1) {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showShort(bean.getMsg());
                            }
                            getCommonReplyList();
                        }
                    }
                });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(NetUtils.MessageEvent msg) {
        if ((ReportComplaintActivity.class.getSimpleName() + "_delete").equals(msg.ctrl)) {
            if (msg.message instanceof Integer) {
                int id = (Integer) msg.message;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == id) {
                        list.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (ReportComplaintActivity.class.getSimpleName().equals(msg.ctrl)) {
            // 添加（2）或修改（3、4）后重新获取
            if (msg.message instanceof Integer) {
                getCommonReplyList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 聊天里的常用语弹窗用这份列表刷新
        EventBus.getDefault().post(new NetUtils.MessageEvent(CUsefulActivity.class.getSimpleName(), new ArrayList<>(list)));
        super.onDestroy();
    }
}
