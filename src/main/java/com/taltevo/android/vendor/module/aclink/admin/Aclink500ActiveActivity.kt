/*
 * Lets an admin register a door controller: they enter its SN, a name, a channel, a description, a
 * location, and either a company address or a project space, depending on the stored owner type.
 * onCreate inflates one of two layout stubs and wires the listeners. An SN watcher derives the
 * channel and shows format tips, and SNTextCheckUtils plus isSNValid decide the next button's
 * state. Tapping next sets mIsActivate and calls checkIsExist. If the device is already bound, a
 * confirmation dialog leads to active(); otherwise active() runs directly. Building, floor and
 * address IDs arrive through EventBus subscribers and are stored in fields that active() reads.
 */
package com.taltevo.android.vendor.module.aclink.admin

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.weigen.CheckWeigenDeviceResponse
import com.taltevo.aclink.rest.aclink.weigen.CheckWeigenRestResponse
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.modual.address.LocateAddressActivity
import com.taltevo.android.modual.address.model.Address
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.sdk.widget.CleanableEditText
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.sdk.widget.picker.PickerView
import com.taltevo.android.utils.Stash
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.ValidatorUtil
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.Resource
import com.taltevo.android.vendor.module.aclink.Status
import com.taltevo.android.vendor.module.aclink.admin.common.TypeConst
import com.taltevo.android.vendor.module.aclink.admin.event.ChooseBuildingEvent
import com.taltevo.android.vendor.module.aclink.admin.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.viewmodel.Aclink500ViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds form-related state: lazily created picker and dialog instances that are reused, and IDs
 * delivered by events or activity results.
 */
class Aclink500ActiveActivity: BaseFragmentActivity() {
    /**
     * The ViewModel is scoped to this activity and created on first access, so every check and
     * activation call goes through the same instance.
     */
    private val mViewModel by lazy {
        ViewModelProviders.of(this).get(Aclink500ViewModel::class.java)
    }

    /**
     * Built the first time an existing activation is found while mIsActivate is true, then reused
     * on later taps; its positive button calls active().
     */
    private var mDialog : AlertDialog? = null

    /**
     * Added to the content view on the first showPickerView call and kept afterwards.
     */
    private var mPickerView : PickerView? = null
    /**
     * Channel choices offered by the picker; the chosen string lands in tv_passage, which
     * checkIsExist and active parse with toByte.
     */
    private val mTunnel = arrayListOf("1", "2")

    /**
     * Set only by the next button; checkIsExist reads it to choose between just updating tips and
     * going on to activation.
     */
    private var mIsActivate = false

    /**
     * Decides which stub's address view SNTextCheckUtils watches, so it must be set before that
     * checker is built.
     */
    private var isEnterprise = false
    private var mBuildingName : String? = null
    /**
     * Building, floor and address IDs come from onChooseBuildingEvent and onChooseEvent and are
     * passed to activeWeigen.
     */
    private var mBuildingId : Long? = null
    private var mFloorNum : Long? = null
    private var mAddressId : Long? = null
    private var mActivatedTipsBottomDialogFragment : ActivatedTipsBottomDialogFragment? = null

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            // Starts the screen without extras; all input comes from the user and from Stash.
            val intent = Intent(context, Aclink500ActiveActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.aclink_activity_aclink_500_active)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .init()

