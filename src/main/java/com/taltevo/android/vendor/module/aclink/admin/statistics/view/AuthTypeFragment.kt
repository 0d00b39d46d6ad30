/*
 * Shows counts of three authorization kinds as text and as a donut pie chart, for either an entry
 * or a leave statistics parent screen. The parent fragment's class decides which view model is
 * taken from it in onActivityCreated. onResume then observes that view model's count array,
 * writing each count to a TextView and handing the array to drawChart. onViewCreated styles the
 * chart once, while drawChart rebuilds its data on every emission.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.PieMarkerView
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.EnterStatisticsViewModel
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.LeaveStatisticsViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import kotlin.math.roundToInt

class AuthTypeFragment : Fragment() {
    /**
     * Holds -1 until onCreate copies the byte stored under "type" in the arguments.
     */
    var type: Byte = -1

    /**
     * Only the field matching the parent's class is assigned, so reading the other throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mEnterViewModel: EnterStatisticsViewModel
    lateinit var mLeaveViewModel: LeaveStatisticsViewModel

    /**
     * This is an instance method, so a caller needs an existing fragment to build a new one whose
     * arguments carry the type.
     */
    fun newInstance(type: Byte): AuthTypeFragment {
        val fragment = AuthTypeFragment()
        val args = Bundle()
        args.putByte("type", type)
        fragment.arguments = args
        return fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With a parent of any other class neither field is set, and onResume then fails on
        // mLeaveViewModel.
        when (parentFragment) {
            is EnterFragment -> mEnterViewModel = (parentFragment as EnterFragment).mViewModel
            is LeaveFragment -> mLeaveViewModel = (parentFragment as LeaveFragment).mViewModel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without an arguments Bundle throws here because of the !!.
        type = arguments!!.getByte("type")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.aclink_fragment_auth_type,
                container,
                false
        )
    }

    override fun onResume() {
        super.onResume()
        (if (parentFragment is EnterFragment) mEnterViewModel.enterAuthTypeCount else mLeaveViewModel.leaveAuthTypeCount).removeObservers(this)
        if (parentFragment is EnterFragment)
            mEnterViewModel.enterAuthTypeCount.observe(this, Observer<Array<Long>> {
                // Index 0 is common, 1 temporary and 2 unauthorized, so the array needs at least
                // three elements.
                requireView().findViewById<TextView>(R.id.tv_common_count).text = "${it[0]}"
                requireView().findViewById<TextView>(R.id.tv_temp_count).text = "${it[1]}"
                requireView().findViewById<TextView>(R.id.tv_unauth_count).text = "${it[2]}"
                drawChart(it)
            })
        else
            mLeaveViewModel.leaveAuthTypeCount.observe(this, Observer<Array<Long>> {
                requireView().findViewById<TextView>(R.id.tv_common_count).text = "${it[0]}"
                requireView().findViewById<TextView>(R.id.tv_temp_count).text = "${it[1]}"
                requireView().findViewById<TextView>(R.id.tv_unauth_count).text = "${it[2]}"
                drawChart(it)
            })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A hole radius of 58 draws a donut, a transparent circle radius of 0 hides the outer
        // ring, and a rotation of -90 starts the first slice at the top.
        requireView().findViewById<PieChart>(R.id.chart).apply {
            setNoDataText("暂无数据")
            setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_114))
            setNoDataTextTypeface(Typeface.DEFAULT_BOLD)
            setUsePercentValues(false)
            description.isEnabled = false
            setExtraOffsets(5f, 10f, 5f, 5f)
            dragDecelerationFrictionCoef = 0.95f
            isDrawHoleEnabled = true
            setHoleColor(Color.WHITE)
            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)
            holeRadius = 58f
            transparentCircleRadius = 0f
            rotationAngle = -90f
            isRotationEnabled = false
            isHighlightPerTapEnabled = true
        }
        // The animation runs only here, so later redraws from drawChart are not animated.
        requireView().findViewById<PieChart>(R.id.chart).animateY(1000, Easing.EaseInOutQuad)
    }

    private fun drawChart(list: Array<Long>) {
        // Clearing the data shows the no-data text set up in onViewCreated. It also prevents a 0/0
        // division below, whose NaN would make roundToInt throw.
        if (list[0].equals(0L) && list[1].equals(0L) && list[2].equals(0L)) {
            requireView().findViewById<PieChart>(R.id.chart).data = null
            requireView().findViewById<PieChart>(R.id.chart).invalidate()
            return
        }

        var sum = list[0] + list[1] + list[2]
        // Each share is rounded on its own, so the shares can miss 100: counts 1, 1, 1 give 33%
        // each, 99% in total.
        var p1 = (list[0].toFloat() / sum.toFloat() * 100f).roundToInt()
        var p2 = (list[1].toFloat() / sum.toFloat() * 100f).roundToInt()
        var p3 = (list[2].toFloat() / sum.toFloat() * 100f).roundToInt()

        // The percent string rides along as the entry's data object, since slice values and labels
        // are switched off below.
        val entry1 = PieEntry(list[0].toFloat(), "常规授权", "${p1}%")
        val entry2 = PieEntry(list[1].toFloat(), "临时授权", "${p2}%")
        val entry3 = PieEntry(list[2].toFloat(), "未授权", "${p3}%")
        val entries = ArrayList<PieEntry>()
        entries.add(entry1)
        entries.add(entry2)
        entries.add(entry3)
        val dataSet = PieDataSet(entries, "")
        // The colors are applied in list order, so they must stay in the same order as the
        // entries.
        dataSet.colors = (ArrayList<Int>()).apply {
            add(
                    ContextCompat.getColor(
                            requireContext(),
                            R.color.access_control_enter_common_color
                    )
            )
            add(
                    ContextCompat.getColor(
                            requireContext(),
                            R.color.access_control_enter_temp_color
                    )
            )
            add(
                    ContextCompat.getColor(
                            requireContext(),
                            R.color.access_control_enter_unauth_color
                    )
            )
        }

        val data = PieData(dataSet)
        data.setDrawValues(false)

        requireView().findViewById<PieChart>(R.id.chart).data = data
        // Clearing any highlight left over from earlier data keeps a stale marker from showing
        // over the new slices.
        requireView().findViewById<PieChart>(R.id.chart).highlightValues(null)

        // With the legend, slice labels and values hidden, slice details appear only through the
        // marker when a slice is tapped.
        requireView().findViewById<PieChart>(R.id.chart).legend.isEnabled = false
        requireView().findViewById<PieChart>(R.id.chart).setDrawEntryLabels(false)

        requireView().findViewById<PieChart>(R.id.chart)
                .marker = PieMarkerView(requireContext(), R.layout.aclink_pie_chart_marker_view)

        requireView().findViewById<PieChart>(R.id.chart).invalidate()
    }
}
