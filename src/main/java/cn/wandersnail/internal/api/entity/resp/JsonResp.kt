package cn.wandersnail.internal.api.entity.resp

import com.google.gson.JsonElement

/**
 * A response whose data is read as plain JSON, to be decoded to its type afterwards.
 */
class JsonResp : DataResp<JsonElement>()
