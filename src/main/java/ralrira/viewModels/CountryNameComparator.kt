package ralrira.viewModels

import ralrira.data.models.Country

class CountryNameComparator: Comparator<Country>{
    /**
     * compareValues puts null names first; otherwise the name's own ordering applies.
     */
    override fun compare(o1: Country, o2: Country): Int {
        return compareValues(o1.name, o2.name)
    }
}
