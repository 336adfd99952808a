/*
 * Gson model holding the list of TopTabSetting read from "topTabSettings".
 */
package app.model2

import app.model.TopTabSetting
import com.google.gson.annotations.SerializedName as c_2

data class AppSection(
    @c_2("topTabSettings") val topTabSettings: List<TopTabSetting>
)
