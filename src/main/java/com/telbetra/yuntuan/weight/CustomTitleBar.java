/*
 * Inflates the shared title bar layout and places it in a FrameLayout supplied by the screen.
 * Setters then turn on one part of the bar and return that view for further setup. Parts that
 * share a slot hide each other: the left title versus the centre title or back icon, the right
 * button versus the cart or help button, and the search box versus the centre title. The getters
 * return the search text or view only while the search box is visible.
 */
package com.telbetra.yuntuan.weight;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbetra.yuntuan.R;

public class CustomTitleBar extends RelativeLayout {
    public static final int STYLE_NORMAL = 0;

    private Context mContext;
    private View contrainView;

    private ImageView imgBack;
    private TextView tvLeftTitle;
    private TextView tvCenterTitle;

    private Button btRight;
    private LinearLayout linearSearch;
    private AutoCompleteTextView inputSearchWord;
    private ImageView imgSearch;
    private FrameLayout frameShoppingCart;
    private TextView txtCount;
    private Button btnHelp;//帮助

    /**
     * The inflated bar is added to view rather than to this RelativeLayout, so the CustomTitleBar
     * object itself is not displayed; every visible change goes through contrainView and its
     * children.
     */
    public CustomTitleBar(Context context, FrameLayout view) {
        super(context);
        mContext = context;
        contrainView = LayoutInflater.from(context).inflate(
                R.layout.my_titlebar, null);
        imgBack = (ImageView) contrainView.findViewById(R.id.imgBack);
        tvLeftTitle = (TextView) contrainView.findViewById(R.id.tvLeftTitle);
        tvCenterTitle = (TextView) contrainView.findViewById(R.id.tvCenterTitle);
        btRight = (Button) contrainView.findViewById(R.id.btRight);
        linearSearch = (LinearLayout) contrainView.findViewById(R.id.linearSearch);
        inputSearchWord = (AutoCompleteTextView) contrainView.findViewById(R.id.inputSearchWord);
        imgSearch = (ImageView) contrainView.findViewById(R.id.imgSearch);
        frameShoppingCart = (FrameLayout) contrainView.findViewById(R.id.frameShoppingCart);
        txtCount = (TextView) contrainView.findViewById(R.id.txtCount);
        btnHelp = (Button) contrainView.findViewById(R.id.btnHelp);

        // After this the bar is visible in the caller's frame with whatever defaults the layout
        // sets.
        view.addView(contrainView);
    }

    /**
     * Shows the centre title and hides the left title, then returns the view, or null if the
     * layout lacks it, so the caller can style it.
     */
    public TextView setCenterTitle(String title) {
        if (tvCenterTitle != null) {
            tvCenterTitle.setVisibility(View.VISIBLE);
            tvCenterTitle.setText(title);
            if (tvLeftTitle != null) {
                tvLeftTitle.setVisibility(View.GONE);
            }
        }
        return tvCenterTitle;
    }

    /**
     * Hides only the inflated bar; the frame holding it keeps its own visibility.
     */
    public void hidTitbar() {
        contrainView.setVisibility(GONE);
    }

    public void setTitleBarBg(int resId) {
        contrainView.setBackgroundResource(resId);
    }

    public void setTitleBarOnClick(OnClickListener onClick) {
        contrainView.setOnClickListener(onClick);
    }


    public TextView setLeftTitle(String title) {
        if (tvLeftTitle != null) {
            tvLeftTitle.setVisibility(View.VISIBLE);
            tvLeftTitle.setText(title);
            if (tvCenterTitle != null) {
                tvCenterTitle.setVisibility(View.GONE);
            }
        }
        return tvLeftTitle;
    }

    /**
     * Shows the back icon and hides the left title text; the caller attaches the click handler to
     * the returned view.
     */
    public ImageView setLeftIcon() {
        if (imgBack != null) {
            imgBack.setVisibility(View.VISIBLE);
            if (tvLeftTitle != null) {
                tvLeftTitle.setVisibility(View.GONE);
            }
        }
        return imgBack;
    }

    /**
     * The right button and the shopping cart share a slot, so showing one hides the other.
     */
    public Button setRightButton() {
        if (btRight != null) {
            btRight.setVisibility(View.VISIBLE);
            if (frameShoppingCart != null) {
                frameShoppingCart.setVisibility(View.GONE);
            }
        }
        return btRight;

    }

    /**
     * num is shown as plain decimal text, so 3 becomes "3"; zero and negative values are shown as
     * they are.
     */
    public FrameLayout setRightBuyCart(int num) {
        if (frameShoppingCart != null) {
            frameShoppingCart.setVisibility(View.VISIBLE);
            if (txtCount != null) {
                txtCount.setText(num + "");
            }
            if (btRight != null) {
                btRight.setVisibility(View.GONE);
            }
        }
        return frameShoppingCart;

    }

    //帮助
    public Button setBtnHelp() {
        // Showing help hides the right button but leaves the cart as it was.
        if (btnHelp != null) {
            btnHelp.setVisibility(View.VISIBLE);
            if (btRight != null) {
                btRight.setVisibility(View.GONE);
            }
        }
        return btnHelp;

    }

    /**
     * Assumes inputSearchWord and imgSearch exist whenever linearSearch does.
     * addTextChangedListener adds rather than replaces, so each call registers txtWatcher again,
     * while the imgSearch click listener is replaced. datas feeds the suggestions through the
     * simple_list row layout, and tapping the field opens the drop-down.
     */
    public void setSearchView(Context context, final String[] datas,
                              String hintTxt, TextWatcher txtWatcher, OnClickListener onClickListener) {

        if (linearSearch != null) {
            linearSearch.setVisibility(View.VISIBLE);
            inputSearchWord.setHint(hintTxt);
            inputSearchWord.addTextChangedListener(txtWatcher);
            imgSearch.setOnClickListener(onClickListener);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                    R.layout.simple_list, datas);
            inputSearchWord.setAdapter(adapter);

            inputSearchWord.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoCompleteTextView view = (AutoCompleteTextView) v;
                    view.showDropDown();
                }
            });

            if (tvCenterTitle != null) {
                tvCenterTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same search setup without a suggestion adapter or the tap-to-open drop-down.
     */
    public void setSearchView(String hintTxt, TextWatcher txtWatcher, OnClickListener onClickListener) {

        if (linearSearch != null) {
            linearSearch.setVisibility(View.VISIBLE);
            inputSearchWord.setHint(hintTxt);
            inputSearchWord.addTextChangedListener(txtWatcher);
            imgSearch.setOnClickListener(onClickListener);


            if (tvCenterTitle != null) {
                tvCenterTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns "" while the search box or its container is hidden, so screens that never called
     * setSearchView get an empty keyword.
     */
    public String getSearchKeyword() {
        if (linearSearch != null && linearSearch.getVisibility() == View.VISIBLE
                && inputSearchWord != null && inputSearchWord.getVisibility() == View.VISIBLE) {
            return inputSearchWord.getText().toString();
        }
        return "";
    }

    /**
     * Returns null in the same hidden cases, so callers must check before use.
     */
    public AutoCompleteTextView getSearchView() {
        if (linearSearch != null && linearSearch.getVisibility() == View.VISIBLE
                && inputSearchWord != null && inputSearchWord.getVisibility() == View.VISIBLE) {
            return inputSearchWord;
        }
        return null;
    }
}
