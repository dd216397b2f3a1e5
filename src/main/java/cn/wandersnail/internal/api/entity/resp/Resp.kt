/*
 * Base response carrying a status code and message; each boolean property compares code with one
 * fixed value, and CODE_OK (zero) marks success.
 */
package cn.wandersnail.internal.api.entity.resp

open class Resp {
    var code = 0
    var msg = ""
    val isSuccessful: Boolean
        get() = code == CODE_OK
    val isTokenIllegal: Boolean
        get() = code == 1001
    val isTokenExpired: Boolean
        get() = code == 1002
    val isTokenMissing: Boolean
        get() = code == 1003
    val isTokenInvalid: Boolean
        get() = code == 1004

    companion object {
        const val CODE_OK = 0
    }
}
