package h.a.a.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import l.m.a.s

class FragmentTabAdapter(val mFragments: List<Fragment>, fragmentManager: FragmentManager) : s(fragmentManager) {
    override fun getCount(): Int {
        // The tab count always equals the number of fragments passed in.
        return mFragments.size
    }
}
