/*
 * Bottom sheet entry with an optional icon and title; onOptionClick runs its stored callback.
 */
package pt.inm.edenred.entities.bottomsheet

class BottomSheetOption(
    val iconRsc: Int? = null,
    val titleName: CharSequence? = null,
    val onItemClickListener: () -> Unit
) {
    fun onOptionClick() {
        onItemClickListener.invoke()
    }
}
