/*
 * Follows the app's start path under Robolectric: the package's launch intent must target
 * SplashActivity, the splash, once set up and idled, must start HomeActivity, and a home built
 * from that very intent must show both a Whistle and a Clap text.
 */
package galvetro.whistleapp.phonefinder.phonetracker

import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity
import galvetro.whistleapp.phonefinder.phonetracker.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The README's start command: the launcher intent opens the splash, which hands over to home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherOpensSplashThenHome() {
        val app = RuntimeEnvironment.getApplication()
        // The result is null only when the manifest declares no launcher activity for the package,
        // and the !! then fails the test at once.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        Screens.show(splash)
        Screens.idle(10)
        // The shadow records the intent the splash passed to startActivity; null here means the
        // splash started nothing and the next line throws.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        Screens.idle()
        val texts = Screens.show(home)
        assertTrue(texts.toString(), texts.any { it.equals("Whistle", true) } && texts.any { it.equals("Clap", true) })
    }
}
