/*
 * Declares one no-argument operation that callers run through execute, with no result.
 */
package app.wickets.ui

interface Action {
    fun execute()
}
