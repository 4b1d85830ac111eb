/*
 * Subclasses supply the layout, the view setup and the data load. The public presenter, page and
 * targetId fields hold state that subclasses and tests share. Listener registration is tied to the
 * view's lifetime, so a login reruns initData only while a view exists.
 */
package com.dalvatro.teeter.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.shared.core.user.manager.UserManager;

/**
 * Inflates getLayoutId(), then runs initView and initData. While its view lives it hears of user
 * changes; a change runs initData again.
 */
public abstract class BaseFragment<P> extends Fragment implements UserManager.OnUserChangedListener {
    public P presenter;
    /**
     * Page numbers start at 1.
     */
    public int page = 1;
    public String targetId;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so views set up there exist when data arrives; the
        // listener is added only after the first load has started.
        initView();
        initData();
        UserManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView() {
        // Removed before the view is destroyed, so a later login never runs initData on a fragment
        // without a view.
        UserManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    public View findView(int id) {
        // getView() is null before onCreateView returns and after onDestroyView, so this throws in
        // those windows.
        return getView().findViewById(id);
    }

    /**
     * A pager page that becomes visible loads its data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible loads; becoming hidden does nothing. FragmentPagerAdapter can send
        // this hint before the view exists, so lazyLoad overrides may run without one.
        if(isVisibleToUser){
            lazyLoad();
        }
    }

    /**
     * Empty by default; subclasses override it.
     */
    public void lazyLoad() {
    }

    @Override
    public void onUserChanged() {
        initData();
    }
}
