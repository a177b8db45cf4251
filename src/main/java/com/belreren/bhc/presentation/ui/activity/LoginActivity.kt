/*
 * Builds its only view in code, a BaseWebView with id web_view, loads WebUrls.LOGIN_URL, and
 * listens for the local ACTION_FROM_POPUP broadcast from onCreate until onDestroy. start() is the
 * way in and puts fromWhere into the intent.
 */
package com.belreren.bhc.presentation.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.belreren.bhc.BaseWebView
import com.belreren.bhc.CommonActivity
import com.belreren.bhc.MainActivity.Companion.ACTION_FROM_POPUP
import com.belreren.bhc.R
import com.belreren.bhc.ServerTokenDataPool
import com.belreren.bhc.callbackPage
import config.WebUrls

/**
 * Login: the site's login page in the app's web view. fromWhere, the name of the screen or case
 * that sent the user here, travels under "FromWhereKey".
 */
class LoginActivity : CommonActivity() {

    /**
     * The token the login page sets (the bridge's setToken) logs the app in; the page gets its
     * callback, as on the main screen, and login closes.
     */
    private val tokenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing token extra becomes an empty string, which AppComponent.isLoggedIn treats
            // as logged out.
            val token = intent.getStringExtra("token").orEmpty()
            ServerTokenDataPool.serverToken = token
            // This lookup relies on the id that onCreate gives the web view.
            findViewById<BaseWebView>(R.id.web_view).bridge.callbackPage(intent.getStringExtra("callback"), token)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = BaseWebView(this).apply { id = R.id.web_view }
        setContentView(webView)
        // The receiver is registered before loadUrl, so it is in place before the page starts.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, IntentFilter(ACTION_FROM_POPUP))
        webView.loadUrl(WebUrls.LOGIN_URL)
    }

    override fun onDestroy() {
        // It is unregistered before super.onDestroy, so the manager drops its reference to this
        // finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver)
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, fromWhere: String) {
            context.startActivity(Intent(context, LoginActivity::class.java).putExtra("FromWhereKey", fromWhere))
        }
    }
}
