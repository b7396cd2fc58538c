/*
 * Builds the enterprise-side profile page. The page has a header with avatar, name, position and
 * certification badges, three fixed grids of shortcut tiles, and a footer with a clickable service
 * phone and licence links. Three cached flags gate every tile click: realPass (real-name),
 * isEnterprise (enterprise audit state) and blockState (freeze). onResume reads these flags from
 * SPUtil, and getUserById writes fresh values back. A click either opens its target directly,
 * shows the certification dialog from setDetailJump, or asks the server through getEnterpriseState
 * and lets setJump act on the answer. initViews registers with EventBus and builds the grids,
 * initData picks logged-in or logged-out content, onEventMainThread reacts to login and nickname
 * events, and onDestroy unregisters.
 */
package com.velmelia.velmelia.enterpriseclient.main.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.enterpriseclient.CertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.CompanyInfoActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.EnterprisePersonalInfoActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BUserStateBean;
import com.velmelia.velmelia.enterpriseclient.main.message.EnterpriseMessageFragment;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.mine.CharterActivity;
import com.velmelia.velmelia.userclient.activity.mine.SetActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.MyToolsBean;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.PhoneBean;
import com.velmelia.velmelia.userclient.entity.ToolListBean;
import com.velmelia.velmelia.userclient.entity.UsersExtendData;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.JHSDataUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.ApplyingForCertificateDialog;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;

public class EnterpriseMineFragment extends BaseFragment {

