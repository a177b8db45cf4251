/*
 * Shows a RadioGroup built in code above the view's XML children and fills it with one button per
 * (label, value) pair. Every change in the group, including setDataSet checking the first button,
 * runs check(), which passes the checked button and its value to the listener.
 */
package com.belreren.bhc.presentation.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * Radio buttons over a data set of (label, value) pairs, the first one checked; the view's own
 * children (a dialog's OK button) stand below them.
 */
class DestinationRadioGroupView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val group = RadioGroup(context)
    /**
     * The list keeps the same order as the group's buttons, so a button's index is its pair's
     * index.
     */
    private var dataSet: List<Pair<String, Any>> = emptyList()
    private var listener: ((RadioButton, Any) -> Unit)? = null

    init {
        orientation = VERTICAL
        // Index 0 puts the group ahead of the children the inflater adds after construction.
        addView(group, 0)
        group.setOnCheckedChangeListener { _, _ -> check() }
    }

    /**
     * On an empty list getChildAt(0) is null and nothing is checked. Otherwise checking the first
     * button fires the group listener, so a listener set earlier hears of the first item at once.
     */
    fun setDataSet(items: List<Pair<String, Any>>) {
        dataSet = items
        group.removeAllViews()
        // Each button gets a generated id, so findViewById with checkedRadioButtonId finds exactly
        // the checked button.
        items.forEach { group.addView(RadioButton(context).apply { id = View.generateViewId(); text = it.first }) }
        (group.getChildAt(0) as RadioButton?)?.isChecked = true
    }

    /** listener hears of each checked choice: its button and its value. */
    fun setOnCheckedChangeListener(listener: (RadioButton, Any) -> Unit) {
        this.listener = listener
    }

    fun getCheckedPair(): Pair<String, Any>? = checkedIndex()?.let { dataSet[it] }

    /** Tells the listener of the checked choice, if any. */
    fun check() {
        val index = checkedIndex() ?: return
        listener?.invoke(group.getChildAt(index) as RadioButton, dataSet[index].second)
    }

    /** Unchecks the choice at position (counted from 1) when it is the checked one. */
    fun uncheck(position: Int) {
        // Example: uncheck(2) clears only when the second button is checked. clearCheck reports id
        // -1, so check() finds no index and the listener is not called.
        if (checkedIndex() == position - 1) group.clearCheck()
    }

    /**
     * With nothing checked the id is -1, findViewById finds no view and indexOfChild gives -1,
     * which takeIf turns into null.
     */
    private fun checkedIndex(): Int? =
        group.indexOfChild(group.findViewById(group.checkedRadioButtonId)).takeIf { it >= 0 }
}
