package com.belreren.bhc.presentation.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.belreren.bhc.API_URL_PROPERTY
import com.belreren.bhc.R
import com.sun.net.httpserver.HttpServer
import java.nio.file.Path

/** Starts the API stand-in answering from data and points the app at it (before the first Koin get). */
fun startApiServer(data: Path): HttpServer =
    ApiServer.start(0, data).also { System.setProperty(API_URL_PROPERTY, "http://127.0.0.1:${it.address.port}/") }

/** The title_tv texts of the list's rows, as laid out. */
fun rowTitles(list: RecyclerView): List<String> {
    list.measure(0, 0)
    list.layout(0, 0, 1000, 5000)
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_tv).text.toString() }
}
