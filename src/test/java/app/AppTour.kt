/*
 * Walks the start of the app as a user would: the splash, the walkthrough skipped, the splash's
 * login choice, LoginFragment filled in and submitted, then HomeAct. The shot helper renders each
 * activity's decor view into a PNG. Each file name carries a running count, so the files sort in
 * the order the screens were reached.
 */
package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.auth.AuthScreens
import app.auth.forgotpassword.LoginFragment
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.SplashAct
import com.mellaria.main.prelogin.login.LoginAct
import com.mellaria.main.prelogin.walkthrough.WalkThroughAct
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The README's start command (`mvn -q test -Dtest=AppTour`): the backend stand-in, the real Application and
 * SplashAct from its launcher; the splash routes on its own; each screen reached is printed and saved as a PNG
 * under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppTour : AuthScreens() {
    private var shots = 0

    private fun shot(act: Activity) {
        val root = act.window.decorView
        // A zero width or height is raised to 1, because a bitmap cannot be created with a zero
        // size.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Lets posted work and animations run for 1.5 s of looper time before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // a list's fall-in animation never advances in a single draw outside the frame loop: drawn without it
        fun noLayoutAnimation(v: View) {
            if (v is ViewGroup) { v.layoutAnimation = null; (0 until v.childCount).forEach { noLayoutAnimation(v.getChildAt(it)) } }
        }
        noLayoutAnimation(root)
        root.draw(Canvas(bmp))
        // The fifth shot of the tour, of HomeAct, becomes 5-HomeAct.png; mkdirs creates the folder
        // on the first shot.
        val file = File("target/screens/${++shots}-${act.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${act.javaClass.name} -> ${file.path}")
    }

    @Test
    fun tour() {
        val splash = launch(SplashAct::class.java)
        shot(splash)
        // peek leaves the intent queued, so follow can still take it.
        waitFor("walkthrough") { shadowOf(splash).peekNextStartedActivity() != null }
        val walk = follow(splash, WalkThroughAct::class.java)
        shot(walk)
        walk.findViewById<View>(ViewIds.tv_skip).performClick()
        // Skip closes the walkthrough and the splash then shows its login choice. While the view
        // is not yet in the layout the lookup gives null, which counts as not shown.
        waitFor("login choice") { splash.findViewById<View>(ViewIds.ll_enter_login)?.isShown == true }
        shot(splash)
        splash.findViewById<View>(ViewIds.ll_enter_login).performClick()
        val login = follow(splash, LoginAct::class.java)
        shot(login)
        val user = account("tourist")
        login.screen(LoginFragment::class.java).apply {
            type(R.id.edt_login_email, user.email)
            type(R.id.edt_login_password, user.password)
            click(R.id.btn_login)
        }
        waitForHome(login)
        // HomeAct must be the activity that the login screen started last.
        shot(follow(login, HomeAct::class.java))
    }
}
