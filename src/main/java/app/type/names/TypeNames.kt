/*
 * Caches each KClass's JVM class name in a shared concurrent map, filling an entry on first
 * lookup.
 */
package app.type.names

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

val nameCache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.getFullName(): String {
    var name = nameCache[this]
    if (name == null) {
        name = this.java.name
        nameCache[this] = name
    }

    return name!!
}
