/*
 * Top-level configuration that nests the other holders: a SuperConfig, a Tips, an AdConfigs, and
 * two classes defined below (download details and a single stop_num value), beside plain strings
 * and string lists. Every field is mutable, has a getter and setter and starts uninitialized, so
 * any part not set is null. The only derived value is getTabShowIndex, which hands
 * show_main_position to ApiKeys.toIntOrDefault.
 */
package com.android.car.user.bean;

import app.util.ApiKeys;

import java.util.List;

public class AppConfig {

    /**
     * Nested holders below start null, so a chained read such as getSuper_config().isShowClose()
     * needs a null check on the first call.
     */
    private SuperConfig super_config;
    private Tips video_ad_popup;
    private AdConfigs ad_code_config;
    private String is_majia;
    private DownInfoBean down_info;
    /**
     * Both string lists are stored as passed, not copied, and stay null until set.
     */
    private List<String> index_category_config;
    private List<String> black_package;
    private String show_main_position;
    private String game_url;
    private NumConfig vip_num_config;

    public AdConfigs getAd_code_config() {
        return ad_code_config;
    }

    public List<String> getBlack_package() {
        return black_package;
    }

    public DownInfoBean getDown_info() {
        return down_info;
    }

    public String getGame_url() {
        return game_url;
    }

    public List<String> getIndex_category_config() {
        return index_category_config;
    }

    public String getIs_majia() {
        return is_majia;
    }

    public String getShow_main_position() {
        return show_main_position;
    }

    public SuperConfig getSuper_config() {
        return super_config;
    }

    /**
     * Reads through getShow_main_position rather than the field, passes that string with 0 as the
     * second argument to ApiKeys.toIntOrDefault, and returns that call's int unchanged.
     */
    public int getTabShowIndex(){
        return ApiKeys.toIntOrDefault(getShow_main_position(),0);
    }

    public Tips getVideo_ad_popup() {
        return video_ad_popup;
    }

    public NumConfig getVip_num_config() {
        return vip_num_config;
    }

    public void setAd_code_config(AdConfigs ad_code_config) {
        this.ad_code_config = ad_code_config;
    }

    public void setBlack_package(List<String> black_package) {
        this.black_package = black_package;
    }

    public void setDown_info(DownInfoBean down_info) {
        this.down_info = down_info;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setIndex_category_config(List<String> index_category_config) {
        this.index_category_config = index_category_config;
    }

    public void setIs_majia(String is_majia) {
        this.is_majia = is_majia;
    }

    public void setShow_main_position(String show_main_position) {
        this.show_main_position = show_main_position;
    }

    public void setSuper_config(SuperConfig super_config) {
        this.super_config = super_config;
    }

    public void setVideo_ad_popup(Tips video_ad_popup) {
        this.video_ad_popup = video_ad_popup;
    }

    public void setVip_num_config(NumConfig vip_num_config) {
        this.vip_num_config = vip_num_config;
    }

    /**
     * Four string values grouped under down_info; all start null and change only through the
     * setters.
     */
    public static class DownInfoBean {

        private String package_name;
        private String apk_name;
        private String apk_path;
        private String h5_url;

        public String getApk_name() {
            return apk_name;
        }

        public String getApk_path() {
            return apk_path;
        }

        public String getH5_url() {
            return h5_url;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setApk_name(String apk_name) {
            this.apk_name = apk_name;
        }

        public void setApk_path(String apk_path) {
            this.apk_path = apk_path;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }
    }

    /**
     * Wraps the single stop_num string held under vip_num_config. It stays text here, so any
     * numeric use must parse it and handle null.
     */
    public static class NumConfig{
        private String stop_num;

        public String getStop_num() {
            return stop_num;
        }

        public void setStop_num(String stop_num) {
            this.stop_num = stop_num;
        }
    }
}
