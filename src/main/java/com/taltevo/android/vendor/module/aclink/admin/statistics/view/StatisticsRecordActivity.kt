package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.rest.RestResponseBase

/**
 * The records behind a statistics page, a page at a time: the page's command arrives as JSON in
 * "data" and its door's name in "name". The filter drawer narrows the command and loads the first
 * page again.
 */
abstract class StatisticsRecordActivity<T> : AppCompatActivity() {

    protected val records = ArrayList<T>()
    private var nextPageAnchor: Long? = null
    private var generation = 0
    private var filter: BasePopupView? = null
    protected abstract val adapter: BaseQuickAdapter<T, BaseViewHolder>

    /** Asks for the page after pageAnchor (the first page for null). */
    protected abstract fun request(pageAnchor: Long?): LiveData<RestResponseBase>

    /** The rows of a reply and the anchor of the page after it (null on the last page). */
    protected abstract fun page(reply: RestResponseBase): Pair<List<T>, Long?>

    /** Builds the filter drawer. */
    protected abstract fun buildFilter(): BasePopupView

    /** Once the drawer's views are made: its confirm button calls applyFilter. */
    protected abstract fun onFilterCreated(popup: BasePopupView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_statistics_record)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.subtitle = intent.getStringExtra("name")
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { load(nextPageAnchor) }, recyclerView)
        findViewById<TextView>(R.id.tv_filter).setOnClickListener {
            if (filter == null) {
                filter = XPopup.Builder(this).asCustom(buildFilter()).show()
                onFilterCreated(filter!!)
            } else {
                filter?.show()
            }
        }
        load(null)
    }

    protected fun applyFilter() {
        filter?.dismiss()
        generation++
        load(null)
    }

    private fun load(pageAnchor: Long?) {
        val gen = generation
        request(pageAnchor).observe(this, Observer {
            if (gen != generation) return@Observer
            if (it == null) {
                // The footer's retry asks for this page again (the first page clears the list).
                nextPageAnchor = pageAnchor
                adapter.loadMoreFail()
                return@Observer
            }
            val (rows, next) = page(it)
            if (pageAnchor == null) records.clear()
            records.addAll(rows)
            nextPageAnchor = next
            adapter.notifyDataSetChanged()
            if (next == null) adapter.loadMoreEnd() else adapter.loadMoreComplete()
            findViewById<TextView>(R.id.tv_empty).visibility = if (records.isEmpty()) TextView.VISIBLE else TextView.GONE
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
