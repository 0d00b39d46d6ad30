/*
 * A chart marker that shows the highlighted pie slice's label and its attached data object in the
 * layout's R.id.text view. It casts every entry to PieEntry, so it works only on pie charts.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.content.Context
import android.widget.TextView

import com.taltevo.android.vendor.module.aclink.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight

class PieMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {


    override fun refreshContent(e: Entry?, highlight: Highlight?) {

        e.let {
            val pieEntry = it as PieEntry
            val tvContent = findViewById<TextView>(R.id.text)
            // The data object is printed with its string form. With the percentage strings built
            // in OpenAuthTypeFragment, this reads like "常规开门 60%".
            tvContent.text = pieEntry.label + " " +pieEntry.data
        }
        super.refreshContent(e, highlight)
    }


}
