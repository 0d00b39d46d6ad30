/*
 * Defines the request paths of the aclink API as constant strings, each rooted at "/aclink/". A
 * second path segment splits them into plain paths and the "admin", "monitor", "openapi",
 * "yunding" and "kpass" groups. The type has no methods or state: code reaches a path by naming a
 * field, either through the interface name or unqualified in a class that implements it. Many
 * operations exist in more than one group under the same final segment, so the prefix, not the
 * last word, decides which path a caller gets. Declaration order carries no meaning, and the
 * fields are neither strictly sorted nor kept together by prefix.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Interface fields are implicitly public, static and final, and each one here is set from a
 * literal, which makes it a compile-time constant. It can therefore appear in annotation values
 * and switch labels. Classes that reference it hold their own copy of the string, so a changed
 * value reaches those callers only when they are rebuilt.
 */
public interface AclinkApiConstants {
    /**
     * A name is formed from its path by upper-casing each segment after the leading slash, joining
     * the segments with underscores and appending _URL. For example, "/aclink/admin/createAuth"
     * gives ACLINK_ADMIN_CREATEAUTH_URL. Keeping this mapping lets a reader find a path from its
     * constant and notice when a name and its value drift apart.
     */
    String ACLINK_CONNECTING_URL = "/aclink/connecting";
    /**
     * The value keeps its inner capital, "disConnected", while ACLINK_SERVERDISCONNECTED_URL uses
     * "serverDisconnected" with a lower-case c. URI paths compare case-sensitively, so a caller
     * that rebuilds either word with other capitals names a different path.
     */
    String ACLINK_DISCONNECTED_URL = "/aclink/disConnected";
    String ACLINK_EXCUTEMESSAGE_URL = "/aclink/excuteMessage";
    /**
     * As plain strings, "/aclink/activing" is a prefix of "/aclink/activingV2". Any code that
     * matches paths with startsWith rather than by whole segment would treat the V2 path as this
     * one, so the two constants must stay separate.
     */
    String ACLINK_ACTIVING_URL = "/aclink/activing";
    String ACLINK_ACTIVINGV2_URL = "/aclink/activingV2";
    String ACLINK_ADDCONTROLLER_URL = "/aclink/addController";
    String ACLINK_SYNCTIMER_URL = "/aclink/syncTimer";
    String ACLINK_WIFIMGMT_URL = "/aclink/wifiMgmt";
    /**
     * "/aclink/active" is a string prefix of both "/aclink/activeV2" and "/aclink/activeWeigen".
     * It is not a prefix of "/aclink/activing", because the sixth letter of the segment differs:
     * 'e' against 'i'.
     */
    String ACLINK_ACTIVE_URL = "/aclink/active";
    String ACLINK_ACTIVEV2_URL = "/aclink/activeV2";
    String ACLINK_GETVISITORPHONE_URL = "/aclink/getVisitorPhone";
    String ACLINK_ACTIVEWEIGEN_URL = "/aclink/activeWeigen";
    String ACLINK_GETDEBUGCMD_URL = "/aclink/getDebugCmd";
    String ACLINK_GETWIFIMGMTCMD_URL = "/aclink/getWifiMgmtCmd";
    /**
     * Callers that use this constant rather than a retyped literal get the segment
     * "getDoorAccessCapapility" exactly as declared, letter for letter.
     */
    String ACLINK_GETDOORACCESSCAPAPILITY_URL = "/aclink/getDoorAccessCapapility";
    /**
     * Here the token is written "WeiGen", while ACLINK_CONFIGWEIGEN_URL and its neighbours write
     * "Weigen". Under case-sensitive path comparison, these capitals must be kept exactly as
     * declared for each path.
     */
    String ACLINK_GETWEIGENAUTH_URL = "/aclink/getWeiGenAuth";
    String ACLINK_CONFIGWEIGEN_URL = "/aclink/configWeigen";
    String ACLINK_RESETWEIGEN_URL = "/aclink/resetWeigen";
    String ACLINK_CHECKWEIGEN_URL = "/aclink/checkWeigen";
    String ACLINK_UPGRATEVERIFY_URL = "/aclink/upgrateVerify";
    String ACLINK_GETSOCKETURLMGMTCMD_URL = "/aclink/getSocketUrlMgmtCmd";
    String ACLINK_CHECKMGMTAUTH_URL = "/aclink/checkMgmtAuth";
    String ACLINK_UPGRATEAUTH_URL = "/aclink/upgrateAuth";
    String ACLINK_GETACLINKMSGCMD_URL = "/aclink/getAclinkMsgCmd";
    String ACLINK_GETDOORACCESSADMININFO_URL = "/aclink/getDoorAccessAdminInfo";
    String ACLINK_GETDEVICENAMEUPDATECMD_URL = "/aclink/getDeviceNameUpdateCmd";
    String ACLINK_STATICURLWEIGEN_URL = "/aclink/staticUrlWeigen";
    /**
     * The same final segment, capturePhoto, also appears as ACLINK_ADMIN_CAPTUREPHOTO_URL and
     * ACLINK_MONITOR_CAPTUREPHOTO_URL. That gives three distinct strings, and picking the wrong
     * constant yields a different path.
     */
    String ACLINK_CAPTUREPHOTO_URL = "/aclink/capturePhoto";
    /**
     * The admin group has its own "/aclink/admin/sendVipMessage" in
     * ACLINK_ADMIN_SENDVIPMESSAGE_URL. The two values differ only by the "admin" segment.
     */
    String ACLINK_SENDVIPMESSAGE_URL = "/aclink/sendVipMessage";
    /**
     * ACLINK_ADMIN_QUERYSERVICEHOTLINE_URL holds the same final segment under "/aclink/admin/".
     * The update operation, ACLINK_ADMIN_UPDATESERVICEHOTLINE_URL, exists only in the admin group.
     */
    String ACLINK_QUERYSERVICEHOTLINE_URL = "/aclink/queryServiceHotline";
    String ACLINK_GETDOORACCESSBYHARDWAREID_URL = "/aclink/getDoorAccessByHardwareId";
    String ACLINK_CHECKFIRMWAREVERSION_URL = "/aclink/checkFirmwareVersion";
    String ACLINK_GETWEIGENQRINFO_URL = "/aclink/getWeigenQrInfo";
    String ACLINK_GETPRIVATEPOLICY_URL = "/aclink/getPrivatePolicy";
    String ACLINK_GETWEIGENCONFIGQR_URL = "/aclink/getWeigenConfigQr";
    String ACLINK_GETACTIVEINTROURL_URL = "/aclink/getActiveIntroUrl";
    String ACLINK_LISTDOORACCESSGROUP_URL = "/aclink/listDoorAccessGroup";
    String ACLINK_GETRECORDIDBYSN_URL = "/aclink/getRecordIdBySn";
    /**
     * Each of the three privilege checks below has an admin counterpart. checkMonitorPrivilege
     * also has a third form, ACLINK_MONITOR_CHECKMONITORPRIVILEGE_URL, under "/aclink/monitor/".
     */
    String ACLINK_CHECKMOBILEPRIVILEGE_URL = "/aclink/checkMobilePrivilege";
    String ACLINK_CHECKMONITORPRIVILEGE_URL = "/aclink/checkMonitorPrivilege";
    String ACLINK_CHECKACLINKPRIVILEGE_URL = "/aclink/checkAclinkPrivilege";
    /**
     * This is the first constant with the "/aclink/admin/" prefix. Admin paths are interleaved
     * with plain, monitor and openapi ones further down, so the ACLINK_ADMIN_ name prefix, not
     * position in the file, collects them.
     */
    String ACLINK_ADMIN_CREATEACLINKVISITORVIP_URL = "/aclink/admin/createAclinkVisitorVip";
    String ACLINK_ADMIN_CREATEACLINKUSERVIP_URL = "/aclink/admin/createAclinkUserVip";
    String ACLINK_ADMIN_CHECKVIPPHONE_URL = "/aclink/admin/checkVipPhone";
    String ACLINK_ADMIN_CHECKVIPUSERID_URL = "/aclink/admin/checkVipUserId";
    String ACLINK_ADMIN_UPDATESERVICEHOTLINE_URL = "/aclink/admin/updateServiceHotline";
    String ACLINK_ADMIN_QUERYSERVICEHOTLINE_URL = "/aclink/admin/queryServiceHotline";
    String ACLINK_ADMIN_UPDATEDOORGROUP_URL = "/aclink/admin/updateDoorGroup";
    String ACLINK_ADMIN_CREATEDOORGROUP_URL = "/aclink/admin/createDoorGroup";
    String ACLINK_ADMIN_CHECKDOORSERVERRELATION_URL = "/aclink/admin/checkDoorServerRelation";
    String ACLINK_ADMIN_UPDATESERVERRELATIONS_URL = "/aclink/admin/updateServerRelations";
    String ACLINK_ADMIN_QUERYSERVERRELATIONS_URL = "/aclink/admin/queryServerRelations";
    String ACLINK_ADMIN_UPDATESERVERSYNCTIME_URL = "/aclink/admin/updateServerSyncTime";
    String ACLINK_ADMIN_UPDATEUSERSYNCTIME_URL = "/aclink/admin/updateUserSyncTime";
    String ACLINK_ADMIN_UPDATEVISTORSYNCTIME_URL = "/aclink/admin/updateVistorSyncTime";
    String ACLINK_ADMIN_SYNCLOCALVISTORDATA_URL = "/aclink/admin/syncLocalVistorData";
    String ACLINK_ADMIN_UPDATEVISTORSYNCSTATE_URL = "/aclink/admin/updateVistorSyncState";
    String ACLINK_ADMIN_SYNCLOCALSERVER_URL = "/aclink/admin/syncLocalServer";
    String ACLINK_ADMIN_DAHUALOGIN_URL = "/aclink/admin/dahuaLogin";
    String ACLINK_ADMIN_SYNCLOCALUSERDATA_URL = "/aclink/admin/syncLocalUserData";
    String ACLINK_ADMIN_CAPTUREPHOTO_URL = "/aclink/admin/capturePhoto";
    /**
     * "/aclink/admin/addFirmware" is unrelated by prefix to ACLINK_ADMIN_CREATEACLINKFIRMWARE_URL.
     * The two are separate paths that both name firmware creation in their segments.
     */
    String ACLINK_ADMIN_ADDFIRMWARE_URL = "/aclink/admin/addFirmware";
    String ACLINK_ADMIN_COPYDOORAUTH_URL = "/aclink/admin/copyDoorAuth";
    String ACLINK_ADMIN_SENDVIPMESSAGE_URL = "/aclink/admin/sendVipMessage";
    /**
     * "/aclink/admin/deleteFirmware" is a string prefix of "/aclink/admin/deleteFirmwarePackage".
     * The same holds for listFirmware and listFirmwarePackage, so segment-exact matching is needed
     * to tell each pair apart.
     */
    String ACLINK_ADMIN_DELETEFIRMWARE_URL = "/aclink/admin/deleteFirmware";
    String ACLINK_ADMIN_CHANGEUPDATEFIRMWARE_URL = "/aclink/admin/changeUpdateFirmware";
    String ACLINK_ADMIN_GETSERVERKEY_URL = "/aclink/admin/getServerKey";
    String ACLINK_ADMIN_GETCURRENTFIRMWARE_URL = "/aclink/admin/getCurrentFirmware";
    String ACLINK_ADMIN_SYNCINDEX_URL = "/aclink/admin/syncIndex";
    String ACLINK_ADMIN_DELETELOCALSERVERS_URL = "/aclink/admin/deleteLocalServers";
    String ACLINK_ADMIN_UPDATELOCALSERVERS_URL = "/aclink/admin/updateLocalServers";
    String ACLINK_ADMIN_CREATELOCALSERVERS_URL = "/aclink/admin/createLocalServers";
    String ACLINK_ADMIN_LISTLOCALSERVERS_URL = "/aclink/admin/listLocalServers";
    String ACLINK_ADMIN_DELETELOCALIPAD_URL = "/aclink/admin/deleteLocalIpad";
    String ACLINK_ADMIN_CREATELOCALIPAD_URL = "/aclink/admin/createLocalIpad";
    String ACLINK_ADMIN_UPDATELOCALIPAD_URL = "/aclink/admin/updateLocalIpad";
    String ACLINK_ADMIN_DELETELOCALCAMERAS_URL = "/aclink/admin/deleteLocalCameras";
    String ACLINK_ADMIN_CREATELOCALCAMERAS_URL = "/aclink/admin/createLocalCameras";
    String ACLINK_ADMIN_UPDATELOCALCAMERAS_URL = "/aclink/admin/updateLocalCameras";
    String ACLINK_ADMIN_UPLOADFIRMWAREPACKAGE_URL = "/aclink/admin/uploadFirmwarePackage";
    String ACLINK_ADMIN_LISTFIRMWARE_URL = "/aclink/admin/listFirmware";
    String ACLINK_ADMIN_LISTFORMALAUTH_URL = "/aclink/admin/listFormalAuth";
    String ACLINK_ADMIN_EXPORTFORMALAUTHXLS_URL = "/aclink/admin/exportFormalAuthXls";
    String ACLINK_ADMIN_QUERYDOORACCESSBYSERVER_URL = "/aclink/admin/queryDoorAccessByServer";
    String ACLINK_ADMIN_DELETEFIRMWAREPACKAGE_URL = "/aclink/admin/deleteFirmwarePackage";
    String ACLINK_ADMIN_GETTEMPAUTHSETTINGS_URL = "/aclink/admin/getTempAuthSettings";
    String ACLINK_ADMIN_UPDATEAUTHBATCH_URL = "/aclink/admin/updateAuthBatch";
    String ACLINK_ADMIN_LISTFIRMWAREPACKAGE_URL = "/aclink/admin/listFirmwarePackage";
    String ACLINK_ADMIN_LISTCURRENTVIDEO_URL = "/aclink/admin/listCurrentVideo";
    String ACLINK_ADMIN_JOINAUTHBLACKLIST_URL = "/aclink/admin/joinAuthBlacklist";
    String ACLINK_ADMIN_SETTEMPAUTHSETTINGS_URL = "/aclink/admin/setTempAuthSettings";
    String ACLINK_ADMIN_MOVEOUTAUTHBLACKLIST_URL = "/aclink/admin/moveOutAuthBlacklist";
    String ACLINK_ADMIN_EXPORTACLINKVIPXLS_URL = "/aclink/admin/exportAclinkVipXls";
    String ACLINK_ADMIN_CREATEQRUSERPERMISSION_URL = "/aclink/admin/createQRUserPermission";
    String ACLINK_ADMIN_LISTQRUSERPERMISSION_URL = "/aclink/admin/listQRUserPermission";
    String ACLINK_ADMIN_DELETEQRUSERPERMISSION_URL = "/aclink/admin/deleteQRUserPermission";
    String ACLINK_ADMIN_QUERYCHENGZHILOGS_URL = "/aclink/admin/queryChengzhiLogs";
    /**
     * This is a plain "/aclink/" path declared among admin ones. Its value has no admin segment,
     * despite its position in the file.
     */
    String ACLINK_GETFACERECRECORD_URL = "/aclink/getFaceRecRecord";
    String ACLINK_ADMIN_LISTTEMPAUTH_URL = "/aclink/admin/listTempAuth";
    String ACLINK_ADMIN_LISTTEMPAUTHDEFAULTRULE_URL = "/aclink/admin/listTempAuthDefaultRule";
    String ACLINK_ADMIN_SETNEWAUTHNOTIFYONOFF_URL = "/aclink/admin/setNewAuthNotifyOnOff";
    String ACLINK_ADMIN_CREATETEMPAUTHDEFAULTRULE_URL = "/aclink/admin/createTempAuthDefaultRule";
    String ACLINK_ADMIN_GETNEWAUTHNOTIFYONOFF_URL = "/aclink/admin/getNewAuthNotifyOnOff";
    String ACLINK_ADMIN_NOTIFYSYNCVIP_URL = "/aclink/admin/notifySyncVip";
    String ACLINK_ADMIN_THIRDPARTENVINIT_URL = "/aclink/admin/thirdPartEnvInit";
    String ACLINK_ADMIN_SYNCLOCALPHOTOBYPHOTOID_URL = "/aclink/admin/syncLocalPhotoByPhotoId";
    String ACLINK_ADMIN_CHECKALLAUTHLIST_URL = "/aclink/admin/checkAllAuthList";
    String ACLINK_ADMIN_QUERYLOGBYES_URL = "/aclink/admin/queryLogByES";
    String ACLINK_ADMIN_LISTHISTORYVIDEO_URL = "/aclink/admin/listHistoryVideo";
    String ACLINK_ADMIN_DELETEPHOTOBYID_URL = "/aclink/admin/deletePhotoById";
    String ACLINK_ADMIN_CHECKACLINKPRIVILEGE_URL = "/aclink/admin/checkAclinkPrivilege";
    String ACLINK_ADMIN_SELECTHISTORYVIDEO_URL = "/aclink/admin/selectHistoryVideo";
    String ACLINK_ADMIN_DOORSTATISTICBYTIME_URL = "/aclink/admin/doorStatisticByTime";
    /**
     * "/aclink/admin/doorStatistic" is a string prefix of both "/aclink/admin/doorStatisticByTime"
     * and "/aclink/admin/doorStatisticEh". Those are three separate paths.
     */
    String ACLINK_ADMIN_DOORSTATISTIC_URL = "/aclink/admin/doorStatistic";
    String ACLINK_ADMIN_TEMPSTATISTICBYTIME_URL = "/aclink/admin/tempStatisticByTime";
    String ACLINK_ADMIN_CHECKMOBILEPRIVILEGE_URL = "/aclink/admin/checkMobilePrivilege";
    String ACLINK_ADMIN_CHECKMONITORPRIVILEGE_URL = "/aclink/admin/checkMonitorPrivilege";
    String ACLINK_ADMIN_GETSHORTMESSAGES_URL = "/aclink/admin/getShortMessages";
    String ACLINK_ADMIN_LISTEXCEPTIONWARNING_URL = "/aclink/admin/listExceptionWarning";
    String ACLINK_ADMIN_DELETEEXCEPTIONWARNING_URL = "/aclink/admin/deleteExceptionWarning";
    String ACLINK_ADMIN_SWITCHEXCEPTIONWARNING_URL = "/aclink/admin/switchExceptionWarning";
    String ACLINK_ADMIN_TESTGETLOG_URL = "/aclink/admin/testGetLog";
    String ACLINK_ADMIN_LISTLOCALCAMERAS_URL = "/aclink/admin/listLocalCameras";
    String ACLINK_ADMIN_LISTLOCALIPAD_URL = "/aclink/admin/listLocalIpad";
    String ACLINK_ADMIN_DELETEPASSRECORD_URL = "/aclink/admin/deletePassRecord";
    String ACLINK_ADMIN_LISTPASSRECORD_URL = "/aclink/admin/listPassRecord";
    String ACLINK_ADMIN_DOORSTATISTICEH_URL = "/aclink/admin/doorStatisticEh";
    String ACLINK_ADMIN_SEARCHVISITORDOORAUTH_URL = "/aclink/admin/searchVisitorDoorAuth";
    String ACLINK_ADMIN_EXPORTVISITORDOORAUTHBYADMIN_URL = "/aclink/admin/exportVisitorDoorAuthByAdmin";
    String ACLINK_ADMIN_QRYDOORAUTHSTATISTICS_URL = "/aclink/admin/qryDoorAuthStatistics";
    String ACLINK_ADMIN_LISTNOAUTHDOORACCESS_URL = "/aclink/admin/listNoAuthDoorAccess";
    String ACLINK_ADMIN_QUERYACCESSRESULTVIEWS_URL = "/aclink/admin/queryAccessResultViews";
    String ACLINK_ADMIN_CREATEACCESSRESULTVIEW_URL = "/aclink/admin/createAccessResultView";
    String ACLINK_ADMIN_DELETEACCESSRESULTVIEW_URL = "/aclink/admin/deleteAccessResultView";
    String ACLINK_ADMIN_UPDATEACCESSRESULTVIEW_URL = "/aclink/admin/updateAccessResultView";
    String ACLINK_ADMIN_QUERYCHENGZHIDOOR_URL = "/aclink/admin/queryChengzhiDoor";
    String ACLINK_ADMIN_UPDATEHAIKANGFACESERVER_URL = "/aclink/admin/updateHaiKangFaceServer";
    String ACLINK_ADMIN_FACEPLUSLOGIN_URL = "/aclink/admin/faceplusLogin";
    String ACLINK_ADMIN_SYNCLOCALPHOTOBYUSERID_URL = "/aclink/admin/syncLocalPhotoByUserId";
    /**
     * This plain path sits outside the admin group that holds the other local-server paths, such
     * as ACLINK_ADMIN_LISTLOCALSERVERS_URL. Its segment also uses the singular "Server".
     */
    String ACLINK_LISTLOCALSERVERBYORG_URL = "/aclink/listLocalServerByOrg";
    /**
     * This is the first constant under "/aclink/monitor/". Monitor paths mostly repeat a final
     * segment that also exists in the admin group, such as capturePhoto, listCurrentVideo or
     * listPassRecord.
     */
    String ACLINK_MONITOR_CAPTUREPHOTO_URL = "/aclink/monitor/capturePhoto";
    String ACLINK_ADMIN_LISTDOORMIGRATIONLOGS_URL = "/aclink/admin/listDoorMigrationLogs";
    String ACLINK_ADMIN_GETSYNCTASKRESULT_URL = "/aclink/admin/getSyncTaskResult";
    String ACLINK_ADMIN_SEARCHDOORAUTH_URL = "/aclink/admin/searchDoorAuth";
    String ACLINK_ADMIN_DELETEDOORAUTH_URL = "/aclink/admin/deleteDoorAuth";
    /**
     * This is the first constant under "/aclink/openapi/". ACLINK_ADMIN_QUERYLOGS_URL on the next
     * line ends in the same "queryLogs" segment, and only the group segment separates them.
     */
    String ACLINK_OPENAPI_QUERYLOGS_URL = "/aclink/openapi/queryLogs";
    String ACLINK_ADMIN_QUERYLOGS_URL = "/aclink/admin/queryLogs";
    /**
     * ACLINK_ADMIN_UPDATEDOORACCESS_URL on the next line differs only by the admin segment. The
     * two constants are not interchangeable.
     */
    String ACLINK_UPDATEDOORACCESS_URL = "/aclink/updateDoorAccess";
    String ACLINK_ADMIN_UPDATEDOORACCESS_URL = "/aclink/admin/updateDoorAccess";
    String ACLINK_ADMIN_GETDOORACCESSBYID_URL = "/aclink/admin/getDoorAccessById";
    String ACLINK_ADMIN_DELETEDOORACCESS_URL = "/aclink/admin/deleteDoorAccess";
    String ACLINK_ADMIN_DELETEDOORACCESSEH_URL = "/aclink/admin/deleteDoorAccessEh";
    String ACLINK_ADMIN_LISTDOORACCESSEH_URL = "/aclink/admin/listDoorAccessEh";
    String ACLINK_ADMIN_CREATEAUTHLEVEL_URL = "/aclink/admin/createAuthLevel";
    /**
     * This plain path has an admin twin, ACLINK_ADMIN_UPDATEAUTHBATCH_URL, declared earlier in the
     * file.
     */
    String ACLINK_UPDATEAUTHBATCH_URL = "/aclink/updateAuthBatch";
    String ACLINK_ADMIN_CREATEFORMALAUTHBATCH_URL = "/aclink/admin/createFormalAuthBatch";
    String ACLINK_ADMIN_CREATETEMPAUTHPRIORITY_URL = "/aclink/admin/createTempAuthPriority";
    String ACLINK_ADMIN_DELETETEMPAUTHPRIORITY_URL = "/aclink/admin/deleteTempAuthPriority";
    String ACLINK_ADMIN_LISTTEMPAUTHPRIORITY_URL = "/aclink/admin/listTempAuthPriority";
    /**
     * "/aclink/admin/createAuth" is a string prefix of "/aclink/admin/createAuthLevel" and
     * "/aclink/admin/createAuthList". ACLINK_CREATEAUTH_URL is the plain-group form of this
     * segment.
     */
    String ACLINK_ADMIN_CREATEAUTH_URL = "/aclink/admin/createAuth";
    String ACLINK_ADMIN_DELETEDOORAUTHLEVEL_URL = "/aclink/admin/deleteDoorAuthLevel";
    String ACLINK_ADMIN_LISTDOORAUTHLEVEL_URL = "/aclink/admin/listDoorAuthLevel";
    String ACLINK_ADMIN_LISTDOORACCESS_URL = "/aclink/admin/listDoorAccess";
    String ACLINK_ADMIN_CREATETEMPAUTHCUSTOMFIELD_URL = "/aclink/admin/createTempAuthCustomField";
    String ACLINK_ADMIN_LISTTEMPAUTHCUSTOMFIELD_URL = "/aclink/admin/listTempAuthCustomField";
    String ACLINK_ADMIN_CHANGETEMPAUTHCUSTOMFIELD_URL = "/aclink/admin/changeTempAuthCustomField";
    String ACLINK_ADMIN_EXPORTTEMPAUTHXLS_URL = "/aclink/admin/exportTempAuthXls";
    String ACLINK_ADMIN_UPDATECAMERAIPADBATCH_URL = "/aclink/admin/updateCameraIpadBatch";
    String ACLINK_ADMIN_LISTACLINKUSERS_URL = "/aclink/admin/listAclinkUsers";
    String ACLINK_ADMIN_GETLOCALSERVERADDRESSBYIPAD_URL = "/aclink/admin/getLocalServerAddressByIpad";
    String ACLINK_ADMIN_EXPORTACLINKUSERSXLS_URL = "/aclink/admin/exportAclinkUsersXls";
    String ACLINK_ADMIN_CREATETEMPAUTHBATCH_URL = "/aclink/admin/createTempAuthBatch";
    String ACLINK_CREATEAUTH_URL = "/aclink/createAuth";
    String ACLINK_ADMIN_FILETEST_URL = "/aclink/admin/filetest";
    String ACLINK_ADMIN_EXPORTACLINKLOGSXLS_URL = "/aclink/admin/exportAclinkLogsXls";
    String ACLINK_ADMIN_LISTGROUPDOORS_URL = "/aclink/admin/listGroupDoors";
    String ACLINK_ADMIN_LISTDOORGROUPNEW_URL = "/aclink/admin/listDoorGroupNew";
    String ACLINK_ADMIN_SEARCHDOORACCESS_URL = "/aclink/admin/searchDoorAccess";
    String ACLINK_ADMIN_LISTUSERRELATEDORGS_URL = "/aclink/admin/listUserRelatedOrgs";
    String ACLINK_ADMIN_LISTDOORTYPE_URL = "/aclink/admin/listDoorType";
    String ACLINK_ADMIN_CREATEACLINKFIRMWARE_URL = "/aclink/admin/createAclinkFirmware";
    String ACLINK_ADMIN_LISTDOORTYPERULES_URL = "/aclink/admin/listDoorTypeRules";
    String ACLINK_CREATEDOORVISTOR_URL = "/aclink/createDoorVistor";
    String ACLINK_ADMIN_GETLOGBYIDFROMES_URL = "/aclink/admin/getLogByIdFromES";
    String ACLINK_ADMIN_PAIRLOCALSERVER_URL = "/aclink/admin/pairLocalServer";
    String ACLINK_LISTDOORACCESSBYGROUPID_URL = "/aclink/listDoorAccessByGroupId";
    String ACLINK_LISTDOORACCESSBYUSER_URL = "/aclink/listDoorAccessByUser";
    /**
     * Compare with ACLINK_DELETEPHOTOBYID_URL. "/aclink/deletePhotoById" is a string prefix of
     * this value, and the two differ by the trailing "s" alone.
     */
    String ACLINK_DELETEPHOTOBYIDS_URL = "/aclink/deletePhotoByIds";
    String ACLINK_GETPHOTOSYNCRESULT_URL = "/aclink/getPhotoSyncResult";
    String ACLINK_REPLENISHAUTHSORTCODE_URL = "/aclink/replenishAuthSortCode";
    String ACLINK_GETSYNCFAILEDFACIALAUTHSTATUS_URL = "/aclink/getSyncFailedFacialAuthStatus";
    String ACLINK_SETFACIALRECOGNITIONPHOTO_URL = "/aclink/setFacialRecognitionPhoto";
    String ACLINK_DELETEPHOTOBYID_URL = "/aclink/deletePhotoById";
    String ACLINK_GETSHORTMESSAGES_URL = "/aclink/getShortMessages";
    String ACLINK_LISTCURRENTVIDEO_URL = "/aclink/listCurrentVideo";
    /**
     * "/aclink/getPhotoSyncResult" in ACLINK_GETPHOTOSYNCRESULT_URL is a string prefix of this
     * value. Both remain separate paths.
     */
    String ACLINK_GETPHOTOSYNCRESULTNEW_URL = "/aclink/getPhotoSyncResultNew";
    /**
     * listExceptionWarning exists in three groups: here under monitor, in
     * ACLINK_ADMIN_LISTEXCEPTIONWARNING_URL, and in the plain ACLINK_LISTEXCEPTIONWARNING_URL.
     */
    String ACLINK_MONITOR_LISTEXCEPTIONWARNING_URL = "/aclink/monitor/listExceptionWarning";
    String ACLINK_LISTZLDOORACCESS_URL = "/aclink/listZLDoorAccess";
    String ACLINK_GETZLAESUSERKEY_URL = "/aclink/getZLAesUserKey";
    String ACLINK_LISTAESUSERKEY_URL = "/aclink/listAesUserKey";
    /**
     * switchExceptionWarning has the same three forms. The admin form is
     * ACLINK_ADMIN_SWITCHEXCEPTIONWARNING_URL, and the plain form is
     * ACLINK_SWITCHEXCEPTIONWARNING_URL.
     */
    String ACLINK_MONITOR_SWITCHEXCEPTIONWARNING_URL = "/aclink/monitor/switchExceptionWarning";
    String ACLINK_QUERYMESSAGES_URL = "/aclink/queryMessages";
    String ACLINK_SYNCFAILEDFACIALAUTH_URL = "/aclink/syncFailedFacialAuth";
    String ACLINK_MONITOR_LISTHISTORYVIDEO_URL = "/aclink/monitor/listHistoryVideo";
    String ACLINK_LISTBUSACCESSQRKEY_URL = "/aclink/listBusAccessQRKey";
    String ACLINK_GETVISITOR_URL = "/aclink/getVisitor";
    String ACLINK_CHECKVISITOR_URL = "/aclink/checkVisitor";
    String ACLINK_LISTDOORACCESSWEBQRKEY_URL = "/aclink/listDoorAccessWebQRKey";
    String ACLINK_MONITOR_SELECTHISTORYVIDEO_URL = "/aclink/monitor/selectHistoryVideo";
    /**
     * Unlike ACLINK_ADMIN_QUERYLOGS_URL and ACLINK_OPENAPI_QUERYLOGS_URL, this is a plain path.
     * Its segment starts with "queryLogs" but continues with "ByUserId".
     */
    String ACLINK_QUERYLOGSBYUSERID_URL = "/aclink/queryLogsByUserId";
    String ACLINK_MONITOR_DELETEPASSRECORD_URL = "/aclink/monitor/deletePassRecord";
    /**
     * ACLINK_OPENAPI_CREATEZLVISITORQRKEY_URL carries the same final segment under
     * "/aclink/openapi/".
     */
    String ACLINK_CREATEZLVISITORQRKEY_URL = "/aclink/createZLVisitorQRKey";
    String ACLINK_MONITOR_LISTCURRENTVIDEO_URL = "/aclink/monitor/listCurrentVideo";
    /**
     * This is the only constant under "/aclink/kpass/".
     */
    String ACLINK_KPASS_CHECKQR_URL = "/aclink/kpass/checkQr";
    String ACLINK_LISTADMINAESUSERKEY_URL = "/aclink/listAdminAesUserKey";
    String ACLINK_UPDATEANDQUERYQR_URL = "/aclink/updateAndQueryQR";
    String ACLINK_GETACTIVINGQR_URL = "/aclink/getActivingQr";
    /**
     * This pairs with ACLINK_SERVERDISCONNECTED_URL, just as ACLINK_CONNECTING_URL pairs with
     * ACLINK_DISCONNECTED_URL. The capitals of "Disconnected" differ between the two pairs.
     */
    String ACLINK_SERVERCONNECTING_URL = "/aclink/serverConnecting";
    String ACLINK_SERVERDISCONNECTED_URL = "/aclink/serverDisconnected";
    String ACLINK_POSTQRACTIVERESULT_URL = "/aclink/postQrActiveResult";
    String ACLINK_SYNCWEBSOCKETMESSAGES_URL = "/aclink/syncWebsocketMessages";
    /**
     * "/aclink/createAclinkLog" is a string prefix of "/aclink/createAclinkLogByServer" in
     * ACLINK_CREATEACLINKLOGBYSERVER_URL.
     */
    String ACLINK_CREATEACLINKLOG_URL = "/aclink/createAclinkLog";
    String ACLINK_SETTOPKEYLIST_URL = "/aclink/setTopKeyList";
    /**
     * ACLINK_OPENAPI_LISTUSERAUTH_URL holds the same segment under "/aclink/openapi/".
     */
    String ACLINK_LISTUSERAUTH_URL = "/aclink/listUserAuth";
    String ACLINK_GETOWNERLOGOBYSERVER_URL = "/aclink/getOwnerLogoByServer";
    /**
     * "/aclink/remoteOpen" is a string prefix of "/aclink/remoteOpenByHardwareId" on the next
     * line. Prefix-based matching would not separate the two.
     */
    String ACLINK_REMOTEOPEN_URL = "/aclink/remoteOpen";
    String ACLINK_REMOTEOPENBYHARDWAREID_URL = "/aclink/remoteOpenByHardwareId";
    String ACLINK_RENOTIFYOLDFACERECOGNITIONPHOTO_URL = "/aclink/reNotifyOldFaceRecognitionPhoto";
    String ACLINK_NOTIFYPHOTOSYNCRESULT_URL = "/aclink/notifyPhotoSyncResult";
    String ACLINK_THIRDPARTACTIVING_URL = "/aclink/thirdPartActiving";
    String ACLINK_RECORDFACERECOGNITIONRESULT_URL = "/aclink/recordFaceRecognitionResult";
	String ACLINK_LISTFACIALRECOGNITIONPHOTOBYUSER_URL = "/aclink/listFacialRecognitionPhotoByUser";
	String ACLINK_LISTFACIALRECOGNITIONKEYBYUSER_URL = "/aclink/listFacialRecognitionKeyByUser";
	String ACLINK_LISTNEWAUTHDOORSINMESSAGE_URL = "/aclink/listNewAuthDoorsInMessage";
    String ACLINK_OPENAPI_INVALIDVISTORAUTHS_URL = "/aclink/openapi/invalidVistorAuths";
    String ACLINK_OPENAPI_COUNTDOOROPENRECORDS_URL = "/aclink/openapi/countDoorOpenRecords";
    String ACLINK_OPENAPI_LISTUSERAUTH_URL = "/aclink/openapi/listUserAuth";
    String ACLINK_OPENAPI_CREATEZLVISITORQRKEY_URL = "/aclink/openapi/createZLVisitorQRKey";
    String ACLINK_OPENAPI_RECEIVEACLINKLOG_URL = "/aclink/openapi/receiveAclinkLog";
    String ACLINK_OPENAPI_RECEIVEYUNTIANLOG_URL = "/aclink/openapi/receiveYuntianLog";
    /**
     * The plain form of this segment is ACLINK_VERIFYDOORAUTH_URL, declared at the end of the
     * interface.
     */
    String ACLINK_OPENAPI_VERIFYDOORAUTH_URL = "/aclink/openapi/verifyDoorAuth";
    String ACLINK_ADMIN_CREATEVISITORBATCH_URL = "/aclink/admin/createVisitorBatch";
    /**
     * "/aclink/listDoorAccessQRKey" in ACLINK_LISTDOORACCESSQRKEY_URL is a string prefix of this
     * value.
     */
    String ACLINK_LISTDOORACCESSQRKEYNEW_URL = "/aclink/listDoorAccessQRKeyNew";
	String ACLINK_GETDOOROPENRECORD_URL = "/aclink/getDoorOpenRecord";
	String ACLINK_GETDOOROPENSTATISTICS_URL = "/aclink/getDoorOpenStatistics";
	String ACLINK_GETFACERECSTATISTICS_URL = "/aclink/getFaceRecStatistics";
	/**
	 * The other monitor camera paths (delete, list, query and update) are declared near the end of
	 * the file. Each has an admin counterpart with the same final segment.
	 */
	String ACLINK_MONITOR_CREATELOCALCAMERAS_URL = "/aclink/monitor/createLocalCameras";


