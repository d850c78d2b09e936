/*
 * Five text values with plain getters and setters. None is initialized, so each reads null until
 * set.
 */
package com.android.car.user.bean;

public class Tips {
    private String chapter_more;//点击升级VIP提示语句
    private String chapter_txt;//更多章节加载提示
    /**
     * offon_window is free text; no parsing or default is applied to it here.
     */
    private String offon_window;
    /**
     * The two toast_window strings are independent, so setting one leaves the other null.
     */
    private String toast_window_task;
    private String toast_window_vip;

    public String getChapter_more() {
        return chapter_more;
    }

    public String getChapter_txt() {
        return chapter_txt;
    }

    public String getOffon_window() {
        return offon_window;
    }

    public String getToast_window_task() {
        return toast_window_task;
    }

    public String getToast_window_vip() {
        return toast_window_vip;
    }

    public void setChapter_more(String chapter_more) {
        this.chapter_more = chapter_more;
    }

    public void setChapter_txt(String chapter_txt) {
        this.chapter_txt = chapter_txt;
    }

    public void setOffon_window(String offon_window) {
        this.offon_window = offon_window;
    }

    public void setToast_window_task(String toast_window_task) {
        this.toast_window_task = toast_window_task;
    }

    public void setToast_window_vip(String toast_window_vip) {
        this.toast_window_vip = toast_window_vip;
    }
}
