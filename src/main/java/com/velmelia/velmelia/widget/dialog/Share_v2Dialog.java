/*
 * Shows a bottom-anchored share sheet as a fixed four-column grid of share targets. In onCreate,
 * initView first sets up the window and layout, then the grid is built. The grid comes from three
 * parallel arrays (icon, label, type code), either with every entry or with only the codes listed
 * in a comma-separated custom string. Tapping a cell passes that entry's type code to the
 * registered onShareListener and closes the dialog, while the cancel text only closes it.
 */
package com.velmelia.velmelia.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public class Share_v2Dialog extends Dialog {
    private RecyclerView mRecyclerView;
    private Context context;
    /**
     * The icon, label and type-code arrays run in parallel: index i of each describes the same
     * target. Each type code equals its index + 1, and the custom-string path relies on this to
     * look entries up by code.
     */
    private int[] drableId = {R.mipmap.icon_fx_weixin, R.mipmap.icon_fx_quan, R.mipmap.icon_fx_qq,
            R.mipmap.icon_sina, R.mipmap.icon_fx_ding, R.mipmap.icon_fx_zhifub, R.mipmap.icon_fx_link};
    private String[] strings = {"微信", "朋友圈", "qq", "微博", "钉钉", "支付宝", "复制链接"};
    /**
     * Codes run from 1 to 7. A code maps back to its array slot as code - 1.
     */
    private int[] mTypes = {1, 2, 3, 4, 5, 6, 7};
    /**
     * A comma-separated list of type codes, e.g. "1,3,7". Null or empty means every target is
     * shown, in array order.
     */
    private String custom;
    /**
     * Cleared and refilled on each initRecycleView call. List positions match adapter positions,
     * so the click handler can index this list directly.
     */
    private List<CustomBean> customBeans = new ArrayList<>();
    private onShareListener listener;
    public Share_v2Dialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);
    }

    public Share_v2Dialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    public Share_v2Dialog(Context context, String custom) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.custom = custom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before any findViewById, because it calls setContentView;
        // requestWindowFeature inside it must also come before setContentView.
        initView();
        mRecyclerView = findViewById(R.id.mRecyclerView);
         findViewById(R.id.mTvShareCancel).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dismiss();
             }
         });
        initRecycleView();
        if (TextUtils.isEmpty(custom)) {

        } else {

        }
    }

    /**
     * Fills customBeans from the arrays or from the custom string, then attaches the grid layout
     * manager, the adapter and the click handler.
     */
    private void initRecycleView() {
        customBeans.clear();
        if (TextUtils.isEmpty(custom)) {
            for (int i = 0; i < strings.length; i++) {
                CustomBean bean = new CustomBean();
                bean.setName(strings[i]);
                bean.setType(mTypes[i]);
                bean.setmNomalDrableId(drableId[i]);
                customBeans.add(bean);
            }
        } else {
            // Each token must be a bare integer from 1 to 7. Integer.parseInt throws on anything
            // else, including " 3" with a space, and larger codes index past the arrays. For
            // "1,3,7" the grid shows the first, third and last targets in that order; a repeated
            // code yields a repeated cell.
            String[] split = custom.split(",");
            for (String s:split) {
                CustomBean bean = new CustomBean();
                int i = Integer.parseInt(s);
                bean.setType(i);
                bean.setmNomalDrableId(drableId[i - 1]);
                bean.setName(strings[i - 1]);
                customBeans.add(bean);
            }
        }
        // Four cells per row with both scroll directions turned off, so the grid lays out at its
        // full content height inside the wrap_content window. For example, seven targets fill two
        // rows of 4 and 3.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;//禁止滑动
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        CustomAdapter adapter = new CustomAdapter(R.layout.recycle_custom_item, customBeans);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // AntiShake.check is keyed by the clicked view's id; when it returns true the tap
                // is dropped entirely, without notifying or dismissing.
                if (AntiShake.check(view.getId())) {
                    return;//防抖动
                }
                if (listener != null) {
                    // The listener receives the type code, not the position: with custom "3,7",
                    // tapping position 1 reports 7.
                    listener.onShare(customBeans.get(position).getType());
                }
                // Dismisses after every accepted tap, whether or not a listener is set.
                dismiss();
            }
        });
        }

    // 自定义Adapter
    private class CustomAdapter extends BaseQuickAdapter<CustomBean, BaseViewHolder> {

        private CustomAdapter(int layoutResId, @Nullable List<CustomBean> data) {
            super(layoutResId, data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, CustomBean item) {
            ImageView iv = helper.getView(R.id.mIvImage);
            TextView tvName = helper.getView(R.id.mTvName);
            tvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            iv.setImageResource(item.getmNomalDrableId());
            }
        }

    /**
     * Removes the title bar, inflates the share layout, allows cancel on outside touch, and pins
     * the window to the bottom edge at full width and content height with the bottom animation
     * style.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_layout_v2);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public interface onShareListener{
        void onShare(int type);
    }

    /**
     * The listener is read when a cell is tapped, so it can be set before or after show().
     */
    public void setOnShareListener(onShareListener listener) {
        this.listener = listener;
    }

    // 自定义Bean
    public static class CustomBean {
        /**
         * Boxed Integer that is unboxed when passed to setImageResource; every bean built in
         * initRecycleView sets it.
         */
        private Integer mNomalDrableId;
        private String name;
        private int type;

        public Integer getmNomalDrableId() {
            return mNomalDrableId;
        }

        public void setmNomalDrableId(Integer mNomalDrableId) {
            this.mNomalDrableId = mNomalDrableId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
