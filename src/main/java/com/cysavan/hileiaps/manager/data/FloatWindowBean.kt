package com.cysavan.hileiaps.manager.data

/** The event that asks for the float window. */
data class FloatWindowBean(val isShow: Boolean)
