package com.melvetix.mysp.model.bean

/**
 * 应用版本信息
 */
class Version {
    /**
     * 应用版本号
     */
    var versionCode: String = ""

    /**
     * 应用版本名称
     */
    var versionName: String = ""

    /**
     * 应用最新版本类型
     */
    var type: Int = -1

    /**
     * 版本更新信息
     */
    var content: String = ""

    /**
     * 版本更新标题
     */
    var title: String = ""
}
