/*
 * Builds a reusable toolbar view. The constructor inflates custom_activity_toolbar as a child and
 * stores the title, back, search, cart, menu and address views in fields. It then reads the
 * CustomActivityToolbar XML attributes to set each control's visibility and the title and address
 * texts. Each stored view is reached through a getter that throws if its field was never set, so
 * the lookups must finish before the attributes are applied. Callers later change the title
 * through setToolbarTitle(CharSequence) or reach the buttons through their getters;
 * setOnClickAction is a static helper that wires a Function0 to any view.
 */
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

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;


public final class CustomActivityToolbar extends ConstraintLayout {

    /**
     * Replaces any existing click listener on view with one built from yourAction; a null view
     * throws before anything is set.
     */
    public static void setOnClickAction(View view, Function0 yourAction) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setOnClickListener(new IndexedClickListener(13, yourAction));
    }

    /**
     * The constructor does not assign this field, so getLayout throws until setLayout has been
     * called.
     */
    public ConstraintLayout layout;

    public static final int INITIAL_ID = 0;

    /**
     * Holds the toolbarTitleStr attribute as read at construction, or an empty string when that
     * attribute is absent; later setToolbarTitle calls change only the TextView, not this field.
     */
    public String toolbarTitleText;

    public String addressManageText;

    /**
     * Each show flag records its attribute at construction and defaults to false; assigning a flag
     * later does not change the view's visibility.
     */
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
     * Like every view getter here, this throws UninitializedPropertyAccessException if the
     * constructor has not yet stored the view.
     */
    public final TextView getToolbarTitle() {
        TextView view = this.toolbarTitle;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarTitle");
        }

        return view;
    }

    /**
     * Replaces only the stored reference; the new view is not added to the layout. A null argument
     * throws.
     */
    public final void setToolbarTitle(TextView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.toolbarTitle = view;
    }

    public final ImageButton getBackBtn() {
        ImageButton button = this.backBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backBtn");
        }

        return button;
    }

    public final void setBackBtn(ImageButton button) {
        Intrinsics.checkNotNullParameter(button, "<set-?>");
        this.backBtn = button;
    }

    public final ImageButton getSearchBtn() {
        ImageButton button = this.searchBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchBtn");
        }

        return button;
    }

    public final void setSearchBtn(ImageButton button) {
        Intrinsics.checkNotNullParameter(button, "<set-?>");
        this.searchBtn = button;
    }

    public final ImageButton getMenuBtn() {
        ImageButton button = this.menuBtn;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuBtn");
        }

        return button;
    }

    public final void setMenuBtn(ImageButton button) {
        Intrinsics.checkNotNullParameter(button, "<set-?>");
        this.menuBtn = button;
    }

    public final ConstraintLayout getCartBtn() {
        ConstraintLayout layout = this.cartBtn;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cartBtn");
        }

        return layout;
    }

    public final void setCartBtn(ConstraintLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        this.cartBtn = layout;
    }

    public final TextView getAddressManageTv() {
        TextView view = this.addressManageTv;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addressManageTv");
        }

        return view;
    }

    public final void setAddressManageTv(TextView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.addressManageTv = view;
    }

    public final ConstraintLayout getLayout() {
        ConstraintLayout layout = this.layout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
        }

        return layout;
    }

    public final void setLayout(ConstraintLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        this.layout = layout;
    }

    /**
     * This overload changes the title's text rather than the stored TextView; passing a TextView
     * selects the other overload.
     */
    public final void setToolbarTitle( CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        this.getToolbarTitle().setText(charSequence);
    }

    /**
     * Runs once, from the constructor, after every view field is set. Example: XML with
     * showBackBtn true and no other attributes leaves the back button VISIBLE, the search, menu,
     * cart and address views GONE, and both texts empty.
     */
    private final void setTypeArray(TypedArray typeArray) {
        this.showBackBtn = typeArray.getBoolean(R.styleable.CustomActivityToolbar_showBackBtn, false);
        // A hidden button is GONE, so it takes no space in the layout.
        this.getBackBtn().setVisibility(this.showBackBtn ? View.VISIBLE : View.GONE);
        this.showSearchBtn = typeArray.getBoolean(R.styleable.CustomActivityToolbar_showSearchBtn, false);
        this.getSearchBtn().setVisibility(this.showSearchBtn ? View.VISIBLE : View.GONE);
        this.showMenuBtn = typeArray.getBoolean(R.styleable.CustomActivityToolbar_showMenuBtn, false);
        this.getMenuBtn().setVisibility(this.showMenuBtn ? View.VISIBLE : View.GONE);
        this.showCartBtn = typeArray.getBoolean(R.styleable.CustomActivityToolbar_showCartBtn, false);
        this.getCartBtn().setVisibility(this.showCartBtn ? View.VISIBLE : View.GONE);
        this.showAddressManageTv = typeArray.getBoolean(R.styleable.CustomActivityToolbar_showAddressManageTv, false);
        this.getAddressManageTv().setVisibility(this.showAddressManageTv ? View.VISIBLE : View.GONE);
        // getString yields null when the attribute is absent, hence the empty-string fallback.
        String string = typeArray.getString(R.styleable.CustomActivityToolbar_toolbarTitleStr);
        String title;
        if (string != null) {
            title = string;
        } else {
            title = "";
        }

        this.toolbarTitleText = title;
        TextView toolbarTitleView = this.getToolbarTitle();
        title = this.toolbarTitleText;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarTitleStr");
            title = null;
        }

        toolbarTitleView.setText(title);
        // The address text follows the same null-to-empty rule as the title.
        string = typeArray.getString(R.styleable.CustomActivityToolbar_addressManageStr);
        String addressManage;
        if (string != null) {
            addressManage = string;
        } else {
            addressManage = "";
        }

        this.addressManageText = addressManage;
        TextView addressManageView = this.getAddressManageTv();
        addressManage = this.addressManageText;
        if (addressManage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addressManageStr");
            addressManage = null;
        }

        addressManageView.setText(addressManage);
        // Returns the array to the framework; it must not be read after this.
        typeArray.recycle();
    }

    /**
     * This two-argument form is the constructor the layout inflater calls for the tag in XML.
     */
    public CustomActivityToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot false and then adding the result makes the layout's root a
        // single child of this view.
        this.addView(LayoutInflater.from(context).inflate(R.layout.custom_activity_toolbar, this, false));
        View view = this.findViewById(R.id.customHeaderTextView);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.customHeaderTextView)");
        this.setToolbarTitle((TextView)view);
        view = this.findViewById(R.id.backBtn);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.backBtn)");
        this.setBackBtn((ImageButton)view);
        view = this.findViewById(R.id.searchBtn);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.searchBtn)");
        this.setSearchBtn((ImageButton)view);
        view = this.findViewById(R.id.cartBtn);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cartBtn)");
        this.setCartBtn((ConstraintLayout)view);
        view = this.findViewById(R.id.menuBtn);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.menuBtn)");
        this.setMenuBtn((ImageButton)view);
        view = this.findViewById(R.id.addressManageTv);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.addressManageTv)");

        this.setAddressManageTv((TextView)view);
        // Attributes are read only after all lookups, because setTypeArray goes through the
        // getters that throw on unset fields.
        TypedArray typeArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.CustomActivityToolbar);
        Intrinsics.checkNotNullExpressionValue(typeArray, "context.obtainStyledAttr\u2026le.CustomActivityToolbar)");
        this.setTypeArray(typeArray);
    }
}
