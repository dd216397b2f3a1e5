/*
 * Holds an app signature's MD5, hash code and colon-separated SHA1, starting as empty strings and
 * zero.
 */
package cn.wandersnail.internal.utils

class ApkSignInfo {
    /**
     * 签名的MD5
     */
    var md5 = ""
    /**
     * 签名的HashCode
     */
    var hashCode = 0
    /**
     * 签名的SHA1，用":"隔开
     */
    var sha1 = ""

    override fun toString(): String {
        return "md5 = '$md5', hashCode = $hashCode, sha1 = '$sha1'"
    }
}
