package cn.wandersnail.internal.api.entity.resp

/**
 * A response whose data is a string, e.g. the ciphertext of an encrypted response.
 */
class StringResp : DataResp<String>()
