/*
 * Row view for one app entry, filled either from an App or from an AppRecommend by two matching
 * bind methods. Each bind first clears cover, title and description so a reused row shows no old
 * content. It then sets divider and like-area visibility and stores the item as the root view's
 * tag for the click handler. On click, category "1" opens AppsActivity with the id and title. Any
 * other category needs a logged-in user and opens AppDetailsActivity with the item turned into
 * JSON by Gson. Category "2" rows show the app's own name and launcher icon in place of the item's
 * title and cover.
 */
package com.dalvatro.teeter.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.shared.core.data.config.AppConfig;
import app.shared.core.helper.AppTextHelper;
import app.shared.core.helper.LoginHelper;
import app.shared.core.user.manager.UserManager;
import app.shared.core.util.ConfigManager;
import app.shared.core.util.ImageLoader;
import app.shared.core.util.ScreenUtils;
import app.shared.core.widget.RoundOutlineProvider;

import com.google.gson.Gson;
import com.reconstruct.spicy.teeter.R;
import com.dalvatro.teeter.app.entity.App;
import com.dalvatro.teeter.app.entity.AppRecommend;
import com.dalvatro.teeter.app.ui.activity.AppDetailsActivity;
import com.dalvatro.teeter.app.ui.activity.AppsActivity;

public class AppsItemView extends LinearLayout {

    public AppsItemView(Context context) {
        this(context, null);
    }

