/*
 * Immutable record of one video's title, description and vid, set once in the constructor and read
 * through getters. NewVideoGetter's list parser fills missing fields with empty strings.
 */
package com.dordevio.android.lib.newvideo.entity;

/**
 * 作用：视频信息
 */
public class NewVideoInfo {

    private String title;
    private String desc;
    private String vid;

    public NewVideoInfo(String title, String desc, String vid) {
        this.title = title;
        this.desc = desc;
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getVid() {
        return vid;
    }
}
