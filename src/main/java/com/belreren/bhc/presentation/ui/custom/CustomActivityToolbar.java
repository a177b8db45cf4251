package com.belreren.bhc.presentation.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belreren.bhc.R;

import listener.IndexedClickListener;

import ra.a_2;

import sa.f_2;

import util.AppUtils;

/**
 * Toolbar composite whose buttons and texts are shown or hidden by XML attributes read once, at
 * construction.
 */
public final class CustomActivityToolbar extends ConstraintLayout {

    /**
     * Runs the given action on each click of the view; a null view is rejected before the listener
     * is set.
     */
    public static void setOnClickAction(View view, a_2 yourAction) {
        f_2.f("view", view);
        view.setOnClickListener(new IndexedClickListener(13, yourAction));
    }

    public ConstraintLayout layout;

    public static final int INITIAL_ID = 0;

    public String toolbarTitleText;

    public String addressManageText;

    public boolean showBackBtn;

    public boolean showSearchBtn;

    public boolean showMenuBtn;

    public boolean showCartBtn;

    public boolean showAddressManageTv;

    public ImageButton backBtn;

    public ImageButton searchBtn;

    public ConstraintLayout cartBtn;

    public ImageButton menuBtn;

    public TextView toolbarTitle;

    public TextView addressManageTv;

    /**
     * The view fields are assigned in the constructor before any attribute is read, so the getters
     * are meant for use after construction.
     */
    public final TextView getToolbarTitle() {
        TextView view = this.toolbarTitle;
        if (view == null) {
            f_2.k("toolbarTitle");
        }

        return view;
    }

    public final void setToolbarTitle(TextView view) {
        f_2.f("<set-?>", view);
        this.toolbarTitle = view;
    }

    public final ImageButton getBackBtn() {
        ImageButton button = this.backBtn;
        if (button == null) {
            f_2.k("backBtn");
        }

        return button;
    }

    public final void setBackBtn(ImageButton button) {
        f_2.f("<set-?>", button);
        this.backBtn = button;
    }

    public final ImageButton getSearchBtn() {
        ImageButton button = this.searchBtn;
        if (button == null) {
            f_2.k("searchBtn");
        }

        return button;
    }

    public final void setSearchBtn(ImageButton button) {
        f_2.f("<set-?>", button);
        this.searchBtn = button;
    }

    public final ImageButton getMenuBtn() {
        ImageButton button = this.menuBtn;
        if (button == null) {
            f_2.k("menuBtn");
        }

        return button;
    }

    public final void setMenuBtn(ImageButton button) {
        f_2.f("<set-?>", button);
        this.menuBtn = button;
    }

    public final ConstraintLayout getCartBtn() {
        ConstraintLayout layout = this.cartBtn;
        if (layout == null) {
            f_2.k("cartBtn");
        }

        return layout;
    }

    public final void setCartBtn(ConstraintLayout layout) {
        f_2.f("<set-?>", layout);
        this.cartBtn = layout;
    }

    public final TextView getAddressManageTv() {
        TextView view = this.addressManageTv;
        if (view == null) {
            f_2.k("addressManageTv");
        }

        return view;
    }

    public final void setAddressManageTv(TextView view) {
        f_2.f("<set-?>", view);
        this.addressManageTv = view;
    }

    public final ConstraintLayout getLayout() {
        ConstraintLayout layout = this.layout;
        if (layout == null) {
            f_2.k("layout");
        }

        return layout;
    }

    public final void setLayout(ConstraintLayout layout) {
        f_2.f("<set-?>", layout);
        this.layout = layout;
    }

    /**
     * Changes only the displayed text; toolbarTitleText keeps the value read from the attributes.
     */
    public final void setToolbarTitle( CharSequence charSequence) {
        f_2.f("charSequence", charSequence);
        this.getToolbarTitle().setText(charSequence);
    }