    public AppsItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_apps_layout, this);
    }

    /**
     * hideLine hides the bottom divider, for example on the last row; showLike shows like_layout.
     * The date, size and people labels are filled right away, the people count through the
     * configured text_make template. With a null app those three labels and the title, description
     * and cover are blanked, and the method returns early.
     */
    public void bindApp(App app, boolean hideLine, boolean showLike){
        View viewRoot = this.findViewById(R.id.view_root_group);
        // The handler reads the item back from the tag, so it acts on the item from the latest
        // bind. With a null app the tag is null and a click does nothing.
        viewRoot.setTag(app);
        viewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag() != null && v.getTag() instanceof App){
                    App app = (App)v.getTag();
                    //分类为1时打开应用列表，否则进入详情
                    if("1".equals(app.getItem_category())){
                        Intent intent = new Intent(getContext(), AppsActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when getContext() is not
                        // an Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", app.getId());
                        intent.putExtra("title", app.getTitle());
                        getContext().startActivity(intent);
                    } else {
                        if(!UserManager.getInstance().isLogin()) {
                            // A user who is not logged in gets the login prompt and the details
                            // screen is not opened; the row has to be tapped again after logging
                            // in.
                            LoginHelper.getInstance().showLogin(0l);
                            return;
                        }
                        Gson gson = new Gson();
                        // The whole item, as Gson writes out its fields, is sent in the "json"
                        // extra.
                        String json = gson.toJson(app);
                        Intent intent = new Intent(getContext(), AppDetailsActivity.class);
                        intent.putExtra("json", json);
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        ImageView ivCover = this.findViewById(R.id.view_cover);
        TextView tvTitle = this.findViewById(R.id.view_title);
        TextView tvDescribe = this.findViewById(R.id.view_describe);
        ((TextView)this.findViewById(R.id.view_tv_date)).setText(app == null ? "" : app.getDate());
        ((TextView)this.findViewById(R.id.view_tv_size)).setText(app == null ? "" : app.getSize());
        ((TextView)this.findViewById(R.id.view_tv_people)).setText(app == null ? "" : String.format(AppConfig.getInstance().getTextConfig().getText_make(), app.getNumber()));
        // Resource 0 clears the image, so a recycled row does not show the previous cover while
        // the new one loads or if this item has none.
        ivCover.setImageResource(0);
        tvTitle.setText("");
        tvDescribe.setText("");
        this.findViewById(R.id.view_line).setVisibility(hideLine ? View.GONE : View.VISIBLE);
        this.findViewById(R.id.like_layout).setVisibility(showLike ? View.VISIBLE : View.GONE);

        //设置圆角轮廓（需要5.0及以上）
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The corner radius is 12dp, turned into pixels for the outline provider.
            ivCover.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dp2px(12)));
        }

        if(app == null){
            return;
        }

        // Category "2" ignores the item's title and icon: it shows the name from AppTextHelper and
        // the bundled launcher icon, but still shows the item's own description.
        if("2".equals(app.getItem_category())){
            tvTitle.setText(AppTextHelper.getInstance().getAppName());
            tvDescribe.setText(ConfigManager.getInstance().formatText(app.getDesc()));
            //指定默认图片
            ivCover.setImageResource(R.drawable.ic_launcher);
        } else {
            // A null or empty icon URL falls back to the bundled cover image; otherwise the image
            // is loaded from the URL.
            if(TextUtils.isEmpty(app.getIcon())){
                ivCover.setImageResource(R.drawable.recommend_qtkgq_aln_cover);
            } else {
                ImageLoader.getInstance().loadImage(ivCover, app.getIcon());
            }

            tvTitle.setText(ConfigManager.getInstance().formatText(app.getTitle()));
            tvDescribe.setText(ConfigManager.getInstance().formatText(app.getDesc()));
        }
    }

    /**
     * Works like bindApp, but reads getName and getDescribe in place of title and desc. It never
     * touches the date, size or people labels, so those keep whatever the layout or an earlier
     * bindApp left in them.
     */
    public void bindRecommend(AppRecommend recommend, boolean hideLine, boolean showLike){
        View viewRoot = this.findViewById(R.id.view_root_group);
        viewRoot.setTag(recommend);
        viewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag() != null && v.getTag() instanceof AppRecommend){
                    AppRecommend app = (AppRecommend)v.getTag();
                    //分类为1时打开应用列表，否则进入详情
                    if("1".equals(app.getItem_category())){
                        Intent intent = new Intent(getContext(), AppsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", app.getId());
                        // The title extra comes from the recommendation's name, since AppRecommend
                        // has no title getter here.
                        intent.putExtra("title", app.getName());
                        getContext().startActivity(intent);
                    } else {
                        if(!UserManager.getInstance().isLogin()){
                            LoginHelper.getInstance().showLogin(0l);
                            return;
                        }
                        Gson gson = new Gson();
                        String json = gson.toJson(app);
                        Intent intent = new Intent(getContext(), AppDetailsActivity.class);
                        intent.putExtra("json", json);
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        ImageView ivCover = this.findViewById(R.id.view_cover);
        TextView tvTitle = this.findViewById(R.id.view_title);
        TextView tvDescribe = this.findViewById(R.id.view_describe);
        ivCover.setImageResource(0);
        tvTitle.setText("");
        tvDescribe.setText("");
        this.findViewById(R.id.view_line).setVisibility(hideLine ? View.GONE : View.VISIBLE);
        this.findViewById(R.id.like_layout).setVisibility(showLike ? View.VISIBLE : View.GONE);

        //设置圆角轮廓（需要5.0及以上）
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivCover.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dp2px(12)));
        }

        if(recommend == null){
            return;
        }

        if("2".equals(recommend.getItem_category())){
            tvTitle.setText(AppTextHelper.getInstance().getAppName());
            tvDescribe.setText(ConfigManager.getInstance().formatText(recommend.getDescribe()));
            //指定默认图片
            ivCover.setImageResource(R.drawable.ic_launcher);
        } else {
            if(TextUtils.isEmpty(recommend.getIcon())){
                ivCover.setImageResource(R.drawable.recommend_qtkgq_aln_cover);
            } else {
                ImageLoader.getInstance().loadImage(ivCover, recommend.getIcon());
            }

            tvTitle.setText(ConfigManager.getInstance().formatText(recommend.getName()));
            tvDescribe.setText(ConfigManager.getInstance().formatText(recommend.getDescribe()));
        }
    }
}
