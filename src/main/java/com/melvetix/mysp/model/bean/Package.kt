/*
 * Gson bean for the Android install package's download URL and size.
 */
package com.melvetix.mysp.model.bean

class Package {
    /**
     * 安卓安装包路径
     */
    var url: String = ""

    /**
     * 安卓安装包大小
     */
    var size: String = ""
}
