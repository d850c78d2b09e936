/*
 * Profile values for one user, all strings that start null. config_book_num, is_book_vip and
 * book_vip are kept as text with no parsing here, so callers compare or convert them themselves.
 * toString prints every field in declaration order.
 */
package com.android.car.user.bean;

public class UserInfo {
    private String userid;
    private String avatar;
    private String nickname;
    private String position;
    /**
     * No default and no range check; a caller converting this to a number must handle null and
     * non-numeric text.
     */
    private String config_book_num;
    private String is_book_vip;
    private String book_vip;

    public String getAvatar() {
        return avatar;
    }

    public String getBook_vip() {
        return book_vip;
    }

    public String getConfig_book_num() {
        return config_book_num;
    }

    public String getIs_book_vip() {
        return is_book_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPosition() {
        return position;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBook_vip(String book_vip) {
        this.book_vip = book_vip;
    }

    public void setConfig_book_num(String config_book_num) {
        this.config_book_num = config_book_num;
    }

    public void setIs_book_vip(String is_book_vip) {
        this.is_book_vip = is_book_vip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Prints userid, avatar and nickname verbatim, so any log line built from this object carries
     * those values. Null fields appear as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", position='" + position + '\'' +
                ", config_book_num='" + config_book_num + '\'' +
                ", is_book_vip='" + is_book_vip + '\'' +
                ", book_vip='" + book_vip + '\'' +
                '}';
    }
}
