package cn.wandersnail.internal.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import java.util.UUID

object SysInfoUtil {
    /**
     * All readers share this one private file; renaming it loses the saved client id, so a new id
     * is made.
     */
    private const val PREFS_NAME = "sys_info"
    private const val KEY_OAID = "oaid"
    private const val KEY_CLIENT_ID = "client_id"

    /**
     * Null when the system does not give it (no READ_PHONE_STATE, or Android 10 and later).
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context): String? {
        // runCatching turns a denied or unsupported read into null; an empty IMEI is also treated
        // as none.
        return runCatching {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
        }.getOrNull()?.takeIf { it.isNotEmpty() }
    }

    /**
     * The OAID comes from the phone maker's identifier service, which this device lacks; the one saved
     * earlier is returned, if any.
     */
    fun getOaid(context: Context): String? {
        return getOaidFromSharedPreferences(context)
    }

    fun getOaidFromSharedPreferences(context: Context): String? {
        return prefs(context).getString(KEY_OAID, null)
    }

    fun getClientIdFromSharedPreferences(context: Context): String? {
        return prefs(context).getString(KEY_CLIENT_ID, null)
    }

    /**
     * A random id made on first use and kept, so the device keeps one id across launches.
     */
    fun getClientId(context: Context): String {
        // A UUID without its four dashes, so 32 hex characters; apply() updates memory at once, so
        // later calls return the same id.
        return getClientIdFromSharedPreferences(context) ?: UUID.randomUUID().toString().replace("-", "").also {
            prefs(context).edit().putString(KEY_CLIENT_ID, it).apply()
        }
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
