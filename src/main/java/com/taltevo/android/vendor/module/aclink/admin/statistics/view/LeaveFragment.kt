/*
 * Shows door-exit statistics built around one mutable FaceRecStaticCommand. onCreate fills the
 * command with the owner, the current time and an hourly axis, and onActivityCreated hands it to
 * an activity-scoped view model. Community and time choices arrive as EventBus events, and door
 * choices arrive as an activity result; each edits the same command and sends it back through
 * setCmd. A segment control switches between two child fragments under R.id.content by hiding and
 * showing them, so each keeps its state. The total count is bound in onResume, which needs
 * mViewModel to be set by then.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.taltevo.aclink.rest.aclink.AclinkEnterStatus
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.AccessControlBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.CommunityBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.EnterRecordActivity
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.RuleBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.TimeBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.LeaveStatisticsViewModel
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.LeaveStatisticsViewModelFactory
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.sevenheaven.segmentcontrol.SegmentControl

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.aclink_fragment_leave.*

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 离开统计
 */
class LeaveFragment : Fragment() {
    /**
     * These bottom-sheet dialogs are created on first click and reused after that.
     */
    private var mCommunityDialog: CommunityBottomSheetDialogFragment? = null
    private var mAccessControlDialog: AccessControlBottomSheetDialogFragment? = null
    private var mTimeDialog: TimeBottomSheetDialogFragment? = null
    /**
     * Assigned in onActivityCreated, so anything that touches it earlier throws.
     */
    lateinit var mViewModel: LeaveStatisticsViewModel
    /**
     * Holds the child fragment now visible, which switchContent hides on the next switch.
     */
    private var mCurrentFragment: Fragment? = null
    private var mAuthTypeFragment: AuthTypeFragment? = null
    private var mTimeTypeFragment: TimeTypeFragment? = null
    /**
     * Index of the current community in the DataRepository list, used to preselect it in the
     * community dialog; stays 0 when no id matches.
     */
    private var select = 0

    /**
     * Minute-precision stamp for the "updated at" label; the two formats below label a day for the
     * hourly axis and a month for the daily axis.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    private val format = SimpleDateFormat("M月d日", Locale.CHINA)
    private val monthFormat = SimpleDateFormat("M月", Locale.CHINA)

    /**
     * Replaced when a community is chosen; initAccessControl unwraps it with !!, so a null here
     * throws on tapping the door field.
     */
    private var ownerId: Long? = WorkbenchHelper.getOrgId()
    private var ownerType: Byte = AclinkValueOwnerType.COMMUNITY.code
    private var timeAxisType = TimeAxisType.PER_HOUR.code

    /**
     * This single instance goes to the view model factory, is serialized for the record screen and
     * is re-sent after every filter change.
     */
    val cmd = FaceRecStaticCommand()

    private var doorId: Long? = null
    /**
     * Passed to the record screen and reset to "全部" whenever the community changes.
     */
    private var mDoorName = "全部" //门禁名称

