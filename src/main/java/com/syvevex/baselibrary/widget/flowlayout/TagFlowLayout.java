/*
 * Wraps each adapter item in a checkable TagView container and adds the containers in position
 * order, so a child's index equals its item position. A click toggles selection through doSelect,
 * which keeps the selectedView set and the containers' checked state in step, and then reports to
 * the click listener. A rebuild through setAdapter or an adapter change clears the selection and
 * reloads the adapter's preselected positions. Row limiting overrides contentHeight, which also
 * records whether the rows exceed the limit.
 */
package com.syvevex.baselibrary.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 可选中的标签流式布局：点击标签切换选中（最多 maxSelectCount 个；为 1 时单选，点别的标签即切换），
 * 再回调 OnTagClickListener。setLimit(true) 时最多显示 LIMIT_LINES 行，isOverFlow 表示内容是否超出。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private static final int LIMIT_LINES = 3;

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    /**
     * -1 表示不限
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selectedView = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private boolean limit;
    private boolean overFlow;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        // Registering first lets later notifyDataChanged calls on this adapter rebuild the tags.
        adapter.setOnDataChangedListener(this);
        selectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        // Lowering the limit below the current selection size empties the selection set. A
        // negative count means no limit and never clears anything.
        if (count >= 0 && selectedView.size() > count) {
            selectedView.clear();
        }
        this.maxSelectCount = count;
    }

    /**
     * 当前选中的位置
     */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the internal set.
        return new HashSet<>(selectedView);
    }

    public void setLimit(boolean limit) {
        if (this.limit != limit) {
            this.limit = limit;
            requestLayout();
        }
    }

    public boolean isLimit() {
        return limit;
    }

    /**
     * 全部标签的高度是否超过了限制的行数
     */
    public boolean isOverFlow() {
        return overFlow;
    }

    @Override
    public void onChanged() {
        selectedView.clear();
        changeAdapter();
    }

    @Override
    protected int contentHeight(List<Integer> lineHeights) {
        // overFlow is set as a side effect of measuring, so isOverFlow means something only after
        // a measure pass. Example: five rows of 30 give 150; with the limit on, only the first
        // three rows count, which gives 90.
        int total = super.contentHeight(lineHeights);
        overFlow = lineHeights.size() > LIMIT_LINES;
        if (!limit || !overFlow) {
            return total;
        }
        return super.contentHeight(lineHeights.subList(0, LIMIT_LINES));
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Removing every child first keeps each child's index equal to its position, which
        // doSelect relies on.
        removeAllViews();
        TagAdapter adapter = tagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            // The tag copies the container's pressed and checked states, so its own drawable
            // selectors react to them.
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagLp = tag.getLayoutParams();
            MarginLayoutParams lp;
            // Margins move from the tag to the container so spacing applies between containers; a
            // tag without margin params gets 5dp on every side.
            if (tagLp instanceof MarginLayoutParams) {
                lp = new MarginLayoutParams((MarginLayoutParams) tagLp);
                ((MarginLayoutParams) tagLp).setMargins(0, 0, 0, 0);
            } else {
                lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int m = dp(5);
                lp.setMargins(m, m, m, m);
            }
            container.setLayoutParams(lp);
            container.addView(tag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(container);
            if (preChecked.contains(i)) {
                container.setChecked(true);
            }
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(container, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(container, position, TagFlowLayout.this);
                    }
                }
            });
        }
        // Runs after the loop, so selectedView matches the containers just checked.
        selectedView.addAll(preChecked);
    }


    private void doSelect(TagView child, int position) {
        // With a limit of 1 and one tag already chosen, the old tag is unchecked and the new one
        // checked. When any other positive limit is reached, the click changes nothing, but the
        // click listener still fires.
        if (!child.isChecked()) {
            if (maxSelectCount == 1 && selectedView.size() == 1) {
                // 单选：取消原来的，选中这个
                Integer pre = selectedView.iterator().next();
                ((TagView) getChildAt(pre)).setChecked(false);
                selectedView.remove(pre);
            } else if (maxSelectCount > 0 && selectedView.size() >= maxSelectCount) {
                return;
            }
            child.setChecked(true);
            selectedView.add(position);
        } else {
            child.setChecked(false);
            selectedView.remove(position);
        }
    }

    private int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2, 5dp gives 10.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
