/*
 * Holds the app settings payload read from JSON by Gson: a required setting plus optional section
 * and notice blocks.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class AppSettingsData(

    @field:c_2("appSetting") val appSetting: AppSetting,
    @field:c_2("section") val section: AppSection?,
    @field:c_2("notice") val appNotice: AppNotice?,

    ) {
    override fun toString(): String =
        "GetAppSettingsData(appSetting=$appSetting, section=$section, appNotice=$appNotice)"
}
