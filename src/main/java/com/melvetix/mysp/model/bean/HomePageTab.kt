package com.melvetix.mysp.model.bean

/**
 * The home tabs read from assets/homepage_tabs_config.json.
 */
class HomePageTab {
    var tabs: MutableList<Tab> = ArrayList()

    class Tab {
        var title: String = ""
        // 排序，小的在前
        var sort: Int = 0
    }
}
