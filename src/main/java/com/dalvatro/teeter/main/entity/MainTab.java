package com.dalvatro.teeter.main.entity;

/**
 * One configured apps tab: its text and the target_id whose apps it lists.
 */
public class MainTab {
    private String text;
    private String target_id;

    public String getText() {
        return text;
    }

    public String getTarget_id() {
        return target_id;
    }
}
