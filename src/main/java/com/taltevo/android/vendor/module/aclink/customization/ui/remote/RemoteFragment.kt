/*
 * Shows a paged, pull-to-refresh list of remote door-open keys and sends an open command when a
 * row's button is tapped. The first page is requested once the activity is created. A swipe resets
 * the page anchor and reloads, and scrolling to the end asks the adapter's load-more hook for the
 * next page. loadData observes a LiveData from RemoteViewModel, merges each page into one list
 * shared with the adapter, and drives UiProgress into loading, empty, error or network states. The
 * anchor returned by each response is kept and passed back on the next request.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.Status

import kotlinx.android.synthetic.main.aclink_fragment_remote.*

class RemoteFragment : BaseFragment(), UiProgress.Callback {

    // Created in onCreate, so it exists before onViewCreated and onActivityCreated use it.
    private lateinit var mViewModel: RemoteViewModel
    private lateinit var mUiProgress: UiProgress
    private lateinit var mAdapter: RemoteOpenDoorAdapter

    // Cursor for the next page: null requests the first page, and a null returned by the server
    // means no more pages.
    private var mPageAnchor: Long? = null
    // The same list instance is handed to the adapter, so adding to it and then notifying the
    // adapter updates rows without copying.
    private val mAesUserKeyDTOs = ArrayList<AesUserKeyDTO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(RemoteViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_fragment_remote, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle("远程")

        swipe_refresh_layout.setColorSchemeResources(R.color.swiperefresh_color_scheme)
        // A refresh drops the anchor so the first page comes back, and the false flag makes
        // loadData replace the list instead of appending.
        swipe_refresh_layout.setOnRefreshListener {
            mPageAnchor = null
            loadData(false)
        }

        mUiProgress = UiProgress(context, this)
        mUiProgress.attach(top_layout, swipe_refresh_layout)
        // The loading state stays until the first response is handled in loadData.
        mUiProgress.loading()

        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.ac_divider_transparent_large)!!)
        recycler_view.addItemDecoration(divider)
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.setHasFixedSize(true)

        mAdapter = RemoteOpenDoorAdapter(mAesUserKeyDTOs)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.btn_open_door) {
                val dto = adapter.getItem(position) as AesUserKeyDTO
                val button = view as SubmitMaterialButton
                // An authId of 0 is treated as having no usable key, so the tap does nothing.
                if (dto.authId != 0L) {
                    // The button enters its busy state and the row is marked 100 while the command
                    // runs; every non-loading result below resets them to 1 and 0.
                    button.updateState(2)
                    mAesUserKeyDTOs[position].status = 100

                    // The callbacks write to the item captured at click time, and
                    // stop when the fragment's lifecycle ends.
                    mViewModel.aclinkRemoteOpen(context!!, dto.authId).observe(this, Observer {
                        if (it != null) {
                            // LOADING is ignored because the button already shows the busy state.
                            when (it.status) {
                                Status.LOADING -> {

                                }
                                Status.SUCCESS -> {
                                    dto.status = 0
                                    button.updateState(1)

                                    val param = TopTip.Param()
                                    param.message = "开门指令发送成功"
                                    TopTip.show(activity, param)
                                }
                                Status.ERROR -> {
                                    dto.status = 0
                                    button.updateState(1)

                                    val param = TopTip.Param()
                                    // The message carried by the result is shown unchanged in the
                                    // tip.
                                    param.message = it.message
                                    TopTip.show(activity, param)
                                }
                                else -> {
                                    // Any other status, such as QUIT, only restores the idle
                                    // button, without a tip.
                                    dto.status = 0
                                    button.updateState(1)
                                }
                            }
                        }
                    })
                }
            }
        }
        mAdapter.bindToRecyclerView(recycler_view)
        // Keeps load-more from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
        // Fires at the end of the list; the current anchor is kept so the following page is
        // fetched and appended.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadData(true)
        }, recycler_view)

    }

    // isLoadMore chooses between replacing the list (first load, refresh, retry) and appending a
    // page; each call attaches a new observer tied to this fragment's lifecycle.
    private fun loadData(isLoadMore: Boolean) {
        mViewModel.listDoorAccessGroup(context!!, mPageAnchor).observe(this, Observer {
            if (it != null) {
                when (it.status) {
                    Status.LOADING -> {

                    }
                    Status.SUCCESS -> {
                        // A missing body, a body of another type or a null response all end in the
                        // empty state without touching the list.
                        if (it.data != null && it.data is ListAdminAesUserKeyRestResponse) {
                            if ((it.data as ListAdminAesUserKeyRestResponse?)?.response != null) {
                                if (!isLoadMore) {
                                    // Cleared only after a successful response, so a failed
                                    // refresh leaves the old rows in place.
                                    mAesUserKeyDTOs.clear()
                                }
                                // Within each page, top keys are placed before regular keys.
                                val list = arrayListOf<AesUserKeyDTO>()
                                if ((it.data as ListAdminAesUserKeyRestResponse?)?.response?.topKeys?.isNotEmpty() == true) {
                                    list.addAll(((it.data as ListAdminAesUserKeyRestResponse?)?.response?.topKeys as List<AesUserKeyDTO>))
                                }
                                if ((it.data as ListAdminAesUserKeyRestResponse?)?.response?.aesUserKeys?.isNotEmpty() == true) {
                                    list.addAll(((it.data as ListAdminAesUserKeyRestResponse?)?.response?.aesUserKeys as List<AesUserKeyDTO>))
                                }
                                mAesUserKeyDTOs.addAll(list)
                                if (!isLoadMore) {
                                    mAdapter.setNewData(mAesUserKeyDTOs)
                                } else {
                                    // Example: 10 rows held and a page of 5 added gives size 15,
                                    // so oldCount is 10 and rows 10 to 14 are announced as
                                    // inserted.
                                    val oldCount = mAesUserKeyDTOs.size - list.size
                                    mAdapter.notifyItemRangeInserted(oldCount, list.size)
                                }

                                mPageAnchor = (it.data as ListAdminAesUserKeyRestResponse?)?.response?.nextPageAnchor
                                // A non-null anchor means more pages remain; null tells the
                                // adapter that loading has ended.
                                if (mPageAnchor != null) {
                                    mAdapter.loadMoreComplete()
                                } else {
                                    mAdapter.loadMoreEnd()
                                }
                                // Emptiness is checked on the adapter after the merge, so a
                                // refresh that returns no keys shows the empty message.
                                if (mAdapter.itemCount == 0) {
                                    mUiProgress.loadingSuccessButEmpty("您还没有远程开门钥匙，请联系客服")
                                } else {
                                    mUiProgress.loadingSuccess()
                                }
                            } else {
                                mUiProgress.loadingSuccessButEmpty("您还没有远程开门钥匙，请联系客服")
                            }
                        } else {
                            mUiProgress.loadingSuccessButEmpty("您还没有远程开门钥匙，请联系客服")
                        }
                        swipe_refresh_layout.isRefreshing = false
                    }
                    Status.ERROR -> {
                        // The error screen appears only when no rows are shown; otherwise the
                        // existing rows stay visible.
                        if (mAdapter.itemCount == 0) {
                            mUiProgress.error("数据加载失败")
                        }
                        if (isLoadMore) {
                            mAdapter.loadMoreFail()
                        }
                        swipe_refresh_layout.isRefreshing = false
                    }
                    // QUIT is split by current connectivity into no-network and blocked states;
                    // the refresh spinner is stopped only in the no-network case.
                    Status.QUIT -> {
                        if (isLoadMore) {
                            mAdapter.loadMoreFail()
                        }
                        if (!TaltevoApp.getNetHelper().isConnected) {
                            mUiProgress.networkNo()
                            swipe_refresh_layout.isRefreshing = false
                        } else {
                            mUiProgress.networkblocked()
                        }
                    }
                }
            }
        })
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }

    // A retry from the blocked-network state restarts from the first page.
    override fun todoAfterNetworkBlocked() {
        mPageAnchor = null
        loadData(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load runs here, after onViewCreated, so the views, adapter and UiProgress that
        // loadData uses already exist.
        loadData(false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): RemoteFragment {
            return RemoteFragment()
        }
    }


}
