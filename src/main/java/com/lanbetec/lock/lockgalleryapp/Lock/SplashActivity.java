/*
 * Sends the launch to PIN setup or to PIN entry, depending on whether a PIN has been saved.
 * onCreate reads "myPassword" from the "Password" preferences file that SaveLock writes and
 * PasswordActivity checks. onSplashClick handles the start button by opening MenuActivity.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbetec.lock.lockgalleryapp.R;

public class SplashActivity extends AppCompatActivity {

    TinyDB tinyDB;

    private static final int REQUEST_CODE_ENABLE = 5;
    boolean enablelock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tinyDB = new TinyDB(SplashActivity.this);
        SharedPreferences sharedPreferences = getSharedPreferences("Password", MODE_PRIVATE);
        String lock_Keys = sharedPreferences.getString("myPassword", null);
        // No PIN saved yet: set one up; otherwise ask for it, and close so that Back from the PIN
        // screen can't reach btnStart
        if (lock_Keys == null) {
            // This branch does not finish, so when SetLock and then SaveLock close, this same
            // screen appears again without running onCreate, and the user goes on with btnStart.
            startActivity(new Intent(SplashActivity.this, SetLock.class));
        } else {
            startActivity(new Intent(SplashActivity.this, PasswordActivity.class));
            finish();
        }
    }

    public void onSplashClick(View view) {
        LayoutInflater inflater;
        switch (view.getId()) {
            case R.id.lockbtn:
                inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                break;
            case R.id.btnStart:
                // Opens the menu without the "type" extra that PasswordActivity adds, and finishes
                // this screen first so Back from the menu cannot return to it.
                finish();
                Intent intent = new Intent(SplashActivity.this, MenuActivity.class);
                startActivity(intent);
                break;
        }
    }

}
