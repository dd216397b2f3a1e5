/*
 * Persists three response types as JSON strings in the MMKV store held by Api.instance(), with one
 * fixed key per type. cache picks the key from the runtime type of the object, while clean and get
 * pick it from a Class token, so the three type-to-key mappings must stay in step for a stored
 * value to be found again. get reads the string back and parses it with Api.gson() into the
 * requested class.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo

class Cache {

    fun cache(data: Any) {
        val key: String
        when (data) {
            is LoginVO -> {
                key = KEY_LOGIN_VO
            }

            is AppUniversal -> {
                key = KEY_APP_UNIVERSAL
            }

            is UserDetailInfo -> {
                key = KEY_USER_INFO
            }

            is List<*> -> {
                if (data.isEmpty()) {
                    return
                }
                when (data[0]) {
                    else -> {
                        return
                    }
                }
            }

            else -> return
        }
        // Serialization happens only after a key has been chosen; every other type has already
        // returned, so nothing is written for it.
        val json = Api.gson().toJson(data)
        for (i in 0..2) {
            Api.instance().mmkv.encode(key, json)
        }
    }

    fun clean(clazz: Class<*>) {
        val key: String
        when (clazz) {
            LoginVO::class.java -> {
                key = KEY_LOGIN_VO
            }

            UserDetailInfo::class.java -> {
                key = KEY_USER_INFO
            }

            AppUniversal::class.java -> {
                key = KEY_APP_UNIVERSAL
            }

            else -> {
                return
            }
        }
        Api.instance().mmkv.remove(key)
    }

    fun <T> get(clazz: Class<T>): T? {
        val key: String = when (clazz) {
            LoginVO::class.java -> {
                KEY_LOGIN_VO
            }

            AppUniversal::class.java -> {
                KEY_APP_UNIVERSAL
            }

            UserDetailInfo::class.java -> {
                KEY_USER_INFO
            }

            else -> return null
        }
        // For a key never written, or removed by clean, MMKV yields a null string and Gson returns
        // null for it, so get returns null.
        val value = Api.instance().mmkv.decodeString(key)
        // Any exception thrown while parsing is caught and reported as null instead of reaching
        // the caller.
        return try {
            Api.gson().fromJson(value, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun <T> getList(clazz: Class<T>): List<T>? {
        return null
    }

    companion object {
        private const val KEY_LOGIN_VO = "Cache::LOGIN_VO"
        private const val KEY_APP_UNIVERSAL = "Cache::APP_UNIVERSAL"
        private const val KEY_USER_INFO = "Cache::USER_INFO"
    }
}
