/*
 * Small helpers for screen tests: reading the titles of a list's rows, and building a
 * WebResourceRequest and a WebResourceError to hand to a WebViewClient.
 */
package com.belreren.bhc.presentation.ui.activity

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R

/** The title_tv texts of the list's rows, as laid out. */
fun rowTitles(list: RecyclerView): List<String> {
    list.measure(0, 0)
    // The 5000-pixel height lets more rows be laid out than the 1000-pixel helpers allow.
    list.layout(0, 0, 1000, 5000)
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_tv).text.toString() }
}

/** A request for the page at url, or with mainFrame false for one of its images or scripts. */
fun pageRequest(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * A failed host lookup, as a WebViewClient receives when a page's host cannot be resolved.
 */
val hostNotFound = object : WebResourceError() {
    override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
    override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
}
