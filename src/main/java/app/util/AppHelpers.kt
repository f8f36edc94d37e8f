/*
 * Gathers stateless helpers used across the app: logging under one tag, null-tolerant reads of
 * Gson JSON trees, formatting of numbers, ranks and dates, input checks, keyboard handling, image
 * loading with Glide, share and store intents, and cache files. The JSON getters all go through
 * getJsonElement, so a missing object, a missing member or a JSON null gives null, or an empty
 * array. The typed number getters also turn failed conversions into null. The only shared state is
 * one Gson instance, and the file helpers write into the app's cache directory.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.wickets.ui.InitialsListener
import app.wickets.ui.ProgressBarListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The app's own helpers, in one place: the members callers use (through several import names in the
 * first commit, and through the shrinker's merged holders such as a2.i.n.d / j0.y.v / f1.a.b.a.c.f).
 */
object AppHelpers {
    /**
     * The default tag for the log helpers; callers may pass another.
     */
    private const val TAG = "11Wickets"
    /**
     * A single Gson instance, shared by every findObject call.
     */
    private val gson = Gson()

    // logging
    fun logDebug(message: String, tag: String = TAG) { Log.d(tag, message) }
    fun logError(message: String, tag: String = TAG) { Log.e(tag, message) }
    fun logInfo(message: String, tag: String = TAG) { Log.i(tag, message) }
    // json: a value of any shape (JsonElement, model, map) converted to cls through Gson
    fun <T> findObject(json: Any?, cls: Class<T>): T =
        if (json is JsonElement) gson.fromJson(json, cls) else gson.fromJson(gson.toJsonTree(json), cls)

    /** The member `key` of a JSON object; null when json is no object or the member is absent or null. */
    fun getJsonElement(json: JsonElement?, key: String): JsonElement? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(key)?.takeUnless { it.isJsonNull }

    /**
     * A member that is an array, string or number gives null, as does an absent or null member.
     */
    fun getJsonObject(json: JsonElement?, key: String): JsonObject? =
        getJsonElement(json, key)?.takeIf { it.isJsonObject }?.asJsonObject

    /** An absent or non-array member gives an empty array. */
    fun getJsonArray(json: JsonElement?, key: String): JsonArray =
        getJsonElement(json, key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    /**
     * Numbers and booleans come back as text: a JSON 5 gives "5" and true gives "true". Objects
     * and arrays give null.
     */
    fun getString(json: JsonElement?, key: String): String? =
        getJsonElement(json, key)?.takeIf { it.isJsonPrimitive }?.asString

    /**
     * A string that holds a number converts too, so "12" gives 12. Anything that fails to convert,
     * such as "abc" or an object, gives null instead of throwing.
     */
    fun getInt(json: JsonElement?, key: String): Int? = getJsonElement(json, key)?.let { runCatching { it.asInt }.getOrNull() }
    /**
     * Same conversion rules as getInt, for Long values.
     */
    fun getLong(json: JsonElement?, key: String): Long? = getJsonElement(json, key)?.let { runCatching { it.asLong }.getOrNull() }
    /**
     * Same rules, for Double values; "2.5" gives 2.5.
     */
    fun getDouble(json: JsonElement?, key: String): Double? = getJsonElement(json, key)?.let { runCatching { it.asDouble }.getOrNull() }
    // text and dates
    /** At most `digits` decimals, trailing zeros dropped: 12.5 -> "12.5", 3.14159 -> "3.14", 7.0 -> "7". */
    fun formatDecimal(value: Double, digits: Int = 2): String =
        DecimalFormat("0." + "#".repeat(digits), DecimalFormatSymbols(Locale.US)).format(value)

    /** "1" -> "1st", "2" -> "2nd", "3" -> "3rd", "11" -> "11th", "22" -> "22nd". */
    fun formatRankText(rank: String): String {
        // Text that isn't a whole number, such as "-" or "1.5", is returned without a suffix.
        val n = rank.toIntOrNull() ?: return rank
        // 11 to 13 are checked on the last two digits before the last-digit rule applies: 112
        // gives "112th", 102 gives "102nd" and 23 gives "23rd".
        val suffix = if (n % 100 in 11..13) "th" else when (n % 10) { 1 -> "st"; 2 -> "nd"; 3 -> "rd"; else -> "th" }
        return rank + suffix
    }

    /** An amount with grouping and at most two decimals: 1234.5 -> "1,234.5", 50.0 -> "50" (= d.z; String amounts: formatNumber()). */
    fun formatAmount(amount: Double): String = amount.toString().formatNumber()

    /** A YouTube link with its host removed ("watch?v=ID", "embed/ID", "live/ID", "v/ID", "ID"): group 1 is the video id (= YoutubeUtils.idPatterns). */
    val youtubeIdPatterns = listOf("watch\\?v=([\\w-]{11})", "(?:embed|live|v|shorts)/([\\w-]{11})", "^([\\w-]{11})")

    /**
     * Trims the text first, so surrounding spaces don't fail an otherwise valid address.
     */
    fun isValidEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
    /** A 10-digit mobile number, with or without the "+91" prefix. */
    fun isValidPhone(text: String): Boolean = text.trim().removePrefix("+91").matches(Regex("[0-9]{10}"))
    /**
     * Only the length is checked, and any characters count: "abc123" passes and "abc12" fails.
     */
    fun isValidPassword(text: String): Boolean = text.length >= 6
    /** User names: 3 to 20 letters, digits or underscores. */
    fun validateName(text: String): Boolean = text.trim().matches(Regex("[A-Za-z0-9_]{3,20}"))
    /**
     * After trimming, the text must be 4 to 12 ASCII letters or digits: "AB12" passes, while
     * "AB_12" and "ABC" fail.
     */
    fun isValidReferral(text: String): Boolean = text.trim().matches(Regex("[A-Za-z0-9]{4,12}"))
    /**
     * The text is upper-cased before matching, so "abcde1234f" passes as "ABCDE1234F": five
     * letters, four digits, then one letter.
     */
    fun isValidPan(text: String): Boolean = text.trim().uppercase(Locale.US).matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]"))
    /**
     * Only spaces are removed: "1234 5678 9012" passes, but "1234-5678-9012" fails.
     */
    fun isValidAadhaar(text: String): Boolean = text.replace(" ", "").matches(Regex("[0-9]{12}"))
    /** An error message that only says the list is empty ("No data found", "No record found", "Not found"). */
    fun isNoDataMessage(message: String): Boolean = Regex("no (data|record|match)|not found", RegexOption.IGNORE_CASE).containsMatchIn(message)
    // views and screens
    fun hideKeyboard(activity: Activity, view: View? = activity.currentFocus) {
        // view defaults to whatever view has focus at the moment of the call.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no view and nothing focused, the decor view's window token is used, which still
        // closes the keyboard for this window.
        imm.hideSoftInputFromWindow((view ?: activity.window.decorView).windowToken, 0)
    }

