package com.android.car.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter's pages and the chapter that follows it.
 */
public class ChapterDetailBean {
    private String next_chapter_id;
    private String next_chapter_title;
    /**
     * The page type is Parcelable so pages can be handed between screens in a Bundle.
     */
    private ArrayList<ListBean> list;

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public String getNext_chapter_title() {
        return next_chapter_title;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One page of a chapter: an image (type 0) or the ad slot (type 1).
     */
    public static class ListBean implements Parcelable, MultiItemEntity {
        public static final int TYPE_IMAGE = 0;
        public static final int TYPE_AD = 1;

        private int type;
        private String img_url;

        /**
         * Leaves img_url null; it builds pages that carry no image, such as the ad slot.
         */
        public ListBean(int type) {
            this.type = type;
        }

        protected ListBean(Parcel in) {
            // Read order must match writeToParcel exactly: type first, then img_url.
            type = in.readInt();
            img_url = in.readString();
        }

        public String getImg_url() {
            return img_url;
        }

        @Override
        public int getItemType() {
            // The stored type is the view type as is, so only TYPE_IMAGE and TYPE_AD are expected.
            return type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(img_url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
