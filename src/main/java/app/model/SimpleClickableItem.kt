package app.model

/**
 * Immutable description of a clickable row. equals and hashCode cover all seven fields, so
 * changing any one field gives an unequal item. arrow is the only flag that defaults to true.
 */
data class SimpleClickableItem(
    val titleId: Int,
    val icon: Int,
    val timer: Long = 0L,
    val itemId: Int = 0,
    val divider: Boolean = false,
    val arrow: Boolean = true,
    val isLoading: Boolean = false
) {
    val isDivider: Boolean get() = divider
    val isArrow: Boolean get() = arrow
}
