/*
 * Shows the same three-tab access-record pager as a standalone activity. onCreate installs the
 * toolbar as the action bar with only the up arrow visible. It then fills the ViewPager2 with
 * RecordFragmentAdapter pages and links a TabLayout that takes its labels from titles by position.
 * Unlike the fragment version, it adds no status-bar offsets, and it gives the adapter the
 * activity's own fragment manager and lifecycle.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.RecordFragmentAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class AclinkStatisticsActivity : BaseFragmentActivity() {

    companion object {
            /**
             * Starts the screen with a bare intent, so no extras are passed in.
             */
            @JvmStatic fun actionActivity(context: Context) {
                val intent = Intent(context, AclinkStatisticsActivity::class.java)
                context.startActivity(intent)
            }
     }

    val titles = arrayOf("开门记录", "进入统计", "离开统计")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_aclink_statistics)
        setSupportActionBar((findViewById<Toolbar>(R.id.toolbar)))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        (findViewById<ViewPager2>(R.id.pager)).adapter = RecordFragmentAdapter(supportFragmentManager, lifecycle)
        val recyclerView = (findViewById<ViewPager2>(R.id.pager)).getChildAt(0) as RecyclerView
        // Prefetch is turned off on ViewPager2's internal RecyclerView so that adjacent pages are
        // not built early.
        recyclerView.layoutManager?.isItemPrefetchEnabled = false
        TabLayoutMediator((findViewById<TabLayout>(R.id.tabs)),
            (findViewById<ViewPager2>(R.id.pager)),
            true,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = titles[position]
                }
            }).attach()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Up closes the activity; true is returned directly only for that case.
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

}
