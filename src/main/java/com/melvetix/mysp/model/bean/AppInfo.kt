/*
 * Holds an installed app's icon, display name and package name, all nullable.
 */
package com.melvetix.mysp.model.bean

import android.graphics.drawable.Drawable

class AppInfo {
    //app图标
    var appIcon: Drawable? = null
    //app名称
    var appName: String? = null
    // 包名
    var packageName: String? = null
}
