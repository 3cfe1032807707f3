/*
 * A search tag with an id, a name and a type that can travel through a Parcel, for example inside
 * an Intent extra. writeToParcel writes the id, the name and the type in that order, and the
 * Parcel constructor reads them back in the same order, so the two must change together.
 */
package com.evbetec.maisha.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索标签, Parcelable so LogService can carry it in an Intent.
 */
public class Tag implements Parcelable {
    private int id;
    private String name;
    private String type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    protected Tag(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild Tag objects from a Parcel, one at a
     * time or as an array.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
