package com.soltatec.constitution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.soltatec.constitution.util.ConstitutionPreference;

/**
 * Launcher: opens the first-run setup until a language has been chosen there, the main screen
 * after.
 */
public class SplashActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(ConstitutionPreference.isFirstLaunching(this)) {
            startActivity(new Intent(SplashActivity.this, SetupActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }
}
