/*
 * Download URL of an installation package paired with its MD5 digest; either may be null.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 安装包下载信息
 */
class AppDownloadInfo {
    var downloadUrl: String? = null
    var md5: String? = null
}
