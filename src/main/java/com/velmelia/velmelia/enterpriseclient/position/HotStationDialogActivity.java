/*
 * A dialog-styled screen that previews a position's hot listing card and lets the user pick one of
 * the position's own images as its background before enabling it. onCreate reads the extras and
 * builds the views with the image picker hidden, then fetches the position details. setImages
 * fills images with [submitted value, display url] pairs and shows the picker only when there is
 * at least one. selectPosition is shared by the click handler, the adapter's check mark and
 * saveHotState. Saving is blocked when the remaining count is not positive; on success the screen
 * posts {id, position} on EventBus and closes.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.trello.rxlifecycle.ActivityEvent;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.StationDetailsBean;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 开通热招（对话框样式的页面）：预览热招卡片，从岗位自己的 logo / 职场图里选一张做热招背景，
 * 确认后 saveHotState(pid, hotImage, 1)，成功后通知岗位列表刷新
 */
public class HotStationDialogActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvClose;
    private ImageView mIvImageBk;
    private TextView mTvPositionName;
    private TextView mTvPrice;
    private TextView mTvNumber;
    private TextView mTvImageTip;
    private RecyclerView mRecyclerView;
    private RTextView mBtnNext;

    /**
     * Position id used for both getPositionInfo and saveHotState; -1 when the extra is missing.
     */
    private int id;
    /**
     * 该岗位在列表中的位置，随结果一起回传
     */
    private int position;
    private String positionName;
    private String salary;
    private int number;//剩余热招次数

    /**
     * 可选的背景图：key 是保存时提交的图片值，url 用来显示
     */
    private List<String[]> images = new ArrayList<>();
    /**
     * -1 means no background is chosen; in that case the preview gets an empty url and an empty
     * image value is submitted.
     */
    private int selectPosition = -1;
    private ImageAdapter adapter;

    public static void start(Context context, int id, int position, String positionName, String salary, int number) {
        Intent starter = new Intent(context, HotStationDialogActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("position", position);
        starter.putExtra("positionName", positionName);
        starter.putExtra("salary", salary);
        starter.putExtra("number", number);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_station_dialog);
        id = getIntent().getIntExtra("id", -1);
        position = getIntent().getIntExtra("position", -1);
        positionName = getIntent().getStringExtra("positionName");
        salary = getIntent().getStringExtra("salary");
        number = getIntent().getIntExtra("number", 0);
        initView();
        getStationImages();
    }

    private void initView() {
        mIvClose = findViewById(R.id.mIvClose);
        mIvImageBk = findViewById(R.id.mIvImageBk);
        mTvPositionName = findViewById(R.id.mTvPositionName);
        mTvPrice = findViewById(R.id.mTvPrice);
        mTvNumber = findViewById(R.id.mTvNumber);
        mTvImageTip = findViewById(R.id.mTvImageTip);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mBtnNext = findViewById(R.id.mBtnNext);

        mIvClose.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        // Touching outside the window finishes the screen like the close icon does, without
        // saving.
        setFinishOnTouchOutside(true);

        mTvPositionName.setText(TextUtils.isEmpty(positionName) ? "" : positionName);
        // The "元/月" suffix is added only when salary is non-empty, so a missing salary shows blank
        // instead of a lone unit.
        mTvPrice.setText(TextUtils.isEmpty(salary) ? "" : salary + "元/月");
        // number comes from the extras and is not refreshed from the server on this screen.
        mTvNumber.setText("剩余热招次数：" + number + "次，本次开通消耗1次");

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new ImageAdapter(R.layout.recycle_hot_image_item, images);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // 再点一次已选中的图片则取消选择
                selectPosition = selectPosition == pos ? -1 : pos;
                // Refreshes every row because both the old and the new row change their check
                // mark.
                HotStationDialogActivity.this.adapter.notifyDataSetChanged();
                // Shows the display url (index 1) of the chosen pair in the preview.
                GlideUtils.loadNormal(mContext, selectPosition == -1 ? "" : images.get(selectPosition)[1], mIvImageBk);
            }
        });
        // The tip and the strip stay hidden until setImages finds at least one image, so a failed
        // or empty fetch shows no picker.
        mTvImageTip.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 取岗位的 logo 和职场图作为可选背景
     */
    private void getStationImages() {
        // A failure is only logged: the picker stays hidden, and saving still works with no
        // background.
        RetrofitManager.getInstance().getDefaultReq().getPositionInfo(id)
                .compose(this.<StationDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<StationDetailsBean>rxSchedulerHelper())
                .subscribe(new Observer<StationDetailsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onNext(StationDetailsBean bean) {
                        // Only code 1 with data is used; any other result is ignored silently.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setImages(bean.getData());
                        }
                    }
                });
    }

    private void setImages(StationDetailsBean.DataBean data) {
        // The list is rebuilt from scratch, so calling this again does not duplicate entries.
        images.clear();
        if (!TextUtils.isEmpty(data.getLogoImage())) {
            // The logo pair submits getLogoImage and displays getLogoImageZn.
            images.add(new String[]{data.getLogoImage(), data.getLogoImageZn()});
        }
        // workSceneImage 是逗号分隔的图片值，与 workSceneImageZn 按下标一一对应
        List<String> sceneUrls = data.getWorkSceneImageZn();
        if (!TextUtils.isEmpty(data.getWorkSceneImage())) {
            String[] keys = data.getWorkSceneImage().split(",");
            for (int i = 0; i < keys.length; i++) {
                // A missing url falls back to the key itself; for example, keys "a,b,c" with two
                // urls give [a,url0], [b,url1], [c,c].
                String url = sceneUrls != null && i < sceneUrls.size() ? sceneUrls.get(i) : keys[i];
                images.add(new String[]{keys[i], url});
            }
        }
        mTvImageTip.setVisibility(images.size() > 0 ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(images.size() > 0 ? View.VISIBLE : View.GONE);
        // images is the adapter's own list, so a notify is enough for the adapter to see the new
        // entries.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (AntiShake.check(v.getId())) return;
        int vid = v.getId();
        if (vid == R.id.mIvClose) {
            finish();
        } else if (vid == R.id.mBtnNext) {
            // Checked against the local count from the extras; 0 or less blocks the request and
            // shows a toast.
            if (number <= 0) {
                ToastUtils.showShort("热招次数不足");
                return;
            }
            saveHotState();
        }
    }

    private void saveHotState() {
        // Submits index 0, the stored value rather than the display url, or "" when no image is
        // chosen.
        String hotImage = selectPosition == -1 ? "" : images.get(selectPosition)[0];
        // Disabled while the request runs so a second tap cannot send a duplicate; onError and
        // onNext turn it back on.
        mBtnNext.setEnabled(false);
        RetrofitManager.getInstance().getDefaultReq().saveHotState(id, hotImage, 1)
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        // Turns the button back on so the user can retry after the failure toast.
                        if (mBtnNext != null) mBtnNext.setEnabled(true);
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        mBtnNext.setEnabled(true);
                        // Code 1 means success. Any other code shows the server message if there
                        // is one, or nothing; in either case the dialog stays open.
                        if (bean != null && bean.getCode() == 1) {
                            ToastUtils.showShort("热招开通成功");
                            // 岗位列表收到 int[] 就刷新
                            EventBus.getDefault().post(new NetUtils.MessageEvent(HotStationDialogActivity.class.getSimpleName(), new int[]{id, position}));
                            finish();
                        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Non-static so that convert can read the activity's selectPosition.
     */
    private class ImageAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
        ImageAdapter(int layoutResId, List<String[]> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String[] item) {
            ImageView mIvImage = helper.getView(R.id.mIvImage);
            GlideUtils.loadNormal(mContext, item[1], mIvImage);
            // Only the row whose adapter position equals selectPosition shows the check mark; no
            // header is added, so adapter positions match indexes in images.
            helper.getView(R.id.mViewCheck).setVisibility(helper.getAdapterPosition() == selectPosition ? View.VISIBLE : View.GONE);
        }
    }
}
