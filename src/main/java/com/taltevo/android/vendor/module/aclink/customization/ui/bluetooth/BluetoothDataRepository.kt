/*
 * Supplies bluetooth door access in two steps. listAesUserKeyByUser loads the user's permanent
 * door keys from the server, falls back to a local cache, and publishes them as a LiveData
 * Resource. getBleDevices takes that Resource, starts an AclinkController scan, and records a
 * LockDevice for each aclink advert. When the scan stops, it publishes only the scanned devices
 * whose MAC matches a key. Both device lists are shared object-level state that each scanStart
 * clears, so overlapping scans overwrite each other's results.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.bluetooth

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserCommand
import com.taltevo.aclink.rest.aclink.ListAesUserKeyRequest
import com.taltevo.aclink.rest.aclink.ListAesUserKeyRestResponse
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.Resource
import com.taltevo.android.vendor.module.aclink.Status
import com.taltevo.android.vendor.module.aclink.customization.model.KeyItem
import com.taltevo.android.vendor.module.aclink.customization.model.LockDevice
import com.taltevo.android.vendor.module.aclink.customization.model.UserKey
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkUtil
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.ble.data.BleDevice
import com.taltevo.rest.RestResponseBase

import org.apache.commons.collections4.CollectionUtils

object BluetoothDataRepository {

    /**
     * Every aclink device seen in the current scan, with or without a key.
     */
    private val mLockDevices = ArrayList<LockDevice>()
    /**
     * The devices from the current scan that matched a key. getBleDevices declares a local of the
     * same name, so callbacks reach this field through BluetoothDataRepository.mDevices.
     */
    private val mDevices = ArrayList<LockDevice>()


    /**
     * Turns one advert into a LockDevice. The loop does not break, so when several key items share
     * the MAC, the last one's displayName wins. MACs are compared case-insensitively.
     */
    private fun bleScanResult(device: BleDevice?, keyItems: ArrayList<KeyItem>) {
        if (device == null) return
        val lockDevice = LockDevice()
        lockDevice.btName = device.name
        lockDevice.deviceAddress = device.mac
        lockDevice.lockVersion = device.version.toString()
        lockDevice.deviceRssi = device.rssi
        lockDevice.bleDevice = device
        if (CollectionUtils.isNotEmpty(keyItems) && !Utils.isNullString(device.mac)) {
            for (keyItem in keyItems) {
                if (Utils.isNullString(keyItem.macAddress)) continue
                if (keyItem.macAddress.equals(device.mac, ignoreCase = true)) {
                    lockDevice.displayName = keyItem.displayName
                }
            }
        }
        // Devices whose name contains "aclink" get type 6, all others type 5
        if (!Utils.isNullString(device.name)) {
            // The name is lowercased before the check, so "ACLINK-01" also gets type 6. Only type
            // 5 devices are matched to keys in scanStop, so type 6 devices never reach the
            // published list.
            if (device.name.toLowerCase().contains("aclink".toLowerCase(), ignoreCase = false)) {
                lockDevice.deviceType = 6.toByte()
            } else {
                lockDevice.deviceType = 5.toByte()
            }
        } else {
            lockDevice.deviceType = 5.toByte()
        }
        // A repeated advert adds no new entry when LockDevice equality treats it as already
        // present.
        if (!mLockDevices.contains(lockDevice)) mLockDevices.add(lockDevice)
    }


    /**
     * Returns the LiveData at once. It is filled synchronously for QUIT or missing keys, and
     * otherwise later from scanStop. Callers are expected to pass the Resource produced by
     * listAesUserKeyByUser.
     */
    fun getBleDevices(resource: Resource<out ArrayList<KeyItem>>): MutableLiveData<Resource<ArrayList<LockDevice>>> {
        val mDevices = MutableLiveData<Resource<ArrayList<LockDevice>>>()

        // QUIT comes from a failed key request with no cache, and it is passed through without
        // scanning.
        if (resource.status == Status.QUIT) {
            mDevices.value = Resource(Status.QUIT, null, "")
            return mDevices
        }
        // Null or empty key data ends the flow with an error before any scan starts.
        if (CollectionUtils.isEmpty(resource.data)) {
            mDevices.value = Resource(
                Status.ERROR,
                null,
                "您还没有蓝牙开门钥匙，请联系客服"
            )
            return mDevices
        }

        val keyItems = resource.data!!
        val scanCallback = object : AclinkController.ScanCallback {
            override fun scanStart() {
                // Clears both shared lists so that devices from an earlier scan do not carry over.
                mLockDevices.clear()

                BluetoothDataRepository.mDevices.clear()
            }

            override fun scanStop() {
                // No aclink advert seen at all gives the same error that is used when nothing
                // matched.
                if (CollectionUtils.isEmpty(mLockDevices)) {
                    mDevices.value = Resource(
                        Status.ERROR,
                        null,
                        "附近未找到授权的蓝牙门禁"
                    )
                    return
                }
                // Attach the matching key data to each scanned device that has a key
                for (device in mLockDevices) {
                    // The first key item with the same MAC (ignoring case) and a non-empty key is
                    // copied onto a type 5 device. The break stops the search after that match, so
                    // each device goes into the result at most once.
                    for (item in keyItems) {
                        val logs = item.macAddress + ", " + device.deviceAddress
                        val msg =
                            "${!Utils.isNullString(item.macAddress)}, ${
                                !Utils.isNullString(
                                    device.deviceAddress
                                )
                            }, ${item.macAddress.equals(device.deviceAddress, ignoreCase = true)}, ${
                                !Utils.isNullString(
                                    item.key
                                )
                            }"
                        if (!Utils.isNullString(item.macAddress)
                            && !Utils.isNullString(device.deviceAddress)
                            && item.macAddress.equals(
                                device.deviceAddress,
                                ignoreCase = true
                            )
                            && !Utils.isNullString(item.key)
                            && device.deviceType == 5.toByte()
                        ) {
                            val log = "not null " + item.key
                            device.displayName = item.displayName
                            device.doorId = item.doorId
                            device.authId = item.authId
                            device.keyId = item.keyId
                            device.keyType = item.keyType
                            device.deviceKey = item.key
                            device.driverType = item.driver
                            device.ownerName = item.ownerName
                            // The type is remapped from the key type: keyType 2 becomes deviceType
                            // 3, and any other keyType becomes 2. For example, a type 5 device
                            // with a keyType 1 key ends up as type 2.
                            device.deviceType = if (item.keyType == 2.toByte()) {
                                3.toByte()
                            } else {
                                2.toByte()
                            }
                            device.startTimeMills = item.startTimeMills
                            device.endTimeMills = item.endTimeMills
                            BluetoothDataRepository.mDevices.add(device)
                            break
                        }
                    }
                }

                Thread.currentThread().name

                // Devices were found but none had a usable key, so this is reported the same way
                // as no devices.
                if (CollectionUtils.isEmpty(BluetoothDataRepository.mDevices)) {
                    mDevices.value = Resource(
                        Status.ERROR,
                        null,
                        "附近未找到授权的蓝牙门禁"
                    )
                } else {
                    // The posted data is a copy of the shared list, so the next scanStart leaves it.
                    mDevices.value = Resource(
                        Status.SUCCESS,
                        ArrayList(BluetoothDataRepository.mDevices),
                        ""
                    )
                }
            }

            override fun scanResult(bleDevice: BleDevice) {
                // Adverts that AclinkUtil does not recognise are dropped before any LockDevice is
                // built.
                if (AclinkUtil.isAclink(bleDevice)) {
                    bleScanResult(bleDevice, keyItems)
                }
            }
        }

        // From here on, results arrive only through the callbacks above.
        AclinkController.instance().scan(scanCallback)

        return mDevices
    }



    /**
     * The LiveData can emit more than once. Cached keys may arrive while the request runs,
     * followed by the server result on completion, or by the cache or QUIT on failure. Observers
     * therefore may see SUCCESS twice.
     */
    fun listAesUserKeyByUser(context: Context): MutableLiveData<Resource<ArrayList<KeyItem>>> {
        val result = MutableLiveData<Resource<ArrayList<KeyItem>>>()


        val command = ListAesUserKeyByUserCommand()
        // Asks for up to 300 keys in one page; this method sends no further page requests.
        command.pageSize = 300

        val request: RestRequestBase = ListAesUserKeyRequest(context, command)

        request.restCallback = object : RestCallback {
            override fun onRestError(request: RestRequestBase, errorCode: Int, errDesc: String): Boolean {
                return true
            }

            override fun onRestStateChanged(
                request: RestRequestBase,
                state: RestRequestBase.RestState
            ) {

                when (state) {
                    // Request failed: fall back to cached keys if any
                    RestRequestBase.RestState.QUIT -> {
                        // A failed request still gives SUCCESS when the cache holds keys.
                        // Otherwise it gives QUIT with the request's error text, which
                        // getBleDevices passes through.
                        val cacheDoorkey = CacheAccessControl.loadCacheDoorkey(context)
                        if (cacheDoorkey != null && CollectionUtils.isNotEmpty(cacheDoorkey.keyItems)) {
                            result.value = Resource(
                                Status.SUCCESS,
                                cacheDoorkey.keyItems,
                                cacheDoorkey.keyItems.toString()
                            )
                        } else {
                            result.value = Resource(
                                Status.QUIT,
                                null,
                                request.errDesc
                            )
                        }
                    }

                    // Show cached keys while the request is running
                    RestRequestBase.RestState.RUNNING -> {
                        // Shows cached keys early. With no cache nothing is emitted until
                        // completion.
                        val cacheDoorkey = CacheAccessControl.loadCacheDoorkey(context)
                        if (cacheDoorkey != null && CollectionUtils.isNotEmpty(cacheDoorkey.keyItems)) {
                            result.value = Resource(
                                Status.SUCCESS,
                                cacheDoorkey.keyItems,
                                cacheDoorkey.keyItems.toString()
                            )
                        }
                    }
                    else -> {}
                }
            }

            override fun onRestComplete(request: RestRequestBase?, restResponse: RestResponseBase?): Boolean {
                // Any other response type gives SUCCESS with null data, which getBleDevices treats
                // as having no keys.
                if (restResponse is ListAesUserKeyRestResponse) {
                    val aesUserKeyListResponse = (restResponse as ListAesUserKeyRestResponse).response
                    // An empty server list returns before the cache is written, so previously
                    // cached keys are kept.
                    if (aesUserKeyListResponse?.aesUserKeys == null || aesUserKeyListResponse.aesUserKeys!!.isEmpty()) {
                        result.value = Resource(
                            Status.SUCCESS,
                            null,
                            ""
                        )
                        return true
                    }




                    // Keep only permanent keys
                    val aesUserKeys1: MutableList<AesUserKeyDTO> = ArrayList()
                    for (i in aesUserKeyListResponse.aesUserKeys!!.indices) {
                        val aesUserKeyDTO = aesUserKeyListResponse.aesUserKeys!![i]
                        // Only keys whose type equals the FOREVER code are kept. A null keyType is
                        // excluded.
                        if (aesUserKeyDTO.keyType != null && aesUserKeyDTO.keyType == DoorAuthType.FOREVER.code) {
                            aesUserKeys1.add(aesUserKeyDTO)

                        }
                    }





                    val list = ArrayList<KeyItem>(aesUserKeys1.size)
                    for (aesUserKeyDTO in aesUserKeys1) {
                        val macAddress = aesUserKeyDTO.hardwareId
                        val displayName = aesUserKeyDTO.doorName
                        val key = aesUserKeyDTO.secret
                        // Missing numeric fields default to 0 rather than null.
                        val keyType =
                            aesUserKeyDTO.keyType ?: 0.toByte()
                        val startTimeMills = aesUserKeyDTO.createTimeMs ?: 0L
                        val endTimeMills = aesUserKeyDTO.expireTimeMs ?: 0L
                        val doorId = aesUserKeyDTO.doorId ?: 0L
                        val authId = aesUserKeyDTO.authId ?: 0L
                        val keyId = aesUserKeyDTO.id ?: 0L
                        val ownerName = aesUserKeyDTO.ownerName


                        // Keys without a hardware id or secret are skipped, since scanStop could
                        // never match or use them.
                        if (Utils.isNullString(macAddress) || Utils.isNullString(key)) continue
                        val keyItem = KeyItem()
                        keyItem.macAddress = macAddress
                        keyItem.displayName = displayName
                        keyItem.key = key
                        // The driver comes from the response as a whole, so every key gets the
                        // same value, defaulting to the ZUOLIN code when it is blank.
                        if (!Utils.isNullString(aesUserKeyListResponse.driver)) keyItem.driver =
                            aesUserKeyListResponse.driver else keyItem.driver =
                            DoorAccessDriverType.ZUOLIN.code
                        keyItem.keyType = keyType
                        keyItem.doorId = doorId
                        keyItem.authId = authId
                        keyItem.keyId = keyId
                        keyItem.startTimeMills = startTimeMills
                        keyItem.endTimeMills = endTimeMills
                        keyItem.ownerName = ownerName
                        list.add(keyItem)
                    }
                    result.value = Resource(
                        Status.SUCCESS,
                        list,
                        list.toString()
                    )
                    val userKey = UserKey()
                    userKey.keyItems = list
                    // The user id comes from the first permanent key, or 0 when filtering left
                    // none.
                    userKey.userId = if (aesUserKeys1.size > 0) aesUserKeys1[0].userId else 0L
                    val log = list.size.toString() + "..."
                    // The cache is written after emitting, even when the list is empty. It
                    // supplies the RUNNING and QUIT fallbacks on later calls.
                    CacheAccessControl.cacheDoorkey(context, userKey)
                } else {
                    result.value = Resource(
                        Status.SUCCESS,
                        null,
                        ""
                    )
                }
                return true
            }
        }

        RestRequestManager.addRequest(request.call(), this)

        return result
    }
}
