/*
 * Shows the permission screen and routes onward. onCreate wires the OK button and goes straight on
 * when all five permissions (two location, two contacts, phone numbers) are already granted. That
 * path and onRequestPermissionsResult both open MainActivity when agreeTermsState is true and
 * AgreeTermsActivity otherwise. Both then finish this activity and store isFirst as false.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import callbacks.ConfirmClickListener;

import com.belreren.bhc.R;

public final class PermissionActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_permission);
        ((Button) this.findViewById(R.id.ok_btn)).setOnClickListener(new ConfirmClickListener(4, this));
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) for a granted permission, and &&
        // stops at the first permission that is not granted.
        boolean allGranted = this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0
                && this.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0
                && this.checkSelfPermission("android.permission.READ_CONTACTS") == 0
                && this.checkSelfPermission("android.permission.WRITE_CONTACTS") == 0
                && this.checkSelfPermission("android.permission.READ_PHONE_NUMBERS") == 0;

        // If any permission is missing, the screen stays open and waits for the OK button.
        if (allGranted) {
            // As in onRequestPermissionsResult, agreeTermsState decides between MainActivity and
            // the terms screen.
            boolean agreeTerms = this.getSharedPreferences("commonPreferences", Context.MODE_PRIVATE).getBoolean("agreeTermsState", false);
            this.startActivity(new Intent(this, agreeTerms ? MainActivity.class : AgreeTermsActivity.class));
            // finish only schedules the teardown, so the preference write below still runs.
            this.finish();
            SharedPreferences.Editor commonPref = this.getSharedPreferences("commonPreferences", Context.MODE_PRIVATE).edit();
            commonPref.putBoolean("isFirst", false);
            // commit writes synchronously, so isFirst is stored before onCreate returns.
            commonPref.commit();
        }
    }

    /**
     * The destination depends on agreeTermsState alone, whatever requestCode or grantResults hold.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = permissions.length;
        // Walks the permissions up to the first one not granted; the outcome does not change the flow below.
        for (int index = 0; index < length && ContextCompat.checkSelfPermission(this, permissions[index]) == 0; index++) {
        }

        // Defaults to false, so a missing key sends the user to AgreeTermsActivity.
        boolean agreeTerms = this.getSharedPreferences("commonPreferences", Context.MODE_PRIVATE).getBoolean("agreeTermsState", false);
        if (agreeTerms) {
            this.startActivity(new Intent(this, MainActivity.class));
        } else {
            this.startActivity(new Intent(this, AgreeTermsActivity.class));
        }

        // As in onCreate, isFirst is written after finish, which does not stop this method.
        this.finish();
        SharedPreferences.Editor editor = this.getSharedPreferences("commonPreferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isFirst", false);
        editor.commit();
    }
}
