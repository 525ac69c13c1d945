/*
 * Builds the pager's pages once at construction: a single CitySoundFragment when city is true,
 * otherwise a CitySoundFragment given false plus a BridgeSoundFragment. Pages and titles are
 * looked up by the same index.
 */
package com.jaldario.taxi.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jaldario.taxi.fragments.BridgeSoundFragment
import com.jaldario.taxi.fragments.CitySoundFragment

class SoundPagerAdapter(fm: FragmentManager, city: Boolean, private val titles: ArrayList<String>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments: ArrayList<Fragment> = ArrayList()

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * titles needs one entry per page, either one or two depending on city; the page count comes
     * from fragments, not from titles.
     */
    init {
        if (city) {
            fragments.add(CitySoundFragment.newInstance(true))
        } else {
            fragments.add(CitySoundFragment.newInstance(false))
            fragments.add(BridgeSoundFragment())
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
