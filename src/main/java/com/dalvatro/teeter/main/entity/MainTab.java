/*
 * One apps tab from config.json: its label and the target id its list loads.
 */
package com.dalvatro.teeter.main.entity;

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
