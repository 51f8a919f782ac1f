package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.UserPrivActivityV3;

/**
 * 启动页: on the first start the privacy consent (UserPrivActivityV3) is asked for and its answer
 * comes back as RESULT_OK1 / RESULT_CANCEL1. Once agreed, the consent is kept in this screen's own
 * SharedPreferences and every later start goes straight on to HomeActivity.
 */
public class SplashActivity extends AppCompatActivity {

    public static final int RESULT_OK1 = 101;
    public static final int RESULT_CANCEL1 = 102;

    static final int REQUEST_PRIV = 1;
    static final String PREFERENCE_NAME = "splash";
    static final String KEY_PRIV_AGREED = "priv_agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE).getBoolean(KEY_PRIV_AGREED, false)) {
            goHome();
        } else {
            startActivityForResult(new Intent(this, UserPrivActivityV3.class), REQUEST_PRIV);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRIV) {
            if (resultCode == RESULT_OK1) {
                getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE).edit().putBoolean(KEY_PRIV_AGREED, true).apply();
                goHome();
            } else {
                // 不同意: the app closes; the consent is asked again on the next start.
                finish();
            }
        }
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
