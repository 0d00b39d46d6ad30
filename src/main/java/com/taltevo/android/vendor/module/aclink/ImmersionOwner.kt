package com.taltevo.android.vendor.module.aclink

/**
 * A fragment that sets up its own ImmersionBar and hears when its view is made and when it is
 * shown or hidden.
 */
interface ImmersionOwner {
    fun onLazyBeforeView()
    fun onLazyAfterView()
    fun onVisible()
    fun onInvisible()
    fun initImmersionBar()
    fun immersionBarEnabled(): Boolean
}
