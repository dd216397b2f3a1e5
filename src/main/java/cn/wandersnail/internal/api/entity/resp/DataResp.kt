/*
 * Extends Resp with a nullable payload of type D; subclasses fix D so the payload decodes to a
 * concrete type.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 带数据的响应
 */
open class DataResp<D> : Resp() {
    var data: D? = null
}
