/*
 * Holds one search suggestion for the floating search view: a lowercased title and a flag marking
 * it as history. It can travel through an Android Parcel, and CREATOR rebuilds it from one.
 */
package com.midania.articleviewer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class TrendingItem implements SearchSuggestion {

    private String title;
    private boolean mIsHistory = false;

    public TrendingItem(String title) {
        // Lowercases the title, so "Breaking News" is kept as "breaking news". A null title throws
        // here.
        this.title = title.toLowerCase();
    }

    /**
     * Reads the fields in the order writeToParcel writes them, string then int. The title is not
     * lowercased again.
     */
    public TrendingItem(Parcel in) {
        title = in.readString();
        mIsHistory = in.readInt() != 0;
    }

    @Override
    public String getBody() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // The flag travels as an int: 1 for true, 0 for false.
        dest.writeInt(mIsHistory ? 1 : 0);
    }

    public static final Parcelable.Creator<TrendingItem> CREATOR = new Parcelable.Creator<TrendingItem>() {
        @Override
        public TrendingItem createFromParcel(Parcel in) {
            return new TrendingItem(in);
        }

        @Override
        public TrendingItem[] newArray(int size) {
            return new TrendingItem[size];
        }
    };


    public boolean getIsHistory() {
        return mIsHistory;
    }

    public void setIsHistory(boolean isHistory) {
        this.mIsHistory = isHistory;
    }
}
