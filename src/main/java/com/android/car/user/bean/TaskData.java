/*
 * Flat record whose eleven string fields are exactly ValueBean's eight and CpaValueBean's four,
 * with type counted once, so one object has room for the values of either. Getters and setters
 * only read and write, and every field starts null. toString lists all eleven fields in
 * declaration order, each wrapped in single quotes.
 */
package com.android.car.user.bean;

public class TaskData {
    private String type;
    private String down_path;
    private String package_name;
    private String step;
    private String btn_close;
    private String sub_tab;
    private String submit_left;
    private String submit_right;
    private String tips;
    private String title;
    private String cover;

    public String getBtn_close() {
        return btn_close;
    }

    public String getCover() {
        return cover;
    }

    public String getDown_path() {
        return down_path;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getStep() {
        return step;
    }

    public String getSub_tab() {
        return sub_tab;
    }

    public String getSubmit_left() {
        return submit_left;
    }

    public String getSubmit_right() {
        return submit_right;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBtn_close(String btn_close) {
        this.btn_close = btn_close;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDown_path(String down_path) {
        this.down_path = down_path;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setSub_tab(String sub_tab) {
        this.sub_tab = sub_tab;
    }

    public void setSubmit_left(String submit_left) {
        this.submit_left = submit_left;
    }

    public void setSubmit_right(String submit_right) {
        this.submit_right = submit_right;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * String concatenation turns a null field into the text null, so the output shows type='null'
     * and cannot tell a null field from one that holds the word null.
     */
    @Override
    public String toString() {
        return "TaskData{" +
                "type='" + type + '\'' +
                ", down_path='" + down_path + '\'' +
                ", package_name='" + package_name + '\'' +
                ", step='" + step + '\'' +
                ", btn_close='" + btn_close + '\'' +
                ", sub_tab='" + sub_tab + '\'' +
                ", submit_left='" + submit_left + '\'' +
                ", submit_right='" + submit_right + '\'' +
                ", tips='" + tips + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                '}';
    }
}
