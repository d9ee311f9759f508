/*
 * A process-wide cache, plus a comparator that orders tabs by their sort key.
 */
package app.core.data

import com.melvetix.mysp.model.bean.HomePageTab

/**
 * The home tabs once read and sorted, kept for later HomeTabFragments.
 */
object HomePageTabHolder {
    var cachedTab: HomePageTab? = null
}

/** Orders tabs by their sort key, smallest first. */
object HomeTabComparator : Comparator<HomePageTab.Tab> {
    /**
     * Equal sort keys compare as zero.
     */
    override fun compare(o1: HomePageTab.Tab, o2: HomePageTab.Tab) = o1.sort.compareTo(o2.sort)
}
