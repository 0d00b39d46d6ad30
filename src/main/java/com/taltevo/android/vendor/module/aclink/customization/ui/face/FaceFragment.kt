/*
 * Shows the user's face-recognition status by loading their photos through FaceViewModel and
 * swapping one of five status child fragments into the content frame. onCreate gets the view
 * model, onViewCreated attaches UiProgress over the root and content frames and shows loading, and
 * onActivityCreated seeds mCurrentFragment and starts the request, so mUiProgress exists before
 * any result arrives. A successful response goes to onRequestComplete, which reads the first
 * photo's sync status, picks a page and passes it to switchContent, which hides the current child
 * and adds or shows the next. The error and blocked-network callbacks retry by calling initData
 * again.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.utils.Stash
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.Resource
import com.taltevo.android.vendor.module.aclink.Status
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusFragment
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusFragment1
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusFragment2
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusFragment3
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusFragment4
import com.taltevo.android.vendor.module.aclink.customization.FaceSyncStatus
import com.taltevo.rest.RestResponseBase

import org.apache.commons.collections4.CollectionUtils

/**
 * Host screen whose only visible content is whichever status child fragment is current; UiProgress
 * covers it while loading or failing.
 */
class FaceFragment : BaseFragment(), UiProgress.Callback {

    companion object {
        @JvmStatic
        fun newInstance(): FaceFragment {
            return FaceFragment()
        }
    }

    /**
     * Status pages are created lazily on first use and then kept, so switching back reuses the
     * same instance instead of adding a second copy.
     */
    var fragment:AccessControlFaceStatusFragment?=null
    var fragment1:AccessControlFaceStatusFragment1?=null
    var fragment2:AccessControlFaceStatusFragment2?=null
    var fragment3:AccessControlFaceStatusFragment3?=null
    var fragment4:AccessControlFaceStatusFragment4?=null

    lateinit var mUiProgress:UiProgress
    lateinit var mFaceViewModel:FaceViewModel
    /**
     * The child that switchContent hides on the next switch; it must be non-null, or switchContent
     * does nothing and no page appears.
     */
    var mCurrentFragment:Fragment?=null

    /**
     * Photos from the last successful response: index 0 decides the page, and index 1 is only
     * consulted after a failed check.
     */
    var mListPhotos:List<FaceRecognitionPhotoDTO>?=null

    private fun initData() {
        // Each call registers a new observer tied to this fragment's lifecycle, and the retry
        // callbacks call this again.
        mFaceViewModel.listFacialRecognitionPhotoByUser(context!!)
            .observe(this, object : Observer<Resource<out RestResponseBase?>> {

                override fun onChanged(t: Resource<out RestResponseBase?>?) {
                    // A null resource carries no status, so it is ignored and the progress view
                    // keeps its state.
                    if (t == null) {
                        return;
                    }
                    when (t.status) {
                        Status.SUCCESS -> {
                           // Success with null data leaves the loading view showing.
                           t.data?.apply {
                               onRequestComplete(this)
                           }
                        }

                        Status.ERROR -> {
                            mUiProgress.error("数据加载失败")
                        }

                        Status.QUIT -> {
                            // A dropped request is reported as no network when the device is
                            // offline, otherwise as a blocked network, which gives the user the
                            // retry callback.
                            val netHelper = TaltevoApp.getNetHelper()
                            if (!netHelper.isConnected) {
                                mUiProgress.networkNo()
                            } else {
                                mUiProgress.networkblocked()
                            }
                        }

                        else -> {
                        }
                    }

                }
            })
    }

