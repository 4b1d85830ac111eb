package com.dalvatro.teeter.app.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvatro.teeter.app.ui.fragment.AppsFragment;

/**
 * The app list of the id in extra "id", under the title in extra "title".
 */
public class AppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AppsFragment(getIntent().getStringExtra("id"))).commit();
    }
}
