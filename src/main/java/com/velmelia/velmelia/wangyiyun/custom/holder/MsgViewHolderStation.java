/*
 * Renders a job-position card in a chat message and opens the matching detail screen on tap.
 * bindContentView fills the name, position and salary range from the StationAttachment, plus two
 * welfare tags that are hidden when their text is empty. onItemClick reads the stored "enterprise"
 * role to choose between two detail activities and passes the position id parsed as an int.
 */
package com.velmelia.velmelia.wangyiyun.custom.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.Utils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.enterpriseclient.position.StationDetailActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.wangyiyun.custom.attachment.StationAttachment;
import com.ruffian.library.widget.RTextView;

public class MsgViewHolderStation  extends MsgViewHolderBase {

    private TextView mTvName;
    private TextView mTvPersonMsg;
    private TextView mTvPrice;
    private LinearLayout mLlData;
    /**
     * The first tag shows the attachment's factor text and the second its rest text;
     * bindContentView hides each one when its text is empty.
     */
    RTextView mTvWelfare1;
    RTextView mTvWelfare2;

    private StationAttachment attachment;

    public MsgViewHolderStation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        mTvName =  findViewById(R.id.mTvName);
        mTvPersonMsg = findViewById(R.id.mTvPersonMsg);
        mTvPrice = findViewById(R.id.mTvPrice);
        mLlData = findViewById(R.id.mLlData);
        mTvWelfare1 = findViewById(R.id.mTvWelfare1);
        mTvWelfare2 = findViewById(R.id.mTvWelfare2);
    }

    @Override
    public void bindContentView() {
        attachment = (StationAttachment) message.getAttachment();

        // Gson serialises the whole attachment only for the log line below.
        Gson gson = new Gson();
        KLog.a("Custom-attachment="+gson.toJson(attachment));
        mTvName.setText(TextUtils.isEmpty(attachment.getPositionName())?"":attachment.getPositionName());
        mTvPersonMsg.setText(TextUtils.isEmpty(attachment.getPosition())?"":attachment.getPosition());
        mTvWelfare1.setText(TextUtils.isEmpty(attachment.getFactor())?"":attachment.getFactor());
        mTvWelfare1.setVisibility(TextUtils.isEmpty(attachment.getFactor())? View.GONE:View.VISIBLE);
        mTvWelfare2.setText(TextUtils.isEmpty(attachment.getRest())?"":attachment.getRest());
        mTvWelfare2.setVisibility(TextUtils.isEmpty(attachment.getRest())? View.GONE:View.VISIBLE);

        // The range is begin, a dash, end and a per-month suffix; 3000 and 5000 give
        // "3000-5000元/月". Neither bound is checked for emptiness.
        mTvPrice.setText(attachment.getSalaryBegin()+"-"+attachment.getSalaryEnd()+"元/月");

        if (message.getDirect() == MsgDirectionEnum.Out){

        }else if (message.getDirect() == MsgDirectionEnum.In){

        }
    }

    @Override
    public void onItemClick() {
        KLog.a("Custom-attachment.getId()="+attachment.getPositionId());
        //判断是工位还是带工
        String role = (String) SPUtil.get(Utils.getContext(),"enterprise", "");
        // The role is read from SPUtil under "enterprise", defaulting to empty. Only "b" opens
        // StationDetailActivity; any other value, including empty, opens
        // PackClusterDetailActivity. Both receive the constant 2 and the id, and a non-numeric id
        // makes Integer.parseInt throw NumberFormatException.
        if ("b".equals(role)){
            if (!TextUtils.isEmpty(attachment.getPositionId())){
                StationDetailActivity.start(context,2,Integer.parseInt(attachment.getPositionId()));
            }
        }else {
            if (!TextUtils.isEmpty(attachment.getPositionId())){
                PackClusterDetailActivity.start(context,2,Integer.parseInt(attachment.getPositionId()));
            }
        }

    }

    @Override
    protected boolean isMiddleItem() {

        // Station cards are always laid out as middle items, whatever their direction.
        return true;
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_message_station_item;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }


    @Override
    protected int rightBackground() {
        // Both directions return the same drawable, so a sent card and a received card share one
        // background.
        return R.drawable.bg_button_select_yellow_white;
    }
    @Override
    protected int leftBackground() {
        return R.drawable.bg_button_select_yellow_white;
    }

}
