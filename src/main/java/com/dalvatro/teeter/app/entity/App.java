package com.dalvatro.teeter.app.entity;

/**
 * One app of a list, as the API server sends it. item_category "1" is a list of apps, "2" this app.
 */
public class App {
    private String item_category;
    private String id;
    private String title;
    private String desc;
    private String icon;
    private String date;
    private String size;
    private int number;

    public String getItem_category() {
        return item_category;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getDate() {
        return date;
    }

    public String getSize() {
        return size;
    }

    public int getNumber() {
        return number;
    }
}
