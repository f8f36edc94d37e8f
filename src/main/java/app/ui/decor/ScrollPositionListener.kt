package app.ui.decor

interface ScrollPositionListener {
    fun onIndexSelected(index: Int)
}
