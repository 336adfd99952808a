/*
 * Reads country entries from a bundled asset text file on the IO dispatcher, turns each line into
 * a Country with a name and digit code, sorts them by name and publishes the result through
 * countries. query is a separate text flow that callers read and write themselves.
 */
package ralrira.viewModels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.data.models.Country
import java.io.BufferedReader
import java.io.InputStreamReader

class SelectCountryViewModel : ViewModel() {
    /**
     * Holds an empty list until getCountriesList finishes loading.
     */
    val countries: MutableStateFlow<List<Country>> = MutableStateFlow(listOf())

    fun getCountriesList(context: Context): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val countryList = ArrayList<Country>()

            val input = context.resources.assets.open("countries.txt")
            BufferedReader(InputStreamReader(input)).use {
                it.lineSequence().forEach { line ->
                    // Digits form the country code, the rest holds ';'-separated fields with the name third
                    val countryParts = line.filter { it.isDigit() } to line.filter { !it.isDigit() }
                    // For example, "1;A;France" gives the code "1", leaves ";A;France" and splits
                    // it into "", "A" and "France". A line with fewer than two semicolons throws,
                    // so nothing is emitted.
                    val countryName = countryParts.second.trim().split(";")[2]
                    countryList.add(Country(countryName, countryParts.first))
                }
            }
            // The sort is by name only, so the order in the file does not matter.
            val list = countryList.sortedBy { it.name }
            countries.emit(list)
        }
    }

    val query: MutableStateFlow<String> = MutableStateFlow("")
}
