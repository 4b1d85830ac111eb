/*
 * Binds a list of App to rows built in code: each row is a full-width AppsItemView, and convert
 * hands it its App.
 */
package com.dalvatro.teeter.app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalvatro.teeter.app.entity.App;
import com.dalvatro.teeter.app.ui.view.AppsItemView;

import java.util.List;

public class AppsAdapter extends BaseQuickAdapter<App, BaseViewHolder> {

    public AppsAdapter(List<App> data) {
        // Layout id 0 because onCreateDefViewHolder is overridden and never inflates a layout.
        super(0, data);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppsItemView view = new AppsItemView(parent.getContext());
        // RecyclerView.LayoutParams make the row fill the list's width and wrap its content's
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, App app) {
        ((AppsItemView) holder.itemView).bindApp(app, false, true);
    }
}
