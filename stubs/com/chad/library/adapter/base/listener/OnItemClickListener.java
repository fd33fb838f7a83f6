// Stand-in for BaseRecyclerViewAdapterHelper 1.x's OnItemClickListener (not served): added with
// RecyclerView.addOnItemTouchListener. Taps reach it as view clicks wired by BaseViewHolder (a row
// -> SimpleOnItemClick, a view given to addOnClickListener -> onItemChildClick), so touch events
// themselves pass through untouched.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
