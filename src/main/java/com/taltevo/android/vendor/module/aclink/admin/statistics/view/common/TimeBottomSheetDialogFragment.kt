package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bottom sheet for picking a day (DateFragment, by hour) or a month (MonthFragment, by day) for the
 * page at index; the pickers post the ChooseTimeEvent with that index, and the sheet then closes.
 */
class TimeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(index: Int): TimeBottomSheetDialogFragment {
            val fragment = TimeBottomSheetDialogFragment()
            fragment.arguments = Bundle().apply { putInt("index", index) }
            return fragment
        }
    }

    private val index get() = requireArguments().getInt("index")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.aclink_dialog_time_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val picker = if (tab.position == 0) DateFragment.Companion.newInstance(index)
                    else MonthFragment.Companion.newInstance(index)
                childFragmentManager.beginTransaction().replace(R.id.time_container, picker).commitAllowingStateLoss()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        tabs.addTab(tabs.newTab().setText("按日"))
        tabs.addTab(tabs.newTab().setText("按月"))
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseTimeEvent(event: ChooseTimeEvent) {
        if (event.position == index) dismissAllowingStateLoss()
    }
}
