/*
 * Saved-device entity that Room stores in my_device and that can be passed between components as a
 * Parcelable. Room uses the no-argument constructor with the getters and setters. The Parcel
 * constructor must read fields in the order writeToParcel writes them: mac, name, remark, then the
 * UUID as text.
 */
package cn.galrarex.spptool.data.local.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.UUID;

/**
 * 我的设备：MAC地址为主键，同一MAC再次保存时替换原记录
 */
@Entity(tableName = "my_device")
public class XieSppMyDevice implements Parcelable {
    /**
     * Being the primary key is what lets an insert with the same MAC replace the earlier row.
     */
    @PrimaryKey
    @NonNull
    private String mac = "";
    @NonNull
    private String name = "";
    @NonNull
    private String remark = "";
    @NonNull
    private UUID uuid;

    public XieSppMyDevice() {
    }

    /**
     * Reads strings back in the exact order writeToParcel wrote them; reordering either side would
     * put values into the wrong fields.
     */
    protected XieSppMyDevice(Parcel in) {
        mac = in.readString();
        name = in.readString();
        remark = in.readString();
        // The UUID travels as its string form and is parsed back here.
        uuid = UUID.fromString(in.readString());
    }

    @NonNull
    public String getMac() {
        return mac;
    }

    public void setMac(@NonNull String mac) {
        this.mac = mac;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getRemark() {
        return remark;
    }

    public void setRemark(@NonNull String remark) {
        this.remark = remark;
    }

    @NonNull
    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(@NonNull UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeString(uuid.toString());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<XieSppMyDevice> CREATOR = new Creator<XieSppMyDevice>() {
        @Override
        public XieSppMyDevice createFromParcel(Parcel in) {
            return new XieSppMyDevice(in);
        }

        @Override
        public XieSppMyDevice[] newArray(int size) {
            return new XieSppMyDevice[size];
        }
    };
}
