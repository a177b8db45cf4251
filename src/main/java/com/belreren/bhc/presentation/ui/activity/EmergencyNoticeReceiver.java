/*
 * Defines a broadcast receiver whose onReceive does nothing; MainActivity registers it for the
 * emergency notice action while it is resumed.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class EmergencyNoticeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Nothing is done on receipt.
    }
}
