/*
 * Hosts the web app and coordinates the work around it. onCreate and onNewIntent handle start-up
 * and incoming links, a main-thread Handler polls for hiding the splash, popups are started for a
 * result, and a local broadcast carries tokens back from popup pages. Answers from popups and
 * broadcasts reach the page through the web view's bridge.
 */
package com.belreren.bhc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.belreren.bhc.databinding.ActivityMainBinding
import com.belreren.bhc.repository.WatchCallBack
import com.google.gson.Gson

/**
 * The start screen: the web app in one web view, under a splash that stays until its first page
 * has loaded.
 */
class MainActivity : CommonActivity() {

    private val binding: ActivityMainBinding by binding(R.layout.activity_main)

    private val splashHandler = Handler(Looper.getMainLooper())

    /**
     * Hides the splash once the first main page has finished loading, checking again until it has.
     */
    private val hideSplash = object : Runnable {
        override fun run() {
            // Until the flag turns true, the check reposts itself every SPLASH_CHECK_MILLIS. For
            // example, showSplash posts the first check at 1000 ms, so a page that finishes at
            // 1350 ms hides the splash at the 1400 ms check.
            if (isFinishedFirstMainPage) {
                binding.splashContainer.visibility = View.GONE
            } else {
                splashHandler.postDelayed(this, SPLASH_CHECK_MILLIS)
            }
        }
    }

    /**
     * A popup's result goes back to the page: its watch callback with the url it moved to, or the
     * callback its back button names.
     */
    private val popupLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A cancelled popup, or one returning no data, leaves the page unanswered.
            if (result.resultCode != RESULT_OK || data == null) return@registerForActivityResult
            // The watch branch takes only its flag from the result intent. It reads the function
            // name and URL from the shared PopupWebViewHeadersData object.
            if (data.getBooleanExtra(Constants.INTENT_DATA_WATCH_CALLBACK, false)) {
                binding.webView.bridge.callbackPage(
                    PopupWebViewHeadersData.watchCallbackFun,
                    Gson().toJson(WatchCallBack(PopupWebViewHeadersData.watchMoveUrl))
                )
            } else {
                // With no "callback" extra, the name is null and callbackPage does nothing.
                binding.webView.bridge.callbackPage(data.getStringExtra("callback"))
            }
        }

    /**
     * The token a popup page sets (the bridge's setToken) is kept and handed to the main page.
     */
    private val tokenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing token becomes an empty string and is still stored, overwriting the refresh
            // token in the pool.
            val token = intent.getStringExtra("token").orEmpty()
            PopupWebViewToMainData.token = token
            ServerTokenDataPool.serverRefreshToken = token
            binding.webView.bridge.callbackPage(intent.getStringExtra("callback"), token)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that it applies to the views created
        // afterwards.
        setTheme(R.style.Theme_Bhc)
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        showSplash()

        RemoteConfigManager.getInstance().init()
        RemoteConfigManager.getInstance().fetch()
        requestFirebaseInstanceId()
        checkNotificationPermission()

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(tokenReceiver, IntentFilter(ACTION_FROM_POPUP))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back walks the web view's history first; finishApp runs only when there is no
                // page left to go back to.
                if (binding.webView.canGoBack()) binding.webView.goBack() else finishApp()
            }
        })

        binding.webView.loadUrl(linkOf(intent) ?: Constants.BHC_URL)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only intents carrying a link change the page, and the link is also kept in intent_link.
        linkOf(intent)?.let { intent_link = it; binding.webView.loadUrl(it) }
    }

    override fun onDestroy() {
        splashHandler.removeCallbacks(hideSplash)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver)
        super.onDestroy()
    }

    /**
     * The page a push notification's tap or a KakaoTalk share button brings. On a cold start it is
     * the first main page; one that onNewIntent brings is kept in intent_link while it loads.
     */
    private fun linkOf(intent: Intent): String? {
        val link = if (intent.getBooleanExtra(KEY_PUSH_START, false)) {
            intent.getStringExtra(KEY_PUSH_DATA_URL)
        } else {
            // Takes the linkData query parameter and keeps what follows the first "url=". For
            // example, "url=/menu" gives "/menu"; without "url=", the whole value is returned.
            intent.data?.getQueryParameter("linkData")?.substringAfter("url=")
        }
        return link?.takeIf { it.isNotEmpty() }
    }

    /**
     * Shows the splash again; it goes once the main page has loaded and it has shown for a moment.
     */
    fun showSplash() {
        binding.splashContainer.visibility = View.VISIBLE
        // Removing the queued check first makes repeated calls restart the minimum wait instead of
        // stacking several pollers.
        splashHandler.removeCallbacks(hideSplash)
        splashHandler.postDelayed(hideSplash, SPLASH_MIN_MILLIS)
    }

    fun openPopupWeb(json: String) {
        popupLauncher.launch(
            Intent(this, PopupWebViewActivity::class.java).putExtra(Constants.INTENT_DATA_JSON_STRING, json)
        )
    }

    companion object {
        const val ACTION_FROM_POPUP = "com.example.ACTION_FROM_POPUP"
        private const val SPLASH_MIN_MILLIS = 1000L
        private const val SPLASH_CHECK_MILLIS = 100L
    }
}