    /**
     * The views below are injected by ButterKnife by id from the layout that getLayoutId returns.
     */
    @BindView(R.id.mIvHead)
    RImageView mIvHead;
    @BindView(R.id.mTvPersonMsg)
    RTextView mTvPersonMsg;
    @BindView(R.id.mTvStationName)
    TextView mTvStationName;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvAttestation)
    RTextView mTvAttestation;
    @BindView(R.id.mTvAttestationContent)
    RTextView mTvAttestationContent;
    @BindView(R.id.mRrAttestation)
    RRelativeLayout mRrAttestation;
    @BindView(R.id.mLlName)
    LinearLayout mLlName;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.mRecyclerView3)
    RecyclerView mRecyclerView3;
    @BindView(R.id.mLlTool1)
    RLinearLayout mLlTool1;
    @BindView(R.id.mLlTool2)
    RLinearLayout mLlTool2;
    @BindView(R.id.mIvSet)
    RTextView mIvSet;
    @BindView(R.id.mTvBottom)
    TextView mTvBottom;
    @BindView(R.id.mTvAuthentication)
    RTextView mTvAuthentication;
    @BindView(R.id.mLlUnLogin)
    LinearLayout mLlUnLogin;
    @BindView(R.id.mTvToLogin)
    TextView mTvToLogin;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mTvAuthentication1)
    RTextView mTvAuthentication1;
    @BindView(R.id.mRlLogin)
    RelativeLayout mRlLogin;

    /**
     * adapter serves mRecyclerView over mResumeList, adapter2 serves mRecyclerView2 over
     * mToolList1, and adapter3 serves mRecyclerView3 over mToolList2. Each init method creates its
     * adapter anew.
     */
    EnterpriseMineToolsAdapter adapter;
    EnterpriseMineToolsAdapter adapter2;
    EnterpriseMineToolsAdapter adapter3;

    /**
     * 岗位实名
     * realPass 0-未实名/1-实名
     */
    private int realPass;
    /**
     * 0没有认证 1认证通过  2认证中 3认证驳回
     */
    private int isEnterprise;
    /**
     * 是否冻结标志
     */
    private int blockState;
    /**
     * Holds the most recent certification dialog so its confirm listener can dismiss it. Each
     * setDetailJump call replaces it with a new instance.
     */
    private ApplyingForCertificateDialog dialog;

    /**
     * These three parallel arrays must keep the same length and order, because index i gives tile
     * i its icon, label and type code. For example, index 1 pairs icon_zhiweiguanli with 职位管理 and
     * type 2003. initResumeData loops over resumeIds.length, so a shorter name or type array
     * throws ArrayIndexOutOfBoundsException.
     */
    private int[] resumeIds = {R.mipmap.icon_yibaoming, R.mipmap.icon_zhiweiguanli,
            R.mipmap.icon_shoucang, R.mipmap.icon_qiyeguanli, R.mipmap.icon_quanyi, R.mipmap.icon_daoju};
    private String[] resumeName = {"已报名", "职位管理",
            "我的收藏", "企业管理", "我的权益", "道具商城"};
    /**
     * The type codes drive click routing. 2000 gets the unread badge in setUserData, 2007 goes to
     * isJumpAttestation, 2004 always asks the server, and 2011 opens without certification.
     */
    private int[] resumeTypeIds = {2000, 2003, 2001, 2007, 2004, 2011};

    /**
     * Types 2012 to 2014 are all matched by startJump, so these tiles open their web pages before
     * any freeze or certification check.
     */
    private int[] toolIds1 = {R.mipmap.icon_wangzhanjianshe, R.mipmap.icon_chanpinfuwu, R.mipmap.icon_zhiyepeixun};
    private String[] toolsNames1 = {"网站建设", "产品服务", "职业培训"};
    private int[] toolTypeIds1 = {2012, 2013, 2014};

    /**
     * 2015 is matched by startJump. 1034 and 2005 go straight to JHSDataUtils.handleBannerType and
     * skip the freeze and certification checks.
     */
    private int[] toolIds2 = {R.mipmap.icon_wd_entr_manager, R.mipmap.icon_kefu, R.mipmap.icon_wd_qiehuan};
    private String[] toolsNames2 = {"商机合伙人", "客服与帮助", "切换为求职者"};
    private int[] toolTypeIds2 = {2015, 1034, 2005};

    /**
     * Each list is handed to its adapter at construction. The init methods and setMyToolsData
     * clear and refill these lists in place rather than assigning new lists.
     */
    private List<ToolListBean> mResumeList = new ArrayList<>();
    private List<ToolListBean> mToolList1 = new ArrayList<>();
    private List<ToolListBean> mToolList2 = new ArrayList<>();
    /**
     * Starts at 0. setMyToolsData sets it to 1 once data arrives, and getMineToolData sets it to 2
     * on failure.
     */
    private int toolCode = 0;
    /**
     * Avatar URL that loginSuccess last loaded. onResume reloads the image only when the stored
     * HeadImgUrl differs from this value.
     */
    private String headUrl = "";
    /**
     * Nickname last shown. loginSuccess sets it, and so does an EnterprisePersonalInfoActivity
     * event of kind 4.
     */
    private String nickName = "";
    /**
     * 0-未知,1-男,2-女
     */
    private int gander;
    /**
     * Unread count from the last getUserById response. Any value above zero turns on the badge
     * state of the type-2000 tile.
     */
    private int msgCount;

    /**
     * The isRegistered guard keeps a second initViews call from registering the same subscriber
     * twice, which EventBus rejects. Because the handler is sticky, the latest sticky MessageEvent
     * is delivered as soon as registration happens.
     */
    @Override
    protected void initViews(ViewHolder holder, View contentView, ViewGroup container) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // setTop moves the settings button below the status bar, then initTools builds all three
        // grids from the local arrays.
        setTop();
        initTools();
    }

    private void initTools() {
        initResumeData();
        initToolData1();
        initToolData2();
    }

    /**
     * Fills mToolList2 from its parallel arrays and installs a three-column grid, so these three
     * entries form one row. Then it wires the same click router used by the other two grids.
     */
    private void initToolData2() {
        mToolList2.clear();
        for (int i = 0; i < toolIds2.length; i++) {
            ToolListBean toolsBean = new ToolListBean();
            toolsBean.setImageId(toolIds2[i]);
            toolsBean.setName(toolsNames2[i]);
            toolsBean.setType(toolTypeIds2[i]);
            mToolList2.add(toolsBean);
        }
        // Both scroll directions are turned off and nested scrolling is disabled, so the grid lays
        // out at full height and the enclosing page does the scrolling.
        mRecyclerView3.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                //纵向垂直滚动  覆写false
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //横向滚动  覆写false
                return false;
            }
        });
        adapter3 = new EnterpriseMineToolsAdapter(R.layout.recycle_mine_tools_item, mToolList2);
        mRecyclerView3.setAdapter(adapter3);
        mRecyclerView3.setNestedScrollingEnabled(false);
        adapter3.notifyDataSetChanged();
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When AntiShake.check(view.getId()) returns true, the click is dropped before any
                // routing.
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // The tile is read from the list as it stands at click time, so entries loaded by
                // setMyToolsData are routed by their own type codes.
                ToolListBean toolsBean = mToolList2.get(position);
                // startJump returns true once it has opened one of the four web-link types, and
                // that ends the click.
                if (startJump(toolsBean.getType())) {
                    return;
                }
                // The order of checks matters. 2007, 2005 and 1034 are handled before the freeze
                // check, so they still work when blockState is 0. Every other tile is redirected
                // to status screen 4 while blockState is 0.
                if (toolsBean.getType() == 2007) {//企业管理
                    KLog.a("realPass=" + realPass + "\nisEnterprise=" + isEnterprise + "\n");
                    isJumpAttestation(2);
                } else if (toolsBean.getType() == 2005
                        || toolsBean.getType() == 1034) {//切换为求职者||客服与帮助
                    JHSDataUtils.handleBannerType(mActivity, toolsBean.getType(), toolsBean.getUrl(), String.valueOf(toolsBean.getId()));
                } else if (blockState == 0) {
                    EnterpriseCertificationStatusActivity.start(mActivity, 4, "");
                } else {
                    String url = toolsBean.getUrl();
                    int type = toolsBean.getType();
                    String id = String.valueOf(toolsBean.getId());
                    // Worked example: with blockState 1, realPass 1 and isEnterprise 2, a
                    // type-2003 tile reaches the final else and calls getEnterpriseState(3, ...),
                    // which opens the status screen for state 2. With isEnterprise 1 the same tile
                    // opens directly.
                    if (type == 2004) {//我的权益
                        getEnterpriseState(3, type, url, id);
                    } else if (type == 2011) {//道具商城
                        JHSDataUtils.handleBannerType(mActivity, type, url, id);
                    } else if (realPass == 1 && isEnterprise == 1) {//已认证
                        JHSDataUtils.handleBannerType(mActivity, type, url, id);
                    } else if (realPass != 1) {//未实名
                        setDetailJump();
                    } else if (isEnterprise == 0) {
                        setDetailJump();
                    } else {
                        getEnterpriseState(3, type, url, id);
                    }
                }
            }
        });
    }

    /**
     * Builds the six core tiles the same way as initToolData2, and the click router below matches
     * that one apart from the backing list. setMyToolsData can later replace these entries.
     */
    private void initResumeData() {
        mResumeList.clear();
        for (int i = 0; i < resumeIds.length; i++) {
            ToolListBean toolsBean = new ToolListBean();
            toolsBean.setImageId(resumeIds[i]);
            toolsBean.setName(resumeName[i]);
            toolsBean.setType(resumeTypeIds[i]);
            mResumeList.add(toolsBean);
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                //纵向垂直滚动  覆写false
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //横向滚动  覆写false
                return false;
            }
        });
        adapter = new EnterpriseMineToolsAdapter(R.layout.recycle_mine_tools_item, mResumeList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                ToolListBean toolsBean = mResumeList.get(position);
                if (startJump(toolsBean.getType())) {
                    return;
                }
                if (toolsBean.getType() == 2007) {//企业管理
                    KLog.a("realPass=" + realPass + "\nisEnterprise=" + isEnterprise + "\n");
                    isJumpAttestation(2);
                } else if (toolsBean.getType() == 2005
                        || toolsBean.getType() == 1034) {//切换为求职者||客服与帮助
                    JHSDataUtils.handleBannerType(mActivity, toolsBean.getType(), toolsBean.getUrl(), String.valueOf(toolsBean.getId()));
                } else if (blockState == 0) {
                    EnterpriseCertificationStatusActivity.start(mActivity, 4, "");
                } else {
                    String url = toolsBean.getUrl();
                    int type = toolsBean.getType();
                    String id = String.valueOf(toolsBean.getId());
                    if (type == 2004) {//我的权益
                        // Type 2004 always asks the server for the current audit state, even when
                        // the cached flags already show it certified.
                        getEnterpriseState(3, type, url, id);
                    } else if (type == 2011) {//道具商城
                        JHSDataUtils.handleBannerType(mActivity, type, url, id);
                    } else if (realPass == 1 && isEnterprise == 1) {//已认证
                        JHSDataUtils.handleBannerType(mActivity, type, url, id);
                    } else if (realPass != 1) {//未实名
                        setDetailJump();
                    } else if (isEnterprise == 0) {
                        setDetailJump();
                    } else {
                        getEnterpriseState(3, type, url, id);
                    }
                }
            }
        });
    }

    /**
     * Builds the channel grid the same way as the other two. Its three default types are all
     * caught by startJump, but setMyToolsData may swap in server-supplied entries that fall
     * through to the checks below.
     */
    private void initToolData1() {
        mToolList1.clear();
        for (int i = 0; i < toolIds1.length; i++) {
            ToolListBean toolsBean = new ToolListBean();
            toolsBean.setImageId(toolIds1[i]);
            toolsBean.setName(toolsNames1[i]);
            toolsBean.setType(toolTypeIds1[i]);
            mToolList1.add(toolsBean);
        }
        mRecyclerView2.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                //纵向垂直滚动  覆写false
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //横向滚动  覆写false
                return false;
            }
        });
        adapter2 = new EnterpriseMineToolsAdapter(R.layout.recycle_mine_tools_item, mToolList1);
        mRecyclerView2.setAdapter(adapter2);
        mRecyclerView2.setNestedScrollingEnabled(false);
        adapter2.notifyDataSetChanged();
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                ToolListBean toolsBean = mToolList1.get(position);
                if (startJump(toolsBean.getType())) {
                    return;
                }
                if (toolsBean.getType() == 2007) {//企业管理
                    KLog.a("realPass=" + realPass + "\nisEnterprise=" + isEnterprise + "\n");
                    isJumpAttestation(2);
                } else if (toolsBean.getType() == 2005
                        || toolsBean.getType() == 1034) {//切换为求职者||客服与帮助
                    JHSDataUtils.handleBannerType(mActivity, toolsBean.getType(), toolsBean.getUrl(), String.valueOf(toolsBean.getId()));
                } else if (blockState == 0) {
                    EnterpriseCertificationStatusActivity.start(mActivity, 4, "");
                } else {
                    String url = toolsBean.getUrl();
                    int type = toolsBean.getType();
                    String id = String.valueOf(toolsBean.getId());
                    if (type == 2004) {//我的权益
                        getEnterpriseState(3, type, url, id);
                    } else if (type == 2011) {//道具商城
                        JHSDataUtils.handleBannerType(mActivity, type, url, id);
                    } else if (realPass == 1 && isEnterprise == 1) {//已认证
                        JHSDataUtils.handleBannerType(mActivity, type, url, id);
                    } else if (realPass != 1) {//未实名
                        setDetailJump();
                    } else if (isEnterprise == 0) {
                        setDetailJump();
                    } else {
                        getEnterpriseState(3, type, url, id);
                    }
                }
            }
        });
    }

    /**
     * Maps the four web-link type codes to fixed pages. Any other type leaves url empty, opens
     * nothing and returns false. For example, 2013 opens its page through
     * JHSDataUtils.handleBannerType with an empty id and returns true, while 2004 returns false.
     */
    private boolean startJump(int type) {
        String url = "";
        switch (type) {
            case 2012:
                url = "https://partner.example/websitebuilding";
                break;
            case 2013:
                url = "https://partner.example/bottom/productservice";
                break;
            case 2014:
                url = "https://partner.example/professionaltraining";
                break;
            case 2015:
                url = "https://partner.example/businesspartner";
                break;
            default:
                break;
        }
        if (!url.equals("")) {
            JHSDataUtils.handleBannerType(getContext(), type, url, "");
        }
        return !url.equals("");
    }


    /**
     * Attaches an empty argument Bundle; nothing in this class reads the arguments.
     */
    public static EnterpriseMineFragment newInstance() {
        EnterpriseMineFragment fragment = new EnterpriseMineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Runs at the end of every onResume. bindUntilEvent drops the subscription once the fragment
     * reaches DESTROY. Only a response with code 1 and non-null data reaches setUserData; errors
     * are only logged, so the cached flags stay unchanged.
     */
    private void getUserById() {
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getUserById()
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PersonInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(PersonInfoBean bean) {
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setUserData(bean.getData());
                        }
                    }
                });
    }

    /**
     * Persists the certification, freeze and position values that onResume reads. It does not
     * assign realPass, isEnterprise or blockState, so the new values take effect at the next
     * onResume.
     */
    private void setUserData(PersonInfoBean.DataBean data) {
        SPUtil.put(mActivity, "sp_position", TextUtils.isEmpty(data.getPosition()) ? "" : data.getPosition());
        SPUtil.put(mActivity, "sp_realPass", data.getRealPass());//岗位实名
        // sp_isEnterprise stores getEnterpriseState and sp_Enterprise stores getIsEnterprise. Of
        // the two, onResume reads only sp_isEnterprise.
        SPUtil.put(mActivity, "sp_isEnterprise", data.getEnterpriseState());//认证状态
        SPUtil.put(mActivity, "sp_Enterprise", data.getIsEnterprise());//认证状态
        SPUtil.put(mActivity, "sp_Enterprise_error",
                TextUtils.isEmpty(data.getEnterpriseCause()) ? "" : data.getEnterpriseCause());//原因
        SPUtil.put(mActivity, "sp_blockState", data.getBlockState());

        // The unread count is posted under this class's simple name for some other subscriber.
        // This fragment's own handler ignores that tag.
        EventBus.getDefault().post(new NetUtils.MessageEvent(EnterpriseMineFragment.class.getSimpleName(), data.getNotSeeNumber()));
        msgCount = data.getNotSeeNumber();
        // Only the first type-2000 tile is updated: state 1 when msgCount is above zero, 0
        // otherwise. For example, msgCount 3 marks it and 0 clears it. If setMyToolsData has
        // refilled the list without a 2000 tile, nothing changes.
        if (mResumeList != null && mResumeList.size() > 0) {
            for (int i = 0; i < mResumeList.size(); i++) {
                //报名信息
                if (2000 == mResumeList.get(i).getType()) {
                    mResumeList.get(i).setState(msgCount > 0 ? 1 : 0);
                    break;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * type 1 comes from the certification banner and means hide it and toast. type 2 comes from
     * the 企业管理 tile and means open CompanyInfoActivity. The cached flags decide first. The server
     * is queried only when real-name is done and isEnterprise is neither 0 nor 1, and type is
     * passed through so setJump repeats the same 1/2 choice.
     */
    private void isJumpAttestation(int type) {
        if (realPass == 1 && isEnterprise == 1) {
            if (type == 1) {
                mRrAttestation.setVisibility(View.GONE);
                ToastUtils.showShort("已认证~");
            } else {
                CompanyInfoActivity.start(mActivity);
            }
        } else if (realPass != 1) {//未实名
            setDetailJump();
        } else if (isEnterprise == 0) {
            setDetailJump();
        } else {
            getEnterpriseState(type, 0, "", "");
        }
    }

    /**
     * Uses the status-bar height as mIvSet's top margin so the button is not drawn under the
     * status bar. The cast requires mIvSet's layout params to be RelativeLayout.LayoutParams, or a
     * ClassCastException is thrown.
     */
    private void setTop() {
        int statusBarHeight = getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvSet.getLayoutParams();
        params.topMargin = statusBarHeight;
        mIvSet.setLayoutParams(params);

    }

    @Override
    protected void initData() {
        init();
    }


    /**
     * Loads server-defined tile lists. Only a response with code 1 reaches setMyToolsData; a
     * failure only logs and sets toolCode to 2.
     */
    private void getMineToolData() {
        RetrofitManager.getInstance().getDefaultReq().getMyToolsData()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<MyToolsBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        toolCode = 2;
                    }

                    @Override
                    public void onNext(MyToolsBean toolsBean) {
                        if (toolsBean.getCode() == 1) {
                            setMyToolsData(toolsBean.getData());
                        }
                    }
                });
    }

    /**
     * A null payload leaves every list and toolCode untouched.
     */
    private void setMyToolsData(MyToolsBean.DataBean data) {
        if (data == null) {
            return;
        }
        toolCode = 1;
        //固定的功能列表
        mResumeList.clear();
        // Keeps the first (n - 1) / 2 entries of the tool list, using integer division. For
        // example, 7 entries give 3 tiles and 2 entries give none. Entries are taken only when
        // getFuncList() is non-null and getToolList() is non-empty.
        if (data.getFuncList() != null && data.getToolList().size() > 0) {
            int yu = (data.getToolList().size() - 1) / 2;
            for (int i = 0; i < yu; i++) {
                ToolListBean bean = (ToolListBean) data.getToolList().get(i);
                mResumeList.add(bean);
            }
        }
        //接口返回的渠道列表
        mToolList1.clear();
        if (data.getChannelList() != null && data.getChannelList().size() > 0) {
            mToolList1.addAll(data.getChannelList());
        }
        // mLlTool2 and adapter2 are updated only from the channel list. It is shown and refreshed
        // when non-empty and hidden otherwise.
        if (mToolList1 != null && mToolList1.size() > 0) {
            mLlTool2.setVisibility(View.VISIBLE);
            adapter2.notifyDataSetChanged();
        } else {
            mLlTool2.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enterprise_mine;
    }

    /**
     * Reloads the three flags on every resume, defaulting to 0 when nothing is stored, so values
     * saved by setUserData or setJump appear here. The getUserById refresh at the end runs whether
     * or not the user is logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        realPass = (int) SPUtil.get(mActivity, "sp_realPass", 0);
        isEnterprise = (int) SPUtil.get(mActivity, "sp_isEnterprise", 0);
        blockState = (int) SPUtil.get(mActivity, "sp_blockState", 0);

        if (AppUtils.isLogin(getActivity())) {
            String headImg = (String) SPUtil.get(mActivity, "HeadImgUrl", "");
            gander = AppUtils.getSex(mActivity);
            KLog.a("headImg=" + headImg);
            KLog.a("headUrl=" + headUrl);
            KLog.a("gander=" + gander);
            //用户头像地址
            if (!TextUtils.isEmpty(headImg)) {
                // headUrl is only set in loginSuccess, so the avatar is reloaded whenever the
                // stored URL differs from that value. With no stored URL, the gender picks the
                // placeholder: 1 gives the male icon, 2 the female icon, and anything else loads
                // an empty path.
                if (!headUrl.equals(headImg)) {
                    GlideUtils.loadDefaultHead(mActivity, headImg, mIvHead);
                }
            } else {
                if (gander == 1) {
                    GlideUtils.loadDefaultHead(mActivity, R.mipmap.icon_nan, mIvHead);
                } else if (gander == 2) {
                    GlideUtils.loadDefaultHead(mActivity, R.mipmap.icon_nv, mIvHead);
                } else {
                    GlideUtils.loadDefaultHead(mActivity, "", mIvHead);
                }
            }


            /**
             * 0-未实名/1-实名
             * 0没有认证 1认证通过  2认证中 3认证驳回
             * 实名==1&&认证==1
             * 实名==1&&认证==2
             * 实名==1&&认证==3
             */
            String position = (String) SPUtil.get(mActivity, "sp_position", "");
            mTvStationName.setText(TextUtils.isEmpty(position) ? "" : "/ " + position);
            // Both flags at 1 hide the banner and show both badges. Otherwise the banner shows.
            // State 2 shows the under-review text, and state 3 shows the rejected text with a 重新认证
            // button. Any other state keeps whatever texts and badges the layout or an earlier
            // pass set.
            if (realPass == 1 && isEnterprise == 1) {
                mRrAttestation.setVisibility(View.GONE);
                mTvAuthentication.setVisibility(View.VISIBLE);
                mTvAuthentication1.setVisibility(View.VISIBLE);
                mTvAuthentication.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_renzheng));
                mTvAuthentication.setText("已认证");
                mTvAuthentication.setTextColor(CommonUtils.getColor(R.color.color_yellow_7400));
                mTvAuthentication1.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_renzheng));
                mTvAuthentication1.setText("已实名");
                mTvAuthentication1.setTextColor(CommonUtils.getColor(R.color.color_yellow_7400));
            } else {
                // The 已实名 badge is styled as soon as realPass is 1, even if the enterprise audit
                // has not passed.
                if (realPass == 1) {
                    mTvAuthentication1.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_renzheng));
                    mTvAuthentication1.setText("已实名");
                    mTvAuthentication1.setTextColor(CommonUtils.getColor(R.color.color_yellow_7400));
                }
                mRrAttestation.setVisibility(View.VISIBLE);
                if (isEnterprise == 2) {
                    mTvAttestation.setVisibility(View.GONE);
                    mTvAttestationContent.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_renzhengzhong));
                    mTvAttestationContent.setText("您的企业认证审核中，请耐心等待下");
                    mTvAuthentication.setVisibility(View.GONE);
                    mTvAuthentication1.setVisibility(View.VISIBLE);
                    mTvAuthentication1.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_renzheng));
                    mTvAuthentication1.setText("已实名");
                    mTvAuthentication1.setTextColor(CommonUtils.getColor(R.color.color_yellow_7400));
                } else if (isEnterprise == 3) {
                    mTvAttestation.setVisibility(View.VISIBLE);
                    mTvAttestation.setText("重新认证");
                    mTvAttestationContent.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_renzhengfail));
                    mTvAttestationContent.setText("您的企业认证审核未通过，请重新认证");
                    mTvAuthentication.setVisibility(View.GONE);
                    mTvAuthentication1.setVisibility(View.VISIBLE);
                    mTvAuthentication1.getHelper().setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_renzheng));
                    mTvAuthentication1.setText("已实名");
                    mTvAuthentication1.setTextColor(CommonUtils.getColor(R.color.color_yellow_7400));
                }
            }
            // The total unread count is read and posted under EnterpriseMessageFragment's simple
            // name only when the IM kit has an account set.
            if (!TextUtils.isEmpty(NimUIKit.getAccount())) {
                //收消息个数
                int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                KLog.a("unreadNum=" + unreadNum);
                EventBus.getDefault().post(new NetUtils.MessageEvent(EnterpriseMessageFragment.class.getSimpleName(), unreadNum));
            }
        }
        getUserById();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregistering here pairs with the register in initViews, so the bus stops delivering events
     * to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.a("onDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Chooses content by AppUtils.isLogin. Only the logged-in path starts the phone request that
     * fills the footer.
     */
    private void init() {
        if (AppUtils.isLogin(getActivity())) {//登录状态
            loginSuccess();
        } else {
            notLogin();
        }
    }

    //未登录内容
    private void notLogin() {
        if (mRlLogin != null) {
            mRlLogin.setVisibility(View.GONE);
        }
        if (mLlUnLogin != null) {
            mLlUnLogin.setVisibility(View.VISIBLE);
        }
        // notLogin never calls initBottom, so the footer stays as the layout defines it until
        // loginSuccess runs.
        setNotLoginData();

    }

    private void setNotLoginData() {
        GlideUtils.loadDefaultHead(mActivity, "", mIvHead);
    }

    //登录成功
    private void loginSuccess() {

        if (mRlLogin != null) {
            mRlLogin.setVisibility(View.VISIBLE);
        }
        if (mLlUnLogin != null) {
            mLlUnLogin.setVisibility(View.GONE);
        }
        String headImg = (String) SPUtil.get(mActivity, "HeadImgUrl", "");
        // Records the URL loaded here so that onResume can skip reloading an unchanged avatar.
        headUrl = headImg;
        //用户头像地址
        if (mIvHead != null) {
            if (!TextUtils.isEmpty(headImg)) {
                GlideUtils.loadDefaultHead(mActivity, headImg, mIvHead);
            } else {
                // gander is only assigned in onResume. If this runs before any onResume, gander is
                // still 0 and the empty-path branch is used.
                if (gander == 1) {
                    GlideUtils.loadDefaultHead(mActivity, R.mipmap.icon_nan, mIvHead);
                } else if (gander == 2) {
                    GlideUtils.loadDefaultHead(mActivity, R.mipmap.icon_nv, mIvHead);
                } else {
                    GlideUtils.loadDefaultHead(mActivity, "", mIvHead);
                }
            }
        }
        //用户昵称
        String nickname = (String) SPUtil.get(mActivity, "loginName", "");
        if (TextUtils.isEmpty(nickname)) {
            nickname = (String) SPUtil.get(mActivity, "nickName", "");
        }
        this.nickName = nickname;
        String position = (String) SPUtil.get(mActivity, "sp_position", "");
        mTvName.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        mTvStationName.setText(TextUtils.isEmpty(position) ? "" : "/ " + position);

        // This request has no lifecycle binding applied here. On failure, a fixed hotline number
        // and working hours fill the footer.
        RetrofitManager.getInstance().getDefaultReq().getPhone().compose(RxUtil.rxSchedulerHelper()).subscribe(new Subscriber<PhoneBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                initBottom("400-000-0000", "8:30-20:00");
            }

            @Override
            public void onNext(PhoneBean phoneBean) {
                // onNext reads phoneBean.data directly and passes its tel and worktime straight to
                // the footer.
                initBottom(phoneBean.data.tel, phoneBean.data.worktime);
            }
        });
    }

    /**
     * Builds the footer as one spannable text. The phone number is a type-1 span that opens the
     * dialer, and the two licence labels are type-2 spans that open CharterActivity, each tinted
     * blackAA. LinkMovementMethod is required for ClickableSpans to receive taps, and the
     * transparent highlight hides the press colour.
     */
    private void initBottom(String phone, String time) {
        mTvBottom.setVisibility(View.VISIBLE);
        mTvBottom.setText(SpannableStringUtils.getBuilder("客服电话 ")
                .append(phone)
                .setForegroundColor(CommonUtils.getColor(R.color.blackAA), true)
                .setClickSpan(new MyClickableSpan(phone, 1))
                .append("\n工作时间 " + time + "\n")
                .append("人力资源服务许可证")
                .setForegroundColor(CommonUtils.getColor(R.color.blackAA), true)
                .setClickSpan(new MyClickableSpan("", 2))
                .append(" | ")
                .append("营业执照\n")
                .setForegroundColor(CommonUtils.getColor(R.color.blackAA), true)
                .setClickSpan(new MyClickableSpan("", 2))
                .append("备案号：京ICP备17071310号-9A")
                .setForegroundColor(CommonUtils.getColor(R.color.blackAA), true)
                .create());
        mTvBottom.setMovementMethod(LinkMovementMethod.getInstance());
        mTvBottom.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
    }

    @OnClick({R.id.mTvPersonMsg, R.id.mRrAttestation, R.id.mLlUnLogin, R.id.mIvHead, R.id.mIvSet})
    public void onClick(View view) {
        // A repeat tap that AntiShake.check flags is dropped before the login check.
        if (AntiShake.check(view.getId())) {
            return;
        }
        // When logged in, the header views open personal info and the banner runs
        // isJumpAttestation(1). When logged out, every view except the settings button opens the
        // login screen.
        if (AppUtils.isLogin(mActivity)) {
            switch (view.getId()) {
                case R.id.mTvPersonMsg:
                case R.id.mIvHead:
                    //个人信息
                    EnterprisePersonalInfoActivity.start(mActivity);
                    break;
                case R.id.mLlUnLogin:
                    //登录
                    DefaultLoginActivity.start(mActivity);
                    break;
                case R.id.mRrAttestation:
                    isJumpAttestation(1);
                    break;
                default:
                    break;
            }
        } else if (view.getId() != R.id.mIvSet) {
            DefaultLoginActivity.start(mActivity);
        }
        // This check sits outside both branches, so mIvSet opens SetActivity whether or not the
        // user is logged in.
        if (view.getId() == R.id.mIvSet) {
            SetActivity.start(mActivity);
        }
    }


    /**
     * 监听登录成功
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(NetUtils.MessageEvent message) {

        KLog.a("onEventMainThread=" + message.ctrl);
        if ("loginActivity".equals(message.ctrl)) {
            // Only the message login_success rebuilds the logged-in header; other loginActivity
            // messages are ignored.
            if (message.message.equals("login_success")) {
                loginSuccess();
            }
        } else if (EnterprisePersonalInfoActivity.class.getSimpleName().equals(message.ctrl)) {

            if (message.message instanceof String[]) {
                String[] datas = (String[]) message.message;
                // datas[0] must parse as an int or Integer.parseInt throws NumberFormatException.
                // When it is 4, datas[1] must exist and holds the new nickname, with null shown as
                // empty.
                if (Integer.parseInt(datas[0]) == 4) {
                    String nickname = datas[1];
                    nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
                    this.nickName = nickname;
                    mTvName.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.a("onDestroyView");
    }

    /**
     * Fetches extended profile data. Errors show a retry toast, and only a response with code 1
     * and non-null data reaches setUsersExtendData.
     */
    private void getUsersExtendData() {
        RetrofitManager.getInstance()
                .getDefaultReq()
                .getUsersExtend()
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<UsersExtendData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        ToastUtils.showShort("数据获取失败,请重新尝试");
                    }

                    @Override
                    public void onNext(UsersExtendData bean) {
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setUsersExtendData(bean.getData());
                        }
                    }
                });
    }

    /**
     * Caches the limit flag, job list, score link and team count in SPUtil. It then opens
     * AgentWebActivity at getMyScore(), or at a fixed site when that value is empty.
     */
    private void setUsersExtendData(UsersExtendData.DataBean data) {
        SPUtil.put(mActivity, "isLimit", data.getBlacklisted());//是否被限制发简历
        SPUtil.put(mActivity, "jobList", TextUtils.isEmpty(data.getJobList()) ? "" : data.getJobList());
        SPUtil.put(mActivity, "myScore", TextUtils.isEmpty(data.getMyScore()) ? "" : data.getMyScore());
        SPUtil.put(mActivity, "teamCount", data.getTeamCount());
        KLog.a("setUsersExtendData");

        AgentWebActivity.start(mActivity, TextUtils.isEmpty(data.getMyScore()) ?
                "https://app.jobsite.example/" : data.getMyScore());
    }

    /**
     * type 1 dials content and type 2 opens CharterActivity; any other type does nothing. The
     * no-argument constructor leaves type at 0, so such a span ignores clicks.
     */
    private class MyClickableSpan extends ClickableSpan {
        public MyClickableSpan() {
        }

        public MyClickableSpan(String content, int type) {
            this.content = content;
            this.type = type;
        }

        private String content;
        private int type;

        @Override
        public void updateDrawState(TextPaint ds) {
            // Removes the default underline so the links read as plain coloured text.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (AntiShake.check(widget.getId())) {
                return;
            }
            if (type == 1) {
                // An empty number falls back to the fixed hotline, and content keeps that fallback
                // for later clicks. ACTION_DIAL opens the dialer with the number filled in. If no
                // app handles it, the ActivityNotFoundException is caught and a toast asks the
                // user to install one.
                content = TextUtils.isEmpty(content) ? "400-000-0000" : content;
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    KLog.a("e:" + e.toString());
                    ToastUtils.showShort("检查到您手机没有安装此软件，请安装后使用该功能");
                }
            } else if (type == 2) {
                CharterActivity.start(mActivity);
            }
        }
    }


    /**
     * 获取企业认证状态
     */
    private void getEnterpriseState(int type, int type2, String url, String id) {
        KLog.a("getEnterpriseState");
        RetrofitManager.getInstance()
                .getDefaultReq()
                .bEnterpriseState()
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<BUserStateBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(BUserStateBean bean) {
                        if (bean != null) {
                            if (bean.getCode() == 1) {
                                if (bean.getData() != null) {
                                    setJump(bean.getData(), type, type2, url, id);
                                }
                            } else if (bean.getCode() == 0) {
                                setDetailJump();
                            }
                        }
                    }
                });
    }

    /**
     * The server's audit state overwrites isEnterprise in memory, but only state 1 is also written
     * to sp_isEnterprise. Trace: tile 2004 calls getEnterpriseState(3, 2004, url, id). State 1
     * then calls handleBannerType(2004, url, id), state 2 opens status screen 0, state 3 saves the
     * cause and opens status screen 2 with it, and 0 or any other value shows the dialog plus a
     * toast.
     */
    private void setJump(BUserStateBean.DataBean date, int type, int jumpType, String url, String id) {
        // 0没有认证 1认证通过  2认证中 3认证驳回
        isEnterprise = date.getAuditState();
        if (date.getAuditState() == 1) {//认证通过
            SPUtil.put(mActivity, "sp_isEnterprise", 1);//认证状态
            if (type == 1) {
                mRrAttestation.setVisibility(View.GONE);
            } else if (type == 2) {
                CompanyInfoActivity.start(mActivity);
            } else {
                JHSDataUtils.handleBannerType(mActivity, jumpType, url, id);
            }
        } else if (date.getAuditState() == 2) {//认证中
            EnterpriseCertificationStatusActivity.start(mActivity, 0);
        } else if (date.getAuditState() == 3) {//认证驳回
            SPUtil.put(mActivity, "sp_Enterprise_error",
                    TextUtils.isEmpty(date.getCause()) ? "" : date.getCause());//原因
            EnterpriseCertificationStatusActivity.start(mActivity, 2,
                    TextUtils.isEmpty(date.getCause()) ? "" : date.getCause());
        } else {
            setDetailJump();
            ToastUtils.showShort("认证未通过,请先认证");
        }
    }


    /**
     * Builds a new dialog on every call. On confirm, realPass is checked first, so a user who is
     * not real-named goes to CertificationActivity even when isEnterprise is 0. isEnterprise 0
     * leads to EnterpriseCertificationActivity only once realPass is 1.
     */
    private void setDetailJump() {
        //弹窗认证
        dialog = new ApplyingForCertificateDialog(mActivity);
        dialog.setConfirmListener(new ApplyingForCertificateDialog.ConfirmListener() {
            @Override
            public void onNext() {
                if (realPass != 1) {//未实名
                    CertificationActivity.start(mActivity);//岗位实名
                    dialog.dismiss();
                } else if (isEnterprise == 0) {//企业认证
                    EnterpriseCertificationActivity.start(mActivity);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
