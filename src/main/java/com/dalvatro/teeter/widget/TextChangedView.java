package com.dalvatro.teeter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The footer's button: its label, or the loading label (greyed) while the next page loads.
 */
public class TextChangedView extends AppCompatTextView {

    public TextChangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showChangedText(String text) {
        setText(text);
        setEnabled(true);
    }

    public void showLoadingText(String text) {
        setText(text);
        setEnabled(false);
    }
}
