/*
 * Unlocks the app with the saved PIN or with the recovery answer. The number buttons append digits
 * to etPin and Clear empties it. Next reads "myPassword" from the "Password" preferences file,
 * which SaveLock writes, and opens MenuActivity with extra "type" 0 only on an exact match. The
 * forgot icon opens a dialog whose Save button compares the typed text with the "forGet" value
 * that SaveLock stores through TinyDB. Each success finishes this screen before it starts the
 * menu.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanbetec.lock.lockgalleryapp.R;

public class PasswordActivity extends AppCompatActivity {
    Button bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, bt0, btClear, btNext;
    EditText etPin;
    /**
     * Reloaded from preferences on every Next click, so a PIN saved while this screen is open is
     * still the one checked.
     */
    String password;
    ImageView forgotPassword;
    private static final int REQUEST_CODE_ENABLE = 9;
    TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws; the support
        // action bar is hidden separately on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_password);
        tinyDB=new TinyDB(this);
        forgotPassword = findViewById(R.id.forgotPassword);
        // A new dialog and layout are built on each tap. A wrong answer only shows a toast and
        // leaves the dialog open, so the user can try again.
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog alertDialog = new AlertDialog.Builder(PasswordActivity.this).create();
                View inflate = LayoutInflater.from(PasswordActivity.this).inflate(R.layout.forgot_dialog, null);
                alertDialog.setView(inflate);
                final EditText pass = inflate.findViewById(R.id.etFPassword);
                inflate.findViewById(R.id.savePAssword).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // TextUtils.equals accepts null. If nothing was stored, the typed text,
                        // which is never null, simply fails to match and the toast appears.
                        String getforPass = new TinyDB(PasswordActivity.this).getString("forGet");
                        if (TextUtils.equals(pass.getText().toString(), getforPass)){
                            // finish() only marks this activity to close, so startActivity still
                            // runs from its context, and the lock screen is off the back stack
                            // once the menu opens.
                            finish();
                            startActivity(new Intent(PasswordActivity.this,MenuActivity.class));
                        } else {
                            Toast.makeText(PasswordActivity.this, "Your Password is Incorrect", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alertDialog.show();
            }
        });
        etPin = findViewById(R.id.pinSet);
        bt1 = findViewById(R.id.btset1);
        bt2 = findViewById(R.id.btset2);
        bt3 = findViewById(R.id.btset3);
        bt4 = findViewById(R.id.btset4);
        bt5 = findViewById(R.id.btset5);
        bt6 = findViewById(R.id.btset6);
        bt7 = findViewById(R.id.btset7);
        bt8 = findViewById(R.id.btset8);
        bt9 = findViewById(R.id.btset9);
        bt0 = findViewById(R.id.btset0);
        btClear = findViewById(R.id.btsetclear);
        btNext = findViewById(R.id.btsetnext);

        // Each digit button reads the current text and writes it back with one digit appended:
        // "12" and then button 3 gives "123". No length cap applies here, unlike the five-digit
        // rule in SetLock and SaveLock.
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = etPin.getText().toString();
                etPin.setText(pass + "1");
            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = etPin.getText().toString();
                etPin.setText(pass + "2");
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = etPin.getText().toString();
                etPin.setText(pass + "3");
            }
        });

        bt4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = etPin.getText().toString();
                etPin.setText(pass + "4");
            }
        });

        bt5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = etPin.getText().toString();
                etPin.setText(pass + "5");
            }
        });

        bt6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = etPin.getText().toString();
                etPin.setText(pass + "6");
            }
        });

        bt7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = etPin.getText().toString();
                etPin.setText(pass + "7");
            }
        });

        bt8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = etPin.getText().toString();
                etPin.setText(pass + "8");
            }
        });

        bt9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = etPin.getText().toString();
                etPin.setText(pass + "9");
            }
        });
        bt0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String pass = etPin.getText().toString();
                etPin.setText(pass + "0");
            }
        });
        btClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                etPin.setText("");
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // trim() matters only for text not entered through the keypad, because the keypad
                // adds digits alone.
                String enteredpass = etPin.getText().toString().trim();
                SharedPreferences sharedPreferences = getSharedPreferences("Password", MODE_PRIVATE);
                // With no saved PIN this is null, and equals(null) returns false, so Next just
                // shows the wrong-answer toast.
                password = sharedPreferences.getString("myPassword", null);
                if (enteredpass.equals(password)) {
                    finish();
                    Intent intent = new Intent(PasswordActivity.this, MenuActivity.class);
                    // The menu gets type 0 on this path. The forgot-answer path above and
                    // SplashActivity's start button pass no extra.
                    intent.putExtra("type",0);
                    startActivity(intent);
                } else {
                    Toast.makeText(PasswordActivity.this, "Wrong Answer", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Back finishes this screen without calling super, so no other back handling runs here.
     */
    public void onBackPressed() {
        finish();
    }
}