    /**
     * Loads an image URL (or file path) with Glide; the progress bar, if any, hides when loading
     * ends; placeholder (0 = none) shows while loading and on failure; skipCache reloads a path
     * whose content changed (uploaded documents).
     */
    fun loadImage(imageView: ImageView, imagePath: String?, progressBar: ProgressBar? = null, placeholder: Int = 0, skipCache: Boolean = false) {
        // Each builder call's result is stored back in request, so every option set below reaches
        // the final into().
        var request = Glide.with(imageView).load(imagePath).listener(ProgressBarListener(progressBar))
        // A placeholder of 0 skips both the placeholder and the error image.
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
        // Bypassing both the memory cache and the disk cache makes the image load afresh every
        // time.
        if (skipCache) request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        // into() starts the load, and Glide cancels any earlier request aimed at the same
        // ImageView.
        request.into(imageView)
    }

    /** Opens url in the browser (or whatever app handles it). */
    fun openBrowser(url: String, context: Context) {
        // startActivity throws ActivityNotFoundException when no installed app handles the uri.
        context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    /** Offers text to the apps that share plain text (= d.w1). */
    @JvmStatic
    fun shareText(text: String, context: Context) {
        val send = android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
            .putExtra(android.content.Intent.EXTRA_TEXT, text)
        // A chooser with no title is shown every time, so no default app is remembered for
        // sharing.
        context.startActivity(android.content.Intent.createChooser(send, null))
    }

    /** Opens this app's page in the Play Store app, or in the browser when there is no store app. */
    fun goToPlayStore(context: Context) {
        try {
            // The market: scheme opens the store app at this package's own id.
            context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=${context.packageName}")))
        } catch (e: android.content.ActivityNotFoundException) {
            // Reached only when no app handles market: links; the https page for the same id opens
            // in a browser instead.
            openBrowser("https://play.google.com/store/apps/details?id=${context.packageName}", context)
        }
    }

    /** A profile picture; when it can't be loaded, the first letter of name shows in initialView. */
    fun loadProfileImage(imageView: ImageView, imageUrl: String?, initialView: TextView, name: String) {
        // Both visibilities are reset first, so a reused row that showed initials before shows the
        // image view again.
        imageView.visibility = View.VISIBLE
        initialView.visibility = View.GONE
        Glide.with(imageView).load(imageUrl).listener(InitialsListener(imageView, initialView, name)).into(imageView)
    }

    /** A yes/cancel dialog: positiveText runs action, cancel just closes. */
    fun showConfirmDialog(context: Context, title: String, message: String, positiveText: String, action: app.wickets.ui.Action) {
        // The negative button has no listener. AlertDialog dismisses itself on any button click,
        // so cancel only closes it.
        android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> action.execute() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Saves bitmap as a PNG in the cache ("images/") and returns its FileProvider uri (= d.p1); null when it can't be written. */
    fun bitmapToUri(context: Context, bitmap: android.graphics.Bitmap): android.net.Uri? = try {
        // mkdirs creates cache/images when it is missing, and the millisecond time stamp gives
        // each share its own file name.
        val file = java.io.File(java.io.File(context.cacheDir, "images").apply { mkdirs() }, "share_${System.currentTimeMillis()}.png")
        // use closes the stream even when compress throws. PNG is lossless, so the quality value
        // of 100 has no effect.
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // The authority is the package name plus ".fileprovider". It must match a FileProvider
        // declared for the app with a path that covers cache/images; otherwise getUriForFile
        // throws and the catch returns null.
        androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    } catch (e: Exception) {
        // Any failure while writing the file or building the uri is logged through logError and
        // gives null.
        logError(e.toString()); null
    }

    /** Offers an image (with a message) to the apps that share images (= d.h1). */
    fun shareImage(uri: android.net.Uri, message: String, context: Context) {
        // EXTRA_STREAM carries the image and EXTRA_TEXT the message.
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content uri.
        val send = android.content.Intent(android.content.Intent.ACTION_SEND).setType("image/png")
            .putExtra(android.content.Intent.EXTRA_STREAM, uri).putExtra(android.content.Intent.EXTRA_TEXT, message)
            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(android.content.Intent.createChooser(send, null))
    }

    /** Copies the content at uri (e.g. a cropped image) into a new cache file named after prefix (= d.K). */
    fun saveUriToFile(uri: android.net.Uri, context: Context, prefix: String): java.io.File {
        // The name always ends in .jpg, whatever the content type. The time stamp keeps each copy
        // separate, and earlier copies stay in the cache.
        val file = java.io.File(context.cacheDir, "${prefix}_${System.currentTimeMillis()}.jpg")
        // A null stream from the resolver throws NullPointerException through !!, and an
        // unreadable uri throws too. Either way, use closes both streams.
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}

// extensions
fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes up no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Each word capitalised, the rest lower case: "cricket" -> "Cricket", "TABLE tennis" -> "Table Tennis". */
fun String.toCamelCase(): String =
    split(" ").joinToString(" ") { w -> w.lowercase(Locale.US).replaceFirstChar { it.titlecase(Locale.US) } }

/** Milliseconds of a date written in pattern (English month names); throws when it doesn't parse. */
fun String.time(pattern: String): Long = SimpleDateFormat(pattern, Locale.US).parse(this)!!.time

/** The date rewritten from one pattern to another; null when it doesn't parse. */
fun String.convertDateFormat(from: String, to: String): String? =
    runCatching { SimpleDateFormat(to, Locale.US).format(SimpleDateFormat(from, Locale.US).parse(this)!!) }.getOrNull()

/** A number written in the device locale's digits and grouping ("1234.5" -> "1,234.5"); other text unchanged. */
fun String.formatNumber(): String = toDoubleOrNull()?.let { DecimalFormat("#,##0.##").format(it) } ?: this

/**
 * Colours (and makes bold / underlines) every occurrence of each word in the view's current text,
 * e.g. the number in "Please enter the OTP sent to 98765 43210".
 */
fun TextView.highlightWords(words: List<String>, bold: Boolean = false, underline: Boolean = false, colorRes: Int = 0) {
    // SpannableString copies the text together with any spans it already has, so earlier styling
    // is kept.
    val spannable = android.text.SpannableString(text)
    val plain = text.toString()
    // Empty words are dropped, because indexOf("") matches at every index and end would never move
    // past start.
    for (word in words.filter { it.isNotEmpty() }) {
        // Matching is case-sensitive and runs on the plain text.
        var start = plain.indexOf(word)
        while (start >= 0) {
            val end = start + word.length
            // Each span type is added only when requested; a colorRes of 0 means no colour.
            if (colorRes != 0) spannable.setSpan(android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, colorRes)), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) spannable.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (underline) spannable.setSpan(android.text.style.UnderlineSpan(), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after each match, so overlapping matches aren't marked twice:
            // "aa" in "aaa" marks only characters 0 and 1.
            start = plain.indexOf(word, end)
        }
    }
    // Assigning the spannable replaces the view's text with the same text, now carrying the spans.
    text = spannable
}
