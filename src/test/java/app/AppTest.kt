package app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.constants.CryptoConstants
import backend.Backend
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec

/**
 * Base of the app's tests: the real Application (Koin, its modules), the backend stand-in on 127.0.0.1
 * (the "api.base.url" setting points the app at it), a network, and the hidden keys as a setting: a key the
 * test generates, with its own ciphertext of made-up values.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: Backend
    private val launched = mutableListOf<ActivityController<*>>()
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = Backend().start()
        val key = KeyGenerator.getInstance("AES").apply { init(128) }.generateKey()
        fun encrypt(text: String): ByteArray = Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(ByteArray(16))) }.doFinal(text.toByteArray())
        CryptoConstants.AES_KEY = key.encoded
        CryptoConstants.ENCR_SINGULAR_API_KEY = encrypt("test-singular-key")
        CryptoConstants.ENCR_SINGULAR_API_SECRET = encrypt("test-singular-secret")
        // the reCAPTCHA site key (SignInHelper)
        CryptoConstants.key = key.encoded
        CryptoConstants.encrypted = encrypt("test-recaptcha-site-key")
        online(true)
    }

    /** Starts an activity as the system would (created, started, resumed); it is destroyed after the test. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { launched.add(it) }.setup().get()

    /** Rebuilds [act] as a rotation does: its state saved, the activity destroyed and created anew from that state. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(act: T): T = (launched.first { it.get() === act } as ActivityController<T>).recreate().get()

    /** Launches the activity that [from] started last, with that intent. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        if (next?.component?.className != cls.name) throw AssertionError("expected ${cls.simpleName}, started: $next")
        return launch(cls, next)
    }

    /** A user known to the stand-in and logged in on the device, as a login leaves them. */
    fun loginAs(username: String = "player1", password: String = "Secret@123"): backend.User {
        val user = backend.state.findUser(username)
            ?: backend.state.addUser(username, "$username@mail.example", "98765${(10000 + backend.state.users.size)}", password)
        val prefs = context.getSharedPreferences("11Wickets", 0).edit()
        prefs.putString("1", backend.state.newToken(user)).putString("4", user.username).putString("5", user.id.toString())
        prefs.commit()
        return user
    }

    @After
    fun stopAll() {
        // destroyed as the system would: static LiveData keep no observers of a finished test
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
        stopKoin()
    }

    fun online(on: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, if (on) caps else null)
        shadowOf(cm).setActiveNetworkInfo(if (on) cm.activeNetworkInfo else null)
    }

    /** Runs the main looper (and lets the stand-in answer) until [done] holds, for at least [timeoutMs] of each clock. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        var idled = 0L
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            idled += 20
            if (done()) return
            // both clocks run out: the stand-in's replies (real time) and the app's timers, such as a queued snackbar's
            if (System.currentTimeMillis() > end && idled > timeoutMs) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