    /**
     * Attribute indexes: 0 address text, 1 address visibility, 2 back, 3 cart, 4 menu, 5 search, 6
     * title. All flags default to false, so every control stays hidden unless enabled in XML.
     */
    private final void setTypeArray(TypedArray typeArray) {
        this.showBackBtn = typeArray.getBoolean(2, false);
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden button takes no space in the layout.
        this.getBackBtn().setVisibility(this.showBackBtn ? 0 : 8);
        this.showSearchBtn = typeArray.getBoolean(5, false);
        this.getSearchBtn().setVisibility(this.showSearchBtn ? 0 : 8);
        this.showMenuBtn = typeArray.getBoolean(4, false);
        this.getMenuBtn().setVisibility(this.showMenuBtn ? 0 : 8);
        this.showCartBtn = typeArray.getBoolean(3, false);
        this.getCartBtn().setVisibility(this.showCartBtn ? 0 : 8);
        this.showAddressManageTv = typeArray.getBoolean(1, false);
        this.getAddressManageTv().setVisibility(this.showAddressManageTv ? 0 : 8);
        String string = typeArray.getString(6);
        String title;
        // A missing title attribute leaves the title blank instead of null.
        if (string != null) {
            title = string;
        } else {
            title = "";
        }

        this.toolbarTitleText = title;
        TextView toolbarTitleView = this.getToolbarTitle();
        title = this.toolbarTitleText;
        if (title == null) {
            f_2.k("toolbarTitleStr");
            title = null;
        }

        toolbarTitleView.setText(title);
        string = typeArray.getString(0);
        String addressManage;
        // A missing address attribute likewise becomes an empty string.
        if (string != null) {
            addressManage = string;
        } else {
            addressManage = "";
        }

        this.addressManageText = addressManage;
        TextView addressManageView = this.getAddressManageTv();
        addressManage = this.addressManageText;
        if (addressManage == null) {
            f_2.k("addressManageStr");
            addressManage = null;
        }

        addressManageView.setText(addressManage);
        // Recycled last; the array must not be read after this.
        typeArray.recycle();
    }

    /**
     * Order matters: the layout is inflated and every view assigned before setTypeArray, which
     * reaches the views through the getters.
     */
    public CustomActivityToolbar(Context context, AttributeSet attrs) {
        f_2.c(context);
        super(context, attrs);
        // Inflated without attaching, then added as a single child of this layout.
        this.addView(LayoutInflater.from(context).inflate(R.layout.custom_activity_toolbar, this, false));
        View view = this.findViewById(R.id.customHeaderTextView);
        f_2.e("findViewById(R.id.customHeaderTextView)", view);
        this.setToolbarTitle((TextView)view);
        view = this.findViewById(R.id.backBtn);
        f_2.e("findViewById(R.id.backBtn)", view);
        this.setBackBtn((ImageButton)view);
        view = this.findViewById(R.id.searchBtn);
        f_2.e("findViewById(R.id.searchBtn)", view);
        this.setSearchBtn((ImageButton)view);
        view = this.findViewById(R.id.cartBtn);
        f_2.e("findViewById(R.id.cartBtn)", view);
        this.setCartBtn((ConstraintLayout)view);
        view = this.findViewById(R.id.menuBtn);
        f_2.e("findViewById(R.id.menuBtn)", view);
        this.setMenuBtn((ImageButton)view);
        view = this.findViewById(R.id.addressManageTv);
        f_2.e("findViewById(R.id.addressManageTv)", view);

        this.setAddressManageTv((TextView)view);
        // The indexes read in setTypeArray follow the order of customActivityToolbarStyleable.
        TypedArray typeArray = this.getContext().obtainStyledAttributes(attrs, AppUtils.customActivityToolbarStyleable);
        f_2.e("context.obtainStyledAttr\u2026le.CustomActivityToolbar)", typeArray);
        this.setTypeArray(typeArray);
    }
}
