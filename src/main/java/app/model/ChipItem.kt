package app.model

/** One filter chip of an orders or transactions list; ChipsAdapter shows it and marks the selected one. */
data class ChipItem(
    val title: String,
    val isSelected: Boolean = false,
    val imageUrl: String = "",
    val prefix: String = "",
) {
    val text: String get() = title
    val key: String get() = title
}
