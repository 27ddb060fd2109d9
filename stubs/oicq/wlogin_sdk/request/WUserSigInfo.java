package oicq.wlogin_sdk.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the QQ wtlogin SDK's WUserSigInfo: the caller's record of one login request, with
 * the account (uin) and the answer's sequence number, filled when WtloginHelper answers.
 * Parcelable, since it travels in intents.
 */
public class WUserSigInfo implements Parcelable {

    public String uin;
    public long _seqence;

    public WUserSigInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uin);
        out.writeLong(_seqence);
    }

    public static final Parcelable.Creator<WUserSigInfo> CREATOR = new Parcelable.Creator<WUserSigInfo>() {
        @Override
        public WUserSigInfo createFromParcel(Parcel in) {
            WUserSigInfo info = new WUserSigInfo();
            info.uin = in.readString();
            info._seqence = in.readLong();
            return info;
        }

        @Override
        public WUserSigInfo[] newArray(int size) {
            return new WUserSigInfo[size];
        }
    };
}