        // The owner type is read from Stash under "ac_owner_type", defaulting to ENTERPRISE's
        // code; any other type hits the empty else and inflates neither stub.
        when(AclinkValueOwnerType.fromCode(Stash.getInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.code.toInt()).toByte())){
            AclinkValueOwnerType.ENTERPRISE -> {
                isEnterprise = true
                // The stub must be inflated first, because tv_relative_company and
                // company_address_container only exist after inflate.
                findViewById<ViewStub>(R.id.stub_company).inflate()
                findViewById<TextView>(R.id.tv_relative_company).text = WorkbenchHelper.getCompanyName()
                findViewById<LinearLayout>(R.id.company_address_container).setOnClickListener(object : MildClickListener(){
                    override fun onMildClick(v: View?) {
                        // The chooser's result returns with request code 21, which
                        // onActivityResult uses to write the returned "name" into
                        // tv_company_address.
                        val intent = AclinkChooseActivity.actionActivityForRequest(this@Aclink500ActiveActivity, AclinkValueOwnerType.ENTERPRISE.code,
                            WorkbenchHelper.getOrgId().toLong(), 1)
                        startActivityForResult(intent, 21)
                    }
                })
            }
            AclinkValueOwnerType.COMMUNITY -> {
                isEnterprise = false
                findViewById<ViewStub>(R.id.stub_project).inflate()
                findViewById<TextView>(R.id.tv_relative_project).text = TypeConst.sceneModel.sceneName
                findViewById<LinearLayout>(R.id.project_space_container).setOnClickListener(object : MildClickListener(){

                    override fun onMildClick(v: View?) {
                        // The space search receives the community's ownerId; its result returns
                        // under code 22, while the building ID and floor number reach this screen
                        // separately through onChooseBuildingEvent.
                        val intent = Intent(this@Aclink500ActiveActivity, SearchSpaceActivity::class.java)
                        intent.putExtra("communityId", TypeConst.sceneModel.ownerId)
                        startActivityForResult(intent, 22)
                        overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit)
                    }

                })
            }
            else -> {}
        }

        findViewById<LinearLayout>(R.id.passage_container).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                // Hides the soft keyboard before the channel picker is shown.
                if (SmileyUtils.isKeyBoardShow(this@Aclink500ActiveActivity)){
                    hideSoftInputFromWindow()
                }
                showPickerView()
            }
        })

        findViewById<CleanableEditText>(R.id.et_sn).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A "1" prefix forces channel 1 and disables the picker; a "2" prefix re-enables
                // it; any other prefix only shows the format tip. Example: "12345" sets channel 1
                // and shows the tip because its length is 5 (< 9). "123456789" hides the tip.
                val str = s.toString().trim()
                if (!Utils.isNullString(str)) {
                    if (str.startsWith("1")) {//默认 输入sn号中第一位为1 说明防区一
                        findViewById<TextView>(R.id.tv_passage).text = "1"
                        findViewById<TextView>(R.id.tv_passage).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        findViewById<LinearLayout>(R.id.passage_container).isEnabled = false
                        findViewById<LinearLayout>(R.id.passage_container).isClickable = false
                        // Only lengths below 9 raise the tip here; a longer SN hides it, but
                        // isSNValid still rejects it, so the button stays in state 0.
                        if (str.length < 9){
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_tips).text = "控制器SN号应为9位数字，且首位是1或2"
                            findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_activated_tips).visibility = View.GONE
                        }else {
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                        }
                    }
                    else if (str.startsWith("2")) {
                        // For a "2" prefix the channel text is not reset, so a "1" forced by an
                        // earlier "1" prefix stays until the user picks from the picker.
                        findViewById<TextView>(R.id.tv_passage).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@Aclink500ActiveActivity, R.drawable.navigation_next), null)
                        findViewById<LinearLayout>(R.id.passage_container).isEnabled = true
                        findViewById<LinearLayout>(R.id.passage_container).isClickable = true
                        if (str.length < 9){
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_tips).text = "控制器SN号应为9位数字，且首位是1或2"
                            findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_activated_tips).visibility = View.GONE
                        }else {
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                        }
                    }
                    else {
                        findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_tips).text = "控制器SN号应为9位数字，且首位是1或2"
                        findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_activated_tips).visibility = View.GONE
                    }
                }else {
                    // Blank input hides the whole tips container, so no format warning shows on an
                    // empty field.
                    findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                }
            }
        })

        // Caps the name at 16 characters and shows the given message when the limit is hit.
        ValidatorUtil.lengthFilter(this, findViewById(R.id.et_name), 16, "不超过16个字")

        // The watched address view depends on isEnterprise from the owner-type branch above.
        // Building this before that branch would hand the checker a view from the wrong stub.
        val editTextChecker = SNTextCheckUtils(findViewById(R.id.et_sn),
                                    findViewById(R.id.et_name),
                                    findViewById(if (isEnterprise) R.id.tv_company_address else R.id.tv_project_space))
        editTextChecker.setOnCompleteListener(object : SNTextCheckUtils.OnCompleteListener{
            override fun isComplete(complete: Boolean) {
                // Full fields alone are not enough: with every field filled but SN "12345678" (8
                // chars), isSNValid fails and the button gets state 0.
                if (complete && isSNValid()) {
                    findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                }else {
                    findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(0)
                }
            }
        })

        findViewById<LinearLayout>(R.id.location_container).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                // The chosen Address comes back through onAddressEvent, which fills tv_location.
                LocateAddressActivity.actionActivity(this@Aclink500ActiveActivity, bundleOf("displayName" to "门禁位置"), false)
            }
        })

        findViewById<SubmitMaterialButton>(R.id.btn_next).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                // Setting the flag before the check makes a successful checkIsExist continue into
                // activation instead of only refreshing tips.
                mIsActivate = true
                checkIsExist()
            }
        })

    }

    /**
     * Reads the form and sends blank location or description as "". It submits through
     * activeWeigen and observes the returned resource. Success means a StringRestResponse whose
     * response is exactly "success". That opens the success screen with the SN as Int, the channel
     * byte and the name, then finishes so back does not return to the filled form. Any other
     * payload shows the failure tip.
     */
    internal fun active(){
        val sn = findViewById<CleanableEditText>(R.id.et_sn).text.toString().trim()
        // tv_passage holds the channel text ("1" or "2"), parsed here into the byte sent as the
        // type.
        val type = findViewById<TextView>(R.id.tv_passage).text.toString().toByte()
        val name = findViewById<CleanableEditText>(R.id.et_name).text.toString().trim()
        val address = if (!Utils.isNullString(findViewById<TextView>(R.id.tv_location).text.toString())){
            findViewById<TextView>(R.id.tv_location).text.toString()
        }else {
            ""
        }
        val descrtion = if (!Utils.isNullString(findViewById<CleanableEditText>(R.id.et_desc).text.toString().trim())){
            findViewById<CleanableEditText>(R.id.et_desc).text.toString().trim()
        }else {
            ""
        }
        mViewModel.activeWeigen(this, sn, name, descrtion, address, mBuildingId, if (!Utils.isNullString(mFloorNum.toString())) mFloorNum.toString() else "", mAddressId, type).observe(this, object : Observer<Resource<out RestResponseBase>> {
            override fun onChanged(t: Resource<out RestResponseBase>?) {
                t?.let {
                    // The button state follows the resource: LOADING sets 2, and SUCCESS, ERROR
                    // and QUIT all set it back to 1.
                    when(it.status){
                        Status.SUCCESS -> {
                            findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                            val restResponse = t.data
                            if (restResponse != null && restResponse is StringRestResponse){
                                val response = restResponse.response
                                if (!response.isNullOrBlank() && response == "success") {
                                    Aclink500ActiveSuccessActivity.actionActivity(this@Aclink500ActiveActivity, sn.toInt(), type, name)
                                    this@Aclink500ActiveActivity.finish()
                                }else {
                                    TopTip.show(this@Aclink500ActiveActivity, TopTip.Param().apply { message = "激活关联失败" })
                                }
                            }else {
                                TopTip.show(this@Aclink500ActiveActivity, TopTip.Param().apply { message = "激活关联失败" })
                            }
                        }
                        Status.ERROR -> {
                            TopTip.show(this@Aclink500ActiveActivity, TopTip.Param().apply { message = t.message })
                            findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                        }
                        Status.LOADING -> {
                            findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(2)
                        }
                        Status.QUIT -> {
                            TopTip.show(this@Aclink500ActiveActivity, TopTip.Param().apply { message = t.message })
                            findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                        }
                        else -> {}
                    }
                }
            }
        })
    }

    /**
     * Returns early on a blank SN; otherwise it queries checkWeigen with the SN as Int and the
     * current channel byte. The device counts as already activated only when the response is a
     * CheckWeigenRestResponse whose doors list is non-empty and has a non-null first entry. In
     * that case the tips and the details link are shown, and with mIsActivate a confirmation
     * dialog is shown. If not, the tips are hidden and, with mIsActivate, active() runs at once.
     */
    private fun checkIsExist() {
        val sn = findViewById<CleanableEditText>(R.id.et_sn).text.toString().trim()
        if (Utils.isNullString(sn)) return
        val type = findViewById<TextView>(R.id.tv_passage).text.toString().toByte()
        mViewModel.checkWeigen(this, sn.toInt(), type).observe(this, object : Observer<Resource<out RestResponseBase>> {
            override fun onChanged(t: Resource<out RestResponseBase>?) {
                t?.let {
                    when(it.status){
                        Status.SUCCESS -> {
                            // Only after the next button was tapped does a successful check reset
                            // the button state.
                            if (mIsActivate){
                                findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                            }
                            val checkWeigenRestResponse = t.data
                            if (checkWeigenRestResponse != null
                                && checkWeigenRestResponse is CheckWeigenRestResponse
                                && checkWeigenRestResponse.response != null
                                && checkWeigenRestResponse.response is CheckWeigenDeviceResponse
                                && checkWeigenRestResponse.response.doors != null
                                && !checkWeigenRestResponse.response.doors.isNullOrEmpty()
                                && checkWeigenRestResponse.response.doors[0] != null
                            ) {

                                findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_tips).text = "该控制器及对应通道已被激活，继续激活将会\n清除原有信息。"
                                findViewById<TextView>(R.id.tv_activated_tips).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_activated_tips).setOnClickListener(object : MildClickListener(){
                                    override fun onMildClick(view: View?) {
                                        // Shows the first door entry from the check response in a
                                        // bottom sheet.
                                        showActivatedTipsDialog((t.data as CheckWeigenRestResponse).response.doors[0])

                                    }
                                })
                                if (mIsActivate){
                                    // Created once and reused; active() re-reads the form on each
                                    // confirm, so edits made after the first dialog are still
                                    // submitted.
                                    if (mDialog == null) {
                                        mDialog = AlertDialog.Builder(this@Aclink500ActiveActivity)
                                            .setMessage("当前门禁已被激活，是否要进行重新激活？")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("确认", object : DialogInterface.OnClickListener{
                                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                                    active()
                                                    dialog?.dismiss()
                                                }

                                            })
                                            .create()
                                    }
                                    mDialog?.show()
                                }
                            }else {
                                findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                                if (mIsActivate){
                                    active()
                                }
                            }
                        }
                        // ERROR and QUIT only show the message; neither one activates or changes
                        // the button state.
                        Status.ERROR -> {
                            TopTip.show(this@Aclink500ActiveActivity, TopTip.Param().apply { message = t.message })
                        }
                        Status.QUIT -> {
                            TopTip.show(this@Aclink500ActiveActivity, TopTip.Param().apply { message = t.message })
                        }
                        else -> {}
                    }
                }
            }

        })
    }

    /**
     * True only for exactly 9 characters after trim with a first character of 1 or 2: "212345678"
     * passes, "312345678" and "21234567" fail. The remaining characters are not examined.
     */
    private fun isSNValid() : Boolean {
        val sn = findViewById<CleanableEditText>(R.id.et_sn).text.toString().trim()
        return sn.length == 9 && (sn.startsWith("1") || sn.startsWith("2"))
    }

    internal fun showActivatedTipsDialog(dto : DoorAccessDTO){
        // The DTO is serialized to a JSON string with Gson for the fragment factory. The reference
        // is kept so onDestroy can drop it.
        mActivatedTipsBottomDialogFragment = ActivatedTipsBottomDialogFragment.newInstance(GsonHelper.toJson(dto))
        mActivatedTipsBottomDialogFragment?.show(this@Aclink500ActiveActivity.supportFragmentManager, "activated_tips")
    }

    /**
     * Creates the picker once and attaches its view to the activity's content root. The data list
     * and positive listener are set again on every show, and the picked item, or "" when getItem
     * gives null, goes into tv_passage.
     */
    private fun showPickerView(){
        if (null == mPickerView){
            mPickerView = PickerView(this)
            val view = mPickerView?.view
            val contentView = window.decorView.findViewById<View>(android.R.id.content)
            (contentView as ViewGroup).addView(view)
            mPickerView?.setCancelButtonVisibility(true)
            mPickerView?.setPositiveTextColor(ContextCompat.getColor(this, R.color.sdk_color_099))
        }
        mPickerView?.setDataList(mTunnel)
        mPickerView?.setOnPositiveClickListener(object : PickerView.OnPositiveClickListener{
            override fun onClick(position: Int) {
                findViewById<TextView>(R.id.tv_passage).text = mPickerView?.getItem(position) ?: ""
            }
        })
        mPickerView?.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with non-null data is handled. Code 21 writes the company name and code
        // 22 joins building and floor with a space, e.g. "A" and "3F" become "A 3F".
        if (resultCode == Activity.RESULT_OK && null != data) {
            when(requestCode){
                21 -> {
                    findViewById<TextView>(R.id.tv_company_address).text = data.getStringExtra("name")
                }
                22 -> {
                    val buildingName = data.getStringExtra("buildingName")
                    val floorName = data.getStringExtra("floorName")
                    findViewById<TextView>(R.id.tv_project_space).text = "$buildingName $floorName"
                }
            }
        }
    }

    /**
     * Runs on the main thread; a null event or the address it carries is ignored, otherwise it
     * fills tv_location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressEvent(address: Address?) {
        address?.let {
            findViewById<TextView>(R.id.tv_location).text = it.address
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseBuildingEvent(event: ChooseBuildingEvent?) {
        event?.let {
            mBuildingName = event.buildingName
            mBuildingId = event.buildingId
            mFloorNum = event.floorNum
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent?) {
        event?.let {
            mAddressId = it.chooseModel.id
        }
    }

    /**
     * Drops the bottom-sheet reference and dismisses any TopTip shown by this screen's callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()
        mActivatedTipsBottomDialogFragment = null
        TopTip.dismiss()
    }
}
