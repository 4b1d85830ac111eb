/*
 * Footer under the apps list that holds a TextChangedView switching between an idle label and a
 * loading label. AppsFragment calls setLoadingText when a next-page load starts, and
 * setChangedText when data or an error comes back. Both setters do nothing if view_btn_changed is
 * not found in the inflated layout.
 */
package com.dalvatro.teeter.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.reconstruct.spicy.teeter.R;
import com.dalvatro.teeter.widget.TextChangedView;

public class IndexFooterView extends LinearLayout {
    public TextChangedView textChangedView;

    public IndexFooterView(Context context) {
        this(context, null);
    }

    public IndexFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_index_footer, this);
        textChangedView = this.findViewById(R.id.view_btn_changed);
    }

    public void setChangedText(String text){
        if(textChangedView != null){
            textChangedView.showChangedText(text);
        }
    }

    public void setLoadingText(String text){
        if(textChangedView != null){
            textChangedView.showLoadingText(text);
        }
    }
}
