package app.type.names

import k.i.e.m.e.k.u0
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Shared across threads, so a concurrent map; two threads may both miss and compute the same name,
 * and the later write simply wins.
 */
val nameCache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.getFullName(): String {
    var name = nameCache[this]
    if (name == null) {
        name = u0.g0(this).name
        nameCache[this] = name
    }

    return name
}
