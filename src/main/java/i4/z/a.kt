/*
 * Generic interface requiring a Boolean method a over any value, plus an explicit hashCode.
 */
package i4.z

interface a<T> {
    fun a(value: Any?): Boolean

    override fun hashCode(): Int
}
