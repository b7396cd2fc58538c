package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in for the NetEase IM UI kit's MsgViewHolderBase (not served): one row of the chat list.
 * The row (built in code) holds a head placeholder on the sender's side and a bubble with the
 * subclass's content layout (getContentResId). Incoming rows sit left on leftBackground(),
 * outgoing ones right on rightBackground(), middle items centred; a tap on the bubble calls
 * onItemClick().
 */
public abstract class MsgViewHolderBase {

    protected Context context;
    /** The whole row. */
    protected View view;
    protected IMMessage message;

    private LinearLayout row;
    private View headLeft;
    private View headRight;
    private FrameLayout bubble;

    /** @param adapter the list that shows this row (the app's holders only pass it on) */
    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * bindItem never reads this, so no read receipt is drawn in this stub, unlike the kit.
     */
    protected boolean shouldDisplayReceipt() {
        return true;
    }

    /** 0: no bubble background. */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected void onItemClick() {
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Content of the bubble; the text holder builds its own. */
    View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(getContentResId(), parent, false);
    }

    /** Called by the adapter once per row. */
    public final View createItemView(ViewGroup parent) {
        context = parent.getContext();
        int pad = dp(8);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headLeft = head();
        headRight = head();
        bubble = new FrameLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        lp.rightMargin = pad;
        row.addView(headLeft);
        row.addView(bubble, lp);
        row.addView(headRight);
        bubble.addView(createContentView(LayoutInflater.from(context), bubble));
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        view = row;
        inflateContentView();
        return row;
    }

    /** Called by the adapter for each bind. */
    public final void bindItem(IMMessage item) {
        message = item;
        boolean middle = isMiddleItem();
        boolean out = item.getDirect() == MsgDirectionEnum.Out;
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : out ? Gravity.END : Gravity.START);
        boolean head = !middle && isShowHeadImage();
        headLeft.setVisibility(head && !out ? View.VISIBLE : View.GONE);
        headRight.setVisibility(head && out ? View.VISIBLE : View.GONE);
        int background = isShowBubble() ? (out ? rightBackground() : leftBackground()) : 0;
        if (background != 0) {
            bubble.setBackgroundResource(background);
        } else {
            bubble.setBackground(null);
        }
        bindContentView();
    }

    /**
     * A grey 36dp square; no avatar image is loaded, unlike the kit's head view.
     */
    private View head() {
        View v = new View(context);
        v.setBackgroundColor(Color.LTGRAY);
        v.setLayoutParams(new LinearLayout.LayoutParams(dp(36), dp(36)));
        return v;
    }

    int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