	/**
	 * Together with the next two constants, these are the admin update, delete and list paths for
	 * VIP entries. Creation uses the separate ACLINK_ADMIN_CREATEACLINKVISITORVIP_URL and
	 * ACLINK_ADMIN_CREATEACLINKUSERVIP_URL.
	 */
	String ACLINK_ADMIN_UPDATEACLINKVIP_URL = "/aclink/admin/updateAclinkVip";
	String ACLINK_ADMIN_DELETEACLINKVIP_URL = "/aclink/admin/deleteAclinkVip";
	String ACLINK_ADMIN_LISTACLINKVIP_URL = "/aclink/admin/listAclinkVip";
	String ACLINK_OPENAPI_GETPHOTOSYNCSTATUS_URL = "/aclink/openapi/getPhotoSyncStatus";
	String ACLINK_OPENAPI_CREATEVISITORSFORDISCERN_URL = "/aclink/openapi/createVisitorsForDiscern";
	String ACLINK_ADMIN_LISTWELCOMEDOORACCESS_URL = "/aclink/admin/listWelcomeDoorAccess";
	String ACLINK_CREATEWEIGENRECORDS_URL = "/aclink/createWeigenRecords";

	String ACLINK_GETUSERKEYINFO_URL = "/aclink/getUserKeyInfo";
	String ACLINK_OPENAPI_RECORDRECRES_URL = "/aclink/openapi/recordRecRes";
	String ACLINK_OPENAPI_BATCHCREATEVISITORS_URL = "/aclink/openapi/batchCreateVisitors";
	String ACLINK_ADMIN_DELETELOGBYID_URL = "/aclink/admin/deleteLogById";
  /**
   * deleteExceptionWarning exists only here and in ACLINK_ADMIN_DELETEEXCEPTIONWARNING_URL. There
   * is no plain-group constant for it.
   */
  String ACLINK_MONITOR_DELETEEXCEPTIONWARNING_URL = "/aclink/monitor/deleteExceptionWarning";

