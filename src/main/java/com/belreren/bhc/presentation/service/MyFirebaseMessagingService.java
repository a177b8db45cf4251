/*
 * Handles incoming push data messages by their pushCommand field. NOTIFICATION shows a
 * default-channel notification that opens MainActivity. EMERGENCY stores the notice in the
 * commonPreferences store, then either relaunches the notice dialog or shows an emergency-channel
 * notification. Which of the two happens depends on GlobalApplication's isDialogShowing flag and
 * noticeDialogActivity reference, which this service reads but never sets. Exceptions are caught,
 * so a malformed message is dropped without crashing the service, and token refreshes are ignored.
 */
package com.belreren.bhc.presentation.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.belreren.bhc.GlobalApplication;
import com.belreren.bhc.presentation.ui.activity.MainActivity;
import com.belreren.bhc.presentation.ui.activity.NoticeDialogActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import util.NotificationUtil;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage){
        //FCM(PUSH) 메시지 수신 callback

        try {
            // A message with an empty data map does nothing here.
            if(!remoteMessage.getData().isEmpty()){
                //pushCommand : NOTIFICATION(알림), EMERGENCY(긴급공지)로 구분
                if(!"EMERGENCY".equals(remoteMessage.getData().getOrDefault("pushCommand", null))) {
                    // A missing pushCommand, or any command other than EMERGENCY and NOTIFICATION,
                    // reaches this point and is dropped without output.
                    if("NOTIFICATION".equals(remoteMessage.getData().getOrDefault("pushCommand", null))){
                        // A missing title or message makes requireNonNull throw, and the outer
                        // catch swallows it, so no notification is shown.
                        NotificationUtil.showNotification(
                                this,
                                new Intent(this, MainActivity.class),
                                Objects.requireNonNull((String) remoteMessage.getData().getOrDefault("title", null)),
                                Objects.requireNonNull((String) remoteMessage.getData().getOrDefault("message", null)),
                                "notificationDefaultChannelId"
                        );
                    }
                }


                //긴급 공지
                else {
                    try {
                        // set shared-preferences
                        SharedPreferences pref = getSharedPreferences("commonPreferences", Context.MODE_PRIVATE);
                        // commit() writes synchronously, so the three keys are stored one after
                        // another with isEmergency first.
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("isEmergency", true);
                        editor.commit();

                        // Title and message may be stored as null here, unlike in the notification
                        // path, which requires both.
                        String emgTitle = (String)remoteMessage.getData().getOrDefault("title", null);
                        editor = pref.edit();
                        editor.putString("emergencyTitle", emgTitle);
                        editor.commit();

                        String emgMessage = (String)remoteMessage.getData().getOrDefault("message", null);
                        editor = pref.edit();
                        editor.putString("emergencyMessage", emgMessage);
                        editor.commit();

                        // Finishing any open dialog before launching means the new dialog is
                        // started only after the new notice has been stored.
                        if (GlobalApplication.Companion.getInstance().isDialogShowing) {
                            //공지 다이얼로그가 떠 있을 때 --> 기존 dialog 종료 후 다시 띄움
                            if(GlobalApplication.Companion.getInstance().noticeDialogActivity != null){
                                GlobalApplication.Companion.getInstance().noticeDialogActivity.finish();
                            }
                            NoticeDialogActivity.NoticeDialogLauncher.launch(GlobalApplication.Companion.getContext());
                        } else {
                            //공지 다이얼로그가 없을 때 --> 긴급 공지 알림 표시
                            Intent intent = new Intent(this, MainActivity.class);
                            NotificationUtil.showNotification(
                                    this,
                                    intent,
                                    Objects.requireNonNull((String) remoteMessage.getData().getOrDefault("title", null)),
                                    Objects.requireNonNull((String) remoteMessage.getData().getOrDefault("message", null)),
                                    "notificationEmergencyNoticeChannelId"
                            );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // 메시지 처리 중 발생한 예외는 무시
        }
    }

    /**
     * Nothing is done with a refreshed token.
     */
    @Override
    public final void onNewToken(@NonNull String fcmToken){
        //새로운 FCM 등록 시 발동하는 callback
    }
}
