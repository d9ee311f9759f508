package com.melvetix.mysp.model.bean

/**
 * Agreement page URLs, each empty until assigned.
 */
class Agreements {
    // 服务条款
    var UAUrl: String = ""
    // 隐私政策
    var PPUrl: String = ""
    // 青少年保护
    var VSUrl: String = ""
    // 儿童策略
    var CPUrl: String = ""
}
