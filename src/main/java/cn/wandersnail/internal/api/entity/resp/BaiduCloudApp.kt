package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: 百度云应用
 */
class BaiduCloudApp
