/*
 * Casts its argument to String and returns it trimmed; other input throws.
 */
package app.contest.create

class TrimLambda : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        return (p1 as String).trim()
    }

}
