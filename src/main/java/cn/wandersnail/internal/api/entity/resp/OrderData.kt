/*
 * Holds a payment order and implements Parcelable so it can pass between Android components; the
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package cn.wandersnail.internal.api.entity.resp

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description: 订单
 */
class OrderData() : Parcelable {
    var returnUrl: String? = null
    var qrCodeUrl: String? = null
    var payId: String? = null
    var paymentData: String? = null
    var payMethod: String? = null
    var orderId: String? = null
    var isH5: Boolean? = null

    /**
     * Reads in write order, orderId first and isH5 last, unlike declaration order; changing one
     * side alone shifts every value.
     */
    constructor(parcel: Parcel) : this() {
        orderId = parcel.readString()
        payMethod = parcel.readString()
        paymentData = parcel.readString()
        payId = parcel.readString()
        returnUrl = parcel.readString()
        qrCodeUrl = parcel.readString()
        // Pairs with writeValue, which also records a null isH5; as? Boolean yields null for a
        // non-Boolean value.
        isH5 = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(payMethod)
        parcel.writeString(paymentData)
        parcel.writeString(payId)
        parcel.writeString(returnUrl)
        parcel.writeString(qrCodeUrl)
        parcel.writeValue(isH5)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android uses to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<OrderData> {
        override fun createFromParcel(parcel: Parcel): OrderData {
            return OrderData(parcel)
        }

        override fun newArray(size: Int): Array<OrderData?> {
            return arrayOfNulls(size)
        }
    }
}
