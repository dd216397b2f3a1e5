package cn.wandersnail.internal.api.entity.resp

/**
 * @Description: mobTech应用信息
 */
class MobTechApp
