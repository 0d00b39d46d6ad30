/*
 * Shows a bottom sheet with the details of one door access record, passed in as a JSON string.
 * newInstance stores the string under the "data" argument. onCreate parses it into a DoorAccessDTO
 * and sets the sheet style. onViewCreated fills the name, owner kind and owner name and wires the
 * close icon. A static Companion instance, created when the class loads, holds the factory that
 * the static newInstance delegates to.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.jetbrains.annotations.NotNull;

public final class ActivatedTipsBottomDialogFragment extends BottomSheetDialogFragment {
    public static final Companion Companion;

    /**
     * Parsed in onCreate and read in onViewCreated, which runs later, so the data is in place when
     * the views are filled.
     */
    public DoorAccessDTO mDoorAccessDTO;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        mDoorAccessDTO = GsonHelper.fromJson(bundle == null ? null : bundle.getString("data"), DoorAccessDTO.class);
        // setStyle has to come before the dialog is built, which happens after onCreate, so the
        // bottom sheet theme applies.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Throws at once on a null argument instead of failing later.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.aclink_dialog_activated_tips, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull final View view, @Nullable final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getView returns the view just inflated, the same object as the view parameter.
        ImageView iv_cancel = (ImageView) getView().findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(final View v) {
                // The close icon only dismisses the sheet.
                dismiss();
            }
        });

        TextView tv_name = (TextView) getView().findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(tv_name, "tv_name");
        // A missing name clears the field to an empty text.
        tv_name.setText(mDoorAccessDTO.getName() == null ? "" : mDoorAccessDTO.getName());

        if (null != mDoorAccessDTO.getOwnerType()) {
            mDoorAccessDTO.getOwnerType().byteValue();
            // fromCode maps the stored code to an owner kind. A null result, like the default
            // case, leaves the owner-type text as the layout defines it.
            AclinkValueOwnerType ownerType = AclinkValueOwnerType.fromCode(mDoorAccessDTO.getOwnerType());
            if (ownerType != null) {
                switch (ownerType) {
                // Community owners get a public-door label and enterprise owners an
                // enterprise-door label.
                case COMMUNITY:
                    TextView tv_owner_type = (TextView) getView().findViewById(R.id.tv_owner_type);
                    Intrinsics.checkNotNullExpressionValue(tv_owner_type, "tv_owner_type");
                    tv_owner_type.setText("公共门禁");
                    break;
                case ENTERPRISE:
                    tv_owner_type = (TextView) getView().findViewById(R.id.tv_owner_type);
                    Intrinsics.checkNotNullExpressionValue(tv_owner_type, "tv_owner_type");
                    tv_owner_type.setText("企业门禁");
                    break;
                default:
                    break;
                }
            }
        }


        TextView tv_owner_name = (TextView) getView().findViewById(R.id.tv_owner_name);
        Intrinsics.checkNotNullExpressionValue(tv_owner_name, "tv_owner_name");
        // Owner name is set as is, with no empty-string fallback, unlike the name.
        tv_owner_name.setText(mDoorAccessDTO.getOwnerName());



    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Static entry point that delegates to Companion, so callers need not go through the Companion
     * field.
     */
    public static final ActivatedTipsBottomDialogFragment newInstance(@NotNull final String data) {
        return ActivatedTipsBottomDialogFragment.Companion.newInstance(data);
    }

    //伴生对象
    public static final class Companion {
        /**
         * Rejects a null string, then stores it as the "data" argument. Arguments survive fragment
         * re-creation, which is why onCreate reads them rather than a field.
         */
        public final ActivatedTipsBottomDialogFragment newInstance(@NotNull final String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            ActivatedTipsBottomDialogFragment fragment = new ActivatedTipsBottomDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion() {
        }

        /**
         * Constructor used by the static initializer; it just calls the plain constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    static {
        // Created once when the class loads, before any call to newInstance can reach it.
        Companion = new Companion(null);
    }
}
