/*
 * Drives Robolectric's main looper and captures what a screen shows. idle advances and drains the
 * looper. show prints the visible texts of an activity, tries to render its decor view to a PNG
 * under target/screens, and returns the texts whether or not the picture worked.
 */
package galvetro.whistleapp.phonefinder.phonetracker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Test helper: runs the main looper and prints (and, where native graphics work, saves) a screen. */
object Screens {
    /**
     * Advances the looper clock by the given seconds, running tasks that fall due, then runs what
     * those tasks posted for now; with 0 only already-due work runs.
     */
    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A view that is not shown hides its whole subtree, so the walk stops here.
            if (!v.isShown) return
            if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun show(activity: Activity): List<String> {
        val root = activity.window.decorView
        val texts = texts(root)
        println("== screen: ${activity.javaClass.simpleName} ==")
        texts.forEach { println("   $it") }
        try {
            // An unlaid-out decor view has width 0, which createBitmap rejects, so it is first
            // forced to 1080x1920.
            if (root.width == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 1920)
            }
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (saved ${file.path})")
        } catch (e: Throwable) {
            println("   (no picture: ${e.javaClass.simpleName})")
        }
        return texts
    }
}
