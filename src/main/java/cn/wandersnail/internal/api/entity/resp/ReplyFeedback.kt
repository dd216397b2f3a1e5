/*
 * Text content of a reply to a feedback message; null when absent.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 反馈回复
 */
class ReplyFeedback {
    var content: String? = null
}
