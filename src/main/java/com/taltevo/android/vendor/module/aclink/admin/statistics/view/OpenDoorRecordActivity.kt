/*
 * Lists door-open records one page at a time, on top of StatisticsRecordActivity. The command
 * comes from the intent's JSON and is changed in place from then on: request() sets its page
 * anchor, and confirm() writes the drawer's choices into it before applyFilter reloads the first
 * page. The drawer is chosen by the command's time axis: a month page filters by day and a day
 * page by hour. The companion's PAGE_SIZE and daysInMonth are also used by EnterRecordActivity.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.os.Bundle
import com.lxj.xpopup.core.BasePopupView
import com.taltevo.aclink.rest.aclink.AclinkLogDTO
import com.taltevo.aclink.rest.aclink.AclinkLogEventType
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.GetDoorOpenRecordCommand
import com.taltevo.aclink.rest.aclink.GetDoorOpenRecordRestResponse
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.OpenDoorAdapter
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.OpenDayFilterPopup
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.OpenHourFilterPopup
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.google.android.material.chip.ChipGroup
import com.jaygoo.widget.RangeSeekBar
import java.util.Calendar

/**
 * The door-open records of the open-door page's filter, narrowed by authorisation, open method
 * and hours (a day's page) or days (a month's page).
 */
class OpenDoorRecordActivity : StatisticsRecordActivity<AclinkLogDTO>() {

    private lateinit var cmd: GetDoorOpenRecordCommand
    override val adapter = OpenDoorAdapter(records)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because the superclass loads the first page there and
        // request() reads cmd.
        cmd = GsonHelper.fromJson(intent.getStringExtra("data"), GetDoorOpenRecordCommand::class.java)
        cmd.setPageSize(PAGE_SIZE)
        super.onCreate(savedInstanceState)
        title = "开门记录"
    }

    /**
     * The anchor stays in cmd, and a filter change keeps all other fields. applyFilter asks with
     * null, which resets the anchor to the first page.
     */
    override fun request(pageAnchor: Long?) = DataRepository.getDoorOpenRecord(this, cmd.apply { setPageAnchor(pageAnchor) })

    override fun page(reply: RestResponseBase): Pair<List<AclinkLogDTO>, Long?> {
        val page = (reply as GetDoorOpenRecordRestResponse).response
        return Pair(page.logs, page.nextPageAnchor)
    }

    override fun buildFilter(): BasePopupView {
        // A month page's drawer ranges over its days; for a 30-day month, end becomes 30f.
        if (cmd.timeAxisType == TimeAxisType.PER_DAY.code) {
            return OpenDayFilterPopup(this).apply { end = daysInMonth(cmd.timeStamp).toFloat() }
        }
        return OpenHourFilterPopup(this)
    }

    override fun onFilterCreated(popup: BasePopupView) {
        if (popup is OpenDayFilterPopup) {
            // The two popup types expose views with the same names but share no type that declares
            // them, so each needs its own branch.
            popup.btnConfirm.setOnClickListener { confirm(popup.chipGroupAuthType, popup.chipGroupOpenMethod, popup.seekBar) }
        } else if (popup is OpenHourFilterPopup) {
            popup.btnConfirm.setOnClickListener { confirm(popup.chipGroupAuthType, popup.chipGroupOpenMethod, popup.seekBar) }
        }
    }

    private fun confirm(authType: ChipGroup, openMethod: ChipGroup, seekBar: RangeSeekBar) {
        // With no chip checked, checkedChipId matches no case and the criterion becomes null,
        // which drops it from the command.
        cmd.setAuthType(when (authType.checkedChipId) {
            R.id.chip_auth_common -> DoorAuthType.FOREVER.code
            R.id.chip_auth_temp -> DoorAuthType.TEMPERATE.code
            else -> null
        })
        cmd.setEventType(when (openMethod.checkedChipId) {
            R.id.chip_ble -> AclinkLogEventType.PHONE_BLE_OPEN.code
            R.id.chip_remote -> AclinkLogEventType.PHONE_REMOTE_OPEN.code
            R.id.chip_qr -> AclinkLogEventType.PHONE_QR_OPEN.code
            R.id.chip_face -> AclinkLogEventType.FACE_OPEN.code
            R.id.chip_password -> AclinkLogEventType.CODE_OPEN.code
            R.id.chip_button -> AclinkLogEventType.BUTTON_OPEN.code
            else -> null
        })
        // A seek-bar tag that was never set gives null, leaving that end of the range open.
        cmd.setStart(seekBar.getTag(R.integer.tag0) as Int?)
        cmd.setEnd(seekBar.getTag(R.integer.tag1) as Int?)
        applyFilter()
    }

    companion object {
        const val PAGE_SIZE = 20

        /**
         * Uses the device's default time zone. The result is 28 to 31 for the month that contains
         * time.
         */
        fun daysInMonth(time: Long): Int =
            Calendar.getInstance().apply { timeInMillis = time }.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
