/*
 * Draws door openings over time as two lines and shows two total counts beside them. The view
 * model's time data arrives as a SparseArray whose keys 0 and 1 become the two series, each point
 * placed by parsing its createTime string as the x value. The view model's timeAxisType is read at
 * draw time to pick the x-axis label formatter and is passed to LineMarkerView. As in the sibling
 * method fragment, the view model comes from the parent OpenDoorFragment in onActivityCreated,
 * before onResume subscribes to both LiveData sources.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor

import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.taltevo.aclink.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.chart.XDateAxisValueFormatter
import com.taltevo.android.vendor.module.aclink.admin.statistics.chart.XHourAxisValueFormatter
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.LineMarkerView
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.OpenDoorStatisticsViewModel
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import kotlinx.android.synthetic.main.aclink_fragment_open_time_type.*

import java.text.SimpleDateFormat
import java.util.Locale

class OpenTimeTypeFragment : Fragment() {

    lateinit var mViewModel: OpenDoorStatisticsViewModel
    val dateFormat = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)
    val monthFormat = SimpleDateFormat("yyyy年M月", Locale.CHINA)
    /**
     * Starts as the per-day code and is overwritten from the view model on every drawChart call.
     */
    var timeAxisType = TimeAxisType.PER_DAY.code

    private fun drawChart(array: SparseArray<List<DoorStatisticByTimeDTO>>?){

        // A null or empty array clears the data, so the no-data text configured in onViewCreated
        // is shown instead of an empty grid.
        if(array == null || array.size() == 0){
            chart.data = null
            chart.invalidate()
            return
        }

        var entries1 = arrayListOf<Entry>()
        var entries2 = arrayListOf<Entry>()
        // Key 0 feeds the first line and key 1 the second; each entry keeps the original
        // createTime string as its data object.
        array[0]!!.forEach { dto ->
            val time = dto.createTime
            // A trailing ":00" is stripped before parsing, so an hourly time "14:00" becomes x =
            // 14f; a time without that suffix must already be a plain number.
            val xValue = time.removeSuffix(":00").toFloat()
            val yValue = dto.number.toFloat()
            entries1.add(Entry(xValue, yValue, time))
        }
        array[1].forEach { dto ->
            val time = dto.createTime
            val xValue = time.removeSuffix(":00").toFloat()
            val yValue = dto.number.toFloat()
            entries2.add(Entry(xValue, yValue, time))
        }

        val lineDataSet1: LineDataSet
        val lineDataSet2: LineDataSet
        // When the chart already holds data sets, their values are swapped in place and both the
        // data and chart are told of the change; otherwise fresh styled sets are built. Either way
        // both sets are then wrapped in a new LineData below.
        if(chart.data!=null&&chart.data.dataSetCount>0){
            lineDataSet1 = chart.data.getDataSetByIndex(0) as LineDataSet
            lineDataSet1.values = entries1
            lineDataSet2 = chart.data.getDataSetByIndex(1) as LineDataSet
            lineDataSet2.values = entries2
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        }else{
            lineDataSet1 = drawLine(entries1, R.color.access_control_color1)
            lineDataSet2 = drawLine(entries2, R.color.access_control_color3)
        }

        val data = LineData(arrayListOf<ILineDataSet>().apply {
            add(lineDataSet1)
            add(lineDataSet2)
        })
        chart.data = data

        val l = chart.legend
        l.isEnabled = false

        val xAxis = chart.xAxis
        xAxis.isEnabled = true
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10F
        xAxis.textColor = ContextCompat.getColor(context!!, R.color.sdk_color_gray_dark)
        xAxis.setAvoidFirstLastClipping(true)
        // Only the per-day and per-hour codes set a formatter; any other code leaves whichever
        // formatter the axis already had.
        timeAxisType = mViewModel.timeAxisType
        if(timeAxisType == TimeAxisType.PER_DAY.code){
            xAxis.valueFormatter = XDateAxisValueFormatter()
        }else if(timeAxisType == TimeAxisType.PER_HOUR.code){
            xAxis.valueFormatter = XHourAxisValueFormatter()
        }
        // Granularity 1 keeps axis labels at least one x unit apart, matching whole hours or days.
        xAxis.granularity = 1f

        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false

        val leftAxis = chart.axisLeft
        leftAxis.setDrawZeroLine(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.textSize = 10f
        leftAxis.textColor = ContextCompat.getColor(context!!, R.color.sdk_color_gray_dark)

        // Unlike the pie fragment, the line animation replays on every redraw.
        chart.animateX(800)
        val marker = LineMarkerView(context, timeAxisType,R.layout.aclink_pie_chart_marker_view)
        chart.marker = marker
        chart.invalidate()

    }

    /**
     * Builds one series with the shared style; only the color differs between the two lines.
     */
    private fun drawLine(entries:List<Entry>, @ColorRes colorResId: Int):LineDataSet {
        val dataSet = LineDataSet(entries, "")
        dataSet.color = ContextCompat.getColor(context!!, colorResId)
        dataSet.lineWidth = 2.0f
        // The tap highlight line is dashed with 10-unit dashes, 5-unit gaps and no phase offset.
        dataSet.enableDashedHighlightLine(10f, 5f, 0f)
        dataSet.highlightLineWidth = 1f
        dataSet.isHighlightEnabled = true
        dataSet.setHighLightColor(ContextCompat.getColor(context!!, R.color.access_control_divider))
        dataSet.setDrawValues(false)
        dataSet.setDrawFilled(false)
        dataSet.setDrawCircleHole(false)
        dataSet.setDrawCircles(false)
        // Smooths the line with horizontal bezier curves; circles and hole drawing are off, so
        // points are not marked.
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        return dataSet
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = (parentFragment as OpenDoorFragment).mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_open_time_type, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Observers are removed before re-adding so repeated onResume calls do not register the
        // chart callback twice.
        mViewModel.getOpenDoorDataByTime().removeObservers(this)
        mViewModel.getOpenDoorDataByTime().observe(this, Observer<SparseArray<List<DoorStatisticByTimeDTO>>> { array ->
            drawChart(array)
        })

        mViewModel.getOpenDoorAuthTotalCount().removeObservers(this)
        // Index 0 of this array goes to the common count view and index 1 to the temp count view.
        mViewModel.getOpenDoorAuthTotalCount().observe(this, Observer<Array<Long>> { ls ->
            tv_common_count.text = ls[0].toString()
            tv_temp_count.text = ls[1].toString()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chart.description.isEnabled = false
        chart.setNoDataText("暂无数据")
        chart.setNoDataTextColor(ContextCompat.getColor(context!!, R.color.sdk_color_114))
        chart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD)
        chart.setDrawGridBackground(false)
        chart.setDrawBorders(false)
    }

}
