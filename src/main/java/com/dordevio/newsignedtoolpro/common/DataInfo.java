/*
 * Mutable row model for list screens. Title, date and count are all kept as strings, count
 * included, so no number formatting happens here. imgId stays 0 and the strings stay null until
 * set, and the setters accept any value, null included.
 */
package com.dordevio.newsignedtoolpro.common;

/**
 * 作用：列表项数据（句子、视频）
 */
public class DataInfo {

    private String title;
    private String date;
    private String count;
    private int imgId;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
