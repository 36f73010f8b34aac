/*
 * Confirms a new five-digit PIN and records a recovery answer. The keypad builds the entry in
 * etPin as the other PIN screens do. Save needs exactly five characters and compares them with the
 * candidate that SetLock left under key "SetLock" in the "SetLock" preferences file. On a match it
 * commits the PIN as "myPassword" in the "Password" file, which SplashActivity and
 * PasswordActivity read. It then opens a dialog that stores a non-empty answer under "forGet"
 * through TinyDB and closes the screen.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanbetec.lock.lockgalleryapp.R;

public class SaveLock extends AppCompatActivity {
    Button bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, bt0, btClear, btSave;
    EditText etPin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_save_lock);
        etPin = findViewById(R.id.pinSave);
        bt1 = findViewById(R.id.btsave1);
        bt2 = findViewById(R.id.btsave2);
        bt3 = findViewById(R.id.btsave3);
        bt4 = findViewById(R.id.btsave4);
        bt5 = findViewById(R.id.btsave5);
        bt6 = findViewById(R.id.btsave6);
        bt7 = findViewById(R.id.btsave7);
        bt8 = findViewById(R.id.btsave8);
        bt9 = findViewById(R.id.btsave9);
        bt0 = findViewById(R.id.btsave0);
        btClear = findViewById(R.id.btsaveclear);
        btSave = findViewById(R.id.btsavenext);

        // Digits are appended to the current text: "1234" and then 5 gives "12345". A sixth digit
        // makes the length check fail until Clear is pressed.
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
        btSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String enteredpass = etPin.getText().toString().trim();
                // Length is counted after trim(). "12345" passes, while "1234" or "123456" gets
                // the five-digit toast and nothing is stored.
                if (enteredpass.length() == 5) {

                    SharedPreferences sharedPreferences = getSharedPreferences("SetLock", MODE_PRIVATE);
                    // If SetLock stored no candidate, neither branch below runs, and the tap has
                    // no visible effect.
                    if (sharedPreferences.getString("SetLock", null) != null) {
                        // The strings are compared by content. A different entry, such as "54321"
                        // against a stored "12345", leads to the retry toast and leaves any saved
                        // PIN as it was.
                        if (TextUtils.equals(enteredpass, sharedPreferences.getString("SetLock", null))) {
                            // commit() writes synchronously before the dialog is built, so the PIN
                            // is already saved even if the answer dialog is closed without Save.
                            SharedPreferences.Editor ed = getSharedPreferences("Password", MODE_PRIVATE).edit();
                            ed.putString("myPassword", enteredpass);
                            ed.commit();

                            final AlertDialog alertDialog = new AlertDialog.Builder(SaveLock.this).create();
                            // Reuses the forgot_dialog layout from PasswordActivity. Here
                            // etFPassword and savePAssword set the answer; there they check it.
                            View inflate = LayoutInflater.from(SaveLock.this).inflate(R.layout.forgot_dialog, null);
                            alertDialog.setView(inflate);
                            final EditText pass = inflate.findViewById(R.id.etFPassword);
                            inflate.findViewById(R.id.savePAssword).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String password = pass.getText().toString();
                                    // An empty answer is refused with a toast and the dialog stays
                                    // open. Any other text is accepted, spaces included, because
                                    // it is not trimmed.
                                    if (TextUtils.equals(password, "")) {
                                        Toast.makeText(SaveLock.this, "Please Type Your Answer", Toast.LENGTH_SHORT).show();
                                    } else {

                                        // Stored exactly as typed, which matches how
                                        // PasswordActivity later compares the raw field text.
                                        new TinyDB(SaveLock.this).putString("forGet", password);
                                        // Dismissing before finish() closes the dialog window
                                        // while its activity is still alive. SplashActivity, which
                                        // stays on the stack during setup, is what shows next.
                                        alertDialog.dismiss();
                                        finish();
                                    }
                                }
                            });
                            alertDialog.show();
                        } else {
                            Toast.makeText(SaveLock.this, "Incorrect, Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(SaveLock.this, "Please Enter 5 Digit PIN Code", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
