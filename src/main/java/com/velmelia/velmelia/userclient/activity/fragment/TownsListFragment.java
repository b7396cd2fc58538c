/*
 * Shows one level of a town or street list in a RecyclerView and reports the user's pick over
 * EventBus. The list arrives either from the arguments bundle when the fragment becomes visible or
 * from refreshData called from outside. Both paths replace the data field and hand that same list
 * to TownsAdapter, so click positions match the rows on screen. Tapping a row makes it the only
 * checked item. A row without children posts a SelectCityV2Activity-tagged event with type, name
 * and id and finishes the host activity. A row with children posts a TownsListFragment-tagged
 * event carrying index, position and name.
 */
package com.velmelia.velmelia.userclient.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.LazyBaseFragment;
import com.velmelia.velmelia.userclient.activity.SelectCityV2Activity;
import com.velmelia.velmelia.userclient.entity.AllCityListBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 乡镇街道列表
 */
public class TownsListFragment extends LazyBaseFragment {

    private View view;
    private Unbinder unbinder;
    @BindView(R.id.mRvSelectTowns)
    RecyclerView mRvSelectTowns;
    private TownsAdapter adapter;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * Both the adapter and the click handler read this list, so any replacement must also pass
     * through setNewData to keep them on the same object.
     */
    private List<AllCityListBean> data = new ArrayList<>();
    /**
     * index is sent back in the has-children event and type in the leaf event; both are read from
     * the arguments on visibility, and refreshData also sets index.
     */
    private int index, type;

    public TownsListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        view = View.inflate(getActivity(), R.layout.fragment_select_towns_list, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Built from whatever data holds now; if refreshData ran before the view existed it only
        // stored its list, and that list is picked up here.
        adapter = new TownsAdapter(R.layout.recycle_towns_item, data);
        mRvSelectTowns.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvSelectTowns.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter mAdapter, View view, int position) {
                KLog.a("index=" + index);
                KLog.a("getLevel=" + data.get(position).getLevel());
                // Single selection: the tapped row is checked and all others cleared, so convert
                // highlights exactly one row; e.g. tapping position 2 of 5 unchecks rows 0, 1, 3
                // and 4.
                data.get(position).setCheck(true);
                for (int i = 0; i < data.size(); i++) {
                    if (i != position) {
                        data.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                //判断是否有下级
                boolean hasChildren = data.get(position).isHasChildren();
                KLog.a("isHasChildren=" + hasChildren);
                // Leaf row: report it and close. If the name is empty, initLocationName posts
                // nothing, but the activity is still finished on the next line.
                if (!hasChildren) {//false表示没有子集了 可以返回
                    initLocationName(data.get(position).getId(), data.get(position).getName());

                    getActivity().finish();
                } else {
                    // Index and position travel as strings, and the receiver tells this event
                    // apart by the fragment's simple class name.
                    EventBus.getDefault().post(new NetUtils.MessageEvent(TownsListFragment.class.getSimpleName(), String.valueOf(index), String.valueOf(position), data.get(position).getName()));
                }
            }
        });
    }

    private void initLocationName(String id, String name) {
        if (!TextUtils.isEmpty(name)) {
            // Argument order here is type, name, id, which differs from this method's own
            // parameter order of id, name.
            NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent(SelectCityV2Activity.class.getSimpleName(), String.valueOf(type), name, String.valueOf(id));
            EventBus.getDefault().post(messageEvent);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the RecyclerView and error view fields, and refreshData's null check
        // depends on that after the view is gone.
        unbinder.unbind();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // The arguments bundle must be present here or getInt throws; it is only read when the
            // fragment turns visible.
            Bundle bundle = getArguments();
            int index = bundle.getInt("index");
            int type = bundle.getInt("type");
            List<AllCityListBean> data = (List<AllCityListBean>) getArguments().getSerializable("data");
            this.index = index;
            this.type = type;
            // A null or empty list leaves the current data and adapter untouched, while index and
            // type are still updated.
            if (data != null && data.size() > 0) {
                this.data = data;
                KLog.a("data=" + new Gson().toJson(data));
                refreshData(data, index);
            }
            KLog.a("index=" + this.index);
            KLog.a("type=" + type);
        }
    }

    /**
     * Reuses the adapter when one exists; the else branch only runs when no adapter has been built
     * yet, which initView normally prevents.
     */
    private void setAdapterOrNotify() {
        if (adapter != null) {
            adapter.setNewData(data);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new TownsAdapter(R.layout.recycle_towns_item, data);
            mRvSelectTowns.setLayoutManager(new LinearLayoutManager(mActivity));
            mRvSelectTowns.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     *
     * @param data
     */
    public void refreshData(List<AllCityListBean> data, int index) {
        this.data = data;
        this.index = index;
        KLog.a("refreshData=" + new Gson().toJson(data));
        KLog.a("index=" + this.index);
        // Before onCreateView or after onDestroyView the bound view is null, so only data and
        // index are stored and initView applies them once the view is built.
        if (null == mRvSelectTowns) {
            return;
        }
        setAdapterOrNotify();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds each AllCityListBean to R.id.mTvItem: a null or empty name shows as blank text, and
     * the checked row is drawn in yellow400 instead of black33.
     */
    public class TownsAdapter extends BaseQuickAdapter<AllCityListBean, BaseViewHolder> {
        public TownsAdapter(int layoutResId, List<AllCityListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllCityListBean item) {
            TextView view = helper.getView(R.id.mTvItem);
            view.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            view.setTextColor(item.isCheck() ? CommonUtils.getColor(R.color.yellow400) : CommonUtils.getColor(R.color.black33));
        }
    }


}