    private var mDialog: RuleBottomSheetDialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_fragment_leave, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The factory gets cmd after onCreate has filled it, so the view model starts with owner,
        // time and axis set.
        val viewModelFactory = LeaveStatisticsViewModelFactory(cmd)
        // Scoped to the host activity, so the instance outlives this fragment's view and is shared
        // with any other request for this class in that activity.
        mViewModel = ViewModelProviders.of(
                requireActivity(),
                viewModelFactory
        ).get(LeaveStatisticsViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every resume, so old observers are removed first to keep the text from
        // being bound more than once.
        mViewModel.getLeaveTotal().removeObservers(this)
        mViewModel.getLeaveTotal().observe(this, Observer { total ->
            tv_open_door_total_count.text = total.toString()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 matches the startActivityForResult call in initAccessControl.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // The "ac" extra holds a DoorAccessDTO as JSON; !! throws if it is missing or does not
            // parse.
            val dto = GsonHelper.fromJson(data?.getStringExtra("ac"), DoorAccessDTO::class.java)!!

            tv_ac.text = dto.name
            mDoorName = dto.name
            // Only the door changes; owner, time and axis already in cmd are kept.
            cmd.doorId = dto.id
            mViewModel.setCmd(cmd)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCommunity()
        initAccessControl()
        initTime()
        initUpdateInfo()

        tv_open_door_record.text = "查看对应离开记录"
        // Sends the OUT status, a JSON snapshot of cmd as it is at click time, and the door name.
        tv_open_door_record.setOnClickListener {
            EnterRecordActivity.actionActivity(
                    requireContext(),
                    AclinkEnterStatus.OUT.code,
                    GsonHelper.toJson(cmd),
                    mDoorName
            )
        }

        // Adds the default auth-type child only when none is tracked yet, capping its lifecycle at
        // RESUMED.
        if (mCurrentFragment == null) {
            mAuthTypeFragment = AuthTypeFragment().newInstance(
                    AclinkEnterStatus.OUT.code
            )
            mCurrentFragment = mAuthTypeFragment
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.content, mCurrentFragment!!)
                    .setMaxLifecycle(
                            mCurrentFragment!!,
                            Lifecycle.State.RESUMED
                    )
                    .commitAllowingStateLoss()
        }
        // 分类
        segment_control.setOnSegmentControlClickListener { index ->
            when (index) {
                // Index 0 shows the auth-type breakdown and index 1 the time-type breakdown; each
                // child is created once and then reused.
                0 -> {
                    if (mAuthTypeFragment == null) {
                        mAuthTypeFragment = AuthTypeFragment().newInstance(
                                AclinkEnterStatus.OUT.code
                        )
                    }
                    switchContent(
                            mCurrentFragment,
                            mAuthTypeFragment
                    )
                    // Updated after switchContent so that the previous child is the one passed as
                    // "from".
                    mCurrentFragment = mAuthTypeFragment
                }
                1 -> {
                    if (mTimeTypeFragment == null) {
                        mTimeTypeFragment = TimeTypeFragment().newInstance(
                                AclinkEnterStatus.OUT.code
                        )
                    }
                    switchContent(
                            mCurrentFragment,
                            mTimeTypeFragment
                    )
                    mCurrentFragment = mTimeTypeFragment
                }
            }
        }
    }

    private fun initUpdateInfo() {
        // The prefix "以上数据更新于" is 7 characters long, so a span starting at 7 colors only the
        // timestamp.
        val str = "以上数据更新于${dateFormat.format(System.currentTimeMillis())}"
        val builder = SpannableStringBuilder(str)
        builder.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(
                                requireActivity(),
                                R.color.primary_color
                        )
                ),
                7,
                builder.length,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_update_info.text = builder
        val drawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.rule_icon
        )!!
        // mutate() keeps the tint from changing the shared drawable state that other users of
        // rule_icon read.
        val wrapDrawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(
                wrapDrawable,
                ContextCompat.getColor(
                        requireActivity(),
                        R.color.primary_color
                )
        )
        // setCompoundDrawables draws nothing without explicit bounds, so the minimum size is set
        // here.
        drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
        )
        tv_update_info.setCompoundDrawables(
                null,
                null,
                drawable,
                null
        )
        // The rule dialog is created on the first tap and shown again on later taps.
        tv_update_info.setOnClickListener {
            if (mDialog == null) {
                mDialog = RuleBottomSheetDialogFragment()
            }
            mDialog?.show(
                    childFragmentManager,
                    "Dialog"
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop; these subscribers are not sticky, so events
        // posted while the fragment is stopped are lost.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (doorId != null) {
            cmd.doorId = doorId!!
        }
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        // Starts the query at the current moment on the hourly axis, matching the day label that
        // initTime sets.
        cmd.timeStamp = System.currentTimeMillis()
        cmd.timeAxisType = timeAxisType
    }

    private fun initCommunity() {
        val current = WorkbenchHelper.getCurrent()
        val name = current?.name ?: ""
        tv_community.text = name
        val data = DataRepository.getAllCommunities(requireContext())
        // Finds the list index whose id matches the current community, comparing against 0L when
        // there is no current one.
        if (CollectionUtils.isNotEmpty(data)) {
            for (i in data.indices) {
                if (data[i].id == (WorkbenchHelper.getCurrent()?.id ?: 0L)) {
                    select = i
                    break
                }
            }
        }
        tv_community.setOnClickListener {
            if (mCommunityDialog == null) {
                mCommunityDialog = CommunityBottomSheetDialogFragment.newInstance(
                        2,
                        select
                )
            }
            mCommunityDialog?.show(
                    childFragmentManager,
                    "LeaveDialog"
            )
        }
    }

    private fun initAccessControl() {
        tv_ac.setOnClickListener {
            // Position 2 and the owner filter the door list; request code 2 routes the result to
            // onActivityResult.
            val intent = Intent(
                    context,
                    AccessControlActivity::class.java
            )
            intent.putExtra(
                    "position",
                    2
            )
            intent.putExtra(
                    "ownerId",
                    ownerId!!
            )
            intent.putExtra(
                    "ownerType",
                    ownerType
            )
            startActivityForResult(
                    intent,
                    2
            )
            // Applies a bottom-enter animation to the launched door picker.
            requireActivity().overridePendingTransition(
                    R.anim.activity_bottom_enter,
                    R.anim.activity_open_exit
            )
        }
    }

    private fun initTime() {
        tv_time.text = format.format(Date())
        tv_time.setOnClickListener {
            if (mTimeDialog == null) {
                // Position 2 marks this screen, and the time events it posts carry the value back.
                mTimeDialog = TimeBottomSheetDialogFragment.newInstance(
                        2
                )
            }
            mTimeDialog?.show(
                    childFragmentManager,
                    "leave"
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent) {
        // Other screens post the same event types with other positions, so only position 2 is
        // handled here.
        if (event.position == 2) {
            tv_community.text = event.chooseModel?.name
            // A new community clears the door filter back to "全部" and a null doorId.
            tv_ac.text = "全部"
            mDoorName = "全部"
            cmd.doorId = null
            ownerId = event.chooseModel!!.id
            // The chosen model's data must be a Byte owner type, or the cast throws
            // ClassCastException.
            ownerType = event.chooseModel?.data as Byte

            cmd.ownerId = ownerId
            cmd.ownerType = ownerType
            mViewModel.setCmd(cmd)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseTimeEvent(event: ChooseTimeEvent) {
        if (event.position == 2) {
            // The hourly axis labels a single day and the daily axis labels a month; any other
            // axis type leaves the label unchanged.
            if (event.timeAxisType == TimeAxisType.PER_HOUR.code) {
                tv_time.text = format.format(event.time)
            } else if (event.timeAxisType == TimeAxisType.PER_DAY.code) {
                tv_time.text = monthFormat.format(event.time)
            }

            // 时间发生改变，更新
            cmd.timeStamp = event.time
            // Time and axis are written together before setCmd so the view model never gets a
            // mismatched pair.
            cmd.timeAxisType = event.timeAxisType
            mViewModel.setCmd(cmd)
        }
    }

    /**
     * type 和 hide show的问题
     */
    private fun switchContent(
            from: Fragment?,
            to: Fragment?
    ) {
        // Nothing happens when either side is null.
        if (to == null || from == null) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        // On the first switch the target is added with its lifecycle capped at RESUMED; after that
        // it is only shown and the old child is hidden, so neither is recreated.
        if (!to.isAdded) { // 先判断是否被add过
            transaction
                    .hide(from)
                    .add(
                            R.id.content,
                            to
                    )
                    .setMaxLifecycle(
                            to,
                            Lifecycle.State.RESUMED
                    )
                    .commitAllowingStateLoss()
        } else {
            transaction
                    .hide(from)
                    .show(to)
                    .commitAllowingStateLoss()
        }
    }
}
