/*
 * Wraps an EditText and an underline view inflated from custom_edittext into one compound view.
 * The constructor finds both children, gives the EditText an UnderlineFocusListener built from
 * this view, then applies the customEditText XML attributes. Instance methods pass text, hints,
 * focus and editor actions through to the inner EditText. The two static methods serve two-way
 * data binding: setTextIfChanged writes only a differing value, and bindTextWatcher replaces the
 * previously bound InverseTextWatcher, tracked in the view's tag, so repeated binding does not
 * stack watchers.
 */
package com.belreren.bhc.presentation.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;

import com.belreren.bhc.R;

import kotlin.jvm.internal.Intrinsics;


import widget.InverseTextWatcher;
import widget.UnderlineFocusListener;

public final class CustomUnderlineEditText extends ConstraintLayout {

    public EditText editText;

    public View underLine;

    public static final int INITIAL_ID = 0;

    /**
     * Throws UninitializedPropertyAccessException if called before the constructor has stored the
     * EditText, as getUnderLine does for the underline.
     */
    public final EditText getEditText() {
        EditText text = this.editText;
        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editText");
        }

        return text;
    }

    public final void setEditText(EditText text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.editText = text;
    }

    public final View getUnderLine() {
        View view = this.underLine;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("underLine");
        }

        return view;
    }

    public final void setUnderLine(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.underLine = view;
    }


    /**
     * Same result as getText1: the EditText's current contents as a String.
     */
    public final String getText() {
        return this.getText1();
    }


    /**
     * An int argument is taken as a string resource id and resolved by the EditText; use the
     * String overload for literal text.
     */
    public final void setText(int id) {
        this.getEditText().setText(id);
    }


    public final void setText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.setText1(value);
    }


    /**
     * Focus normally sits on the inner EditText, so that is cleared too, not only this container.
     */
    @Override
    public final void clearFocus() {
        super.clearFocus();
        this.getEditText().clearFocus();
    }

    public final void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.getEditText().setOnEditorActionListener(listener);
    }

    public final void setHint(int id) {
        this.getEditText().setHint(id);
    }

    public final void setHint(String hint) {
        Intrinsics.checkNotNullParameter(hint, "hint");
        this.getEditText().setHint(hint);
    }


    public final String getText1() {
        String text = this.getEditText().getText().toString();
        return text;
    }


    public final void setText1(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.getEditText().setText(text);
    }

    /**
     * Defaults when an attribute is absent: no hint, focusable, focusable in touch mode, and ime
     * option EditorInfo.IME_ACTION_DONE.
     */
    private final void setTypedArray(TypedArray typeArray) {
        String hint = typeArray.getString(R.styleable.customEditText_android_hint);
        this.getEditText().setHint((CharSequence)hint);
        boolean focusAble = typeArray.getBoolean(R.styleable.customEditText_android_focusable, true);
        this.getEditText().setFocusable(focusAble);
        boolean focusableInTouchMode = typeArray.getBoolean(R.styleable.customEditText_android_focusableInTouchMode, true);
        this.getEditText().setFocusableInTouchMode(focusableInTouchMode);
        int imeOption = typeArray.getInt(R.styleable.customEditText_android_imeOptions, EditorInfo.IME_ACTION_DONE);
        this.getEditText().setImeOptions(imeOption);
        int inputType = typeArray.getInt(R.styleable.customEditText_android_inputType, InputType.TYPE_NULL);
        // TYPE_NULL means the attribute was not set, so the input type from the inflated layout
        // is kept.
        if (inputType != InputType.TYPE_NULL) {
            this.getEditText().setInputType(inputType);
        }

        // Phone mode runs after the inputType step, so it overrides any inputType attribute.
        boolean isPhoneCheck = typeArray.getBoolean(R.styleable.customEditText_isPhoneCheck, false);
        if (isPhoneCheck) {
            this.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
            // At most 13 characters are accepted, counting the separators the formatting watcher
            // inserts.
            this.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            this.getEditText().addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        // The array must not be read after recycling.
        typeArray.recycle();
    }

    /**
     * The child views must be found before the focus listener and attributes are applied, since
     * that setup and setTypedArray use getEditText, which throws on an unset field.
     */
    public CustomUnderlineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addView(LayoutInflater.from(context).inflate(R.layout.custom_edittext, this, false));
        View findEditText = this.findViewById(R.id.changedColorEdtText);
        Intrinsics.checkNotNullExpressionValue(findEditText, "findViewById(R.id.changedColorEdtText)");
        this.setEditText((EditText)findEditText);
        View findUnderline = this.findViewById(R.id.underlineView);
        Intrinsics.checkNotNullExpressionValue(findUnderline, "findViewById(R.id.underlineView)");
        this.setUnderLine(findUnderline);
        this.getEditText().setOnFocusChangeListener(new UnderlineFocusListener(this));
        TypedArray typeArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.customEditText);
        Intrinsics.checkNotNullExpressionValue(typeArray, "context.obtainStyledAttr\u2026styleable.customEditText)");
        this.setTypedArray(typeArray);
    }

    /**
     * Skips the write when the current text already equals text, so binding a value that came from
     * the field itself does not fire the text watchers again and loop back to the binding.
     */
    public static final void setTextIfChanged(CustomUnderlineEditText customEditText, String text) {
        Intrinsics.checkNotNullParameter(customEditText, "customEditText");
        Intrinsics.checkNotNullParameter(text, "text");
        if (!Intrinsics.areEqual(customEditText.getText(), text)) {
            customEditText.setText(text);
        }

    }

    /**
     * Calling this again for the same view removes the watcher added by the earlier call before
     * adding the new one; either way, the EditText ends with the new watcher attached.
     */
    public static final void bindTextWatcher(CustomUnderlineEditText customEditText, InverseBindingListener inverseListener) {
        Intrinsics.checkNotNullParameter(customEditText, "customEditText");
        InverseTextWatcher textWatcher = new InverseTextWatcher(inverseListener);
        // Swap the tracked watcher so only one stays attached to the edit text
        Object oldListener = customEditText.getTag(R.id.textWatcher);
        customEditText.setTag(R.id.textWatcher, textWatcher);
        // A non-null tag value that is not an InverseTextWatcher throws ClassCastException here;
        // on the first call the tag is null and removal is skipped.
        InverseTextWatcher oldTextWatcher = (InverseTextWatcher)oldListener;
        if (oldTextWatcher != null) {
            customEditText.getEditText().removeTextChangedListener(oldTextWatcher);
        }

        customEditText.getEditText().addTextChangedListener(textWatcher);
    }

}
