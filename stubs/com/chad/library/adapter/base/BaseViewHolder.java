// Stand-in for BaseRecyclerViewAdapterHelper 1.x's BaseViewHolder (not served): row view lookup
// and setters. Row clicks and clicks on views given to addOnClickListener are handed to the
// OnItemClickListener(s) added to the RecyclerView, so real taps and performClick() both work.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final BaseQuickAdapter adapter;
    private final View.OnClickListener childClick = v -> dispatch(v, true);

    public BaseViewHolder(BaseQuickAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(v -> dispatch(v, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /** 不可见时为 GONE */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    /** 点击这个子 view 时回调 OnItemClickListener.onItemChildClick */
    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(childClick);
        return this;
    }

    private void dispatch(View view, boolean child) {
        // A row that is not attached to a RecyclerView drops its click. The library does not wire
        // clicks on the row views; it detects taps inside its touch listener instead.
        if (!(itemView.getParent() instanceof RecyclerView)) {
            return;
        }
        int position = getLayoutPosition();
        for (Object listener : itemTouchListeners((RecyclerView) itemView.getParent())) {
            if (listener instanceof OnItemClickListener) {
                if (child) {
                    ((OnItemClickListener) listener).onItemChildClick(adapter, view, position);
                } else {
                    ((OnItemClickListener) listener).SimpleOnItemClick(adapter, view, position);
                }
            }
        }
    }

    // RecyclerView (support 28) keeps the listeners of addOnItemTouchListener in this private field.
    private static List<Object> itemTouchListeners(RecyclerView recyclerView) {
        try {
            // The field name is tied to the support library's private layout. If the field is
            // missing, every click throws IllegalStateException.
            Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            field.setAccessible(true);
            return new ArrayList<Object>((List<?>) field.get(recyclerView));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
