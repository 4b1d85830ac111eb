/*
 * Built in code around the view_loading layout. The three public states all go through one private
 * show method that sets the visibility of the spinner, the message and the retry button. hide
 * takes the whole view out of the layout. The retry button calls the listener set through
 * setRefreshListener or the public field.
 */
package com.dalvatro.teeter.mode.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.reconstruct.spicy.teeter.R;

/**
 * Stands in an empty area: a spinner while loading, a message when empty, a message with retry
 * after an error.
 */
public class LoadingView extends LinearLayout {
    public interface RefreshListener {
        void onRefresh();
    }

    public RefreshListener refreshListener;

    public LoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        View.inflate(context, R.layout.view_loading, this);
        findViewById(R.id.btn_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no listener set does nothing.
                if(refreshListener != null){
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * A minimum only: content or layout params can still make the view taller.
     */
    public void setHeight(int height) {
        setMinimumHeight(height);
    }

    public void startLoading() {
        show(true, null, false);
    }

    public void showEmpty(String msg) {
        show(false, msg, false);
    }

    public void showError(String msg) {
        show(false, msg, true);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void show(boolean loading, String msg, boolean retry) {
        setVisibility(VISIBLE);
        // Loading shows only the spinner; the other states hide it and show the message, which
        // reads as empty when msg is null.
        findViewById(R.id.progress_bar).setVisibility(loading ? VISIBLE : GONE);
        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(msg);
        tvMessage.setVisibility(loading ? GONE : VISIBLE);
        // Retry appears only for errors, so the empty state offers no way to reload.
        findViewById(R.id.btn_retry).setVisibility(retry ? VISIBLE : GONE);
    }
}
