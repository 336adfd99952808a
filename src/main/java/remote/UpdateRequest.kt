package remote

import com.google.gson.annotations.SerializedName
import team.pnx.updatehandler.models.UpdateInfo

/** The update check's request: this app's package and version code. */
data class UpdateRequest(
    @SerializedName("appId") val appId: String,
    @SerializedName("versionCode") val versionCode: Int,
)

/** The update check's answer; the server answers 404 when there is no update. */
data class UpdateResponse(
    @SerializedName("data") val data: UpdateInfo?,
)
