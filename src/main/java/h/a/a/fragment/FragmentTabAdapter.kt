/*
 * Hands a pager a fixed list of prebuilt fragments by position. The one-argument
 * FragmentPagerAdapter constructor uses the behaviour that calls setUserVisibleHint, which
 * BaseLazyFragment listens to.
 */
package h.a.a.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabAdapter(val mFragments: List<Fragment>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment = mFragments[position]

    override fun getCount(): Int {
        return mFragments.size
    }
}
