/*
 * Pairs a list of countries with the selected country.
 */
package ralrira.viewModels

import ralrira.data.models.Country

fun OrderMemberViewModel.postCountFiltersAndSelected(countries: List<Country>, selected: Country) = countries to selected
