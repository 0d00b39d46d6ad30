/*
 * Hosts the access-record screen inside a fragment. It inflates a layout holding a toolbar, a tab
 * strip and a ViewPager2. In onViewCreated it pushes the toolbar and tabs down by the status bar
 * height, installs the toolbar as the host activity's action bar and fills the pager with
 * RecordFragmentAdapter pages. A TabLayoutMediator labels each tab from titles by page position,
 * so the adapter's page count must fit within titles. The home button finishes the whole host
 * activity rather than leaving only this fragment.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.ImmersionFragment
import com.taltevo.android.vendor.module.aclink.ImmersionOwner
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.RecordFragmentAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar

/**
 * 门禁记录
 */
class AclinkStatisticsFragment : ImmersionFragment(), ImmersionOwner {

    /**
     * Tab labels indexed by pager position; if the adapter reports more than three pages,
     * onConfigureTab indexes past the end of this array and throws.
     */
    val titles = arrayOf("开门记录", "进入统计", "离开统计")

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_activity_aclink_statistics, container, false)
    }

    override fun onOptionsItemMildSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Up navigation closes the host activity, not just this fragment; other items go to
            // the base handler, and true is returned directly only for the home case.
            android.R.id.home -> activity?.finish()
            else -> return super.onOptionsItemMildSelected(item)
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The status bar height is read from the activity for each of the three offsets below: the
        // toolbar and the tabs are moved down by top margin, and the pager's content by top
        // padding.
        super.onViewCreated(view, savedInstanceState)
        ((requireView().findViewById<Toolbar>(R.id.toolbar)).layoutParams as (ViewGroup.MarginLayoutParams)).topMargin = DensityUtils.getStatusBarHeight(activity)
        ((requireView().findViewById<TabLayout>(R.id.tabs)).layoutParams as (ViewGroup.MarginLayoutParams)).topMargin = DensityUtils.getStatusBarHeight(activity)
        (requireView().findViewById<ViewPager2>(R.id.pager)).setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0)
        (activity as AppCompatActivity).setSupportActionBar((requireView().findViewById<Toolbar>(R.id.toolbar)))
        this.supportActionBar.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar.setDisplayShowHomeEnabled(false)
        this.supportActionBar.setDisplayShowTitleEnabled(false)
        setTitle("")
        (requireView().findViewById<ViewPager2>(R.id.pager)).adapter = RecordFragmentAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        // The first child of a ViewPager2 is its internal RecyclerView; turning off prefetch stops
        // it from building neighbouring page fragments before they are scrolled to.
        val recyclerView = (requireView().findViewById<ViewPager2>(R.id.pager)).getChildAt(0) as RecyclerView
        recyclerView.layoutManager?.isItemPrefetchEnabled = false

        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabs),
            (requireView().findViewById<ViewPager2>(R.id.pager)),
            true,
            object : TabLayoutMediator.TabConfigurationStrategy {
                // Called for each tab when the mediator attaches and, because autoRefresh is true,
                // again whenever the adapter's data changes.
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = titles[position]
                }
            }).attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    override fun onLazyBeforeView() {
    }

    override fun onLazyAfterView() {
    }
}
