/*
 * A drawer popup for filtering door-opening statistics by auth type, open method and an hour range
 * from 0 to 24. The hour range can be set two ways: by picking a preset chip or by dragging the
 * range seek bar. Both paths store the rounded bounds as view tags on the seek bar, under tag0 and
 * tag1, and the range listener rewrites the heading text. Starting a drag clears the preset chip,
 * and reset clears all three chip groups and restores the full day. Set start and end before
 * onCreate runs, because they are applied only at its end.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import com.lxj.xpopup.core.DrawerPopupView

import android.content.Context
import android.view.View
import android.widget.TextView

import com.taltevo.android.vendor.module.aclink.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

import kotterknife.bindView

import kotlin.math.roundToInt

class OpenHourFilterPopup constructor(context: Context) : DrawerPopupView(context){

    val chipGroupAuthType by bindView<ChipGroup>(R.id.chip_group_auth_type)
    val chipGroupOpenMethod by bindView<ChipGroup>(R.id.chip_group_open_method)
    val chipGroupTime by bindView<ChipGroup>(R.id.chip_group_time)
    val tvFilterTime by bindView<TextView>(R.id.tv_filter_time)
    val seekBar by bindView<RangeSeekBar>(R.id.range_slider)
    private val btnReset by bindView<MaterialButton>(R.id.btn_reset)
    val btnConfirm by bindView<MaterialButton>(R.id.btn_confirm)

    /**
     * The initial hour range, applied once at the end of onCreate. Later changes have no effect on
     * the bar.
     */
    var start = 0F
    var end = 24F

    override fun getImplLayoutId(): Int {
        return R.layout.aclink_filter_hour
    }

    override fun onCreate() {
        super.onCreate()

        // indicator show mode 2 for both thumbs
        seekBar.leftSeekBar.setIndicatorShowMode(2)
        seekBar.rightSeekBar.setIndicatorShowMode(2)

        seekBar.setProgress(0F,24F)
        // The pattern shows the hour followed by a literal ":00", so a thumb at 7 reads "7:00".
        seekBar.setIndicatorTextDecimalFormat("#:'00'")

        chipGroupTime.setOnCheckedChangeListener(object :ChipGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: ChipGroup?, checkedId: Int) {
                // The presets map to 0–10, 11–15 and 16–24, and the tags are written directly as
                // well. An id outside the three presets, such as -1 after the chip is cleared,
                // matches no branch and leaves the range unchanged.
                when(checkedId){
                    R.id.chip_10->{
                        seekBar.setProgress(0F,10F)
                        seekBar.setTag(R.integer.tag0,0)
                        seekBar.setTag(R.integer.tag1,10)
                    }
                    R.id.chip_11_15->{
                        seekBar.setProgress(11F,15F)
                        seekBar.setTag(R.integer.tag0,11)
                        seekBar.setTag(R.integer.tag1,15)
                    }
                    R.id.chip_16->{
                        seekBar.setProgress(16F,24F)
                        seekBar.setTag(R.integer.tag0,16)
                        seekBar.setTag(R.integer.tag1,24)
                    }
                }
            }

        })

        seekBar.setOnRangeChangedListener(object :OnRangeChangedListener{
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // Only the exact full range is labelled as all; anything narrower shows explicit
                // times.
                if(leftValue == 0F && rightValue == 24F){
                    tvFilterTime.text = "开门时段    (全部)"
                }else{
                    var startText = leftValue.roundToInt().toString()+":00"
                    var endText = rightValue.roundToInt().toString()+":00"
                    // Hours are rounded and zero-padded below 10. For example, 7.6 to 15.2 becomes
                    // "08:00-15:00".
                    if(leftValue.roundToInt() < 10) {
                        startText = "0"+leftValue.roundToInt().toString()+":00"
                    }
                    if(rightValue.roundToInt()<10){
                        endText = "0"+rightValue.roundToInt().toString()+":00"
                    }
                    tvFilterTime.text = "开门时段    ("+startText+"-"+endText+")"
                }
                // The tags keep the rounded hours, so they stay current after both chip presets
                // and drags.
                seekBar.setTag(R.integer.tag0,leftValue.roundToInt())
                seekBar.setTag(R.integer.tag1,rightValue.roundToInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // Clears the preset chip as soon as a drag begins, so no chip stays selected for a
                // range the user has changed.
                chipGroupTime.check(-1)
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }

        })

        // This runs after the listener is registered, so the listener fills the label and tags
        // from start and end. The 0–24 call above ran before any listener existed.
        seekBar.setProgress(start,end)

        // Resets every filter. Setting 0–24 brings the label back to the all-hours text through
        // the range listener.
        btnReset.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                chipGroupAuthType.check(-1)
                chipGroupOpenMethod.check(-1)
                chipGroupTime.check(-1)
                seekBar.setProgress(0F,24F)
            }
        })
    }
}
