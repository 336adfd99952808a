package app.model

/**
 * One row of the settings list: a tappable row, a switch, or a section title. The adapter reads
 * [ClickableModel.subtitle], [SwitchableModel.subtitle]/[SwitchableModel.defaultValue] and
 * [TitleDividerModel.divider]; the view model builds them under the constructor names.
 */
sealed class ActionModel {

    data class ClickableModel(val title: String, val value: String?) : ActionModel() {
        val subtitle: String? get() = value
    }

    /** [key] names the stored switch state; [checked] is its value until one is stored. */
    data class SwitchableModel(val key: String, val checked: Boolean, val title: String, val desc: String) : ActionModel() {
        val defaultValue: Boolean get() = checked
        val subtitle: String get() = desc
    }

    data class TitleDividerModel(val title: String, val showDivider: Boolean = true) : ActionModel() {
        val divider: Boolean get() = showDivider
    }
}
