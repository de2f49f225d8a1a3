// Stand-in for the view properties that the removed Kotlin Android Extensions plugin made for the layout
// anchorshow1_authentication_brief_layout: each property finds its view by id in the activity (and throws if
// the layout lacks it).
// Not JetBrains' code.
package kotlinx.android.synthetic.main.anchorshow1_authentication_brief_layout

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.zenbefen.android.factory.modanchorshowstyle1.R

/**
 * Each read looks the view up again, while the plugin cached found views per activity.
 */
val Activity.et_brief_identification: EditText
    get() = requireViewById(R.id.et_brief_identification)

val Activity.et_brief_phone: EditText
    get() = requireViewById(R.id.et_brief_phone)

val Activity.et_brief_personal: EditText
    get() = requireViewById(R.id.et_brief_personal)

val Activity.et_brief_reason: EditText
    get() = requireViewById(R.id.et_brief_reason)

val Activity.ll_brief_phone: View
    get() = requireViewById(R.id.ll_brief_phone)

val Activity.btn_brief_confirm: View
    get() = requireViewById(R.id.btn_brief_confirm)
