/*
 * Lets the user pick one door access entry and hands it back to the caller as JSON. onCreate
 * builds the toolbar, the list and the loading overlay before calling loadData, because the
 * response observer in loadData writes to both the adapter and the UiProgress. loadData resolves
 * the owner from intent extras, seeds the list with a placeholder entry and appends the doors
 * returned through AccessControlViewModel. The doors list and itemStateArray are passed by
 * reference to AccessControlAdapter, which draws their changes once notified. A tap on an item's
 * text view sets RESULT_OK with the chosen entry and finishes.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.app.Activity
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupRestResponse
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseAcEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.AccessControlAdapter
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.AccessControlViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.gyf.immersionbar.ImmersionBar

class AccessControlActivity : AppCompatActivity(), UiProgress.Callback {

    private val doors = ArrayList<DoorAccessDTO>()
    private val itemStateArray = SparseBooleanArray()
    /**
     * Owner id and type get workbench defaults at construction, before the launch intent is read;
     * loadData later replaces them with the intent extras when those are present.
     */
    private var mOwnerId: Long
    private var mOwnerType: Byte
    private lateinit var mAdapter: AccessControlAdapter
    private lateinit var mUiProgress: UiProgress
    private lateinit var mViewModel: AccessControlViewModel

    init {
        mOwnerId = WorkbenchHelper.getCurrent()?.id ?: 0
        mOwnerType = WorkbenchHelper.getCurrent()?.type ?: AclinkValueOwnerType.ENTERPRISE.code
    }

    /**
     * Every exit, whether from the cancel text or after a selection, plays this close and
     * bottom-exit transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_ac)

        initBar()
        initRecyclerView()
        initUiProgress()
        loadData()
    }

    private fun initBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.white)
            .autoStatusBarDarkModeEnable(true)
            .init()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)

        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider)
        decoration.setDrawable(drawable!!)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)

        mAdapter = AccessControlAdapter(doors, itemStateArray)
        mAdapter.onItemChildClickListener =
            object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View?,
                    position: Int
                ) {
                    val doorAccessDTO = adapter.getItem(position) as DoorAccessDTO
                    if (view?.id == R.id.text) {
                        val checkedTextView = view as AppCompatCheckedTextView
                        // Clearing the shared array first means at most one position is ever
                        // marked as selected.
                        itemStateArray.clear()
                        if (!itemStateArray.get(position, false)) {
                            checkedTextView.isChecked = true
                            itemStateArray.put(position, true)
                        } else {
                            checkedTextView.isChecked = false
                            itemStateArray.put(position, false)
                        }
                        ChooseAcEvent().doorAccessDTO = doorAccessDTO
                        // The result reuses this activity's launch intent, so the returned Intent
                        // carries whatever extras it arrived with, plus the chosen entry
                        // serialized to JSON under the key ac.
                        intent.putExtra("ac", GsonHelper.toJson(doorAccessDTO))
                        setResult(Activity.RESULT_OK, intent)
                        mAdapter.notifyDataSetChanged()
                        finish()
                    }
                }
            }
        mAdapter.bindToRecyclerView(findViewById(R.id.recyclerView))
    }

    private fun initUiProgress() {
        mUiProgress = UiProgress(this, this)
        mUiProgress.attach(
            findViewById<FrameLayout>(R.id.root_container),
            findViewById(R.id.recyclerView)
        )
        mUiProgress.loading()
    }

    private fun loadData() {
        // Extras take priority; if an extra is absent, the current workbench id or type is used,
        // and with no workbench the values fall back to 0 and the enterprise code.
        mOwnerId = intent.getLongExtra("ownerId", WorkbenchHelper.getCurrent()?.id ?: 0)
        mOwnerType =
            intent.getByteExtra(
                "ownerType",
                WorkbenchHelper.getCurrent()?.type ?: AclinkValueOwnerType.ENTERPRISE.code
            )

        // An entry with a null id is placed at index 0 before the request is made, so the fetched
        // doors are appended after it.
        val doorAccessDTO = DoorAccessDTO().apply {
            id = null
            name = "全部"
        }
        doors.add(0, doorAccessDTO)

        mViewModel = ViewModelProviders.of(this).get(AccessControlViewModel::class.java)
        mViewModel.listDoorAccessGroup(this, mOwnerId, mOwnerType)
            .observe(
                this,
                Observer<RestResponseBase> {
                    // Worked example: with only the placeholder present, start is 1; five returned
                    // doors grow the list to 6, and notifyItemRangeInserted(1, 5) redraws just
                    // those rows.
                    val start = doors.size
                    // The observed value must be a ListDoorAccessGroupRestResponse; any other type
                    // makes this cast throw.
                    doors.addAll((it as ListDoorAccessGroupRestResponse).response.doors)
                    mAdapter.notifyItemRangeInserted(start, doors.size - start)
                    // After the insert, the adapter's item count decides whether the overlay shows
                    // the empty state or the loaded list.
                    if (mAdapter.itemCount == 0) {
                        mUiProgress.loadingSuccessButEmpty()
                    } else {
                        mUiProgress.loadingSuccess()
                    }
                }
            )
    }

    override fun todoAfterEmpty() {
        TODO("not implemented")
    }

    override fun todoAfterError() {
        TODO("not implemented")
    }

    override fun todoAfterNetworkBlocked() {
        TODO("not implemented")
    }
}
