/*
 * Two string settings that start with non-null defaults, "app_group" and "0", and keep them until
 * a setter replaces them.
 */
package com.android.car.user.bean;

public class Channel {
    private String site_id="app_group";//应用市场编号
    private String soft_id="0";//应用商店渠道id

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }
}
