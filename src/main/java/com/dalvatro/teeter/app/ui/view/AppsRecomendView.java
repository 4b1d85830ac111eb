/*
 * Recommended-apps block that serves as its own presenter view. initLoader puts a LoadingView in
 * the list container and asks a new AppsPresenter for recommendations. A successful reply replaces
 * the loading view with one AppsItemView per recommendation. Error code -2 hides the whole block,
 * and any other error shows a retry state. After content arrives or the block is hidden, the
 * loaded flag makes later loading and error callbacks do nothing.
 */
package com.dalvatro.teeter.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.shared.core.apps.contract.AppsContract;
import app.shared.core.apps.presenter.AppsPresenter;
import app.shared.core.util.ConfigManager;
import app.shared.core.util.ScreenUtils;

import com.reconstruct.spicy.teeter.R;
import com.dalvatro.teeter.app.entity.App;
import com.dalvatro.teeter.app.entity.AppRecommend;
import com.dalvatro.teeter.mode.view.LoadingView;

import java.util.List;

public class AppsRecomendView extends LinearLayout implements AppsContract.View {
    public AppsPresenter presenter;
    public LoadingView loadingView;
    public boolean loaded = false;

    public AppsRecomendView(Context context) {
        this(context, null);
    }

    public AppsRecomendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppsRecomendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_apps_recommend, this);
    }

    /**
     * Can be called again: it clears the container and makes a fresh presenter, but loaded is
     * never reset, so after one success or a -2 error the loading and error callbacks stay
     * ignored.
     */
    public void initLoader(){
        LinearLayout layout = this.findViewById(R.id.top_recycler_view);
        layout.removeAllViews();

        loadingView = new LoadingView(layout.getContext());
        loadingView.setRefreshListener(new LoadingView.RefreshListener() {
            @Override
            public void onRefresh() {
                if(presenter != null){
                    presenter.loadRecommends();
                }
            }
        });
        // The placeholder has a fixed height of 120dp while loading or showing an error.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(120));
        layout.addView(loadingView, params);

        presenter = new AppsPresenter();
        presenter.attachView(this);
        presenter.loadRecommends();
    }

    @Override
    public void showApps(List<App> apps) {

    }

    @Override
    public void showLoading(boolean isMore) {
        if(!loaded && loadingView != null){
            loadingView.startLoading();
        }
    }

    @Override
    public void showErrorView(int errorCode, String msg) {
        if(!loaded && loadingView != null){
            if(errorCode == -2){
                loaded = true;
                loadingView.hide();
                // view_root is hidden, which removes the whole recommendations block from the
                // layout.
                this.findViewById(R.id.view_root).setVisibility(View.GONE);
            } else {
                loadingView.showError(msg);
            }
        }
    }

    @Override
    public void showRecommends(List<AppRecommend> appRecommends) {
        loaded = true;

        ConfigManager.getInstance().removeFromParent(loadingView);

        LinearLayout layout = this.findViewById(R.id.top_recycler_view);
        layout.removeAllViews();
        // An empty list leaves the container empty with the block still visible.
        for(int i=0;i<appRecommends.size();i++){
            AppRecommend recommend = appRecommends.get(i);
            AppsItemView view = new AppsItemView(layout.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Only the last row hides its divider. With three recommendations, rows 0 and 1 show a
            // divider and row 2 does not. Every row has its like area hidden.
            view.bindRecommend(recommend, i == appRecommends.size() - 1, false);
            layout.addView(view, params);
        }
    }
}
