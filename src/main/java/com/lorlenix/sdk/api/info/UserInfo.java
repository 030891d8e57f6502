/*
 * An immutable saved account. AppUtil keeps it in preferences through Gson, and screens receive it
 * as a Parcelable argument.
 */
package com.lorlenix.sdk.api.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved account: uid, token and how it logged in.
 */
public class UserInfo implements Parcelable {
    private final String uid;
    private final String token;
    private final String loginType;

    public UserInfo(String uid, String token, String loginType) {
        this.uid = uid;
        this.token = token;
        this.loginType = loginType;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getLoginType() {
        return loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order uid, token, loginType must match the read order in createFromParcel;
        // swapping one side swaps the fields.
        dest.writeString(uid);
        dest.writeString(token);
        dest.writeString(loginType);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in.readString(), in.readString(), in.readString());
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
