/*
 * Gives the face-sync screen its data by forwarding four requests to the shared
 * FaceDataRepository, and holds one text LiveData. Each request method returns the repository's
 * new LiveData unchanged, so every call starts a new request. The ViewModel keeps no reference to
 * these results, so they survive only while the caller holds and observes them.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.face;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserCommand;
import com.taltevo.aclink.rest.aclink.SyncFailedFacialAuthCommand;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.rest.RestResponseBase;

public final class FaceViewModel extends ViewModel {

    /**
     * Both text and getText return this same object, so values set through _text reach their
     * observers.
     */
    public final MutableLiveData<String> _text = new MutableLiveData<>();

    public final LiveData<String> text = _text;

    /**
     * 构造
     */
    public FaceViewModel() {
        // Calling setValue here means the ViewModel must be created on the main thread.
        _text.setValue("FaceViewModel");
    }

    /**
     * 获取文本
     */
    public final LiveData<String> getText() {
        return text;
    }

    /**
     * 获取失败通行信息
     * @param context 上下文
     * @param cmd 同步参数
     * */
    public final MutableLiveData<Resource<RestResponseBase>> getSyncFailedFacialAuthStatus(
            Context context, SyncFailedFacialAuthCommand cmd) {
        // Uses the same command type as syncFailedFacialAuth.
        return FaceDataRepository.INSTANCE.getSyncFailedFacialAuthStatus(context, cmd);
    }

    /**
     * 获取用户已授权的所有钥匙
     */
    public final MutableLiveData<Resource<RestResponseBase>> listFacialRecognitionKeyByUser(
            Context context, ListFacialRecognitionKeyByUserCommand cmd) {
        return FaceDataRepository.INSTANCE.listFacialRecognitionKeyByUser(context, cmd);
    }

    /**
     * 获取用户的照片列表
     */
    public final MutableLiveData<Resource<RestResponseBase>> listFacialRecognitionPhotoByUser(
            Context context) {
        return FaceDataRepository.INSTANCE.listFacialRecognitionPhotoByUser(context);
    }

    /**
     * 同步失败的通行信息
     */
    public final MutableLiveData<Resource<RestResponseBase>> syncFailedFacialAuth(
            Context context, SyncFailedFacialAuthCommand cmd) {
        return FaceDataRepository.INSTANCE.syncFailedFacialAuth(context, cmd);
    }
}