    private fun onRequestComplete(base: RestResponseBase?) {
        // Success data is cast to the photo-list response type; any other type would throw
        // ClassCastException here.
        var response= (base as ListFacialRecognitionPhotoByUserRestResponse).response

        if(response!=null){
            if(!Utils.isNullString(response.uploadIntro)){
                // Stored only when non-empty, so a blank intro from the server does not overwrite
                // a value already stashed under this key.
                Stash.put("uploadIntro",response.uploadIntro)
            }
            mListPhotos=response.listPhoto
            if(CollectionUtils.isNotEmpty(mListPhotos)){
                var photoDTO:FaceRecognitionPhotoDTO=mListPhotos!!.get(0)
                // A photo with no sync status is treated as not uploaded. Example: first photo has
                // syncStatus null, so the not-uploaded page is shown.
                var syncStatus=if(photoDTO.syncStatus==null) FaceSyncStatus.NOT_UPLOADED.code else photoDTO.syncStatus

                // An unknown code matches no page, so nothing switches and loadingSuccess is not
                // called.
                if(FaceSyncStatus.fromCode(syncStatus)!=null){
                    when(FaceSyncStatus.fromCode(syncStatus)){
                        FaceSyncStatus.NOT_UPLOADED ->{
                            // The child fragment manager is only usable while this fragment is
                            // attached, so a late response is dropped.
                            if(!isAdded) return
                            if(fragment==null){
                                fragment= AccessControlFaceStatusFragment.newInstance()
                            }
                            switchContent(mCurrentFragment,fragment)
                            mCurrentFragment=fragment
                            mUiProgress.loadingSuccess()
                        }
                        FaceSyncStatus.UPLOAD_SUCCEED ->{
                            if(!isAdded) return
                            if(fragment1==null){
                                fragment1= AccessControlFaceStatusFragment1.newInstance()
                            }
                            switchContent(mCurrentFragment,fragment1)
                            mCurrentFragment=fragment1
                            mUiProgress.loadingSuccess()
                        }
                        FaceSyncStatus.CHECKING->{
                            if(!isAdded) return
                            if(fragment2==null){
                                fragment2= AccessControlFaceStatusFragment2.newInstance()
                            }
                            switchContent(mCurrentFragment,fragment2)
                            mCurrentFragment=fragment2
                            mUiProgress.loadingSuccess()
                        }
                        FaceSyncStatus.CHECK_FAILURE ->{
                            if(!isAdded) return
                            // A photo that failed the check leads to the retake page unless a
                            // second photo has been uploaded successfully.
                            if(mListPhotos!!.size!=2||FaceSyncStatus.UPLOAD_SUCCEED.code!=mListPhotos!!.get(1).status){
                                if(fragment4==null){
                                    fragment4= AccessControlFaceStatusFragment4.newInstance()
                                }
                                switchContent(mCurrentFragment,fragment4)
                                mCurrentFragment=fragment4
                                mUiProgress.loadingSuccess()
                            }else if(mListPhotos!!.size==2){
                                var photoDTO=mListPhotos!!.get(1)
                                if(photoDTO.status!=null&&FaceSyncStatus.UPLOAD_SUCCEED.code==photoDTO.status){
                                    // Once the stored "is_i_know" flag is true, the success page
                                    // replaces the notice page for this case.
                                    if(Stash.getBoolean("is_i_know",false)){
                                        if(fragment1==null){
                                            fragment1= AccessControlFaceStatusFragment1.newInstance()
                                        }
                                        switchContent(mCurrentFragment,fragment1)
                                        mCurrentFragment=fragment1
                                    }else{
                                        if(fragment3==null){
                                            fragment3= AccessControlFaceStatusFragment3.newInstance()
                                        }
                                        switchContent(mCurrentFragment,fragment3)
                                        mCurrentFragment=fragment3
                                    }
                                    mUiProgress.loadingSuccess()
                                }
                            }
                        }
                        FaceSyncStatus.CHECK_FAILURE_RETAKE ->{
                            if(!isAdded) return

                            if(fragment4==null){
                                fragment4= AccessControlFaceStatusFragment4.newInstance()
                            }
                            switchContent(mCurrentFragment,fragment4)
                            mCurrentFragment=fragment4
                            mUiProgress.loadingSuccess()
                        }
                    }

                }

            }else{
                if(!isAdded) return
                if(fragment==null){
                    fragment= AccessControlFaceStatusFragment.newInstance()
                }
                switchContent(mCurrentFragment,fragment)
                mCurrentFragment=fragment
                mUiProgress.loadingSuccess()
            }

        }else{
            // A response with no body also shows the not-uploaded page; unlike the branches above,
            // it does not check isAdded first.
            if(fragment==null){
                fragment= AccessControlFaceStatusFragment.newInstance()
            }
            switchContent(mCurrentFragment,fragment)
            mCurrentFragment=fragment
            mUiProgress.loadingSuccess()
        }
    }

