package com.belreren.bhc.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belreren.bhc.BaseWebView
import com.belreren.bhc.CommonActivity
import com.belreren.bhc.R
import config.WebUrls

/**
 * Login: the site's login page in the app's web view. fromWhere, the name of the screen or case
 * that sent the user here, travels under "FromWhereKey".
 */
class LoginActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = BaseWebView(this).apply { id = R.id.web_view }
        setContentView(webView)
        webView.loadUrl(WebUrls.LOGIN_URL)
    }

    companion object {
        fun start(context: Context, fromWhere: String) {
            context.startActivity(Intent(context, LoginActivity::class.java).putExtra("FromWhereKey", fromWhere))
        }
    }
}
