/*
 * A fragment that shows a two-slice pie chart of regular versus temporary door openings. It reads
 * these counts from the view model held by its parent OpenDoorFragment. The chart is styled once
 * in onViewCreated, and the view model is fetched in onActivityCreated. Observation starts in
 * onResume, which needs the view model to be set by then. Each count array updates the two count
 * texts and redraws the chart. When both counts are zero, the chart data is cleared, so the bold
 * no-data text appears instead.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor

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
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.OpenDoorStatisticsViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import kotlin.math.roundToInt

class OpenAuthTypeFragment : Fragment() {

    /**
     * Assigned in onActivityCreated and first read in onResume.
     */
    lateinit var mViewModel: OpenDoorStatisticsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.aclink_fragment_open_auth_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<PieChart>(R.id.chart).setNoDataText("暂无数据")
        requireView().findViewById<PieChart>(R.id.chart).setNoDataTextColor(ContextCompat.getColor(requireContext(),R.color.sdk_color_114))
        requireView().findViewById<PieChart>(R.id.chart).setNoDataTextTypeface(Typeface.DEFAULT_BOLD)

        // Percent mode is off, so slice values stay raw counts, and drawChart computes the
        // percentages itself.
        requireView().findViewById<PieChart>(R.id.chart).setUsePercentValues(false)
        requireView().findViewById<PieChart>(R.id.chart).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.chart).setExtraOffsets(5f, 10f, 5f, 5f)
        requireView().findViewById<PieChart>(R.id.chart).setDragDecelerationFrictionCoef(0.95f)

        requireView().findViewById<PieChart>(R.id.chart).isDrawHoleEnabled = true
        requireView().findViewById<PieChart>(R.id.chart).setHoleColor(Color.WHITE)

        requireView().findViewById<PieChart>(R.id.chart).setTransparentCircleColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.chart).setTransparentCircleAlpha(110)

        // A 58 percent hole with a zero-radius transparent circle gives a plain white ring.
        requireView().findViewById<PieChart>(R.id.chart).holeRadius = 58f
        requireView().findViewById<PieChart>(R.id.chart).transparentCircleRadius = 0f

        // An angle of -90 degrees starts the first slice at the top.
        requireView().findViewById<PieChart>(R.id.chart).rotationAngle = -90F

        requireView().findViewById<PieChart>(R.id.chart).isRotationEnabled = false
        requireView().findViewById<PieChart>(R.id.chart).isHighlightPerTapEnabled = true

        requireView().findViewById<PieChart>(R.id.chart).animateY(1000, Easing.EaseInOutQuad)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the fragment is hosted by anything other than OpenDoorFragment.
        mViewModel = (parentFragment as OpenDoorFragment).mViewModel

    }

    override fun onResume() {
        super.onResume()
        // Observers are removed before observing again, so repeated resumes do not stack observers
        // on the same owner.
        mViewModel.openDoorAuthTotalCount.removeObservers(this)
        mViewModel.openDoorAuthTotalCount.observe(this,object :Observer<Array<Long>>{
            override fun onChanged(ls: Array<Long>?) {
                ls.let {
                    // Index 0 is the regular count and index 1 the temporary count, matching the
                    // slice labels in drawChart. A null array throws here.
                    requireView().findViewById<TextView>(R.id.tv_common_count).text = it!![0].toString()
                    requireView().findViewById<TextView>(R.id.tv_temp_count).text = it[1].toString()

                    drawChart(it)
                }
            }

        })
    }

    private fun drawChart(ls: Array<Long>){

        // With both counts at zero, the total would be zero and the percentage would be NaN, and
        // roundToInt throws on NaN. So the chart is emptied instead.
        if(ls.get(0) == 0.toLong() && ls.get(1) == 0.toLong()){
            requireView().findViewById<PieChart>(R.id.chart).data = null
            requireView().findViewById<PieChart>(R.id.chart).invalidate()
        }else{
            val total = ls.get(0)+ls.get(1)
            // For example, counts of 3 and 1 give a total of 4, which yields 75% and 25%.
            val percent1 = ((ls.get(0)/total.toFloat()) * 100 ).roundToInt()
            val percent2 = ((ls.get(1)/total.toFloat()) * 100).roundToInt()
            // The slice size is the raw count. The percentage string is carried as entry data for
            // PieMarkerView to show on tap.
            val entry1 = PieEntry(ls.get(0).toFloat(),"常规开门",percent1.toString()+"%")
            val entry2 = PieEntry(ls.get(1).toFloat(),"临时开门",percent2.toString()+"%")

            val list = arrayListOf(entry1,entry2)
            val set1 = PieDataSet(list,"")
            val colorList = arrayListOf<Int>()
            colorList.add(ContextCompat.getColor(requireContext(), R.color.access_control_color5))
            colorList.add(ContextCompat.getColor(requireContext(), R.color.access_control_color6))
            // Colors are used in entry order: color5 for regular and color6 for temporary.
            set1.setColors(colorList)

            val data = PieData(set1)
            // Values, entry labels and the legend are all hidden, so tapping a slice and reading
            // the marker is the only way to see its name and share.
            data.setDrawValues(false)

            requireView().findViewById<PieChart>(R.id.chart).data = data
            // Clears any highlight left over from the previous data, so no stale marker is drawn.
            requireView().findViewById<PieChart>(R.id.chart).highlightValues(null)
            requireView().findViewById<PieChart>(R.id.chart).legend.isEnabled = false
            requireView().findViewById<PieChart>(R.id.chart).setDrawEntryLabels(false)

            // A new marker is created on every redraw with data.
            val markerView = PieMarkerView(context, R.layout.aclink_pie_chart_marker_view)
            requireView().findViewById<PieChart>(R.id.chart).setMarker(markerView)
            requireView().findViewById<PieChart>(R.id.chart).invalidate()
        }


    }

}
