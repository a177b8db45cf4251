package com.belreren.bhc.presentation.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R

/** The title_tv texts of the list's rows, as laid out. */
fun rowTitles(list: RecyclerView): List<String> {
    list.measure(0, 0)
    list.layout(0, 0, 1000, 5000)
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_tv).text.toString() }
}
