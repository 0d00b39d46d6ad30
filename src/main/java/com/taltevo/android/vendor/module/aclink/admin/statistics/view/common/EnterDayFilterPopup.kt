/*
 * Provides a drawer-style filter popup for a day range, pairing a two-thumb range slider with
 * preset chips for 1–7, 8–15 and 16-to-maximum days. The chips and the slider listener both write
 * the current bounds as rounded integers into tags on the slider, and the listener also rewrites
 * the time label. The start and end properties must be set before the popup's onCreate runs,
 * because that is where they are applied to the slider.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import com.lxj.xpopup.core.DrawerPopupView as BasePopup

import android.content.Context
import android.widget.TextView

import com.taltevo.android.vendor.module.aclink.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

import kotlin.math.roundToInt

import kotterknife.bindView

class EnterDayFilterPopup(context: Context) : BasePopup(context) {

    private val btnReset by bindView<MaterialButton>(R.id.btn_reset)
    val seekBar by bindView<RangeSeekBar>(R.id.range_slider)
    val chipGroup by bindView<ChipGroup>(R.id.chip_group_auth_type)
    val chipGroupTime by bindView<ChipGroup>(R.id.chip_group_time)
    val btnConfirm by bindView<MaterialButton>(R.id.btn_confirm)
    val tvFilterTime by bindView<TextView>(R.id.tv_filter_time)
    /**
     * The lazy bindView properties above look up their ids in this layout.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.aclink_filter_enter_day
    }

    override fun onCreate() {
        super.onCreate()
        seekBar.leftSeekBar.setIndicatorShowMode(2)
        seekBar.rightSeekBar.setIndicatorShowMode(2)
        // The pattern quotes a literal suffix, so the indicator text is the whole number followed
        // by that character.
        seekBar.setIndicatorTextDecimalFormat("#'日'")
        // Each preset moves both thumbs and stores the same integer bounds that onRangeChanged
        // writes.
        chipGroupTime.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.chip_7 -> {
                    seekBar.setProgress(1f, 7f)
                    seekBar.setTag(R.integer.tag0, 1)
                    seekBar.setTag(R.integer.tag1, 7)
                }
                R.id.chip_7_15 -> {
                    seekBar.setProgress(8f, 15f)
                    seekBar.setTag(R.integer.tag0, 8)
                    seekBar.setTag(R.integer.tag1, 15)
                }
                R.id.chip_15 -> {
                    // The upper preset runs to whatever maximum the slider's layout configures.
                    seekBar.setProgress(16f, seekBar.maxProgress)
                    seekBar.setTag(R.integer.tag0, 16)
                    seekBar.setTag(R.integer.tag1, seekBar.maxProgress.toInt())

                }
            }
        }
        seekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // The label shows "全部" only for 1..max. Otherwise the values are rounded,
                // for example 7.6 and 14.4 give "8日-14日".
                if (leftValue <= 1f && rightValue == seekBar.maxProgress) {
                    tvFilterTime.text ="开门时段    (全部)"

                } else {
                    tvFilterTime.text =
                        "开门时段    (" + leftValue.roundToInt() + "日-" + rightValue.roundToInt() + "日)"
                }
                // The tags hold the rounded bounds of the latest change, so 7.6 and 14.4 are
                // stored as 8 and 14.
                seekBar.setTag(R.integer.tag0, leftValue.roundToInt())
                seekBar.setTag(R.integer.tag1, rightValue.roundToInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // check(-1) clears the preset selection, because a dragged range no longer matches
                // any chip.
                chipGroupTime.check(-1)
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }

        })
        // Applies the caller's initial range; start and end are initialized at construction, so
        // their place at the bottom of the class does not matter.
        seekBar.setProgress(start, end)
        btnReset.setOnClickListener {
            chipGroup.check(-1)
            chipGroupTime.check(-1)
            // Resets the slider to 1..max, which is the range the label treats as the full one.
            seekBar.setProgress(1f, seekBar.maxProgress)
        }

    }

    /**
     * Default bounds are 1 and 30 days; assign new values before onCreate to preselect a different
     * range.
     */
    var start = 1f
    var end = 30f

}
