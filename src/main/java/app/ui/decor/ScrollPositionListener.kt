/*
 * Contract for reporting a horizontal scroll position as an index.
 */
package app.ui.decor

interface ScrollPositionListener {
    fun onHorizontalScrollChanged(index: Int)
}
