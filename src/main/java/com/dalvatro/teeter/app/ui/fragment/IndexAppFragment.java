/*
 * Apps home screen: a collapsing app bar with user info and a recommendations block sits above a
 * tab strip. A ViewPager under the tab strip holds one AppsFragment per entry in the config's apps
 * tab list. initView builds the tabs and the pager. styleTabs then puts in custom tab views, with
 * bold 16dp text when selected and normal 14dp text otherwise, and a tab listener keeps that
 * styling matched as the selection changes. The fragment also listens to the app bar's offset to
 * switch the status bar font. initData fills the avatar, nickname and ic_user_status and starts
 * the recommendations loader; onUserChanged refreshes only ic_user_status.
 */
package com.dalvatro.teeter.app.ui.fragment;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.shared.core.base.TabPagerAdapter;
import app.shared.core.user.manager.UserManager;
import app.shared.core.util.ConfigManager;
import app.shared.core.util.ImageLoader;
import app.shared.core.util.ScreenUtils;
import app.shared.core.util.StatusBarUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.reconstruct.spicy.teeter.R;
import com.dalvatro.teeter.app.ui.view.AppsRecomendView;
import com.dalvatro.teeter.base.BaseFragment;
import com.dalvatro.teeter.main.entity.MainTab;

import java.util.ArrayList;
import java.util.List;

public class IndexAppFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    public ViewPager viewPager;
    public AppBarLayout appBarLayout;
    /**
     * Records whether the last offset callback found the bar fully expanded, so the dark-font
     * switch fires once per collapse and not on every scroll step.
     */
    public boolean appBarExpanded = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * Gives tab i a custom view built from list entry i, and styles index currSelectedIndex as
     * selected. The tabs must already exist when this runs, and the tab layout must hold at least
     * list.size() tabs, since getTabAt returns null for an index it does not have.
     */
    private void styleTabs(TabLayout tabLayout, List<MainTab> list, int currSelectedIndex) {
        LayoutInflater inflater = getLayoutInflater();
        for(int i=0;i<list.size();i++) {
            View itemView = inflater.inflate(R.layout.tab_home_item, null);
            itemView.findViewById(R.id.tab_root_view).setMinimumWidth(ScreenUtils.getInstance().dp2px(32));

            TextView text = itemView.findViewById(R.id.tab_text);
            text.setText(list.get(i).getText());

            View indicator = itemView.findViewById(R.id.tab_indicator);
            indicator.getLayoutParams().width = ScreenUtils.getInstance().dp2px(32);
            indicator.getLayoutParams().height = ScreenUtils.getInstance().dp2px(8);

            if(i == currSelectedIndex) {
                text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The size unit is COMPLEX_UNIT_PX because dp2px already returns pixels; passing
                // the value as sp or dp would scale it twice.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dp2px(16));
                text.setSelected(true);
                indicator.setSelected(true);
            } else {
                text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dp2px(14));
                text.setSelected(false);
                indicator.setSelected(false);
            }

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(itemView);
        }
    }

    @Override
    public void initView() {
        appBarLayout = (AppBarLayout)findView(R.id.bar_layout);
        appBarLayout.addOnOffsetChangedListener(this);
        //状态栏高度
        findView(R.id.status_bar).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
        // The minimum height of the collapsing toolbar sets how far it collapses; here it stops at
        // the status bar height.
        findView(R.id.collapse_toolbar).setMinimumHeight(ScreenUtils.getInstance().getStatusBarHeight(getContext()));
        TabLayout tabLayout = (TabLayout)findView(R.id.tab_layout);
        viewPager = (ViewPager)findView(R.id.view_pager);

        List<MainTab> list = ConfigManager.getInstance().getConfig().getApps_tab();
        List<Fragment> fragments = new ArrayList<>();
        // If the tab list is missing or empty, none of the setup below runs: the pager gets no
        // adapter and the tab strip stays empty.
        if(list != null && list.size() > 0){
            for(int i=0;i<list.size();i++){
                // Page i is built from list entry i, the same entry styleTabs uses for tab i, so
                // tab and page refer to one target.
                fragments.add(new AppsFragment(list.get(i).getTarget_id()));
            }

            // Keeps the styleTabs look in step with selection changes. It checks for the custom
            // view and its text view because a tab without a custom view has neither.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View v = tab.getCustomView();
                    if(v != null && v.findViewById(R.id.tab_text) != null) {
                        TextView text = v.findViewById(R.id.tab_text);
                        text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dp2px(16));
                        text.setSelected(true);
                        v.findViewById(R.id.tab_indicator).setSelected(true);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View v = tab.getCustomView();
                    if(v != null && v.findViewById(R.id.tab_text) != null) {
                        TextView text = v.findViewById(R.id.tab_text);
                        text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dp2px(14));
                        text.setSelected(false);
                        v.findViewById(R.id.tab_indicator).setSelected(false);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // The offscreen limit equals the page count, so every tab's fragment stays alive once
            // created and keeps its loaded list across tab switches.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            // setupWithViewPager rebuilds the tabs from the adapter, so styleTabs has to run after
            // this call, or its custom views would be thrown away.
            tabLayout.setupWithViewPager(viewPager);
            // Index 0 is styled as selected to match the page the pager opens on.
            styleTabs(tabLayout, list, 0);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if(getActivity() != null) {
            //偏移为0表示完全展开
            if (verticalOffset == 0) {
                // Expanded turns the dark status-bar font off. Take offsets 0, -5, -20: at 0 the
                // flag is set and the font goes light; at -5 the flag was true, so the dark font
                // is set and the flag is cleared; at -20 nothing is called.
                appBarExpanded = true;
                StatusBarUtils.getInstance().setStatusBarDarkFont(false, getActivity());
            } else {
                if(appBarExpanded) {
                    StatusBarUtils.getInstance().setStatusBarDarkFont(true, getActivity());
                }

                appBarExpanded = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(appBarLayout != null) {
            // Removing the listener stops the app bar from calling into this fragment after its
            // view is destroyed.
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onUserChanged() {
        super.onUserChanged();
        findView(R.id.ic_user_status).setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        findView(R.id.ic_user_status).setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        ImageView ivAvatar = (ImageView)findView(R.id.ic_avatar);
        ImageLoader.getInstance().loadAvatar(ivAvatar,UserManager.getInstance().getAvatar());
        ((TextView)findView(R.id.tv_nickname)).setText(UserManager.getInstance().getNickname());
        // initLoader clears the recommendations block and starts its own presenter, so each
        // initData call loads the recommendations again.
        AppsRecomendView view = (AppsRecomendView)findView(R.id.recommend_apps);
        view.initLoader();
    }
}
