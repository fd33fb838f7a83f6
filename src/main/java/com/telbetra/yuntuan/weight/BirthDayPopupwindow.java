/*
 * Builds a full-width popup from pop_birthday with three WheelViews for year, month and day. Both
 * the confirm button and the cancel button go to the single listener the caller passes, which
 * tells them apart by view id. The year range is computed from the clock each time a popup is
 * constructed.
 */
package com.telbetra.yuntuan.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telbetra.yuntuan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择生日弹窗：年(1895年起到今年)、月、日三个滚轮，确定和取消交给传入的监听器处理
 */
public class BirthDayPopupwindow extends PopupWindow {

    /**
     * The wheels return indexes, so year index 0 means 1895 and month index 0 means month 1.
     */
    private static final int START_YEAR = 1895;
    public View mMenuView;

    public BirthDayPopupwindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_birthday, null);
        ((WheelView) mMenuView.findViewById(R.id.year)).setItems(
                numbers(START_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
        ((WheelView) mMenuView.findViewById(R.id.month)).setItems(numbers(1, 12));
        ((WheelView) mMenuView.findViewById(R.id.day)).setItems(numbers(1, 31));
        mMenuView.findViewById(R.id.btn_sure).setOnClickListener(itemsOnClick);
        // The cancel button does not dismiss the popup here; that is left to the caller's
        // listener.
        mMenuView.findViewById(R.id.btn_cancle).setOnClickListener(itemsOnClick);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the transparent background drawable, this lets a touch outside the popup
        // dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Inclusive at both ends: numbers(1, 12) gives "1" through "12". If from is greater than to,
     * the list is empty.
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
