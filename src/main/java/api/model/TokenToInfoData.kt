package api.model

import com.google.gson.annotations.SerializedName

/** The api tokens whose accounts m1/getUserWithToken describes. */
data class TokenToInfoData(
    @SerializedName("apitokens") val apiTokens: List<String>,
)
