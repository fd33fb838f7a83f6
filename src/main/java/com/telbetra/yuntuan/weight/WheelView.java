/*
 * Draws a vertical list of strings with the selected item centered between two lines and OFFSET
 * rows above and below it. Dragging adds to the offset dragY. Each time dragY passes half a row,
 * the selection steps by one and dragY shifts by a full row, so the text follows the finger.
 * Releasing clears dragY, so the rows settle on the chosen item. getCurrentItem returns an index,
 * not the string.
 */
package com.telbetra.yuntuan.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telbetra.yuntuan.YCO;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择，中间一行为选中项
 */
public class WheelView extends View {

    /**
     * Rows shown on each side of the selection. The view is 2 * OFFSET + 1 rows tall.
     */
    private static final int OFFSET = 2; //选中项上下各显示的行数
    private List<String> items = new ArrayList<String>();
    private int selectedIndex = 0;
    private int itemHeight;
    private float lastY;
    private float dragY;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = YCO.DP2PX(context, 36);
        paint.setTextSize(YCO.DP2PX(context, 16));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Re-clamps the kept index to the new list; index 40 with a 12-item list becomes 11.
        setCurrentItem(selectedIndex);
    }

    public void setCurrentItem(int index) {
        // For an empty list, min gives -1 and max raises it to 0, so selectedIndex is 0 even with
        // no items, and onDraw then skips every row.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores the measure spec: with OFFSET 2 it is 5 rows, which is 180dp at 36dp
        // per row.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                itemHeight * (OFFSET * 2 + 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // ascent is negative, so this is the offset from the baseline to the text's middle.
        // Subtracting it centers the glyphs on each row's y.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        // One extra row on each side is drawn so that a row sliding in during a drag appears
        // before it reaches an outer slot.
        for (int i = -OFFSET - 1; i <= OFFSET + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            // Dark for the selected row, grey for the others.
            paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(items.get(index), getWidth() / 2f, centerY + i * itemHeight + dragY - textOffset, paint);
        }
        paint.setColor(0xFFDDDDDD);
        // The two lines lie half a row above and below the center and frame the selected row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragY += event.getY() - lastY;
                lastY = event.getY();
                //向下拖动显示前面的项，向上拖动显示后面的项
                while (dragY > itemHeight / 2f && selectedIndex > 0) {
                    selectedIndex--;
                    dragY -= itemHeight;
                }
                // At the last item this loop stops, so further upward drag keeps dragY growing
                // negative without stepping. The first item behaves the same way in the loop
                // above.
                while (dragY < -itemHeight / 2f && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    dragY += itemHeight;
                }
                invalidate();
                break;
            default:
                // Any other action, including UP and CANCEL, clears dragY so the rows return to
                // their slots. The selection made during MOVE stays.
                dragY = 0;
                invalidate();
                break;
        }
        // Consumes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }
}
