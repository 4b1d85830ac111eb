/*
 * Shows one tab's list of apps, keyed by a target id, in a vertical RecyclerView. Its empty view
 * is a LoadingView, and a footer added after the first page arrives asks for the next page when
 * clicked. The AppsPresenter is created in onActivityCreated and attached with this fragment as
 * its view. Every load path checks for a null presenter and for presenter.isLoading(), so no
 * request starts before the presenter exists or while one is already running. The presenter
 * answers through showLoading, showApps and showErrorView, which update the refresh spinner, the
 * loading view and the footer text. All request paths share the inherited page counter.
 */
package com.dalvatro.teeter.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.shared.core.apps.contract.AppsContract;
import app.shared.core.apps.presenter.AppsPresenter;
import app.shared.core.data.config.AppConfig;
import app.shared.core.util.ScreenUtils;

import com.reconstruct.spicy.teeter.R;
import com.dalvatro.teeter.app.adapter.AppsAdapter;
import com.dalvatro.teeter.app.entity.App;
import com.dalvatro.teeter.app.entity.AppRecommend;
import com.dalvatro.teeter.app.ui.view.IndexFooterView;
import com.dalvatro.teeter.base.BaseFragment;
import com.dalvatro.teeter.mode.view.LoadingView;

import java.util.List;

public class AppsFragment extends BaseFragment<AppsPresenter>implements AppsContract.View {
    public SwipeRefreshLayout swipeRefreshLayout;
    public AppsAdapter appsAdapter;
    public LoadingView loadingView;
    public IndexFooterView footerView;
    public LinearLayoutManager layoutManager;

    /**
     * No-argument constructor, as Android needs to recreate a fragment; targetId then keeps
     * whatever value the base class gives it.
     */
    public AppsFragment(){
    }

    /**
     * The tab host passes the target id here, and it is sent with every load request this fragment
     * makes.
     */
    public AppsFragment(String targetId){
        this.targetId = targetId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apps;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout)findView(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is running, or before the presenter exists, is ignored;
                // otherwise the list restarts from page 1.
                if(presenter != null && !presenter.isLoading()){
                    page = 1;
                    presenter.loadApps(targetId, page);
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView)findView(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data, so the LoadingView set as its empty view is what the
        // user sees until the first page arrives.
        appsAdapter = new AppsAdapter(null);
        loadingView = new LoadingView(getContext());
        loadingView.setHeight(ScreenUtils.getInstance().getScreenHeight() / 2);
        loadingView.setRefreshListener(new LoadingView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Retry from the loading view goes through lazyLoad, which reloads only while the
                // list is still empty.
                lazyLoad();
            }
        });
        appsAdapter.setEmptyView(loadingView);
        recyclerView.setAdapter(appsAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every load path in this class checks presenter for null, so any refresh or lazyLoad call
        // made before this line sends nothing.
        presenter = new AppsPresenter();
        presenter.attachView(this);

        // Only a tab that is visible at this moment loads here; other tabs depend on a later
        // lazyLoad call.
        if(getUserVisibleHint()){
            lazyLoad();
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Page 1 is requested only when the adapter holds no rows, so coming back to a tab that
        // already has data sends no request.
        if(presenter != null && !presenter.isLoading() && appsAdapter != null && appsAdapter.getData().size() == 0){
            page = 1;
            presenter.loadApps(targetId, page);
        }
    }

    @Override
    public void showApps(List<App> apps) {
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }

        if(loadingView != null){
            loadingView.hide();
        }

        if(footerView != null){
            // Once data arrives, the footer goes back from its loading label to the idle label.
            footerView.setChangedText(AppConfig.getInstance().getTextConfig().getText_changed());
        }

        if(appsAdapter != null){
            appsAdapter.setNewData(apps);
            // The footer is built on a page-1 response when the adapter has no footer or the field
            // is unset. For example, the first load has page=1 and no footer, so one is created.
            // Clicking it moves page to 2, and the page-2 response skips this block and keeps the
            // same footer.
            if(1 == page && (appsAdapter.getFooterLayoutCount() == 0 || footerView == null)){
                footerView = new IndexFooterView(getContext());
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(presenter != null && !presenter.isLoading()){
                            // The page advances before the request is sent; showErrorView rolls it
                            // back if that request fails with any code other than -2.
                            page++;
                            presenter.loadMoreApps(targetId, page, true);
                        }
                    }
                });
                appsAdapter.addFooterView(footerView);
            }
        }
    }

    @Override
    public void showLoading(boolean isMore) {
        if(appsAdapter != null){
            // With an empty list the full loading view runs; when rows are already shown, the
            // pull-to-refresh spinner is used instead.
            if(appsAdapter.getData().size() == 0){
                if(loadingView != null){
                    loadingView.startLoading();
                }
            } else if(swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }

            // A next-page load also switches the footer to its loading label.
            if(isMore && footerView != null){
                footerView.setLoadingText(AppConfig.getInstance().getTextConfig().getText_loading());
            }
        }
    }

    @Override
    public void showErrorView(int errorCode, String msg) {
        if(footerView != null){
            footerView.setChangedText(AppConfig.getInstance().getTextConfig().getText_changed());
        }

        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }

        // Code -2 shows the empty state with msg and leaves page as it is. Any other code rolls
        // back the page advanced before the request; a page-1 request advanced none.
        if(errorCode == -2){
            if(loadingView != null){
                loadingView.showEmpty(msg);
            }
        } else {
            if(page > 1){
                page--;
            }
            if(loadingView != null){
                loadingView.showError(msg);
            }
        }
    }

    @Override
    public void showRecommends(List<AppRecommend> appRecommends) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a refresh spinner left showing when the fragment resumes and no request is
        // running.
        if(presenter != null && !presenter.isLoading()){
            if(swipeRefreshLayout != null) {
                if(swipeRefreshLayout.isShown()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }
}
