/*
 * Wraps a BluetoothDevice together with a signal strength reading. It adds a sort order,
 * empty-string fallbacks for name and address, paired and connected checks, and Parcelable
 * support. Identity rests on the wrapped device alone, so equals and hashCode ignore rssi while
 * compareTo uses it.
 */
package cn.galrarex.spptool.entity

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import cn.wandersnail.bluetooth.BTManager

/**
 * @description 扩展的BluetoothDevice
 */
class XieSppBTDevice(val origin: BluetoothDevice, val rssi: Int = -120) :
    Comparable<XieSppBTDevice>, Cloneable, Parcelable {

    /**
     * Object.clone makes a shallow copy, so the clone shares the same origin instance.
     */
    public override fun clone(): XieSppBTDevice {
        return super.clone() as XieSppBTDevice
    }

    /**
     * Sorts a device whose rssi is 0 first, then stronger signal first, then by name; two devices
     * whose rssi are both 0 sort by name.
     */
    override fun compareTo(other: XieSppBTDevice): Int {
        var result = 1
        if (rssi == 0) {
            result = if (other.rssi == 0) getName().compareTo(other.getName()) else -1
        } else if (other.rssi == 0) {
            result = 1
        } else {
            result = other.rssi.compareTo(rssi)
            if (result == 0) {
                result = getName().compareTo(other.getName())
            }
        }
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XieSppBTDevice) return false

        // rssi is left out here, so one device seen at two signal strengths counts as equal, which
        // matches hashCode.
        if (origin != other.origin) return false

        return true
    }

    fun getAddress(): String {
        return origin.address ?: ""
    }

    fun getName(): String {
        // A null name becomes an empty string, so compareTo never compares against null when
        // ordering by name.
        return origin.name ?: ""
    }

    override fun hashCode(): Int {
        return origin.hashCode()
    }

    fun isConnected(): Boolean {
        // Looks up the connection that the shared BTManager holds for this device; having no
        // connection counts as not connected.
        val conn = BTManager.getInstance().getConnection(origin)
        return conn != null && conn.isConnected
    }

    fun isPaired(): Boolean {
        return origin.bondState == BluetoothDevice.BOND_BONDED
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order, device then rssi, must match the read order in the Parcel constructor
        // below.
        dest.writeParcelable(origin, 0)
        dest.writeInt(rssi)
    }

    /**
     * Reads fields in the same order as writeToParcel; the !! throws if the parcel holds a null
     * device.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<BluetoothDevice>(BluetoothDevice::class.java.classLoader)!!,
        source.readInt(),
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<XieSppBTDevice> =
            object : Parcelable.Creator<XieSppBTDevice> {
                override fun createFromParcel(source: Parcel): XieSppBTDevice {
                    return XieSppBTDevice(source)
                }

                override fun newArray(size: Int): Array<XieSppBTDevice?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
