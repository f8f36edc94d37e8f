/*
 * Orders Game tabs by ascending tabPosition when GameTabRegistry sorts the loaded tabs.
 */
package app.game

class TabPositionComparator<T> : Comparator<Game> {
    override fun compare(lhs: Game, rhs: Game): Int {
        return lhs.tabPosition.compareTo(rhs.tabPosition)
    }
}
