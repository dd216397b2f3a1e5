package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: http传输配置
 */
class HttpTransmissionConfig {
    /** 响应是否加密 */
    var encrypted: Boolean? = null
}
