/*
 * A single process-wide object that turns server requests into LiveData for the statistics
 * screens. Every request method goes through call(), which makes a fresh MutableLiveData, attaches
 * a callback that writes the reply into it, queues the request with RestRequestManager and returns
 * the LiveData at once, before any reply. Callers observe it to get the reply. The two record
 * methods pass nullOnError so an error posts null, which a record page reads as a failed load. The
 * community list is the only state kept between calls.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import com.taltevo.android.rest.community.ListCommunitiesRequest
import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.community.ListCommunitiesRestResponse

/**
 * The statistics pages' data: the user's communities, kept from the server's list of them
 * (ListCommunitiesRequest), and the statistics, doors and records from the server.
 * Each server call makes a new LiveData that gets the reply once the server answers errorCode 200;
 * an error leaves it empty (a record page gets null) and the request shows the error.
 */
object DataRepository {

    /**
     * Shared for the life of the process and written only by the observer in getAllCommunities.
     */
    private val communities = ArrayList<ChooseModel>()

    /** The communities kept; while there are none, this asks the server for them, and a later call has them. */
    fun getAllCommunities(context: Context): List<ChooseModel> {
        if (communities.isEmpty()) {
            // The observer has no lifecycle owner, so it stays registered after the reply.
            // Clearing first means a second reply replaces the list rather than adding to it. If
            // the reply holds no list, the cache stays empty and the next call asks again.
            call(ListCommunitiesRequest(context)).observeForever { response ->
                communities.clear()
                (response as ListCommunitiesRestResponse).response?.mapTo(communities) {
                    // Each entry's data carries the COMMUNITY owner-type code next to its id and
                    // name.
                    ChooseModel().apply { id = it.id; name = it.name; data = AclinkValueOwnerType.COMMUNITY.code }
                }
            }
        }
        // A copy, so callers cannot change the cache. On the first call it is empty, because the
        // reply only arrives later.
        return ArrayList(communities)
    }

    /**
     * The two statistics calls take no Context, so they build their requests with the application
     * context.
     */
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
        call(GetDoorOpenRecordRequest(context, cmd), true)

    fun getFaceRecRecord(context: Context, cmd: GetFaceRecRecordCommand): LiveData<RestResponseBase> =
        call(GetFaceRecRecordRequest(context, cmd), true)

    private fun context(): Context = TaltevoApp.getInstance().applicationContext

    /**
     * With nullOnError false, an error posts nothing, so an observer simply never fires for that
     * request. Each call returns its own LiveData, so replies never mix between callers.
     */
    private fun call(request: RestRequestBase, nullOnError: Boolean = false): LiveData<RestResponseBase> {
        val data = MutableLiveData<RestResponseBase>()
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase): Boolean {
                data.value = response
                return true
            }

            override fun onRestError(request: RestRequestBase, errorCode: Int, errorDescription: String?): Boolean {
                if (nullOnError) data.value = null
                return false
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {}
        })
        RestRequestManager.addRequest(request.call(), this)
        return data
    }
}
