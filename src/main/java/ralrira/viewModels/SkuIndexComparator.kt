/*
 * Sorts SkuDetails by the position of their d() string in a given list.
 */
package ralrira.viewModels

import com.android.billingclient.api.SkuDetails
import java.util.Comparator

class SkuIndexComparator(private val list: List<String>) : Comparator<SkuDetails> {
    override fun compare(o1: SkuDetails, o2: SkuDetails): Int {
        val o1Index = list.indexOf(o1.d())
        val o2Index = list.indexOf(o2.d())
        // indexOf gives -1 when the string is not in the list, so such items sort before all
        // listed ones.
        return compareValues(o1Index, o2Index)
    }
}
