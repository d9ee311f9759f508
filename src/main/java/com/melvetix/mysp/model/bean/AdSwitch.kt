package com.melvetix.mysp.model.bean

/**
 * Every switch starts at -1 until a value is assigned.
 */
class AdSwitch {
    // 开屏广告
    var openAd: Int = -1
    // 列表广告
    var homeAd: Int = -1
    // 播放页面广告
    var playerAd: Int = -1
    // 我的页面广告
    var myPageAd: Int = -1
}
