package com.dalvatro.teeter.app.entity;

/**
 * One recommended app, as the API server sends it: name and describe stand for App's title and desc.
 */
public class AppRecommend {
    private String item_category;
    private String id;
    private String name;
    private String describe;
    private String icon;

    public String getItem_category() {
        return item_category;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIcon() {
        return icon;
    }
}
