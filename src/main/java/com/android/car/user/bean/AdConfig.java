/*
 * Mutable record of one ad slot's settings, with every value kept as a String behind a plain
 * getter and setter and no validation or parsing. Only delayed_second has a default; all other
 * fields read null until set.
 */
package com.android.car.user.bean;

public class AdConfig {

    private String ad_source;
    private String ad_code;
    private String ad_type;
    private String prob;
    private String show_index;
    /**
     * Starts as "0" instead of null, so a reader gets text that parses as a number even if the
     * setter never runs. The setter overwrites it without a check, so passing null brings back
     * null.
     */
    private String delayed_second ="0";

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getDelayed_second() {
        return delayed_second;
    }

    public String getProb() {
        return prob;
    }

    public String getShow_index() {
        return show_index;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }

    public void setProb(String prob) {
        this.prob = prob;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }
}
