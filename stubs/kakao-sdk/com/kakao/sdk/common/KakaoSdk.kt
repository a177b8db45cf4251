// Stand-in for the Kakao SDK (com.kakao.sdk:v2-*), which no registry here serves: only the calls the
// app makes to share a feed card. The app key given to init goes into every share.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    lateinit var appKey: String
        private set
    lateinit var applicationContext: Context
        private set

    fun init(context: Context, appKey: String) {
        this.applicationContext = context.applicationContext
        this.appKey = appKey
    }
}
