/*
 * Toolbar entry with an optional icon resource, optional text and a click callback.
 */
package pt.inm.edenred.entities

data class ToolbarOption(
      val iconRsc: Int? = null,
      val textOption: String? = null,
      val onItemClickListener: () -> Unit
)
