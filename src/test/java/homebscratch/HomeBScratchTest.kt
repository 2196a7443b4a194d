package homebscratch

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.material.tabs.TabLayout
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeBScratchTest {
    private fun idle(ms: Long = 0) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); shadowOf(Looper.getMainLooper()).idle() }

    private fun home(vararg perms: String): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*perms)
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle(2000)
        ShadowDialog.getLatestDialog()?.dismiss()
        idle()
        return a
    }

    private fun drag(b: SwipeableButton, toRatio: Float) {
        val thumb = b.findChild(R.id.slidingButtonIv)
        val t = SystemClock.uptimeMillis()
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        val target = b.width * toRatio
        // move in steps: event.x is relative to the thumb
        var i = 0
        while (i < 40) {
            val dx = target - thumb.x - thumb.width / 2f
            thumb.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, dx / 2 + thumb.width / 2f * 0 , 5f, 0))
            i++
        }
        println("thumb x after drag = ${thumb.x} width=${b.width} thumbw=${thumb.width}")
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle(1000)
    }

    @Test
    fun swipeOnAndOff() {
        val a = home(Manifest.permission.RECORD_AUDIO)
        val b = a.findViewById<SwipeableButton>(R.id.customSwipeButton)
        println("drawerOpened=${a.drawerOpened} checked=${b.isChecked} w=${b.width} thumbX=${b.findChild(R.id.slidingButtonIv).x} type=${a.currentAdNetworkType}")
        drag(b, 0.95f)
        println("after on: checked=${b.isChecked} serviceOn=${a.viewModel.repository.isServiceOn()} hideme=${a.findViewById<View>(R.id.hideme).visibility}")
        val started = shadowOf(a.application).nextStartedService
        println("started service: $started")
        assertTrue(b.isChecked)
        assertTrue(a.viewModel.repository.isServiceOn())
        drag(b, 0.0f)
        println("after off: checked=${b.isChecked} serviceOn=${a.viewModel.repository.isServiceOn()}")
        assertFalse(b.isChecked)
        assertFalse(a.viewModel.repository.isServiceOn())
        b.setChecked(true)
        idle(500)
        println("setChecked: thumbX=${b.findChild(R.id.slidingButtonIv).x} serviceOn=${a.viewModel.repository.isServiceOn()}")
        assertFalse(a.viewModel.repository.isServiceOn())
    }

    @Test
    fun flashVibrationMelody() {
        val a = home(Manifest.permission.CAMERA)
        a.drawerOpened = false
        val flash = a.findViewById<SwitchCompat>(R.id.flashlight_switch)
        println("flash before: ${flash.isChecked} stored=${a.viewModel.repository.getWhistleFlashLight()} net=${a.currentAdNetwork}")
        flash.performClick(); idle()
        println("flash after: ${flash.isChecked} stored=${a.viewModel.repository.getWhistleFlashLight()}")
        val vib = a.findViewById<SwitchCompat>(R.id.switchvibrate)
        println("vib before: ${vib.isChecked} stored=${a.viewModel.repository.getWhistleVibration()}")
        vib.performClick(); idle()
        println("vib after: ${vib.isChecked} stored=${a.viewModel.repository.getWhistleVibration()}")
        val mel = a.findViewById<SwitchCompat>(R.id.musciswitch)
        println("mel before: ${mel.isChecked} stored=${a.viewModel.isWhistleMelodyOn()} length=${a.findViewById<View>(R.id.length).isEnabled}")
        mel.performClick(); idle()
        println("mel after: ${mel.isChecked} stored=${a.viewModel.isWhistleMelodyOn()} length=${a.findViewById<View>(R.id.length).isEnabled}")
        a.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select(); idle(500)
        println("tab1 mel: ${mel.isChecked} clap=${a.viewModel.isClapMelodyOn()} whistle=${a.viewModel.isWhistleMelodyOn()}")
        mel.performClick(); idle()
        println("tab1 mel after: ${mel.isChecked} clap=${a.viewModel.isClapMelodyOn()} whistle=${a.viewModel.isWhistleMelodyOn()}")
    }

    @Test
    fun premiumPrice() {
        BillingClient.Testing.reset()
        BillingClient.Testing.registerProduct(SkuDetails("{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"price\":\"$1.99\",\"price_currency_code\":\"USD\"}"))
        BillingClient.Testing.registerPurchase(Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"tok\",\"purchaseState\":1}", "sig"))
        val a = home()
        shadowOf(a).clickMenuItem(R.id.premium)
        for (i in 0 until 20) { idle(100); Thread.sleep(50) }
        val d = ShadowDialog.getLatestDialog()
        val price = d.findViewById<TextView>(R.id.in_app_price).text
        println("price: $price sku=${a.skuDetails?.sku}")
        assertTrue(price.toString().contains("USD"))
        d.findViewById<View>(R.id.upgradenow).performClick()
        for (i in 0 until 10) { idle(100); Thread.sleep(20) }
        println("purchased=${a.viewModel.isPurchased()}")
        assertTrue(a.viewModel.isPurchased())
        BillingClient.Testing.reset()
    }

    @Test
    fun tutorialAndDrawer() {
        val a = home(Manifest.permission.RECORD_AUDIO)
        a.findViewById<View>(R.id.help).performClick(); idle(2000)
        println("tutorial: drawerOpened=${a.drawerOpened} seq=${a.tutorialSequence}")
        val b = a.findViewById<SwipeableButton>(R.id.customSwipeButton)
        drag(b, 0.95f)
        println("tutorial swipe: seq2=${a.tutorialSequenceTwo} serviceOn=${a.viewModel.repository.isServiceOn()}")
        a.findViewById<View>(R.id.share).performClick(); idle()
        println("share intent: ${shadowOf(a).nextStartedActivity}")
        a.findViewById<View>(R.id.policies).performClick(); idle()
        println("policy intent: ${shadowOf(a).nextStartedActivity}")
        a.findViewById<View>(R.id.configuration).performClick(); idle()
        println("config intent: ${shadowOf(a).nextStartedActivity}")
        a.findViewById<View>(R.id.languagee).performClick(); idle()
        println("lang frag: ${a.supportFragmentManager.findFragmentByTag("dialog1")}")
        a.findViewById<View>(R.id.themeagain).performClick(); idle()
        println("theme frag: ${a.supportFragmentManager.findFragmentByTag("dialog")}")
        a.findViewById<View>(R.id.rateus).performClick(); idle()
        println("rate dialog: ${ShadowDialog.getLatestDialog()}")
        a.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar2).let { tb -> (0 until tb.childCount).map { tb.getChildAt(it) }.filterIsInstance<android.widget.ImageButton>().firstOrNull()?.performClick() }; idle(1000)
        println("drawer open: ${a.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).isDrawerOpen(androidx.core.view.GravityCompat.START)}")
        a.findViewById<View>(R.id.hide).performClick(); idle()
        println("hidden: ${shadowOf(a).isTaskMovedToBack}")
    }
}
