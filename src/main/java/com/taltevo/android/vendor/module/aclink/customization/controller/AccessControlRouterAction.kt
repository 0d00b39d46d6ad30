/*
 * Opens a door remotely for the signed-in user, given only its hardware id. openDoor asks for the
 * first page of the user's authorisations. Each response either gives the matching key, which
 * starts remoteOpen, or a nextPageAnchor, which fetches the next page. When the pages run out, a
 * no-key toast ends the search. Both requests extend a shared Callback base, so each one supplies
 * only onRestComplete.
 */
package com.taltevo.android.vendor.module.aclink.customization.controller

import android.content.Context

import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenCommand
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenRequest
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.ListUserAuthCommand
import com.taltevo.aclink.rest.aclink.ListUserAuthRequest
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

/**
 * The route action "access-control2/index": opens the door with the given hardware id remotely, with the
 * signed-in user's key for it (looked up page by page in the user's keys), and tells the result in a toast.
 * A server error is told by the request itself.
 */
object AccessControlRouterAction {

    fun openDoor(context: Context, hardwareId: String?) {
        // A null anchor asks for the first page.
        findKey(context, hardwareId, null)
    }

    private fun findKey(context: Context, hardwareId: String?, pageAnchor: Long?) {
        val command = ListUserAuthCommand()
        command.pageAnchor = pageAnchor
        val request = ListUserAuthRequest(context, command)
        request.setRestCallback(object : Callback() {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase): Boolean {
                val page = (response as ListUserAuthRestResponse).response
                // Hardware ids match case-insensitively. A null hardwareId matches nothing, so the
                // search walks every page and ends on the no-key toast.
                val key = page?.auths?.firstOrNull { hardwareId != null && hardwareId.equals(it.hardwareId, ignoreCase = true) }
                when {
                    key != null -> remoteOpen(context, key)
                    // A page is requested only after the previous one has answered, so pages are
                    // searched in order and the first match wins.
                    page?.nextPageAnchor != null -> findKey(context, hardwareId, page.nextPageAnchor)
                    else -> ToastManager.showToastShort(context, R.string.aclink_router_no_key)
                }
                return true
            }
        })
        RestRequestManager.addRequest(request.call(), this)
    }

    private fun remoteOpen(context: Context, key: DoorAuthLiteDTO) {
        val command = AclinkRemoteOpenCommand()
        // The remote open is addressed by the authorisation's id, not by the door's.
        command.authId = key.id
        val request = AclinkRemoteOpenRequest(context, command)
        request.setRestCallback(object : Callback() {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase): Boolean {
                // The toast names the door from the key that was found, and it shows on any
                // completed response.
                ToastManager.showToastShort(context, context.getString(R.string.aclink_router_opened, key.doorName))
                return true
            }
        })
        RestRequestManager.addRequest(request.call(), this)
    }

    private abstract class Callback : RestCallback {
        /**
         * Every error returns false and state changes are ignored, for both requests alike.
         */
        override fun onRestError(request: RestRequestBase, errorCode: Int, errorDescription: String?): Boolean = false

        override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {}
    }
}
