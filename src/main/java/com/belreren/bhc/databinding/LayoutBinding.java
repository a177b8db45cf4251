/*
 * Every method answers that there is nothing to do, so executePendingBindings and the generic
 * variable API have no effect; subclasses wire their views in their own typed setters.
 */
package com.belreren.bhc.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * What the data binding compiler writes into every binding of a layout that has no binding
 * expressions: nothing to execute, observe or set. Each hand-written binding extends it.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    protected LayoutBinding(Object bindingComponent, View root) {
        // Zero local fields: the base class tracks no observables for these bindings.
        super(bindingComponent, root, 0);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells generic callers the variable is unknown; values reach subclasses
        // only through their typed setters.
        return false;
    }
}
