/*
 * Switches fragments in one container by hiding and showing them, so each one stays alive between
 * switches.
 */
package app.client.core.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps [fragments] in [containerId] under [tags] and shows one of them at a time, the first at start.
 */
class FragmentUtil(
    private val fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val containerId: Int,
    private val tags: List<String>
) {
    init {
        showFragment(0)
    }

    /**
     * A fragment not yet added goes in under the tag at the same index. An index outside the list
     * hides them all.
     */
    fun showFragment(index: Int) {
        val ft = fm.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (!fragment.isAdded) ft.add(containerId, fragment, tags[i])
            if (i == index) ft.show(fragment) else ft.hide(fragment)
        }
        ft.commitAllowingStateLoss()
    }
}
