/*
 * Drawer popup that filters by a day range, using preset chips, auth-type and open-method chip
 * groups, and a range seek bar whose top is its own maxProgress. On every range change, the
 * rounded bounds are written into the seek bar's tags tag0 and tag1, and the label is rebuilt.
 * Presets move the bar, and dragging clears the preset. start and end are applied once, at the end
 * of onCreate.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.content.Context
import android.widget.TextView
import com.taltevo.android.vendor.module.aclink.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.lxj.xpopup.core.DrawerPopupView
import kotterknife.bindView
import kotlin.math.roundToInt

class OpenDayFilterPopup(context: Context) : DrawerPopupView(context) {
    /**
     * These are read only in onCreate, so set them before the popup is created.
     */
    var start = 1F
    var end = 30F
    val chipGroupAuthType: ChipGroup by bindView(R.id.chip_group_auth_type)
    val chipGroupOpenMethod: ChipGroup by bindView(R.id.chip_group_open_method)
    val chipGroupTime: ChipGroup by bindView(R.id.chip_group_time)
    val tvFilterTime: TextView by bindView(R.id.tv_filter_time)
    val seekBar: RangeSeekBar by bindView(R.id.range_slider)
    private val btnReset: MaterialButton by bindView(R.id.btn_reset)
    val btnConfirm: MaterialButton by bindView(R.id.btn_confirm)

    override fun getImplLayoutId(): Int = R.layout.aclink_filter_day

    override fun onCreate() {
        super.onCreate()

        seekBar.leftSeekBar.setIndicatorShowMode(2)
        seekBar.rightSeekBar.setIndicatorShowMode(2)
        seekBar.setIndicatorTextDecimalFormat("#'日'")

        // The selected day range is kept on the seek bar as tag0 (start) and tag1 (end)
        chipGroupTime.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.chip_7 -> {
                    seekBar.setProgress(1F, 7F)
                    seekBar.setTag(R.integer.tag0, 1)
                    seekBar.setTag(R.integer.tag1, 7)
                }
                R.id.chip_7_15 -> {
                    seekBar.setProgress(8F, 15F)
                    seekBar.setTag(R.integer.tag0, 8)
                    seekBar.setTag(R.integer.tag1, 15)
                }
                // The last preset runs to the bar's maxProgress rather than a fixed value, and its
                // tag keeps only the integer part because of toInt.
                R.id.chip_15 -> {
                    seekBar.setProgress(16F, seekBar.maxProgress)
                    seekBar.setTag(R.integer.tag0, 16)
                    seekBar.setTag(R.integer.tag1, seekBar.maxProgress.toInt())
                }
            }
        }

        seekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // The full-range test accepts any left value at or below 1, but the right thumb
                // must sit exactly at maxProgress.
                if (leftValue <= 1F && rightValue == seekBar.maxProgress) {
                    tvFilterTime.text = "开门时段    (全部)"
                } else {
                    // Bounds are rounded for display, so thumbs at 3.4 and 12.6 show days 3 and
                    // 13, and the tags below use the same rounding.
                    tvFilterTime.text = "开门时段    (${leftValue.roundToInt()}日-${rightValue.roundToInt()}日)"
                }
                seekBar.setTag(R.integer.tag0, leftValue.roundToInt())
                seekBar.setTag(R.integer.tag1, rightValue.roundToInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // Dragging leaves any preset, so the time chip is unchecked.
                chipGroupTime.check(-1)
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) { }
        })

        // This runs after the listener is attached, so the initial range sets the label and the
        // tags.
        seekBar.setProgress(start, end)

        btnReset.setOnClickListener {
            chipGroupAuthType.check(-1)
            chipGroupOpenMethod.check(-1)
            chipGroupTime.check(-1)
            // Reset moves the bar to 1 through maxProgress, which the listener reports as the full
            // range.
            seekBar.setProgress(1F, seekBar.maxProgress)
        }
    }

}
