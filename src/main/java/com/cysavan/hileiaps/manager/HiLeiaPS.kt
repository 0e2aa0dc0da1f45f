package com.cysavan.hileiaps.manager

object HiLeiaPS {

    /** The flags that the app gives the library. */
    var flags = 0

    @JvmStatic
    fun getInstance() = this

    fun hasFlag(flag: Int) = flags and flag == flag
}
