/*
 * Draws one line chart from a statistics view model that belongs to the parent fragment. The
 * "type" argument picks the parent: IN means EnterFragment, and any other value means
 * LeaveFragment. Once the view exists, the fragment observes the view model's dataByTime and
 * redraws on each update, reading the time axis at that moment. drawChart takes the x value from
 * each point's createTime and the y value from its number, then picks the axis formatter by time
 * axis.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.taltevo.aclink.rest.aclink.AclinkEnterStatus
import com.taltevo.aclink.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.chart.XDateAxisValueFormatter
import com.taltevo.android.vendor.module.aclink.admin.statistics.chart.XHourAxisValueFormatter
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.LineMarkerView

/**
 * The entries (type IN, child of EnterFragment) or leaves (OUT, child of LeaveFragment) of the
 * page's filter along its time axis, as one line.
 */
class TimeTypeFragment : Fragment() {

    /**
     * Declared on the instance, not in a companion, so it needs an existing fragment to call it
     * on. The new fragment only carries the type byte.
     */
    fun newInstance(type: Byte): TimeTypeFragment {
        val fragment = TimeTypeFragment()
        fragment.arguments = Bundle().apply { putByte("type", type) }
        return fragment
    }

    /**
     * Looks the chart up on each access, so it works only while the view exists; requireView
     * throws before onCreateView or after the view is destroyed.
     */
    private val chart get() = requireView().findViewById<LineChart>(R.id.chart)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.aclink_fragment_time_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chart.description.isEnabled = false
        chart.setNoDataText("暂无数据")
        chart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_114))
        chart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD)
        chart.legend.isEnabled = false
        chart.axisRight.isEnabled = false
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.granularity = 1f
        chart.axisLeft.setDrawGridLines(false)
        // The cast throws if the parent is not the fragment type that matches the type byte.
        val viewModel = if (requireArguments().getByte("type") == AclinkEnterStatus.IN.code)
            (parentFragment as EnterFragment).mViewModel else (parentFragment as LeaveFragment).mViewModel
        // Tied to the view's lifecycle, so the observer goes away with the view and a recreated
        // view registers again.
        viewModel.dataByTime.observe(viewLifecycleOwner, Observer { drawChart(it, viewModel.timeAxisType) })
    }

    private fun drawChart(points: List<DoorStatisticByTimeDTO>?, timeAxisType: Byte) {
        // Clearing the data makes the chart show its no-data text instead of the previous line.
        if (points.isNullOrEmpty()) {
            chart.data = null
            chart.invalidate()
            return
        }
        // "09:00" loses its suffix and becomes 9f. A createTime that still is not a number after
        // that throws NumberFormatException. The raw createTime is kept as the entry's data.
        val entries = points.map { Entry(it.createTime.removeSuffix(":00").toFloat(), it.number.toFloat(), it.createTime) }
        val dataSet = LineDataSet(entries, "")
        dataSet.color = ContextCompat.getColor(requireContext(), R.color.access_control_color1)
        dataSet.lineWidth = 2f
        dataSet.setDrawValues(false)
        dataSet.setDrawCircles(false)
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        chart.data = LineData(arrayListOf<ILineDataSet>(dataSet))
        chart.xAxis.valueFormatter =
            if (timeAxisType == TimeAxisType.PER_DAY.code) XDateAxisValueFormatter() else XHourAxisValueFormatter()
        // The marker gets the same time axis, so its label matches the axis formatting.
        chart.marker = LineMarkerView(context, timeAxisType, R.layout.aclink_pie_chart_marker_view)
        chart.animateX(800)
        chart.invalidate()
    }
}
