/*
 * Launcher that lays its content out under a transparent status bar and hosts the index fragment
 * as the whole content.
 */
package com.dalvatro.teeter.main.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvatro.teeter.app.ui.fragment.IndexAppFragment;

/**
 * The launcher: the home screen, drawn under a transparent status bar.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second one.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new IndexAppFragment()).commit();
        }
    }
}
