package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

/**
 * Stand-in for the NetEase IM UI kit's MsgViewHolderText (not served): a text message, also used
 * for custom messages whose attachment has no registered holder (their description is shown).
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    View createContentView(LayoutInflater inflater, ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        int pad = dp(10);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextSize(15);
        textView.setTextColor(Color.BLACK);
        bodyTextView = textView;
        return textView;
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        bodyTextView.setText(message.getContent());
        // Plain text only; the kit's holder also renders emoji and links.
        bodyTextView.setBackgroundColor(message.getDirect() == MsgDirectionEnum.Out ? 0xFFFFE38C : Color.WHITE);
    }
}
