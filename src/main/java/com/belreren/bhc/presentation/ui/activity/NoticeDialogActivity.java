/*
 * Hosts an EmergencyNoticeDialog filled from emergencyTitle and emergencyMessage in CommonPref. It
 * records itself in GlobalApplication.noticeDialogActivity, which stops MainActivity.onResume from
 * starting another one. It sets isDialogShowing once the dialog is shown. onPause dismisses the
 * dialog and turns off the transition animation, and NoticeDialogLauncher starts this activity
 * with the same flags MainActivity uses.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.EmergencyCancelAction;

import com.belreren.bhc.GlobalApplication;
import com.belreren.bhc.R;

import dialogs.EmergencyNoticeDialog;

import prefs.CommonPref;

public final class NoticeDialogActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX;
    public EmergencyNoticeDialog dialog;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notice_dialog);
        GlobalApplication.Companion.getInstance().noticeDialogActivity = null;
        GlobalApplication.Companion.getInstance().noticeDialogActivity = this;
        CommonPref commonPref = new CommonPref(this);
        Dialog previousDialog = this.dialog;
        if (previousDialog != null) {
            previousDialog.dismiss();
        }

        EmergencyNoticeDialog noticeDialog = new EmergencyNoticeDialog(
                this, this.getString(R.string.emergency_dialog_title),
                commonPref.preferences.getString("emergencyTitle", ""),
                commonPref.preferences.getString("emergencyMessage", ""));
        noticeDialog.onCancelAction = new EmergencyCancelAction(commonPref, noticeDialog, this);
        this.dialog = noticeDialog;
        noticeDialog.show();
        // Read by MyFirebaseMessagingService, which replaces a showing notice with a newer one;
        // EmergencyCancelAction clears it.
        GlobalApplication.Companion.getInstance().isDialogShowing = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Dialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        // Passing 0 for both animations removes the transition animation.
        this.overridePendingTransition(0, 0);
    }

    /**
     * On API 26 (Build.VERSION_CODES.O) the orientation request is dropped; every other version
     * passes it to the superclass.
     */
    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    public static final class NoticeDialogLauncher {
        /**
         * NEW_TASK allows the start from a non-activity context such as the application context.
         */
        public static void launch(Context context) {
            Intent intent = new Intent(context, NoticeDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