  /**
   * This constant and the five after it are the only ones under "/aclink/yunding/".
   */
  String ACLINK_YUNDING_CALLBACK_URL = "/aclink/yunding/callback";
  String ACLINK_YUNDING_REFRESHTOKEN_URL = "/aclink/yunding/refreshToken";
  String ACLINK_YUNDING_SYNCDEVICE_URL = "/aclink/yunding/syncDevice";
  String ACLINK_YUNDING_ADDDOOR_URL = "/aclink/yunding/addDoor";
  String ACLINK_YUNDING_DELETEDOOR_URL = "/aclink/yunding/deleteDoor";
  String ACLINK_YUNDING_UPDATECODE_URL = "/aclink/yunding/updateCode";

    /**
     * The admin constants from here down to ACLINK_ADMIN_UPDATELOGINES_URL are largely in
     * alphabetical order of name, but not strictly: LISTSELECTDOORSANDGROUPS precedes
     * LISTSELECTDOORS. Since order has no effect, a new constant may go anywhere.
     */
    String ACLINK_ADMIN_ADDDOORMANAGEMENT_URL = "/aclink/admin/addDoorManagement";
    String ACLINK_ADMIN_ADDDOORTYPE_URL = "/aclink/admin/addDoorType";
    String ACLINK_ADMIN_AUTHVISITORSTATISTIC_URL = "/aclink/admin/authVisitorStatistic";
    String ACLINK_ADMIN_CHANGEDOORNAME_URL = "/aclink/admin/changeDoorName";
    String ACLINK_ADMIN_CREATEACLINKPROPERTY_URL = "/aclink/admin/createAclinkProperty";
    String ACLINK_ADMIN_CREATEALLAUTHLIST_URL = "/aclink/admin/createAllAuthList";
    String ACLINK_ADMIN_CREATEAUTHLIST_URL = "/aclink/admin/createAuthList";
    String ACLINK_ADMIN_CREATEDOORACCESSGROUP_URL = "/aclink/admin/createDoorAccessGroup";
    String ACLINK_ADMIN_CREATEDOORACCESSLINGLING_URL = "/aclink/admin/createDoorAccessLingLing";
    String ACLINK_ADMIN_CREATELINGINGVISTOR_URL = "/aclink/admin/createLingingVistor";
    String ACLINK_ADMIN_CREATELOCALVISITORAUTH_URL = "/aclink/admin/createLocalVisitorAuth";
    String ACLINK_ADMIN_CREATETEMPAUTH_URL = "/aclink/admin/createTempAuth";
    String ACLINK_ADMIN_DELETEDOORGROUPREL_URL = "/aclink/admin/deleteDoorGroupRel";
    String ACLINK_ADMIN_DELETEDOORMANAGEMENT_URL = "/aclink/admin/deleteDoorManagement";
    String ACLINK_ADMIN_GENERATEMARCHUUID_URL = "/aclink/admin/generateMarchUUID";
    String ACLINK_ADMIN_GETACLINKSETTINGQRCODE_URL = "/aclink/admin/getAclinkSettingQrCode";
    String ACLINK_ADMIN_GETOWNERLOGO_URL = "/aclink/admin/getOwnerLogo";
    String ACLINK_ADMIN_LISTACCESSGROUPREL_URL = "/aclink/admin/listAccessGroupRel";
    /**
     * ACLINK_LISTDOORACCESSGROUP_URL holds the plain form of this segment.
     */
    String ACLINK_ADMIN_LISTDOORACCESSGROUP_URL = "/aclink/admin/listDoorAccessGroup";
    String ACLINK_ADMIN_LISTDOORAUTHLOGS_URL = "/aclink/admin/listDoorAuthLogs";
    String ACLINK_ADMIN_LISTDOORMANAGEMENT_URL = "/aclink/admin/listDoorManagement";
    String ACLINK_ADMIN_LISTPHOTOSYNCRESULT_URL = "/aclink/admin/listPhotoSyncResult";
    String ACLINK_ADMIN_LISTSELECTDOORSANDGROUPS_URL = "/aclink/admin/listSelectDoorsAndGroups";
    String ACLINK_ADMIN_LISTSELECTDOORS_URL = "/aclink/admin/listSelectDoors";
    String ACLINK_ADMIN_LISTUSERKEY_URL = "/aclink/admin/listUserKey";
    String ACLINK_ADMIN_QUERYLOCALCAMERAS_URL = "/aclink/admin/queryLocalCameras";
    String ACLINK_ADMIN_QUERYLOCALIPAD_URL = "/aclink/admin/queryLocalIpad";
    String ACLINK_ADMIN_QUERYOBJECTSINBALCKLIST_URL = "/aclink/admin/queryObjectsInBalcklist";
    String ACLINK_ADMIN_SEARCHDOORSERVER_URL = "/aclink/admin/searchDoorServer";
    String ACLINK_ADMIN_SENDMESSAGETEST_URL = "/aclink/admin/sendMessageTest";
    String ACLINK_ADMIN_SETOWNERLOGO_URL = "/aclink/admin/setOwnerLogo";
    String ACLINK_ADMIN_UPDATEACCESSGROUPREL_URL = "/aclink/admin/updateAccessGroupRel";
    String ACLINK_ADMIN_UPDATEACCESSTYPE_URL = "/aclink/admin/updateAccessType";
    String ACLINK_ADMIN_UPDATELOGINES_URL = "/aclink/admin/updateLogInES";
    /**
     * This begins a run of plain and monitor constants ordered by constant name, from
     * ACLINK_CREATE... to ACLINK_VERIFY...
     */
    String ACLINK_CREATEACLINKLOGBYSERVER_URL = "/aclink/createAclinkLogByServer";
    /**
     * ACLINK_ADMIN_DELETEDOORAUTH_URL holds the admin form of this segment.
     */
    String ACLINK_DELETEDOORAUTH_URL = "/aclink/deleteDoorAuth";
    /**
     * This keeps the "WeiGen" capitals of ACLINK_GETWEIGENAUTH_URL rather than the "Weigen" of
     * most other paths that contain the token.
     */
    String ACLINK_GETWEIGENHEALTH_URL = "/aclink/getWeiGenHealth";
    String ACLINK_LISTAUTHHISTORY_URL = "/aclink/listAuthHistory";
    String ACLINK_LISTDOORACCESSPASSWORDS_URL = "/aclink/listDoorAccessPasswords";
    String ACLINK_LISTDOORACCESSQRKEY_URL = "/aclink/listDoorAccessQRKey";
    String ACLINK_LISTDOORGROUPNEW_URL = "/aclink/listDoorGroupNew";
    /**
     * This is the plain third form of listExceptionWarning, next to the admin and monitor ones.
     */
    String ACLINK_LISTEXCEPTIONWARNING_URL = "/aclink/listExceptionWarning";
    String ACLINK_LISTLOCALCAMERAS_URL = "/aclink/listLocalCameras";
    /**
     * ACLINK_ADMIN_LISTTEMPAUTHCUSTOMFIELD_URL is the admin counterpart. Creating and changing
     * custom fields has only admin paths.
     */
    String ACLINK_LISTTEMPAUTHCUSTOMFIELD_URL = "/aclink/listTempAuthCustomField";
    /**
     * checkMonitorPrivilege exists under all three groups: plain ACLINK_CHECKMONITORPRIVILEGE_URL,
     * ACLINK_ADMIN_CHECKMONITORPRIVILEGE_URL, and this monitor form.
     */
    String ACLINK_MONITOR_CHECKMONITORPRIVILEGE_URL = "/aclink/monitor/checkMonitorPrivilege";
    String ACLINK_MONITOR_DELETELOCALCAMERAS_URL = "/aclink/monitor/deleteLocalCameras";
    String ACLINK_MONITOR_LISTLOCALCAMERAS_URL = "/aclink/monitor/listLocalCameras";
    /**
     * ACLINK_ADMIN_LISTPASSRECORD_URL carries the same segment, and deletePassRecord likewise has
     * both monitor and admin forms.
     */
    String ACLINK_MONITOR_LISTPASSRECORD_URL = "/aclink/monitor/listPassRecord";
    String ACLINK_MONITOR_QUERYLOCALCAMERAS_URL = "/aclink/monitor/queryLocalCameras";
    String ACLINK_MONITOR_UPDATELOCALCAMERAS_URL = "/aclink/monitor/updateLocalCameras";
    String ACLINK_MONITOR_UPLOADPREVIEWPHOTO_URL = "/aclink/monitor/uploadPreviewPhoto";
    String ACLINK_SWITCHEXCEPTIONWARNING_URL = "/aclink/switchExceptionWarning";
    /**
     * This is the plain counterpart of ACLINK_OPENAPI_VERIFYDOORAUTH_URL. The two values differ
     * only by the "openapi" segment.
     */
    String ACLINK_VERIFYDOORAUTH_URL = "/aclink/verifyDoorAuth";
}
