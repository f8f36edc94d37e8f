/*
 * A generic RecyclerView adapter driven entirely by lambdas. Row views are inflated per view type,
 * and click listeners are attached once, when a holder is created. Each tap then looks up the
 * holder's current position, so a recycled row reports the item it shows at the time of the tap.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's one list adapter: each row is inflated from a layout (chosen per view type when
 * viewTypeOf/layoutOf are given), bound by binder(holder, position, item), and taps on the views
 * with selectableViewIds go to callback(view, item, position) (long presses to longCallback).
 * items is the caller's own list:
 * the caller changes it and calls notifyDataSetChanged().
 */
class RecyclerAdapter<T>(
    private val viewTypeOf: (Int) -> Int,
    private val layoutOf: (Int) -> Int,
    private val items: List<T>?,
    private val binder: (RecyclerView.ViewHolder, Int, T) -> Unit,
    private val selectableViewIds: Collection<Int> = emptyList(),
    private val callback: ((View, T, Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Long presses on the selectable views; set before the list is shown. */
    var longCallback: ((View, T, Int) -> Unit)? = null

    /**
     * Single-layout form: every position has view type 0.
     */
    constructor(
        layoutId: Int,
        items: List<T>?,
        binder: (RecyclerView.ViewHolder, Int, T) -> Unit,
        selectableViewIds: Collection<Int> = emptyList(),
        callback: ((View, T, Int) -> Unit)? = null
    ) : this({ 0 }, { layoutId }, items, binder, selectableViewIds, callback)

    /**
     * The same single-layout form, with one clickable view id.
     */
    constructor(
        layoutId: Int,
        items: List<T>?,
        binder: (RecyclerView.ViewHolder, Int, T) -> Unit,
        selectableViewId: Int,
        callback: ((View, T, Int) -> Unit)? = null
    ) : this(layoutId, items, binder, listOf(selectableViewId), callback)

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int = viewTypeOf(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutOf(viewType), parent, false)
        val holder = object : RecyclerView.ViewHolder(view) {}
        selectableViewIds.forEach { id ->
            val target = if (view.id == id) view else view.findViewById<View>(id)
            target?.setOnClickListener { clicked -> withItem(holder) { item, position -> callback?.invoke(clicked, item, position) } }
            // longCallback is read here, so holders created before it is set never get long-press
            // listeners.
            longCallback?.let { long ->
                target?.setOnLongClickListener { clicked -> withItem(holder) { item, position -> long.invoke(clicked, item, position) } }
            }
        }
        return holder
    }

    /** Runs block on the holder's item; false when the holder has no item (any more). */
    private fun withItem(holder: RecyclerView.ViewHolder, block: (T, Int) -> Unit): Boolean {
        // The position is read at tap time. After a removal it can be NO_POSITION or past the end
        // of the list, and the tap is then ignored; returning true consumes the long press.
        val position = holder.bindingAdapterPosition
        val list = items
        if (position == RecyclerView.NO_POSITION || list == null || position >= list.size) return false
        block(list[position], position)
        return true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onBindViewHolder runs only when getItemCount is above 0, which requires a non-null list.
        binder(holder, position, items!![position])
    }
}
