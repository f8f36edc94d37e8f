// Stand-in for xtooltip's ClosePolicy (it.sephiroth.android.library.xtooltip, sephiroth74's
// android-target-tooltip): not served. Same flags as the library: touch inside (2), touch outside (4),
// consume the touch (8).
package it.sephiroth.android.library.xtooltip

class ClosePolicy internal constructor(private val policy: Int) {

    fun consume() = policy and CONSUME == CONSUME
    fun inside() = policy and TOUCH_INSIDE == TOUCH_INSIDE
    fun outside() = policy and TOUCH_OUTSIDE == TOUCH_OUTSIDE

    companion object {
        private const val TOUCH_INSIDE = 1 shl 1
        private const val TOUCH_OUTSIDE = 1 shl 2
        private const val CONSUME = 1 shl 3

        val TOUCH_INSIDE_CONSUME = ClosePolicy(TOUCH_INSIDE or CONSUME)
        val TOUCH_INSIDE_NO_CONSUME = ClosePolicy(TOUCH_INSIDE)
        val TOUCH_OUTSIDE_CONSUME = ClosePolicy(TOUCH_OUTSIDE or CONSUME)
        val TOUCH_OUTSIDE_NO_CONSUME = ClosePolicy(TOUCH_OUTSIDE)
        val TOUCH_ANYWHERE_CONSUME = ClosePolicy(TOUCH_INSIDE or TOUCH_OUTSIDE or CONSUME)
        val TOUCH_ANYWHERE_NO_CONSUME = ClosePolicy(TOUCH_INSIDE or TOUCH_OUTSIDE)
    }
}
