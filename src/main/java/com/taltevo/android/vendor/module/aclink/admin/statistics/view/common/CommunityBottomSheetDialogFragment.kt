/*
 * Shows a bottom sheet of ChooseModel entries from CommunityAdapter and reports the picked entry
 * through EventBus. onCreate reads the index and select arguments, onCreateView inflates the
 * layout, and onViewCreated wires the cancel button. onActivityCreated then builds the divided
 * list through requireView, so it has to run after the view exists. A tap records the row as the
 * single selection in an array handed to the adapter, posts a ChooseEvent with the chosen model
 * and the index, and dismisses the sheet.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.CommunityAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.greenrobot.eventbus.EventBus

class CommunityBottomSheetDialogFragment : BottomSheetDialogFragment(){
    private var mBehavior: BottomSheetBehavior<*>? = null
    /**
     * Maps row index to checked flag, is given to the adapter and is rewritten on each tap.
     */
    private var itemStateArray = SparseBooleanArray()
    /**
     * Caller-supplied value that is copied into each ChooseEvent's position; it is not the tapped
     * row.
     */
    private var index = 0
    /**
     * Caller-supplied row index that the click handler records as false before it marks the tapped
     * row.
     */
    private var select =0

    companion object {

     /**
      * Both values travel in the arguments bundle, which survives fragment recreation, so onCreate
      * can read them back.
      */
     fun newInstance(index: Int, select: Int): CommunityBottomSheetDialogFragment {
            val mBundle = Bundle().apply {
               putInt("index", index)
               putInt("select", select)
           }
           val communityBottomSheetDialogFragment = CommunityBottomSheetDialogFragment()
           communityBottomSheetDialogFragment.arguments = mBundle
           return communityBottomSheetDialogFragment
       }
}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.divider)
        itemDecoration.setDrawable(drawable!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)

        // The adapter receives the same SparseBooleanArray, and the notifyDataSetChanged call in
        // the handler is what makes it redraw after the array changes.
        val mAdapter = CommunityAdapter(context!!, itemStateArray)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mChooseModel: ChooseModel = adapter.getItem(position) as ChooseModel
            when (view.id) {
                R.id.text -> {
                    val checkedTextView = view as AppCompatCheckedTextView
                    // Clearing and then writing select as false means the lookup below finds false
                    // for every row, including when position equals select, so the tapped row is
                    // always checked. For example, with select 2 and a tap on row 5, the array
                    // ends as {2=false, 5=true}.
                    itemStateArray.clear()
                    itemStateArray.put(select, false)
                    if (!itemStateArray[position, false]) {
                        checkedTextView.isChecked = true
                        itemStateArray.put(position, true)
                    }
                    mAdapter.notifyDataSetChanged()
                    val event = ChooseEvent().apply {
                        chooseModel = mChooseModel
                        // Uses index rather than the tapped row, because inside this lambda
                        // position refers to the row.
                        this.position = index
                    }
                    EventBus.getDefault().post(event)
                    dismiss()

                }
            }

        }
        mAdapter.bindToRecyclerView(requireView().findViewById(R.id.recyclerView))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was not built through newInstance.
        index = arguments!!.getInt("index", 0)
        select = arguments!!.getInt("select", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_dialog_community, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
