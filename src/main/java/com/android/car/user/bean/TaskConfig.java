/*
 * Holds six lists: two of strings (city, check_site), two of Integer (num, cpa_num), and one each
 * of the nested ValueBean and CpaValueBean types. All lists start null and are stored as passed.
 * ValueBean has eight string fields and CpaValueBean has four, and type is the only field name the
 * two share.
 */
package com.android.car.user.bean;

import java.util.List;

public class TaskConfig {

    /**
     * String lists are kept as given, with no check for duplicates, empty entries or null
     * elements.
     */
    private List<String> city;
    private List<String> check_site;
    private List<ValueBean> value;
    /**
     * Integer lists can hold null elements; unboxing such an element into an int throws
     * NullPointerException.
     */
    private List<Integer> num;
    private List<Integer> cpa_num;
    private List<CpaValueBean> cpa_value;

    public List<String> getCheck_site() {
        return check_site;
    }

    public List<String> getCity() {
        return city;
    }

    public List<Integer> getCpa_num() {
        return cpa_num;
    }

    public List<CpaValueBean> getCpa_value() {
        return cpa_value;
    }

    public List<Integer> getNum() {
        return num;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCheck_site(List<String> check_site) {
        this.check_site = check_site;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public void setCpa_num(List<Integer> cpa_num) {
        this.cpa_num = cpa_num;
    }

    public void setCpa_value(List<CpaValueBean> cpa_value) {
        this.cpa_value = cpa_value;
    }

    public void setNum(List<Integer> num) {
        this.num = num;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Eight strings, all null until set. type is the only field also found in CpaValueBean.
     */
    public static class ValueBean {

        private String type;
        private String cover;
        private String title;
        private String sub_tab;
        private String submit_left;
        private String submit_right;
        private String tips;
        private String btn_close;

        public String getBtn_close() {
            return btn_close;
        }

        public String getCover() {
            return cover;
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
    }

    /**
     * Four strings, all null until set. step is a String, not a number, so any numeric comparison
     * on it needs parsing first.
     */
    public static class CpaValueBean {

        private String type;
        private String package_name;
        private String down_path;
        private String step;

        public String getDown_path() {
            return down_path;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getStep() {
            return step;
        }

        public String getType() {
            return type;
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

        public void setType(String type) {
            this.type = type;
        }
    }
}
