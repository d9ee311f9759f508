/*
 * Server configuration bean. Gson maps the JSON keys "package" and "version" onto packageName and
 * versionInfo, and other fields by name. Nested objects stay null when absent, and numeric flags
 * keep their declared defaults.
 */
package com.melvetix.mysp.model.bean

import com.google.gson.annotations.SerializedName

class ConfigBasic {

    /**
     * 服务QQ
     */
    var serviceQQ: String = ""

    /**
     * 是否启用评论功能
     */
    var comment: Int = 1

    /**
     * 是否启用广告
     */
    var adStatus: Int = -1

    /**
     * 广告开关配置
     */
    var adSwitch: AdSwitch? = null

    /**
     * 是否打开青少年模式
     */
    var teenagers: Int = 1

    /**
     * 安卓安装包
     */
    @SerializedName("package")
    var packageName: Package? = null

    /**
     * 应用版本相关信息
     */
    @SerializedName("version")
    var versionInfo: Version? = null

    /**
     * 协议地址
     */
    var agreements: Agreements? = null
}
