/*
 * Shows a splash layout for three seconds, then opens one of three screens based on two flags in
 * the private "commonPreferences" store, and closes itself. onCreate posts message 1000 with a
 * delay, and the handler chooses the next activity when that message arrives. onDestroy removes
 * any pending message, so leaving the splash early launches nothing.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belreren.bhc.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {

    /**
     * The handler is created when the activity is constructed on the main thread, so it binds to
     * the main looper and handleMessage runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public final SplashHandler handler = new SplashHandler();

    /* Opens the next screen once the splash delay has passed. */
    private final class SplashHandler extends Handler {
        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            // Other message codes are ignored; onCreate posts only 1000.
            if (message.what == 1000) {
                SharedPreferences sharedPreferences = SplashActivity.this.getSharedPreferences("commonPreferences", Context.MODE_PRIVATE);
                // isFirst defaults to true, so with no stored value the permission screen is
                // opened.
                Boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
                Intrinsics.checkNotNullExpressionValue(isFirst, "CommonPref(this@SplashActivity).isFirst");
                if (isFirst) {
                    Context context = SplashActivity.this;
                    Intrinsics.checkNotNullParameter(context, "context");
                    context.startActivity(new Intent(context, (Class<?>) PermissionActivity.class));
                } else {
                    SharedPreferences sharedPreferences2 = SplashActivity.this.getSharedPreferences("commonPreferences", Context.MODE_PRIVATE);
                    // agreeTermsState defaults to false, so only a stored true reaches the main
                    // screen; otherwise the terms screen opens.
                    if (sharedPreferences2.getBoolean("agreeTermsState", false)) {
                        Context context = SplashActivity.this;
                        Intrinsics.checkNotNullParameter(context, "context");
                        context.startActivity(new Intent(context, (Class<?>) MainActivity.class));
                    } else {
                        Context context = SplashActivity.this;
                        Intrinsics.checkNotNullParameter(context, "context");
                        context.startActivity(new Intent(context, (Class<?>) AgreeTermsActivity.class));
                    }
                }
                // Every branch finishes the splash, so pressing back on the next screen does not
                // return here.
                SplashActivity.this.finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // After 3000 ms, handleMessage receives what == 1000.
        this.handler.sendEmptyMessageDelayed(1000, 3000L);
    }

    @Override
    public final void onDestroy() {
        // Without this removal, a message still queued would start another screen after this
        // activity is gone.
        this.handler.removeMessages(1000);
        super.onDestroy();
    }
}
