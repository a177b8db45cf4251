/*
 * Launches the app through the launcher intent from the manifest, lets start-up run against both
 * the looper and the real clock, and prints the visible view tree. It asserts nothing and is only
 * a readable snapshot of the first screen.
 */
package com.belreren.bhc

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as the launcher does (the runner has created GlobalApplication), lets its start-up
 * run and prints what the screen shows. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher activity's class is loaded by name, so the screen started is whichever one
        // the manifest names.
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        // Each round idles the looper for a second and also sleeps, so work timed by the real
        // clock can finish too.
        repeat(3) { idle(1000); Thread.sleep(300) }
        println("${app.javaClass.simpleName} started ${screen.name}; the screen shows:")
        show(activity.findViewById(android.R.id.content), "  ")
    }

    private fun show(view: View, indent: String) {
        // Hidden views are skipped along with all of their children.
        if (!view.isShown) return
        // Only ids whose top byte is 0x7f, the app's own resource package, are named; framework
        // ids print nothing.
        val id = if (view.id > 0 && view.id ushr 24 == 0x7f) view.resources.getResourceEntryName(view.id) else null
        when {
            view is WebView -> println("${indent}web page ${shadowOf(view).lastLoadedUrl} (${id})")
            view is TextView && view.text.isNotBlank() -> println("${indent}text \"${view.text}\"")
            id != null -> println("$indent$id")
        }
        // A web view's children are never walked, and indentation deepens only beneath named
        // views.
        if (view is ViewGroup && view !is WebView) (0 until view.childCount).forEach { show(view.getChildAt(it), if (id != null) "$indent  " else indent) }
    }
}