    /**
     * to is the page being hidden, to1 the page being shown; if either is null, nothing happens.
     */
    private fun switchContent(to: Fragment?, to1: Fragment?) {
        if (to1 != null && to != null) {
            val transaction = childFragmentManager.beginTransaction()
            if (!to1.isAdded) { // 先判断是否被add过
                // commitAllowingStateLoss lets the switch run even after state was saved, at the
                // risk of the change not being restored.
                transaction.hide(to).add(R.id.content, to1).commitAllowingStateLoss() // 隐藏当前的fragment，add下一个到容器中
            } else {
                transaction.hide(to).show(to1).commitAllowingStateLoss() // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * Maps a numeric status to the same pages as onRequestComplete. Only 4 calls loadingSuccess,
     * and numbers outside 0 to 4 change nothing.
     */
    private fun syncUI(accessStatus:Int) {
        when (accessStatus) {
            0 -> {
                if(fragment==null){
                    fragment= AccessControlFaceStatusFragment.newInstance()
                }
                switchContent(mCurrentFragment,fragment)
                mCurrentFragment=fragment
            }
            1 -> {
                if(fragment1==null){
                    fragment1= AccessControlFaceStatusFragment1.newInstance()
                }
                switchContent(mCurrentFragment,fragment1)
                mCurrentFragment=fragment1
            }
            2 -> {
                if(fragment2==null){
                    fragment2= AccessControlFaceStatusFragment2.newInstance()
                }
                switchContent(mCurrentFragment,fragment2)
                mCurrentFragment=fragment2
            }

            3 -> {
                // Needs at least two photos in mListPhotos, or this throws; here the second
                // photo's syncStatus is checked, not its status.
                var photoDTO=mListPhotos!!.get(1)
                if(photoDTO.syncStatus!=null&&FaceSyncStatus.UPLOAD_SUCCEED.code==photoDTO.syncStatus){
                    if(fragment3==null){
                        fragment3= AccessControlFaceStatusFragment3.newInstance()
                    }
                    switchContent(mCurrentFragment,fragment3)
                    mCurrentFragment=fragment3
                }
            }

            4 -> {
                if(fragment4==null){
                    fragment4= AccessControlFaceStatusFragment4.newInstance()
                }
                switchContent(mCurrentFragment,fragment4)
                mCurrentFragment=fragment4
                mUiProgress.loadingSuccess()
            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(mCurrentFragment==null){
            // This seed instance is separate from the fragment field and is never added, so the
            // first switch hides an unadded page and adds the chosen one.
            mCurrentFragment=AccessControlFaceStatusFragment.newInstance()
        }
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the model outlives configuration changes along with it.
        mFaceViewModel=ViewModelProviders.of(this).get(FaceViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The layout must provide the root and content frames used by onViewCreated and
        // switchContent.
        return inflater.inflate(R.layout.aclink_fragment_face, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle("人脸识别")
        mUiProgress=UiProgress(getContext(),this)
        var root=view.findViewById<FrameLayout>(R.id.root)
        var content=view.findViewById<FrameLayout>(R.id.content)
        // UiProgress overlays the content frame, which also hosts the status children.
        mUiProgress.attach(root,content)
        mUiProgress.loading()
    }

    override fun todoAfterError() {
        // Retrying repeats the whole request and page selection.
        initData()
    }

    override fun todoAfterNetworkBlocked() {
        initData()
    }

    /**
     * The empty callback does nothing and, unlike the error and blocked callbacks, starts no
     * retry.
     */
    override fun todoAfterEmpty() {
    }
}
