/*
 * Parses the same JSON extra twice, once per entity type, and lets a non-null App title decide
 * which type's fields are shown. Gson ignores keys a class lacks, so each parse keeps only its own
 * fields. The icon key exists in both types, so the App parse supplies it either way.
 */
package com.dalvatro.teeter.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.util.ConfigManager;
import app.shared.core.util.ImageLoader;

import com.dalvatro.teeter.app.entity.App;
import com.dalvatro.teeter.app.entity.AppRecommend;
import com.google.gson.Gson;
import com.reconstruct.spicy.teeter.R;

/**
 * Shows the item in extra "json": an App (title, desc) or an AppRecommend (name, describe).
 */
public class AppDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_details);
        String json = getIntent().getStringExtra("json");
        App app = new Gson().fromJson(json, App.class);
        AppRecommend recommend = new Gson().fromJson(json, AppRecommend.class);
        // A recommendation's JSON has no title key, so its App parse gives a null title and isApp
        // is false; an App whose title is missing falls through to name and describe in the same
        // way.
        boolean isApp = app.getTitle() != null;
        String title = ConfigManager.getInstance().formatText(isApp ? app.getTitle() : recommend.getName());
        setTitle(title);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_desc)).setText(ConfigManager.getInstance().formatText(isApp ? app.getDesc() : recommend.getDescribe()));

        ImageView ivIcon = findViewById(R.id.iv_icon);
        // An empty or missing icon shows the bundled cover instead of asking Glide to load
        // nothing.
        if(TextUtils.isEmpty(app.getIcon())){
            ivIcon.setImageResource(R.drawable.recommend_qtkgq_aln_cover);
        } else {
            ImageLoader.getInstance().loadImage(ivIcon, app.getIcon());
        }
    }
}
