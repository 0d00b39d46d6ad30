/*
 * Shows the open-door statistics screen: community, door and time pickers above a total open count
 * and three tabbed child charts. One AppDoorOpenStaticCommand holds all filters. It is filled in
 * onCreate, handed to an activity-scoped view model in onActivityCreated, and changed in place
 * whenever a pick comes back. A pick returns either as an activity result (door) or as an EventBus
 * event (community, time). After each change the command is assigned back to the view model. The
 * view model's total count feeds the count label from onResume onward.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.AccessControlActivity
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.OpenDoorRecordActivity
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.AccessControlBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.CommunityBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.RuleBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.TimeBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.OpenDoorStatisticsViewModel
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.OpenDoorStatisticsViewModelFactory
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.sevenheaven.segmentcontrol.SegmentControl

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Picks of community and time arrive as EventBus events, so they are only received between onStart
 * and onStop.
 */
class OpenDoorFragment : Fragment() {

    lateinit var mViewModel: OpenDoorStatisticsViewModel
    private var mDialog: RuleBottomSheetDialogFragment? = null
    /**
     * Formats the "updated at" timestamp shown in tv_update_info, e.g. 2024-03-05 14:07.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    /**
     * Formats the day label used for the PER_HOUR axis.
     */
    private val format = SimpleDateFormat("M月d日", Locale.CHINA)
    /**
     * Formats the month-only label used for the PER_DAY axis.
     */
    private val monthFormat = SimpleDateFormat("M月", Locale.CHINA)

    /**
     * 当前所在小区
     */
    private var ownerId: Long = WorkbenchHelper.getOrgId()
    private var ownerType: Byte = AclinkValueOwnerType.COMMUNITY.code

    /**
     * 门禁
     */
    var doorId: Long? = null

    /**
     * 时间
     */
    private var timeAxisType: Byte = TimeAxisType.PER_HOUR.code

    private var mTimeDialog: TimeBottomSheetDialogFragment? = null
    private var mAccessControlDialog: AccessControlBottomSheetDialogFragment? = null

    /**
     * The single filter object behind every query on this screen. It is mutated in place and
     * passed to the view model factory, and it is also serialized for the record screen.
     */
    val cmd: AppDoorOpenStaticCommand = AppDoorOpenStaticCommand()

    var fragment1: OpenAuthTypeFragment? = null
    var fragment2: OpenDoorMethodFragment? = null
    var fragment3: OpenTimeTypeFragment? = null

    /**
     * Child fragment currently shown in R.id.content. While it is non-null, onViewCreated does not
     * replace the content again.
     */
    private var mCurrentFragment: Fragment? = null

    /**
     * Index of the current community in DataRepository's list. It stays 0 when the list is empty
     * or nothing matches.
     */
    private var select = 0

    var mCommunityDialog: CommunityBottomSheetDialogFragment? = null

