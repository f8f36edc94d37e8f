/*
 * Requires a Number argument, else throws, then always returns 0.
 */
package app.contest.create

class ZeroIntLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        (p1 as Number).toInt()
        return 0
    }
}
