package app.util

/**
 * The app's own helpers, in one place: the members callers use (through several import names in the
 * first commit, and through the shrinker's merged holders such as a2.i.n.d / j0.y.v / f1.a.b.a.c.f).
 */
object AppHelpers {
    // logging
    // json
    // text and dates
    // views and screens
}

// extensions
