/*
 * One picker row: itemId is compared with the dialog's selectedId, and itemTitle is the text
 * shown.
 */
package app.game.picker

import com.mellaria.api.model.BaseResponse
import java.io.Serializable

class PickerItem : BaseResponse(), Serializable {
    var itemId: Int? = null
    var itemTitle: String? = null
}
