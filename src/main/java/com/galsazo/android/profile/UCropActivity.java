/*
 * An activity that only sets the activity_u_crop layout when it is created and has no other logic.
 */
package com.galsazo.android.profile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galsazo.android.R;

public class UCropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_crop);
    }
}
