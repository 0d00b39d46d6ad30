/*
 * Holds display settings for a service-market page tied to one namespace: a logo, an app name,
 * contact details, two QR code images and a link. Each image is kept twice, as a URI and as a URL,
 * in separate fields that the setters never keep in step, so a caller that changes one must set
 * the other too. All fields are public nullable objects with plain accessors and no checks, and
 * toString emits the whole object as JSON.
 */
package com.taltevo.rest.pc_service_market;

import com.taltevo.util.StringHelper;

/**
 * 服务市场设置
 */
public class PcServiceMarketSettingDTO {

    /**
     * Null until a caller assigns it; nothing in this class generates or checks it.
     */
    public Long id;

    /**
     * Integer rather than int, so an unset value stays null rather than zero.
     */
    public Integer namespaceId;

    /**
     * 顶部 LOGO-URI
     */
    public String topLogoUri;

    /**
     * 顶部 LOGO-URL
     */
    public String topLogoUrl;

    /**
     * APP名称
     */
    public String appName;

    /**
     * 地址
     */
    public String address;

    /**
     * 邮政编码
     */
    public String postalCode;

    /**
     * 电话号码
     */
    public String phoneNumber;

    /**
     * 微信号
     */
    public String wechatName;

    /**
     * APP下载【二维码URI】
     */
    public String appDownloadQrCodeUri;

    /**
     * APP下载【二维码URL】
     */
    public String appDownloadQrCodeUrl;

    /**
     * 微信公众号【二维码URI】
     */
    public String wechatOfficialAccountUri;

    /**
     * 微信公众号【二维码URL】
     */
    public String wechatOfficialAccountUrl;

    /**
     * 我要报名跳转路径
     */
    public String myApplyUrl;

    /**
     * 网络舆情举报号码
     */
    public String networkReserveNumber;

    public String getAddress() {
        return address;
    }

    public String getAppDownloadQrCodeUri() {
        return appDownloadQrCodeUri;
    }

    public String getAppDownloadQrCodeUrl() {
        return appDownloadQrCodeUrl;
    }

    public String getAppName() {
        return appName;
    }

    public Long getId() {
        return id;
    }

    public String getMyApplyUrl() {
        return myApplyUrl;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public String getNetworkReserveNumber() {
        return networkReserveNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getTopLogoUri() {
        return topLogoUri;
    }

    public String getTopLogoUrl() {
        return topLogoUrl;
    }

    public String getWechatName() {
        return wechatName;
    }

    public String getWechatOfficialAccountUri() {
        return wechatOfficialAccountUri;
    }

    public String getWechatOfficialAccountUrl() {
        return wechatOfficialAccountUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Setting the URI leaves appDownloadQrCodeUrl unchanged, so the pair is only consistent if
     * both setters are called.
     */
    public void setAppDownloadQrCodeUri(String appDownloadQrCodeUri) {
        this.appDownloadQrCodeUri = appDownloadQrCodeUri;
    }

    public void setAppDownloadQrCodeUrl(String appDownloadQrCodeUrl) {
        this.appDownloadQrCodeUrl = appDownloadQrCodeUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMyApplyUrl(String myApplyUrl) {
        this.myApplyUrl = myApplyUrl;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    /**
     * Stored as a String, so any formatting of the number is kept exactly as given.
     */
    public void setNetworkReserveNumber(String networkReserveNumber) {
        this.networkReserveNumber = networkReserveNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Same as above for the top logo: topLogoUrl is not derived from this value.
     */
    public void setTopLogoUri(String topLogoUri) {
        this.topLogoUri = topLogoUri;
    }

    public void setTopLogoUrl(String topLogoUrl) {
        this.topLogoUrl = topLogoUrl;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    /**
     * Likewise for the official-account QR code: wechatOfficialAccountUrl is stored separately and
     * must be set on its own.
     */
    public void setWechatOfficialAccountUri(String wechatOfficialAccountUri) {
        this.wechatOfficialAccountUri = wechatOfficialAccountUri;
    }

    public void setWechatOfficialAccountUrl(String wechatOfficialAccountUrl) {
        this.wechatOfficialAccountUrl = wechatOfficialAccountUrl;
    }

    @Override
    public String toString() {
        // Returns a JSON rendering built by StringHelper rather than the default class-and-hash
        // form, which makes logged instances readable.
        return StringHelper.toJsonString(this);
    }
}
