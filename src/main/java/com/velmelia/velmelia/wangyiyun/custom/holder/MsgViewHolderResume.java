/*
 * Renders a résumé card in a chat message and handles taps on it. bindContentView colours the text
 * and arrow icon by direction and fills the fields from the ResumeAttachment. For outgoing
 * messages that carry a reply id, it also schedules a sticky POST_RESUME_REPLYID event one second
 * later through a Handler. onItemClick opens the job-seeker detail screen for outgoing cards and,
 * for incoming ones, posts a MessageEvent keyed by this class's simple name.
 */
package com.velmelia.velmelia.wangyiyun.custom.holder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.enterpriseclient.JobSeekersDetailActivity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ResumeAttachment;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderResume  extends MsgViewHolderBase {
    /**
     * The what code shared by the delayed post in bindContentView and the check in handleMessage.
     */
    private static final int MSG_FLAG = 1001;

    private ImageView mIvImage;
    private TextView mTvName;
    private TextView mTvPersonMsg;
    private TextView mTvExpectedSalary;
    private TextView mTvWorked;
    private TextView mTvSendStation;

    /**
     * Set in bindContentView and read by onItemClick, so a click assumes a bind has already
     * happened for this holder.
     */
    private ResumeAttachment attachment;

    public MsgViewHolderResume(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        mIvImage = findViewById(R.id.mIvImage);
        mTvName =  findViewById(R.id.mTvName);
        mTvPersonMsg = findViewById(R.id.mTvPersonMsg);
        mTvExpectedSalary = findViewById(R.id.mTvExpectedSalary);
        mTvWorked = findViewById(R.id.mTvWorked);
        mTvSendStation = findViewById(R.id.mTvSendStation);
    }

    @Override
    protected boolean isShowHeadImage() {
        return super.isShowHeadImage();
    }

    @Override
    public void bindContentView() {
        // Colours and the icon are set on every bind because a reused holder keeps whatever the
        // previous message set. Outgoing cards get white text and a white arrow; incoming ones get
        // dark text and a different icon.
        mTvName.setTextColor(message.getDirect() == MsgDirectionEnum.Out? CommonUtils.getColor(R.color.white):CommonUtils.getColor(R.color.black33));
        mTvPersonMsg.setTextColor(message.getDirect() == MsgDirectionEnum.Out? CommonUtils.getColor(R.color.white):CommonUtils.getColor(R.color.black66));
        mTvExpectedSalary.setTextColor(message.getDirect() == MsgDirectionEnum.Out? CommonUtils.getColor(R.color.white):CommonUtils.getColor(R.color.black66));
        mTvWorked.setTextColor(message.getDirect() == MsgDirectionEnum.Out? CommonUtils.getColor(R.color.white):CommonUtils.getColor(R.color.black66));
        mTvSendStation.setTextColor(message.getDirect() == MsgDirectionEnum.Out? CommonUtils.getColor(R.color.white):CommonUtils.getColor(R.color.black66));
        mIvImage.setImageDrawable(message.getDirect() == MsgDirectionEnum.Out?CommonUtils.getDrawable(R.mipmap.arrow_white_right):
                CommonUtils.getDrawable(R.mipmap.icon_zhiweimore));

        attachment = (ResumeAttachment) message.getAttachment();

        mTvName.setText(TextUtils.isEmpty(attachment.getName())?"":attachment.getName());

        String age = TextUtils.isEmpty(attachment.getAge())?"":attachment.getAge();
        // Non-empty parts are joined with " | " placed before age and before education. Gender
        // "男", age "25" and education "本科" give "男 | 25岁 | 本科"; an empty age gives "男 | 本科"; an
        // empty gender with age "25" gives " | 25岁".
        String personMsg = (TextUtils.isEmpty(attachment.getGander())?"":attachment.getGander())+
                (TextUtils.isEmpty(age)?"":" | "+attachment.getAge()+"岁")+
                (TextUtils.isEmpty(attachment.getEducation())?"":" | "+attachment.getEducation());

        mTvPersonMsg.setText(TextUtils.isEmpty(personMsg)?"":personMsg);

        // Each line gets its label only when its value is non-empty; for example, salary "5000"
        // gives "期望薪资: 5000元/月". An empty value blanks the text but leaves the view visible.
        mTvExpectedSalary.setText(TextUtils.isEmpty(attachment.getExpectedSalary())?"":"期望薪资: "+attachment.getExpectedSalary()+"元/月");
        mTvWorked.setText(TextUtils.isEmpty(attachment.getWorked())?"":"曾经做过的工作: "+attachment.getWorked());
        mTvSendStation.setText(TextUtils.isEmpty(attachment.getSendStation())?"":"投递岗位: "+attachment.getSendStation());

        //回答问题返回的id
        if (message.getDirect() == MsgDirectionEnum.Out){
            // Every bind of an outgoing card with a reply id schedules the post again, so
            // rebinding the same message repeats the event after another 1000 ms.
            if (!TextUtils.isEmpty(attachment.getReplyId())){
                KLog.a("attachment.getReplyId()="+attachment.getReplyId());
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, attachment.getReplyId()), 1000);
            }
        }
    }

    @Override
    public void onItemClick() {
        KLog.a("attachment.getId()="+attachment.getId());
        // Outgoing cards open JobSeekersDetailActivity with the attachment id and the constant 3.
        // Incoming cards only post the id on EventBus under this class's simple name. An empty id
        // does nothing in either direction.
        if (message.getDirect() == MsgDirectionEnum.Out){
            if (!TextUtils.isEmpty(attachment.getId())){
                JobSeekersDetailActivity.start(context,attachment.getId(),3);
            }
        }else if (message.getDirect() == MsgDirectionEnum.In){
            if (!TextUtils.isEmpty(attachment.getId())){
                EventBus.getDefault().post(new NetUtils.MessageEvent(MsgViewHolderResume.class.getSimpleName(),attachment.getId()));
            }
        }
    }

    /**
     * The event is posted sticky, so a subscriber that registers after the delay still receives
     * the latest POST_RESUME_REPLYID event. The payload {replyId, "1"} has the same id-then-state
     * shape that the exchange holder reads for its own key.
     */
    private final Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLAG){

                String replyId = (String) msg.obj;
                EventBus.getDefault().postSticky(new NetUtils.MessageEvent("POST_RESUME_REPLYID",new String[]{replyId,"1"}));
            }
        }
    };

    @Override
    protected boolean isMiddleItem() {

        // Résumé cards are always side items, whatever their direction.
        return false;
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_message_resume_item;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
    }


    @Override
    protected int rightBackground() {
        // The two directions use different drawables, matching the direction-based text colours
        // set in bindContentView.
        return R.drawable.bg_button_select_yellow;
    }
    @Override
    protected int leftBackground() {
        return R.drawable.bg_button_select_yellow_white;
    }

}
