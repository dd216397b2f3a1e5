/*
 * Describes one published app version, from its numeric code and name to its package checksum,
 * release notes and whether updating is mandatory. Every field is nullable.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * @Description: 版本信息
 */
class VersionInfo {
    var versionCode: Long? = null
    var versionName: String? = null
    /** 安装包大小，字节 */
    var fileSize: Long? = null
    var md5: String? = null
    var publishTime: Date? = null
    var newFeature: String? = null
    /** 强制更新 */
    var force: Boolean? = null
    /** 安装包来源 */
    var source: String? = null
}
