/*
 * Holds a date as day, 0-based month and year, plus a dd-MM-yyyy string that setDate rebuilds.
 * Construction seeds it with today's date, so date is non-empty unless assigned directly.
 */
package app.login

import app.util.convertDateFormat
import java.util.Calendar
import java.util.Locale

class BirthDate {
    var day: Int = 0
    var month: Int = 0
    var year: Int = 0
    var date: String = ""
    init {
        val instance = Calendar.getInstance()
        setDate(instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.MONTH), instance.get(Calendar.YEAR))
    }

    fun toIsoDate() : String {
        // A null result from the conversion becomes "", just as an empty date does.
        return if(date.isNotEmpty()) (date.convertDateFormat("dd-MM-yyyy", "yyyy-MM-dd") ?: "") else ""
    }

    fun setDate(day: Int, month: Int, year: Int) {
        this.day = day
        this.month = month
        this.year = year
        // Calendar months are 0-based, so one is added for display: setDate(5, 0, 2000) gives
        // "05-01-2000".
        date = "${"%02d".format(Locale.US, this.day)}-${"%02d".format(Locale.US, this.month +1)}-${this.year}"
    }
}