    /**
     * Door label sent to the record screen. It is reset when the community changes.
     */
    private var mDoorName = "全部"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_fragment_open_door, container, false)
    }

    private fun initCommunity() {
        val community = requireView().findViewById<TextView>(R.id.tv_community)
        val communityName = WorkbenchHelper.getCurrent()?.name ?: ""
        community.text = communityName

        // Finds the current community's position so the picker can open with it selected. A
        // missing current community compares ids against 0L.
        val list = DataRepository.getAllCommunities(activity!!)
        if (CollectionUtils.isNotEmpty(list)) {
            for ((i, element) in list.withIndex()) {
                if (element.id == WorkbenchHelper.getCurrent()?.id ?: 0L) {
                    select = i
                    break
                }
            }
        }
        community.setOnClickListener {
            if (mCommunityDialog == null) {
                // Created once, so the initial selection is the one computed above at first click.
                mCommunityDialog = CommunityBottomSheetDialogFragment.newInstance(0, select)
            }
            mCommunityDialog?.show(childFragmentManager, "Dialog")
        }
    }

    private fun initAccessControl() {
        requireView().findViewById<TextView>(R.id.tv_ac).setOnClickListener {
            val intent = Intent(context, AccessControlActivity::class.java)
            intent.putExtra("position", 0)
            intent.putExtra("ownerId", ownerId)
            intent.putExtra("ownerType", ownerType)
            // Request code 0 is matched by the 0 branch in onActivityResult.
            startActivityForResult(intent, 0)

            (activity as FragmentActivity).overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit)
        }
    }

    private fun initTime() {
        val tvTime = requireView().findViewById<TextView>(R.id.tv_time)
        tvTime.text = format.format(Date())
        requireView().findViewById<TextView>(R.id.tv_time).setOnClickListener {
            if (mTimeDialog == null){
                mTimeDialog = TimeBottomSheetDialogFragment.newInstance(0)
            }
            mTimeDialog?.show(childFragmentManager, "open")
        }
    }

    private fun initUpdateInfo() {
        // The fixed prefix before the timestamp is 7 characters long, which is why the colour span
        // below starts at index 7 and covers only the time.
        val sb = "以上数据更新于${dateFormat.format(System.currentTimeMillis())}"
        val spannableStringBuilder = SpannableStringBuilder(sb)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.primary_color))
        spannableStringBuilder.setSpan(foregroundColorSpan, 7, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_update_info).text = spannableStringBuilder
        requireView().findViewById<TextView>(R.id.tv_update_info).setOnClickListener {
            if (mDialog == null) {
                mDialog = RuleBottomSheetDialogFragment()
            }
            mDialog?.show(childFragmentManager, "Dialog")
        }

        //drawable
        var drawable = ContextCompat.getDrawable(context!!, R.drawable.rule_icon)!!
        // The mutated drawable is tinted, so the shared rule_icon resource is not recoloured
        // elsewhere.
        val wrapDrawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(activity!!, R.color.primary_color))
        // setCompoundDrawables needs explicit bounds; without them the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        requireView().findViewById<TextView>(R.id.tv_update_info).setCompoundDrawables(null, null, drawable, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCommunity()
        initAccessControl()
        initTime()
        initUpdateInfo()

        // The command is serialized at click time, so the record screen gets whatever filters are
        // active then.
        requireView().findViewById<TextView>(R.id.tv_open_door_record).setOnClickListener {
            val intent = Intent(context,OpenDoorRecordActivity::class.java)
            intent.putExtra("data",GsonHelper.toJson(cmd))
            intent.putExtra("name",mDoorName)
            startActivity(intent)
        }

        if (mCurrentFragment == null) {
            fragment1 = OpenAuthTypeFragment()
            mCurrentFragment = fragment1
            // Shows the first tab on first creation only. setMaxLifecycle lets the child reach
            // RESUMED.
            childFragmentManager.beginTransaction().replace(R.id.content, mCurrentFragment!!).setMaxLifecycle(mCurrentFragment!!, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }
        // Each tab's fragment is created lazily on first click and kept afterwards, so switching
        // tabs keeps its state.
        requireView().findViewById<SegmentControl>(R.id.segment_control).setOnSegmentControlClickListener {
            when(it){
                0 -> {
                    if (fragment1 == null){
                        fragment1 = OpenAuthTypeFragment()
                    }
                    switchContent(mCurrentFragment,fragment1)
                    mCurrentFragment = fragment1
                }
                1 -> {
                    if (fragment2 == null){
                        fragment2 = OpenDoorMethodFragment()
                    }
                    switchContent(mCurrentFragment,fragment2)
                    mCurrentFragment = fragment2
                }
                2 -> {
                    if (fragment3 == null){
                        fragment3 = OpenTimeTypeFragment()
                    }
                    switchContent(mCurrentFragment,fragment3)
                    mCurrentFragment = fragment3
                }
            }

        }
    }

    /**
     * Hides the old tab rather than removing it. A fragment is added on its first visit and only
     * shown on later visits. If either argument is null, nothing happens.
     */
    private fun switchContent(from: Fragment?, to: Fragment?) {
        if (to == null || from == null) return
        val manager = childFragmentManager.beginTransaction()
        if (!to.isAdded){
            manager.hide(from).add(R.id.content, to).setMaxLifecycle(to, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }else{
            manager.hide(from).show(to).commitAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the host activity. The factory receives cmd only when the
        // view model is first created; later changes reach it through the cmd property.
        mViewModel = ViewModelProviders.of(activity!!, OpenDoorStatisticsViewModelFactory(cmd)).get(OpenDoorStatisticsViewModel::class.java)
    }

    /**
     * Runs before onActivityCreated, so cmd is complete when the factory receives it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // doorId is copied only here. Setting it after onCreate does not change cmd.
        if (doorId != null){
            cmd.doorId = doorId
        }
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType

        // Sets the time to local midnight of today: at 15:42 it becomes 00:00:00.000 of the same
        // day. This is the default start for the PER_HOUR axis.
        val time = Calendar.getInstance()
        time.set(Calendar.HOUR_OF_DAY, 0)
        time.set(Calendar.MINUTE, 0)
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        cmd.timeStamp = time.timeInMillis
        cmd.timeAxisType = timeAxisType
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave the door filter unchanged.
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                0 -> {
                    // The picked door comes back as JSON under "ac" and is decoded into a
                    // DoorAccessDTO.
                    val obj = GsonHelper.fromJson(data?.getStringExtra("ac"),DoorAccessDTO::class.java)
                    requireView().findViewById<TextView>(R.id.tv_ac).text = obj.name
                    mDoorName = obj.name
                    cmd.doorId = obj.id
                    // Assigning the mutated command back hands the new door filter to the view
                    // model.
                    mViewModel.cmd = cmd
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Removing earlier observers first keeps repeated resumes from stacking observers that
        // would each set the label.
        mViewModel.getOpenDoorTotalCount().removeObservers(viewLifecycleOwner)
        mViewModel.getOpenDoorTotalCount().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_open_door_total_count).text = "$it"
        })
    }

    override fun onStop() {
        super.onStop()
        // Balances the registration in onStart; registering twice without this would throw in
        // EventBus.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onChooseEvent(event: ChooseEvent) {
        // Only events with position 0 are handled, the same 0 this fragment passes to its pickers.
        if (event.position != null && event.position == 0) {
            requireView().findViewById<TextView>(R.id.tv_community).text = event.chooseModel?.name
            // The label resets to "全部", and so do the door filter and name: the door was one of the
            // previous community.
            requireView().findViewById<TextView>(R.id.tv_ac).text = "全部"
            mDoorName = "全部"
            cmd.doorId = null
            // The picked model's id becomes the owner, and its data field holds the owner type as
            // a Byte.
            ownerId = event.chooseModel!!.id
            ownerType = event.chooseModel?.data as Byte
            cmd.ownerId = ownerId
            cmd.ownerType = ownerType
            mViewModel.cmd = cmd
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onChooseTimeEvent(event: ChooseTimeEvent) {
        // Events with any other position are ignored, as in onChooseEvent.
        if (event.position != null && event.position == 0) {
            // Only PER_HOUR and PER_DAY change the label. Any other axis type still updates cmd
            // below but leaves the label as it was.
            when(event.timeAxisType){
                TimeAxisType.PER_HOUR.code -> {
                    requireView().findViewById<TextView>(R.id.tv_time).text = format.format(event.time)
                }
                TimeAxisType.PER_DAY.code -> {
                    requireView().findViewById<TextView>(R.id.tv_time).text = monthFormat.format(event.time)
                }
            }

            // The picked time and axis type replace the midnight default set in onCreate.
            cmd.timeStamp = event.time
            cmd.timeAxisType = event.timeAxisType
            mViewModel.cmd = cmd
        }
    }
}
