/*
 * Shows how many door openings used each of five methods, as five counts in text views and as a
 * donut pie chart. The view model is taken from the parent OpenDoorFragment in onActivityCreated,
 * so it is set before onResume subscribes to the method-count LiveData. Each emitted array of five
 * counts fills the text views by index and then goes to drawChart, which builds one slice per
 * index. onViewCreated sets the chart's fixed look once, while drawChart only replaces data,
 * colors and marker.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.PieMarkerView
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.OpenDoorStatisticsViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import kotlinx.android.synthetic.main.aclink_fragment_open_door_method.*

import kotlin.math.roundToInt

class OpenDoorMethodFragment : Fragment() {

    lateinit var mViewModel: OpenDoorStatisticsViewModel

    private fun drawChart(ls:Array<Long>){
        // When every count is zero the data is cleared so the chart falls back to the no-data text
        // set in onViewCreated; returning here also keeps the percentage steps below from dividing
        // by a zero total.
        if(ls[0]==0L&&ls[1]==0L&&ls[2]==0L&&ls[3]==0L&&ls[4]==0L){
            chart.data = null
            chart.invalidate()
            return
        }
        val total = ls[0]+ls[1]+ls[2]+ls[3]+ls[4]
        // Each share is rounded on its own, so the shown percentages need not sum to 100: counts
        // 1, 1, 1, 0, 0 give a total of 3 and 33% for each of the first three, 99% in all.
        val a = (ls[0].toFloat()/total.toFloat()*100).roundToInt()
        val b = (ls[1].toFloat()/total.toFloat()*100).roundToInt()
        val c = (ls[2].toFloat()/total.toFloat()*100).roundToInt()
        val d = (ls[3].toFloat()/total.toFloat()*100).roundToInt()
        val e = (ls[4].toFloat()/total.toFloat()*100).roundToInt()

        // The slice size is the raw count and the rounded percentage string rides along as the
        // entry's data object; order of entries must match the count indexes filled into the text
        // views.
        val entries = arrayListOf(
            PieEntry(ls[0].toFloat(), "蓝牙开门", "$a%"),
            PieEntry(ls[1].toFloat(), "远程开门", "$b%"),
            PieEntry(ls[2].toFloat(), "扫码开门", "$c%"),
            PieEntry(ls[3].toFloat(), "人脸识别", "$d%"),
            PieEntry(ls[4].toFloat(), "密码开门", "$e%")
        )
        // Colors are matched to slices by position, so this list must keep the same order and
        // length as the entries.
        val colors = arrayListOf(
            ContextCompat.getColor(context!!, R.color.access_control_color1),
            ContextCompat.getColor(context!!, R.color.access_control_color2),
            ContextCompat.getColor(context!!, R.color.access_control_color3),
            ContextCompat.getColor(context!!, R.color.access_control_color4),
            ContextCompat.getColor(context!!, R.color.access_control_color7)
        )
        val dataSet = PieDataSet(entries,"");
        dataSet.colors = colors
        val data = PieData(dataSet)
        // Values, legend and entry labels are all switched off, so slice details appear only
        // through the marker when a slice is tapped.
        data.setDrawValues(false)

        chart.data = data
        // Clears any highlight left from earlier data so the marker does not point at a stale
        // slice.
        chart.highlightValues(null)
        val l = chart.legend
        l.isEnabled = false
        chart.setDrawEntryLabels(false)

        val marker = PieMarkerView(context, R.layout.aclink_pie_chart_marker_view)
        chart.marker = marker

        chart.invalidate()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The parent must be an OpenDoorFragment; this cast is how both child fragments share one
        // view model.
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
        return inflater.inflate(R.layout.aclink_fragment_open_door_method, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Dropping earlier observers before observing again keeps repeated onResume calls from
        // stacking duplicate observers on the same LiveData.
        mViewModel.getOpenDoorMethodCount().removeObservers(this)
        mViewModel.getOpenDoorMethodCount().observe(this, Observer<Array<Long>> { ls ->
            tv_ble_count.text = ls[0].toString()
            tv_remote_count.text = ls[1].toString()
            tv_qr_scan_count.text = ls[2].toString()
            tv_facial_count.text = ls[3].toString()
            tv_password_count.text = ls[4].toString()
            drawChart(ls)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chart.setNoDataText("暂无数据")
        chart.setNoDataTextColor(ContextCompat.getColor(context!!, R.color.sdk_color_114))
        chart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD)
        chart.isUsePercentValues = false
        chart.description.isEnabled = false
        chart.setExtraOffsets(5f, 10f, 5f, 5f)
        chart.dragDecelerationFrictionCoef = 0.95f
        chart.isDrawHoleEnabled = true
        chart.setHoleColor(Color.WHITE)
        chart.setTransparentCircleColor(Color.WHITE)
        chart.setTransparentCircleAlpha(110)
        chart.holeRadius = 58f
        chart.transparentCircleRadius = 0f
        chart.rotationAngle = -90f
        chart.isRotationEnabled = false
        chart.isHighlightPerTapEnabled = true
        // The animation is started once here, when the view is created, not on each data update.
        chart.animateY(1000, Easing.EaseInOutQuad)
    }

}
