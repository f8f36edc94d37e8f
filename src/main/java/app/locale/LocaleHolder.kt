/*
 * Empty class with no members; LocaleApplication creates one.
 */
package app.locale

class LocaleHolder
