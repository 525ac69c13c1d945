/*
 * Serves a two-page fragment pager whose fragments are built once in init from the same type
 * value; each page index maps directly to both the fragments list and the titles list.
 */
package com.jaldario.taxi.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jaldario.taxi.fragments.AuthFragment
import com.jaldario.taxi.fragments.LegacyAuthFragment

class AuthPagerAdapter(fm: FragmentManager, type: Int, private val titles: ArrayList<String>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: ArrayList<Fragment> = ArrayList()

    /**
     * titles needs an entry for each of the two pages, or this lookup throws
     * IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    init {
        fragments.add(AuthFragment.newInstance(type))
        fragments.add(LegacyAuthFragment.newInstance(type))
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
