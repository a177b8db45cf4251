/*
 * Helpers shared by the Robolectric tests. They run due main-looper work, start MainActivity with
 * chosen runtime permissions granted, find an activity's web view, and parse the last script the
 * app evaluated in a web view. lastAnswer idles first, so a posted evaluateJavascript has run
 * before it reads.
 */
package com.belreren.bhc

import android.content.Intent
import android.os.Looper
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs what the main thread has due, after the given time has passed. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun startMain(intent: Intent? = null, vararg granted: String): MainActivity {
    // Permissions are granted before the activity is built, so checks made during setup already
    // see them.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*granted)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

val CommonActivity.webView: BaseWebView get() = findViewById(R.id.web_view)

/** The last answer the page got from the app, window.App[name](args...), as [name, args...]. */
fun BaseWebView.lastAnswer(): List<Any?> {
    idle()
    val call = shadowOf(this).lastEvaluatedJavascript ?: return emptyList()
    val (name, args) = Regex("""window\.App\[(.*)]\((.*)\)""", RegexOption.DOT_MATCHES_ALL).matchEntire(call)!!.destructured
    // Example: window.App["done"](1,"a") becomes the JSON text ["done",1,"a"], giving the list
    // done, 1, a; with empty args the list holds only the name.
    val list = JSONArray("[$name${if (args.isEmpty()) "" else ",$args"}]")
    return List(list.length()) { list.get(it) }
}
