package com.taltevo.android.vendor.module.aclink

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * A fragment that, being an ImmersionOwner, sets up its ImmersionBar when its view is made and is
 * told when it is shown or hidden; the menu items of the activity's action bar go to
 * onOptionsItemMildSelected.
 */
abstract class ImmersionFragment : Fragment() {

    private val owner get() = this as? ImmersionOwner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        owner?.onLazyBeforeView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        owner?.let {
            if (it.immersionBarEnabled()) it.initImmersionBar()
            it.onLazyAfterView()
        }
    }

    override fun onResume() {
        super.onResume()
        owner?.onVisible()
    }

    override fun onPause() {
        super.onPause()
        owner?.onInvisible()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = onOptionsItemMildSelected(item)

    open fun onOptionsItemMildSelected(item: MenuItem?): Boolean = false

    val supportActionBar: ActionBar
        get() = (requireActivity() as AppCompatActivity).supportActionBar!!

    fun setTitle(title: CharSequence) {
        requireActivity().title = title
    }
}
