// Stand-in for the outside publiclib's CysavanEvent: hands events on to EventBus's default bus.
package com.cysavan.publiclib.event

import org.greenrobot.eventbus.EventBus

object CysavanEvent {

    @JvmStatic
    fun get() = this

    fun post(event: Any) = EventBus.getDefault().post(event)
}
