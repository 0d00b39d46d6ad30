/*
 * Shows entry statistics for access control and keeps one FaceRecStaticCommand, cmd, as the
 * current filter: owner, door, time stamp and time axis. When the user picks a community, door or
 * time, the fragment updates cmd and assigns it again to mViewModel.cmd. Community and time picks
 * arrive as EventBus events with position 1 from bottom-sheet dialogs. Door picks arrive as an
 * activity result with request code 1. onCreate fills cmd before onActivityCreated builds the
 * factory from it, and every handler that touches the lateinit mViewModel relies on
 * onActivityCreated having run first.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.EnterStatisticsViewModel
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.EnterStatisticsViewModelFactory
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.sevenheaven.segmentcontrol.SegmentControl

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.aclink_fragment_enter.*

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterFragment : Fragment() {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    /**
     * Day-level label, used for the hourly axis; for example, March 5 becomes "3月5日".
     */
    private val format = SimpleDateFormat("M月d日", Locale.CHINA)
    /**
     * Month-only label, used for the daily axis.
     */
    private val monthFormat = SimpleDateFormat("M月", Locale.CHINA)
    /**
     * The child fragment now visible in R.id.content; switchContent hides it when another segment
     * is chosen.
     */
    private var mCurrentFragment: Fragment? = null
    private var mTimeTypeFragment: TimeTypeFragment? = null
    var mAuthTypeFragment: AuthTypeFragment? = null
    var mDialog: RuleBottomSheetDialogFragment? = null
    var mCommunityDialog: CommunityBottomSheetDialogFragment? = null
    var mTimeDialog: TimeBottomSheetDialogFragment? = null
    lateinit var mViewModel: EnterStatisticsViewModel
    var mAccessControlDialog: AccessControlBottomSheetDialogFragment? = null

    /**
     * Defaults: the current organisation as a community owner with an hourly axis, copied into cmd
     * in onCreate.
     */
    private var ownerId: Long = WorkbenchHelper.getOrgId()
    private var ownerType: Byte = AclinkValueOwnerType.COMMUNITY.code
    private var timeAxisType = TimeAxisType.PER_HOUR.code
    var doorId: Long? = null
    /**
     * One mutable command shared by every filter handler; EnterRecordActivity also receives it
     * serialised to JSON.
     */
    val cmd = FaceRecStaticCommand()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // doorId only reaches cmd if a caller sets it before onCreate runs.
        doorId?.let {
            cmd.doorId = it
        }
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        cmd.timeStamp = System.currentTimeMillis()
        cmd.timeAxisType = timeAxisType
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModelFactory = EnterStatisticsViewModelFactory(cmd)
        // The view model is scoped to the activity, so the factory and its cmd are used only when
        // no instance exists yet for that activity.
        mViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(EnterStatisticsViewModel::class.java)
    }

    /**
     * Shows the current community name and finds its index in the stored list, to preselect it in
     * the dialog. If nothing matches, or the current community is null and its id is compared as
     * 0, select keeps its previous value.
     */
    private fun initCommunity() {
        tv_community.text = WorkbenchHelper.getCurrent()?.name ?: ""
        val allCommunities = DataRepository.getAllCommunities(requireContext())
        if (CollectionUtils.isNotEmpty(allCommunities)) {
            val size = allCommunities.size
            // Preselect the community that is currently active
            for (i in 0 until size) {
                if (allCommunities[i].id == (WorkbenchHelper.getCurrent()?.id ?: 0L)) {
                    select = i
                    break
                }
            }
        }
        tv_community.setOnClickListener {
            if (mCommunityDialog == null) {
                // The dialog is built once, on the first click, so the select index is fixed at
                // that moment and the same instance is shown again later.
                mCommunityDialog = CommunityBottomSheetDialogFragment.newInstance(1, select)
            }
            mCommunityDialog?.show(childFragmentManager, "EnterDialog")
        }
    }

    private var select: Int = 0
    private fun initAccessControl() {
        tv_ac.setOnClickListener {
            val intent = Intent(context, AccessControlActivity::class.java)
            intent.putExtra("ownerId", ownerId)
            intent.putExtra("ownerType", ownerType)
            // Request code 1 is the value onActivityResult checks before reading the chosen door.
            startActivityForResult(intent, 1)
            (activity as FragmentActivity).overridePendingTransition(
                R.anim.activity_bottom_enter,
                R.anim.activity_open_exit
            )
        }
    }

    private fun initTime() {
        // The initial label is today in day format, matching the default PER_HOUR axis.
        tv_time.text = format.format(Date())
        tv_time.setOnClickListener {
            if (mTimeDialog == null) {
                mTimeDialog = TimeBottomSheetDialogFragment.newInstance(1)
            }
            mTimeDialog?.show(childFragmentManager, "enter")
        }
    }

    private fun initUpdateInfo() {
        val updateText = "以上数据更新于${dateFormat.format(System.currentTimeMillis())}"
        val spannableString = SpannableStringBuilder(updateText)
        // Index 7 is the length of the fixed prefix "以上数据更新于", so only the timestamp after it is
        // coloured.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.primary_color)),
            7, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_update_info.text = spannableString
        // mutate() keeps the tint from spreading to other users of the same drawable resource.
        val drawable: Drawable = ContextCompat.getDrawable(requireContext(), R.drawable.rule_icon)!!
        DrawableCompat.setTint(
            DrawableCompat.wrap(drawable.mutate()),
            ContextCompat.getColor(requireActivity(), R.color.primary_color)
        )
        // setCompoundDrawables draws nothing useful without bounds, so they are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tv_update_info.setCompoundDrawables(null, null, drawable, null)
        tv_update_info.setOnClickListener {
            if (mDialog == null) {
                mDialog = RuleBottomSheetDialogFragment()
            }
            mDialog?.show(childFragmentManager, "Dialog")
        }
    }

    /**
     * Does nothing if either fragment is null. The first time a child is shown it is added and
     * allowed to reach RESUMED; after that it is only shown again, so its state is kept.
     * commitAllowingStateLoss lets the switch go through even after state has been saved.
     */
    private fun switchContent(from: Fragment?, to: Fragment?) {
        if (to != null && from != null) {
            val transaction = childFragmentManager.beginTransaction()
            if (!to.isAdded) {
                transaction.hide(from).add(R.id.content, to).setMaxLifecycle(to, Lifecycle.State.RESUMED).commitAllowingStateLoss()
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss()
            }
        }
    }

    private var mDoorName = "全部"
    /**
     * Request code 1 with RESULT_OK means a door was picked. Its DoorAccessDTO arrives as JSON
     * under "ac" and sets the label, the record-screen name and cmd.doorId.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            val doorAccess =
                GsonHelper.fromJson(data?.getStringExtra("ac"), DoorAccessDTO::class.java)
            tv_ac.text = doorAccess.name
            mDoorName = doorAccess.name
            cmd.doorId = doorAccess.id
            mViewModel.cmd = cmd
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume can run many times, so old observers are removed first to keep a single
        // observer tied to this fragment's lifecycle.
        mViewModel.enterTotal.removeObservers(this)
        mViewModel.enterTotal.observe(this, Observer {
            tv_open_door_total_count.text = it.toString()
        })
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop, so picks made while the fragment is
        // stopped are missed.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("CommitTransaction")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCommunity()
        initAccessControl()
        initTime()
        initUpdateInfo()
        tv_open_door_record.text = "查看对应进入记录"
        // Opens the record list with the IN status, the current filter as JSON and the chosen door
        // name ("全部" until a door is picked).
        tv_open_door_record.setOnClickListener {
            EnterRecordActivity.actionActivity(
                requireContext(),
                AclinkEnterStatus.IN.code,
                GsonHelper.toJson(cmd),
                mDoorName
            )
        }
        // Guards against a second initial child if the view is created again while
        // mCurrentFragment is still set.
        if (mCurrentFragment == null) {
            mAuthTypeFragment = AuthTypeFragment().newInstance(AclinkEnterStatus.IN.code)
            mCurrentFragment = mAuthTypeFragment
            childFragmentManager.beginTransaction().replace(R.id.content, mCurrentFragment!!)
                .setMaxLifecycle(mCurrentFragment!!, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }
        requireView().findViewById<SegmentControl>(R.id.segment_control)
            .setOnSegmentControlClickListener(object : SegmentControl.OnSegmentControlClickListener {
                override fun onSegmentControlClick(index: Int) {
                    // Segment 0 shows the by-auth-type breakdown and segment 1 the by-time
                    // breakdown; each is built lazily with the IN status.
                    when (index) {
                        0 -> {
                            if (mAuthTypeFragment == null) {
                                mAuthTypeFragment =
                                    AuthTypeFragment().newInstance(AclinkEnterStatus.IN.code)
                            }
                            switchContent(mCurrentFragment, mAuthTypeFragment)
                            // Updated after the switch so the next click hides the fragment that
                            // is now visible.
                            mCurrentFragment = mAuthTypeFragment
                        }
                        1 -> {
                            if (mTimeTypeFragment == null) {
                                mTimeTypeFragment =
                                    TimeTypeFragment().newInstance(AclinkEnterStatus.IN.code)
                            }
                            switchContent(mCurrentFragment, mTimeTypeFragment)
                            mCurrentFragment = mTimeTypeFragment
                        }
                    }
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_fragment_enter, container, false)
    }

    /**
     * Position 1 matches the value this fragment passes to its dialogs, so events tagged for other
     * screens are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent) {
        when (event.position) {
            1 -> {
                tv_community.text = event.chooseModel?.name
                // Changing the community resets the door label, name and filter to "全部".
                tv_ac.text = "全部"
                mDoorName = "全部"
                // A null doorId removes the door filter, so the new community is counted across
                // all its doors.
                cmd.doorId = null
                ownerId = event.chooseModel!!.id
                // The chosen model's data carries the owner type; here it is cast straight to
                // Byte.
                ownerType = event.chooseModel?.data as Byte
                cmd.ownerId = ownerId
                cmd.ownerType = ownerType
                mViewModel.cmd = cmd
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseTimeEvent(event: ChooseTimeEvent) {
        when (event.position) {
            1 -> {
                // Only the hourly and daily axes change the label. Any other axis leaves the old
                // text but still updates cmd below.
                when (event.timeAxisType) {
                    TimeAxisType.PER_HOUR.code -> {
                        tv_time.text = format.format(event.time)
                    }
                    TimeAxisType.PER_DAY.code -> {
                        tv_time.text = monthFormat.format(event.time)
                    }
                }
                // The picked time becomes the command's time stamp; for example, a daily pick
                // updates both the month label and the axis that the view model receives.
                cmd.timeStamp = event.time
                cmd.timeAxisType = event.timeAxisType
                mViewModel.cmd = cmd
            }
        }
    }

}
