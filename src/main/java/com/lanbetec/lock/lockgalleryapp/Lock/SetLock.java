/*
 * First step of PIN setup: collects a five-digit candidate and hands over to SaveLock for
 * confirmation. Digit buttons append to etPin and Clear empties it. Next accepts exactly five
 * characters after trim, commits them as "SetLock" in the "SetLock" preferences file, and replaces
 * this screen with SaveLock, which reads that value back. A shorter or longer entry only gets a
 * toast. The class extends Activity rather than AppCompatActivity, so no support action bar call
 * is made.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanbetec.lock.lockgalleryapp.R;

public class SetLock extends Activity {
    Button bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, bt0, btClear, btNext;
    EditText etPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_lock);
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


        // Every digit button repeats one pattern: read the text, append its digit, write it back.
        // So "1" and then 2 gives "12".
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
                // Clear empties the whole entry; this screen has no single-digit delete.
                etPin.setText("");
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String enteredpass = etPin.getText().toString().trim();
                // Only the length is checked here. "00000" is accepted just like "12345", and
                // whether the two entries agree is checked later in SaveLock.
                if (enteredpass.length() == 5){

                    SharedPreferences.Editor ed = getSharedPreferences("SetLock", MODE_PRIVATE).edit();
                    // The file and the key share the name "SetLock". SaveLock reads the same file
                    // and key, so renaming either side breaks the confirmation match.
                    ed.putString("SetLock", enteredpass);
                    ed.commit();
                    // Finishing before starting SaveLock takes this screen off the back stack, so
                    // Back from SaveLock does not come back here.
                    finish();
                    startActivity(new Intent(SetLock.this,SaveLock.class));
                } else {
                    Toast.makeText(SetLock.this, "Please Enter 5 Digit PIN Code", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
