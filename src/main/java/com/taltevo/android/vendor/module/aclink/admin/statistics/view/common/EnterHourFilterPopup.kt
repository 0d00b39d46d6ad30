/*
 * Drawer popup that filters by an hour-of-day window, using a 0–24 range seek bar, time preset
 * chips and an auth-type chip group. On every range change, the rounded bounds are written into
 * the seek bar's tags tag0 and tag1, and the label text is rebuilt. Presets move the bar, and
 * dragging clears the preset. start and end are applied once, at the end of onCreate.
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

class EnterHourFilterPopup(context: Context) : DrawerPopupView(context) {
    /**
     * This is read only in onCreate, so set start and end before the popup is created.
     */
    var start = 0F
    var end = 24F
    val chipGroupAuthType: ChipGroup by bindView(R.id.chip_group_auth_type)
    val chipGroupTime: ChipGroup by bindView(R.id.chip_group_time)
    val tvFilterTime: TextView by bindView(R.id.tv_filter_time)
    val seekBar: RangeSeekBar by bindView(R.id.range_slider)
    private val btnReset: MaterialButton by bindView(R.id.btn_reset)
    val btnConfirm: MaterialButton by bindView(R.id.btn_confirm)

    override fun getImplLayoutId(): Int = R.layout.aclink_filter_enter_hour

    override fun onCreate() {
        super.onCreate()

        seekBar.leftSeekBar.setIndicatorShowMode(2)
        seekBar.rightSeekBar.setIndicatorShowMode(2)
        seekBar.setProgress(0F, 24F)
        // This DecimalFormat pattern quotes '00' as a literal, so an indicator value of 9 reads
        // 9:00.
        seekBar.setIndicatorTextDecimalFormat("#:'00'")

        // The selected hour range is kept on the seek bar as tag0 (start) and tag1 (end)
        chipGroupTime.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Each preset sets the bar and the tags together. check(-1) from a drag or a reset
                // matches no branch, so the bar stays where it is.
                R.id.chip_10 -> {
                    seekBar.setProgress(0F, 10F)
                    seekBar.setTag(R.integer.tag0, 0)
                    seekBar.setTag(R.integer.tag1, 10)
                }
                R.id.chip_11_15 -> {
                    seekBar.setProgress(11F, 15F)
                    seekBar.setTag(R.integer.tag0, 11)
                    seekBar.setTag(R.integer.tag1, 15)
                }
                R.id.chip_16 -> {
                    seekBar.setProgress(16F, 24F)
                    seekBar.setTag(R.integer.tag0, 16)
                    seekBar.setTag(R.integer.tag1, 24)
                }
            }
        }

        seekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // This is an exact float comparison, so only a range of exactly 0 to 24 gets the
                // fixed full-range label.
                if (leftValue == 0F && rightValue == 24F) {
                    tvFilterTime.text = "开门时段    (全部)"
                } else {
                    var text1 = "${leftValue.roundToInt()}:00"
                    var text2 = "${rightValue.roundToInt()}:00"

                    // Padding tests the rounded value, so 9.4 gives 09:00, while 9.6 rounds to 10
                    // and gives 10:00.
                    if (leftValue.roundToInt() < 10) {
                        text1 = "0${leftValue.roundToInt()}:00"
                    }
                    if (rightValue.roundToInt() < 10) {
                        text2 = "0${rightValue.roundToInt()}:00"
                    }
                    tvFilterTime.text = "开门时段    ($text1-$text2)"
                }
                // The tags store rounded hours, so a thumb at 15.5 is stored as 16.
                seekBar.setTag(R.integer.tag0, leftValue.roundToInt())
                seekBar.setTag(R.integer.tag1, rightValue.roundToInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // A manual drag no longer matches any preset, so the time chip is unchecked.
                chipGroupTime.check(-1)
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) { }
        })

        // This runs after the listener is attached, so the start to end range sets the label and
        // the tags.
        seekBar.setProgress(start, end)

        // Reset returns the bar to 0–24, and the listener then restores the full-range label and
        // tags.
        btnReset.setOnClickListener {
            chipGroupAuthType.check(-1)
            chipGroupTime.check(-1)
            seekBar.setProgress(0F, 24F)
        }
    }

}
