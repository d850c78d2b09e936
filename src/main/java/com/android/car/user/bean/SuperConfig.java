/*
 * Bundle of strings plus a nested TipsAttributeSet, with two derived readers on top of the plain
 * accessors. getShow_close treats show_close as "1" unless it has been set to a non-empty value,
 * and isShowClose compares that result with "1". getDelayCloseTime passes show_close_display to
 * ApiKeys.toInt and returns the int it gets back.
 */
package com.android.car.user.bean;

import android.text.TextUtils;

import app.util.ApiKeys;

import java.util.List;

public class SuperConfig {

    /**
     * Only show_close has a fallback, and it is applied in the getter; the raw field itself can
     * still be null or empty.
     */
    private String show_close;
    private String deBlock_txt;
    private String bgm;

    private String tips1;
    private String tips2;
    private String price1;
    private String price1_sub;
    private String price1_txt;
    private String price2;
    private String price3;
    private TipsAttributeSet attributeSet;

    private String show_close_display;

    public TipsAttributeSet getAttributeSet() {
        return attributeSet;
    }

    public String getBgm() {
        return bgm;
    }

    public String getDeBlock_txt() {
        return deBlock_txt;
    }

    /**
     * Goes through getShow_close_display rather than the field. What a null or non-numeric
     * show_close_display yields depends on ApiKeys.toInt.
     */
    public int getDelayCloseTime(){
        return ApiKeys.toInt(getShow_close_display());
    }
    public String getPrice1() {
        return price1;
    }

    public String getPrice1_sub() {
        return price1_sub;
    }

    public String getPrice1_txt() {
        return price1_txt;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3() {
        return price3;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both become "1". A value such as " " or
     * "0" is returned unchanged.
     */
    public String getShow_close() {
        if (TextUtils.isEmpty(show_close)){
            return "1";
        }
        return show_close;
    }

    public String getShow_close_display() {
        return show_close_display;
    }

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    /**
     * True only for exactly "1" after the default above. For example, null, "" and "1" all give
     * true, while "0", " 1" and "true" give false.
     */
    public boolean isShowClose(){
        return "1".equals(getShow_close());
    }

    public void setAttributeSet(TipsAttributeSet attributeSet) {
        this.attributeSet = attributeSet;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }

    public void setDeBlock_txt(String deBlock_txt) {
        this.deBlock_txt = deBlock_txt;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public void setPrice1_sub(String price1_sub) {
        this.price1_sub = price1_sub;
    }

    public void setPrice1_txt(String price1_txt) {
        this.price1_txt = price1_txt;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public void setShow_close(String show_close) {
        this.show_close = show_close;
    }

    public void setShow_close_display(String show_close_display) {
        this.show_close_display = show_close_display;
    }

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    /**
     * A content string plus a list of attribute strings. Both are null until set, and the list is
     * stored without copying.
     */
    public static class TipsAttributeSet {

        private String content;

        private List<String> attribute;

        public List<String> getAttribute() {
            return attribute;
        }

        public String getContent() {
            return content;
        }

        public void setAttribute(List<String> attribute) {
            this.attribute = attribute;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
