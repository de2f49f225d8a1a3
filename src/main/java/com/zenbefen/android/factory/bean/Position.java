/*
 * Carries four int screen values through a Parcel, so the rectangle survives being passed between
 * components.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Screen rectangle of a thumbnail, handed to the photo viewer as "itemPosition" so that it can
 * animate from there.
 */
public class Position implements Parcelable {
    public int left;
    public int top;
    public int width;
    public int height;

    /**
     * Leaves all four fields at 0; callers can fill the public fields directly.
     */
    public Position() {
    }

    public Position(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads the ints in the same order that writeToParcel writes them: left, top, width, height.
     * If only one side were reordered, Position(10, 20, 100, 50) could come back with left 20 and
     * top 10.
     */
    protected Position(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain ints are written, with no file descriptors.
        return 0;
    }

    /**
     * Android finds this creator through the public static field named CREATOR when unparcelling,
     * so its name and modifiers must stay.
     */
    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
