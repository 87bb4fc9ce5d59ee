/*
 * A first-run screen with three language radio buttons that share one listener. Checking a button
 * stores the language code held in that button's tag, stores false for the first-launch flag,
 * opens SplashActivity with a fade and finishes itself.
 */
package com.soltatec.constitution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.soltatec.constitution.util.ConstitutionPreference;

import rw.mobit.mobitlanguagelibrary.MobitLanguage;

public class SetupActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        getRwRadioButton().setOnCheckedChangeListener(this);
        getENRadioButton().setOnCheckedChangeListener(this);
        getFRRadioButton().setOnCheckedChangeListener(this);
    }

    public RadioButton getRwRadioButton() {
        return findViewById(R.id.activity_setup_language_rw);
    }

    public RadioButton getENRadioButton() {
        return findViewById(R.id.activity_setup_language_en);
    }

    public RadioButton getFRRadioButton() {
        return findViewById(R.id.activity_setup_language_fr);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the unchecked events that fire as other buttons
        // clear are ignored.
        if(isChecked) {
            // isChecked is true here, so the stored value is always false.
            ConstitutionPreference.setFirstLaunching(getApplicationContext(), !isChecked);
            // Each button's layout tag must hold a language code; a button with no tag would throw
            // a NullPointerException on toString.
            MobitLanguage.setDefaultLanguage(this, buttonView.getTag().toString());
            startActivity(new Intent(SetupActivity.this, SplashActivity.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            // Finishing removes setup from the stack, so Back from the splash screen does not
            // return here.
            finish();
        }
    }
}
