/*
 * Flat holder for text values and three string lists, with one getter and one setter per field and
 * no other logic. The fields fall into groups: task prompt texts, a five-step task detail
 * sequence, network and "more" title texts, two success messages, three key strings, and the lists
 * nickname, avatar and userid. Nothing is initialized, so every field reads null until set, and
 * the setters store whatever they get, including null. The three lists are set independently, and
 * no code here checks that they have the same length.
 */
package com.android.car.user.bean;

import java.util.List;

public class StringJson {

    /**
     * Two button labels and the body text of the task prompt. Each one is set on its own, so any
     * of them can be null while the others are filled.
     */
    private String taskBtnLeft;
    private String taskBtnRight;
    private String taskContent;
    private String taskDetailBtn;
    private String taskDetailDesc;
    /**
     * Five separately named step fields instead of a list, so a sixth step would need a new field
     * plus its own getter and setter.
     */
    private String taskDetailStep1;
    private String taskDetailStep2;
    private String taskDetailStep3;
    private String taskDetailStep4;
    private String taskDetailStep5;
    private String taskDetailSubTitle;
    private String taskDetailTitle;
    private String taskTitle;
    private String vipSuccess;
    /**
     * Each title pair is kept as independent strings, and nothing here requires a title to have a
     * matching tips or subtitle value.
     */
    private String netTitle;
    private String netTips;
    private String moreTitle;
    private String moreSubTitle;
    /**
     * taskSuccess and vipSuccess are separate fields, so setting one leaves the other null.
     */
    private String taskSuccess;
    /**
     * Three key strings kept as plain text, with no check on format or emptiness.
     */
    private String keyTopId;
    private String keyTopKey;
    private String keyUm;
    /**
     * The lists are stored by reference, not copied. Each getter returns that same list, so edits
     * by a caller change the list held here.
     */
    private List<String> nickname;
    private List<String> avatar;
    private List<String> userid;

    public List<String> getAvatar() {
        return avatar;
    }

    public String getKeyTopId() {
        return keyTopId;
    }

    public String getKeyTopKey() {
        return keyTopKey;
    }

    public String getKeyUm() {
        return keyUm;
    }

    public String getMoreSubTitle() {
        return moreSubTitle;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getNetTips() {
        return netTips;
    }

    public String getNetTitle() {
        return netTitle;
    }

    public List<String> getNickname() {
        return nickname;
    }

    public String getTaskBtnLeft() {
        return taskBtnLeft;
    }

    public String getTaskBtnRight() {
        return taskBtnRight;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getTaskDetailBtn() {
        return taskDetailBtn;
    }

    public String getTaskDetailDesc() {
        return taskDetailDesc;
    }

    public String getTaskDetailStep1() {
        return taskDetailStep1;
    }

    public String getTaskDetailStep2() {
        return taskDetailStep2;
    }

    public String getTaskDetailStep3() {
        return taskDetailStep3;
    }

    public String getTaskDetailStep4() {
        return taskDetailStep4;
    }

    public String getTaskDetailStep5() {
        return taskDetailStep5;
    }

    public String getTaskDetailSubTitle() {
        return taskDetailSubTitle;
    }

    public String getTaskDetailTitle() {
        return taskDetailTitle;
    }

    public String getTaskSuccess() {
        return taskSuccess;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public List<String> getUserid() {
        return userid;
    }

    public String getVipSuccess() {
        return vipSuccess;
    }

    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }

    public void setKeyTopId(String keyTopId) {
        this.keyTopId = keyTopId;
    }

    public void setKeyTopKey(String keyTopKey) {
        this.keyTopKey = keyTopKey;
    }

    public void setKeyUm(String keyUm) {
        this.keyUm = keyUm;
    }

    public void setMoreSubTitle(String moreSubTitle) {
        this.moreSubTitle = moreSubTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setNetTips(String netTips) {
        this.netTips = netTips;
    }

    public void setNetTitle(String netTitle) {
        this.netTitle = netTitle;
    }

    public void setNickname(List<String> nickname) {
        this.nickname = nickname;
    }

    public void setTaskBtnLeft(String taskBtnLeft) {
        this.taskBtnLeft = taskBtnLeft;
    }

    public void setTaskBtnRight(String taskBtnRight) {
        this.taskBtnRight = taskBtnRight;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setTaskDetailBtn(String taskDetailBtn) {
        this.taskDetailBtn = taskDetailBtn;
    }

    public void setTaskDetailDesc(String taskDetailDesc) {
        this.taskDetailDesc = taskDetailDesc;
    }

    public void setTaskDetailStep1(String taskDetailStep1) {
        this.taskDetailStep1 = taskDetailStep1;
    }

    public void setTaskDetailStep2(String taskDetailStep2) {
        this.taskDetailStep2 = taskDetailStep2;
    }

    public void setTaskDetailStep3(String taskDetailStep3) {
        this.taskDetailStep3 = taskDetailStep3;
    }

    public void setTaskDetailStep4(String taskDetailStep4) {
        this.taskDetailStep4 = taskDetailStep4;
    }

    public void setTaskDetailStep5(String taskDetailStep5) {
        this.taskDetailStep5 = taskDetailStep5;
    }

    public void setTaskDetailSubTitle(String taskDetailSubTitle) {
        this.taskDetailSubTitle = taskDetailSubTitle;
    }

    public void setTaskDetailTitle(String taskDetailTitle) {
        this.taskDetailTitle = taskDetailTitle;
    }

    public void setTaskSuccess(String taskSuccess) {
        this.taskSuccess = taskSuccess;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setUserid(List<String> userid) {
        this.userid = userid;
    }

    public void setVipSuccess(String vipSuccess) {
        this.vipSuccess = vipSuccess;
    }
}
