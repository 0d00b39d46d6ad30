/*
 * Lists face-recognition entry or leave records one page at a time, on top of
 * StatisticsRecordActivity. actionActivity starts it with the direction, the command JSON and the
 * door name. onCreate decodes the command, writes the direction and PAGE_SIZE into it, then lets
 * the superclass load the first page. The filter drawer follows the command's time axis, like
 * OpenDoorRecordActivity, whose page size and day count it reuses. confirm() writes the chosen
 * authorisation and range into the same command before applyFilter reloads from the first page.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.chip.ChipGroup
import com.jaygoo.widget.RangeSeekBar
import com.lxj.xpopup.core.BasePopupView
import com.taltevo.aclink.rest.aclink.AclinkEnterStatus
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.FaceRecRecordDTO
import com.taltevo.aclink.rest.aclink.GetFaceRecRecordCommand
import com.taltevo.aclink.rest.aclink.GetFaceRecRecordRestResponse
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.OpenDoorRecordActivity
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.StatisticsRecordActivity
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.EnterRecordAdapter
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase

/**
 * The entry ("enterStatus" IN) or leave (OUT) records of the entry or leave page's filter,
 * narrowed by authorisation and hours (a day's page) or days (a month's page).
 */
class EnterRecordActivity : StatisticsRecordActivity<FaceRecRecordDTO>() {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, enterStatus: Byte, data: String, doorName: String) {
            context.startActivity(Intent(context, EnterRecordActivity::class.java)
                .putExtra("enterStatus", enterStatus).putExtra("data", data).putExtra("name", doorName))
        }
    }

    private lateinit var cmd: GetFaceRecRecordCommand
    override val adapter = EnterRecordAdapter(records)

    override fun onCreate(savedInstanceState: Bundle?) {
        cmd = GsonHelper.fromJson(intent.getStringExtra("data"), GetFaceRecRecordCommand::class.java)
        // Without the extra, the page shows entries.
        val enterStatus = intent.getByteExtra("enterStatus", AclinkEnterStatus.IN.code)
        cmd.setEnterStatus(enterStatus)
        cmd.setPageSize(OpenDoorRecordActivity.PAGE_SIZE)
        // Must come after cmd is ready, because super.onCreate makes the first request with it.
        super.onCreate(savedInstanceState)
        title = if (enterStatus == AclinkEnterStatus.OUT.code) "离开记录" else "进入记录"
    }

    override fun request(pageAnchor: Long?) = DataRepository.getFaceRecRecord(this, cmd.apply { setPageAnchor(pageAnchor) })

    override fun page(reply: RestResponseBase): Pair<List<FaceRecRecordDTO>, Long?> {
        val page = (reply as GetFaceRecRecordRestResponse).response
        return Pair(page.records, page.nextPageAnchor)
    }

    override fun buildFilter(): BasePopupView {
        if (cmd.timeAxisType == TimeAxisType.PER_DAY.code) {
            return EnterDayFilterPopup(this).apply { end = OpenDoorRecordActivity.daysInMonth(cmd.timeStamp).toFloat() }
        }
        return EnterHourFilterPopup(this)
    }

    override fun onFilterCreated(popup: BasePopupView) {
        // The day drawer exposes its authorisation chips as chipGroup and the hour drawer as
        // chipGroupAuthType; both feed the same confirm.
        if (popup is EnterDayFilterPopup) {
            popup.btnConfirm.setOnClickListener { confirm(popup.chipGroup, popup.seekBar) }
        } else if (popup is EnterHourFilterPopup) {
            popup.btnConfirm.setOnClickListener { confirm(popup.chipGroupAuthType, popup.seekBar) }
        }
    }

    private fun confirm(authType: ChipGroup, seekBar: RangeSeekBar) {
        val checked = authType.checkedChipId
        // The common chip sets authType to FOREVER with authorized null, and the temporary chip
        // sets TEMPERATE. The unauthorised chip sets authType null and authorized false. With
        // nothing checked, both are null and neither narrows the records.
        cmd.setAuthType(when (checked) {
            R.id.chip_auth_common -> DoorAuthType.FOREVER.code
            R.id.chip_auth_temp -> DoorAuthType.TEMPERATE.code
            else -> null
        })
        cmd.setAuthorized(if (checked == R.id.chip_auth_unauth) false else null)
        // An unset tag gives null and leaves that end of the range open.
        cmd.setStart(seekBar.getTag(R.integer.tag0) as Int?)
        cmd.setEnd(seekBar.getTag(R.integer.tag1) as Int?)
        applyFilter()
    }
}
