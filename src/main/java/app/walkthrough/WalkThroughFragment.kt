/*
 * Shows one walkthrough page: loadData reads the serialized page model from the arguments and
 * fills the title, description and image views from whichever fields are non-null. If the argument
 * is missing or of another type, the model stays uninitialized and the views keep their layout
 * defaults.
 */
package app.walkthrough

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseFragment2
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.sign_up.WalkThroughModel

class WalkThroughFragment : BaseFragment2() {
    private val tag = this.javaClass.simpleName
    override fun getScreenName() = tag
    lateinit var walkThroughModel: WalkThroughModel

    override fun getLayoutResId() = R.layout.vp_walk_through_frag

    override fun loadData() {
        (arguments?.getSerializable("31") as? WalkThroughModel)?.let {
            walkThroughModel = it
        }
        // The isInitialized check keeps the lateinit read from throwing when no model was set.
        if (this::walkThroughModel.isInitialized) {
            walkThroughModel.title?.let {
                requireView().findViewById<TextView>(ViewIds.tv_walkthrough_title).text = it
            }
            walkThroughModel.description?.let {
                requireView().findViewById<TextView>(ViewIds.tv_walkthrough_description).text =
                    it
            }
            // imageRes is converted to Int and used directly as a drawable resource id.
            walkThroughModel.imageRes?.let {
                requireView().findViewById<AppCompatImageView>(ViewIds.ic_walkthrough_place_holder)
                    .setImageResource(it.toInt())
            }
        }
    }
}
