/*
 * Shows a full-height bottom sheet that lists door access entries and reports the user's pick
 * through EventBus. onCreateDialog inflates the content into the dialog and captures its
 * BottomSheetBehavior. onStart expands the sheet, and onActivityCreated wires the cancel button,
 * the divided list and its click handler by looking views up on the dialog. A tap marks the row in
 * a selection array shared with the adapter, posts a ChooseAcEvent with the chosen DoorAccessDTO
 * and the position given to newInstance, then dismisses the sheet.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseAcEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.AccessControlAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.greenrobot.eventbus.EventBus

class AccessControlBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateDialog, which runs before onStart dereferences it with !!.
     */
    private var mBehavior: BottomSheetBehavior<*>? = null
    /**
     * Maps row index to checked flag and is passed to the adapter; the click handler rewrites it
     * so that at most one row is true.
     */
    private val itemStateArray = SparseBooleanArray()
    /**
     * Nullable because it is read with arguments?.getInt, which yields null when no arguments were
     * set; otherwise it falls back to 0.
     */
    private var position: Int? = 0
    companion object {

        /**
         * The position travels in the arguments bundle, so it survives fragment recreation and
         * comes back unchanged in each ChooseAcEvent.
         */
        fun newInstance(position: Int): AccessControlBottomSheetDialogFragment {
            val mBundle = Bundle().apply {
               putInt("position", position)
           }
           val accessControlBottomSheetDialogFragment = AccessControlBottomSheetDialogFragment()
           accessControlBottomSheetDialogFragment.arguments = mBundle
           return accessControlBottomSheetDialogFragment
       }
}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        position = arguments?.getInt("position", 0)

        // Views are looked up on the dialog because this fragment supplies its content in
        // onCreateDialog, not in onCreateView.
        dialog!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        dialog!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.divider)
        itemDecoration.setDrawable(drawable!!)
        dialog!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)
        val list = arrayListOf<DoorAccessDTO>()
        val mAdapter = AccessControlAdapter(list, itemStateArray)

        // The lambda's position is the tapped row and shadows the field, so the event uses the
        // labelled this to send the fragment's own position.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mChooseModel: DoorAccessDTO = adapter.getItem(position) as DoorAccessDTO
            when (view.id) {
                R.id.text -> {
                    val checkedTextView = view as AppCompatCheckedTextView
                    // Clearing first drops any earlier pick, so after the first branch only the
                    // tapped row is recorded as true.
                    itemStateArray.clear()
                    if (!itemStateArray[position, false]) {
                        checkedTextView.isChecked = true
                        itemStateArray.put(position, true)

                    } else {
                        checkedTextView.isChecked = false
                        itemStateArray.put(position, false)

                    }
                    val event = ChooseAcEvent().apply {
                        doorAccessDTO = mChooseModel
                        this.position = this@AccessControlBottomSheetDialogFragment.position
                    }
                    EventBus.getDefault().post(event)
                    mAdapter.notifyDataSetChanged()
                    dismiss()
                }
            }

        }
        mAdapter.bindToRecyclerView(dialog!!.findViewById(R.id.recyclerView))

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog= super.onCreateDialog(savedInstanceState)
        val contentView: View = View.inflate(context, R.layout.aclink_dialog_access_control, null)
        dialog.setContentView(contentView)
        val layoutParams = contentView.getLayoutParams()

        // Sizes the sheet to the whole screen height taken from the system display metrics, not
        // from this window's metrics.
        layoutParams.height = Resources.getSystem().getDisplayMetrics().heightPixels

        // The inflated view's parent is the sheet container that the dialog created, and
        // BottomSheetBehavior.from must be given that container.
        val parent = contentView.getParent() as View
        mBehavior = BottomSheetBehavior.from(parent)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Expanding here opens the sheet at full height instead of at the collapsed peek height.
        mBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
