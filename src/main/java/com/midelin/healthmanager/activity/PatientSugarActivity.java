package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.midelin.healthmanager.utils.DateUtils;

/**
 * A patient's blood sugar (extra userId): opens the one-patient calendar, SugarDetailActivity, on
 * today, in its place.
 */
public class PatientSugarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SugarDetailActivity.class);
        intent.putExtra("userId", getIntent().getStringExtra("userId"));
        intent.putExtra("data", DateUtils.getDate());
        startActivity(intent);
        finish();
    }
}
