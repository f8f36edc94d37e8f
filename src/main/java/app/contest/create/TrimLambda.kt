package app.contest.create

class TrimLambda : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        // Casting makes any non-string argument throw before the call.
        return i4.b0.g.m(p1 as String)
    }

}
