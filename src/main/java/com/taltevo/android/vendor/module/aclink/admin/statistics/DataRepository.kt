package com.taltevo.android.vendor.module.aclink.admin.statistics

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand
import com.taltevo.aclink.rest.aclink.GetDoorOpenRecordCommand
import com.taltevo.aclink.rest.aclink.GetDoorOpenRecordRequest
import com.taltevo.aclink.rest.aclink.GetDoorOpenStatisticsRequest
import com.taltevo.aclink.rest.aclink.GetFaceRecRecordCommand
import com.taltevo.aclink.rest.aclink.GetFaceRecRecordRequest
import com.taltevo.aclink.rest.aclink.GetFaceRecStatisticsRequest
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupRequest
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.preferences.LocalPreferences
import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase

/**
 * The statistics pages' data: the admin's communities, kept in the local preferences under
 * "communities" as a JSON list of {id, name}, and the statistics, doors and records from the server.
 * Each server call makes a new LiveData that gets the reply once the server answers errorCode 200;
 * an error leaves it empty and the request shows the error.
 */
object DataRepository {

    fun getAllCommunities(context: Context): List<ChooseModel> {
        val json = LocalPreferences.getString(context, "communities", null) ?: return emptyList()
        val rows: List<ChooseModel> = GsonHelper.fromJson(json, object : TypeToken<List<ChooseModel>>() {}.type)
        rows.forEach { it.data = AclinkValueOwnerType.COMMUNITY.code }
        return rows
    }

    fun getDoorOpenStatistics(cmd: AppDoorOpenStaticCommand): LiveData<RestResponseBase> =
        call(GetDoorOpenStatisticsRequest(context(), cmd))

    fun getFaceRecStatistics(cmd: FaceRecStaticCommand): LiveData<RestResponseBase> =
        call(GetFaceRecStatisticsRequest(context(), cmd))

    fun listDoorAccessGroup(context: Context, ownerId: Long, ownerType: Byte): LiveData<RestResponseBase> {
        val cmd = ListDoorAccessGroupCommand()
        cmd.setOwnerId(ownerId)
        cmd.setOwnerType(ownerType)
        return call(ListDoorAccessGroupRequest(context, cmd))
    }

    fun getDoorOpenRecord(context: Context, cmd: GetDoorOpenRecordCommand): LiveData<RestResponseBase> =
        call(GetDoorOpenRecordRequest(context, cmd))

    fun getFaceRecRecord(context: Context, cmd: GetFaceRecRecordCommand): LiveData<RestResponseBase> =
        call(GetFaceRecRecordRequest(context, cmd))

    private fun context(): Context = TaltevoApp.getInstance().applicationContext

    private fun call(request: RestRequestBase): LiveData<RestResponseBase> {
        val data = MutableLiveData<RestResponseBase>()
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase): Boolean {
                data.value = response
                return true
            }

            override fun onRestError(request: RestRequestBase, errorCode: Int, errorDescription: String?) = false

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {}
        })
        RestRequestManager.addRequest(request.call(), this)
        return data
    }
}
