package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.game.ViewIds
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
class AppTour : AppTest() {
    private var shots = 0

    private fun shot(act: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val root = act.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val file = File("target/screens/${++shots}-${act.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${act.javaClass.name} -> ${file.path}")
    }

    @Test
    fun tour() {
        val splash = launch(SplashAct::class.java)
        shot(splash)
        waitFor("walkthrough") { shadowOf(splash).peekNextStartedActivity() != null }
        val walk = follow(splash, WalkThroughAct::class.java)
        shot(walk)
        walk.findViewById<View>(ViewIds.tv_skip).performClick()
        waitFor("login choice") { splash.findViewById<View>(ViewIds.ll_enter_login)?.isShown == true }
        shot(splash)
        splash.findViewById<View>(ViewIds.ll_enter_login).performClick()
        shot(follow(splash, LoginAct::class.java))
    }
}
