/*
 * Moves an array of BoxListItem and a string key through a Bundle. Kotlin arrays compare by
 * identity, so equals and hashCode are overridden to compare array contents. This makes two
 * instances built from equal bundles equal.
 */
package dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ralrira.data.models.BoxListItem

/**
 * Navigation arguments of BoxListBottomSheet (goToBoxListBottomSheet): the items to choose from
 * and the key that tells the caller which list answered.
 */
data class BoxArgs(
    val items: Array<BoxListItem>,
    val key: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // putParcelableArray takes Parcelable elements, hence the cast. The array itself is stored
        // as it is.
        result.putParcelableArray("items", this.items as Array<out Parcelable>)
        result.putString("key", this.key)
        return result
    }

    /**
     * contentEquals compares elements pairwise. Equal items in the same order, plus the same key,
     * make two instances equal even when their arrays are distinct objects.
     */
    override fun equals(other: Any?): Boolean =
        other is BoxArgs && items.contentEquals(other.items) && key == other.key

    /**
     * Hashes the same two parts that equals compares, so equal instances always share a hash.
     */
    override fun hashCode(): Int = 31 * items.contentHashCode() + key.hashCode()

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BoxArgs {
            bundle.setClassLoader(BoxArgs::class.java.classLoader)
            require(bundle.containsKey("items")) { "Required argument \"items\" is missing and does not have an android:defaultValue" }
            // getParcelableArray yields Parcelable elements. Each one is cast back to BoxListItem,
            // and an element of any other type throws ClassCastException.
            val items = requireNotNull(bundle.getParcelableArray("items")) {
                "Argument \"items\" is marked as non-null but was passed a null value."
            }.map { it as BoxListItem }.toTypedArray()
            require(bundle.containsKey("key")) { "Required argument \"key\" is missing and does not have an android:defaultValue" }
            val key = requireNotNull(bundle.getString("key")) { "Argument \"key\" is marked as non-null but was passed a null value." }
            return BoxArgs(items, key)
        }
    }
}
