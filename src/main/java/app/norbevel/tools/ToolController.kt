/*
 * Builds seven tools from the same context, each with a drawable resource and a localized name,
 * and keeps them in a fixed list with the first one selected. A tool's position comes from the
 * list order, not the construction order, so selectedIndex 0 and selectedTool both start at
 * passiveDeformTool.
 */
package app.norbevel.tools

import android.content.Context
import com.elvalia.bodyeditorlib.R

class ToolController(context: Context) {

    val tools: ArrayList<TouchLayer>

    var selectedTool: TouchLayer

    var selectedIndex = 0

    /**
     * Null until a caller sets it; nothing in this class invokes it.
     */
    var onDeformListener: ((TouchLayer) -> Unit)? = null

    init {
        // Each constructor gets its drawable resource as the second, positional argument;
        // BloatTool stores it as id and returns it from index.
        val passiveDeformTool = PassiveDeformTool(
            context = context,
            R.drawable.ic_body_editor_lib_manual,
            name = context.getString(R.string.body_editor_lib_forward)
        )

        val hipGizmo = HipGizmo(
            context = context,
            R.drawable.ic_body_editor_lib_hip,
            name = context.getString(R.string.body_editor_lib_hip)
        )

        val bloatTool = BloatTool(
            context = context,
            R.drawable.ic_body_editor_lib_bloat,
            name = context.getString(R.string.body_editor_lib_bloat)
        )

        val waistDeformTool = WaistDeformTool(
            context = context,
            R.drawable.ic_body_editor_lib_waist,
            name = context.getString(R.string.body_editor_lib_waist)
        )

        val deformableNoOpTool = DeformableNoOpTool(
            context = context,
            R.drawable.ic_body_editor_lib_restored,
            name = context.getString(R.string.body_editor_lib_restore)
        )

        val heightGizmo = HeightGizmo(
            context = context,
            R.drawable.ic_body_editor_lib_height,
            name = context.getString(R.string.body_editor_lib_height)
        )

        val slimGizmo = SlimGizmo(
            context = context,
            R.drawable.ic_body_editor_lib_width,
            name = context.getString(R.string.body_editor_lib_width)
        )

        // bloatTool sits at index 1 even though it is built third, and any index into this list
        // follows this order.
        tools = arrayListOf(
            passiveDeformTool,
            bloatTool,
            deformableNoOpTool,
            waistDeformTool,
            hipGizmo,
            slimGizmo,
            heightGizmo
        )

        // Matches selectedIndex 0, because passiveDeformTool is the first entry in tools.
        selectedTool = passiveDeformTool
    }

}
