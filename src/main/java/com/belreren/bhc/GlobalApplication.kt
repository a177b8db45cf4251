/*
 * Holds process-wide app state and runs one-time startup setup when Android creates the
 * application. The instance is stored during construction, so the static accessors and
 * AndroidIdProvider can reach the application context from then on. onCreate initializes the Kakao
 * SDK, registers a callback, subscribes to FCM topics and creates two high-importance notification
 * channels. It then installs an RxJava error handler, starts Koin with the network and app
 * modules, and finally attaches the lifecycle observer to the process lifecycle. Dialog, location
 * and launch flags are exposed as public mutable state.
 */
package com.belreren.bhc

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import app.AppLifecycleObserver
import app.GlobalHandler

import com.belreren.bhc.domain.model.MyLocation
import com.belreren.bhc.presentation.ui.activity.NoticeDialogActivity
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.kakao.sdk.common.KakaoSdk

import io.reactivex.plugins.RxJavaPlugins

import o9.CallbackRegistry

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class GlobalApplication: Application() {

    companion object {
        /**
         * Being lateinit, reading this before the application object is constructed throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: GlobalApplication
        fun getInstance(): GlobalApplication = instance
        fun getContext(): Context = instance.applicationContext
    }

    init {
        // This initializer runs at construction, before onCreate and before the property
        // initializers below it, so the accessors already work there.
        instance = this
    }

    object AppInstance {
        fun getContext() : Context = getInstance().applicationContext
    }

    /**
     * The observer is created at construction but only receives events once it is added to the
     * process lifecycle at the end of onCreate.
     */
    var lifecycleObserver: AppLifecycleObserver = AppLifecycleObserver(this)

    @JvmField var noticeDialogActivity: NoticeDialogActivity? = null
    @JvmField var isDialogShowing = false

    var isLocationEnabled: Boolean = false
    var location: MyLocation = MyLocation()
    var isFirstLaunch: Boolean = true

    /**
     * The ID is resolved on first access and then cached, and Kotlin's default synchronized lazy
     * computes it only once.
     */
    val androidId: Lazy<String?> = lazy(AndroidIdProvider)

    override fun onCreate() {
        super.onCreate()

        KakaoSdk.init(this, getString(R.string.kakao_app_key))

        // 콜백 등록
        val callback = NoOpCallback()
        CallbackRegistry.instance.callbacks.add(callback)

        // FCM Topic Subscribe 구독
        Firebase.messaging.subscribeToTopic("QAALL")
        Firebase.messaging.subscribeToTopic("")

        // Notification Channel 생성 / 설명
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose id already exists keeps the importance the user chose, so
        // repeating this on every launch does not reset settings.
        val channel = NotificationChannel(
            "notificationDefaultChannelId",
            getString(R.string.default_notification),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = getString(R.string.default_notification)
        }
        manager.createNotificationChannel(channel)

        val emergencyChannel = NotificationChannel(
            "notificationEmergencyNoticeChannelId",
            getString(R.string.emergency_notification),
            NotificationManager.IMPORTANCE_HIGH
        ).apply { description = getString(R.string.emergency_notification) }
        manager.createNotificationChannel(emergencyChannel)

        // 전역 핸들러 설정
        RxJavaPlugins.setErrorHandler(GlobalHandler(0))

        startKoin {
            androidLogger(if(BuildConfig.DEBUG) Level.DEBUG else Level.NONE)
            androidContext(this@GlobalApplication)
            modules(provideNetworkModule(), appModules)
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

}
