/*
 * Sends two access-control REST calls, a remote door open by authorization id and a paged list of
 * admin AES user keys, and reports each outcome through LiveData. Each method builds a command,
 * wraps it in its request type, attaches a callback and queues the request with
 * RestRequestManager, then returns a new MutableLiveData. The callback later sets a Resource whose
 * status is SUCCESS or ERROR, or QUIT for the list call only.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.remote;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenCommand;
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenRequest;
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyCommand;
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyRequest;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

public final class RemoteDataRepository {

    /**
     * Single shared instance; the private constructor leaves this as the only way to reach the
     * repository.
     */
    public static final RemoteDataRepository INSTANCE = new RemoteDataRepository();

    private RemoteDataRepository() {
    }

    public final MutableLiveData<Resource<RestResponseBase>> aclinkRemoteOpen(Context context, long authId) {
        final MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();

        AclinkRemoteOpenCommand command = new AclinkRemoteOpenCommand();
        command.setAuthId(authId);

        RestRequestBase request = new AclinkRemoteOpenRequest(context, command);
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                // The message is String.valueOf of the response, so a null response gives the text
                // "null" instead of throwing. setValue asserts the main thread, so this callback
                // has to arrive there.
                data.setValue(new Resource<>(Status.SUCCESS, restResponseBase, String.valueOf(restResponseBase)));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                // Errors are wrapped in a RestResponseBase holding the code and description, so
                // observers read success and failure through the same data type.
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(i);
                response.setErrorDescription(s);
                data.setValue(new Resource<>(Status.ERROR, response, s));
                return true;
            }

            // State changes are ignored here, so unlike the list call this LiveData never receives
            // QUIT.
            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
            }
        });
        // The repository instance is the tag, so every request from either method carries the same
        // tag. The returned LiveData holds no value until one of the callbacks sets it.
        RestRequestManager.addRequest(request.call(), RemoteDataRepository.this);
        return data;

    }

    public final MutableLiveData<Resource<RestResponseBase>> listAdminAesUserKey(Context context, Long pageAnchor) {
        final MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();

        ListAdminAesUserKeyCommand command = new ListAdminAesUserKeyCommand();
        command.setRightRemote((byte) 1);
        // pageAnchor is a boxed Long and is passed through unchanged, null included.
        command.setPageAnchor(pageAnchor);
        RestRequestBase request = new ListAdminAesUserKeyRequest(context, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                data.setValue(new Resource<>(Status.SUCCESS, restResponseBase, String.valueOf(restResponseBase)));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(i);
                response.setErrorDescription(s);
                data.setValue(new Resource<>(Status.ERROR, response, s));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

                switch (restState) {

                    case QUIT:
                        // QUIT carries no response body; its message is the request's own error
                        // description.
                        data.setValue(new Resource<>(Status.QUIT, null, restRequestBase.getErrDesc()));
                        break;
                    default:
                        break;
                }
            }
        });
        RestRequestManager.addRequest(request.call(), RemoteDataRepository.this);
        return data;
    }

}
