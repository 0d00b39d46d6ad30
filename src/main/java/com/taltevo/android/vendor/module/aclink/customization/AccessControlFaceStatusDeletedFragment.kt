/*
 * Shows a status screen for a deleted face record, set up from an "uploadIntro" string that
 * newInstance puts into the fragment arguments and onCreate reads back. Tapping the notice text
 * opens that string through UrlHandler when it is not empty. The button has two outcomes that
 * depend on the host: inside a parent fragment it replaces the parent's content with FaceFragment,
 * otherwise it refreshes the host activity and removes itself.
 */
package com.taltevo.android.vendor.module.aclink.customization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.customization.ui.face.FaceFragment
import com.google.android.material.button.MaterialButton

class AccessControlFaceStatusDeletedFragment : BaseFragment() {

    private var mUploadIntro: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // With no arguments Bundle this throws, so the fragment has to be built through
        // newInstance; a Bundle without the key gives "".
        mUploadIntro = args?.getString("uploadIntro", "") ?: throw NullPointerException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.aclink_fragment_face_status_deleted, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_face_notice).setOnClickListener {
            if (!Utils.isNullString(mUploadIntro)) {
                UrlHandler.redirect(context, mUploadIntro)
            }
        }
        requireView().findViewById<MaterialButton>(R.id.btn_know).setOnClickListener {
            // The host decides the outcome: a parent fragment swaps in the upload screen, while a
            // bare activity is cast to AccessControlFaceStatusActivity (any other activity throws
            // ClassCastException) and refreshed.
            if (null != parentFragment) {
                // Embedded in another fragment: switch its content to the face upload screen
                parentFragment!!
                    .childFragmentManager
                    .beginTransaction()
                    .replace(R.id.content, FaceFragment())
                    .commitAllowingStateLoss()
            } else {
                (activity as AccessControlFaceStatusActivity).refresh()
                // commitAllowingStateLoss lets the removal go ahead even after the activity state
                // is saved.
                activity!!.supportFragmentManager
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss()
            }

        }
    }

    companion object {

        @JvmStatic
        fun newInstance(uploadIntro: String): AccessControlFaceStatusDeletedFragment {
            val fragment = AccessControlFaceStatusDeletedFragment()
            val args = Bundle().apply {
                putString("uploadIntro", uploadIntro)
            }
            fragment.arguments = args
            return fragment
        }

    }

}
