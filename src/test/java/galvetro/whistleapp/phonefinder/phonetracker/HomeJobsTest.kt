/*
 * Drives HomeActivity under Robolectric through its own views (tabs, switches, seek bars, swipe
 * button, drawer rows, toolbar menu, back key) and checks what each action writes to
 * MainRepository, which services or activities it starts or stops, and which dialogs and toasts
 * appear. Each test seeds the store if needed, launches home with chosen permissions, then sends
 * real clicks or touch events and idles the main looper so posted work and flows settle. The
 * billing test double and the service's static flags are reset before each test so no state
 * carries from one test to the next.
 */
package galvetro.whistleapp.phonefinder.phonetracker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.ads2.AdProvider
import app.ads2.AppUtils
import app.repository.MainRepository
import app.ui.theme.LanguageDialog
import app.ui.theme.ThemeDialogFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.material.tabs.TabLayout
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton
import galvetro.whistleapp.phonefinder.phonetracker.ui.ConfigurationActivity
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity
import galvetro.whistleapp.phonefinder.phonetracker.utils.RatingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The home screen's jobs, run through HomeActivity's real views as the app wires them,
 * checking what each stores (MainRepository getters), shows or starts.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /**
     * Read on each access, so each test sees the application Robolectric built for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched from the global Koin container on every access rather than cached in a field, so
     * each test reads whatever repository that container holds for its run.
     */
    private val repository: MainRepository get() = AppUtils.getGlobalKoin().get()

    @Before
    fun setUp() {
        // Reset here and in tearDown, so products and purchases that product registers in one test
        // cannot reach another.
        BillingClient.Testing.reset()
        // Both flags are static on the service class and outlive a test; clearing them makes home
        // start with no running service and alerts not suppressed.
        FindMyDeviceService.serviceRunning = false
        FindMyDeviceService.alertsSuppressed = false
        // With a flash present home opens no not-supported dialog, which would force both flash
        // flags off; noFlashDialogForcesBothFlashFlagsOff turns the feature off again to test that
        // path.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
    }

    @After
    fun tearDown() {
        BillingClient.Testing.reset()
    }

    /**
     * Permissions are granted before creation so home's start-up checks already see them; with
     * none, home opens its microphone request (see firstLaunchAsksForTheMicrophone). setup runs
     * the lifecycle up to resumed, and the idle then lets home's flows read the store.
     */
    private fun launch(vararg granted: String): ActivityController<HomeActivity> {
        if (granted.isNotEmpty()) shadowOf(app).grantPermissions(*granted)
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        Screens.idle()
        return controller
    }

    /** Answers home's RECORD_AUDIO request with a grant, as the system permission screen does: it pauses home first. */
    private fun grantMicrophone(controller: ActivityController<HomeActivity>) {
        // The shadow keeps home's last requestPermissions call; the assertion checks it asked for
        // the microphone alone before a result is delivered for it.
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        controller.pause()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The permission is granted in the shadow before the result is delivered, so a check home
        // makes in the callback or on resume already sees it.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        controller.resume()
        Screens.idle()
    }

    private fun home(vararg granted: String): HomeActivity = launch(*granted).get()

    /**
     * Blocks on the suspend save so the value is in the store before the next launch or assertion;
     * keys are the store's raw names, such as ENABLE_FLASHLIGHT_CLAP.
     */
    private fun store(key: String, value: Any) =
        kotlinx.coroutines.runBlocking { repository.dataStoreUtils.saveValue(key, value) }

    /**
     * Polls for up to ten seconds, idling the main looper between checks so work posted back from
     * background coroutines runs; on timeout it returns quietly and the caller's next assertion
     * reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun send(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        // Coordinates are in the view's own frame, vertically centred; down time and event time
        // are both now, and metaState is 0.
        val event = MotionEvent.obtain(now, now, action, x, view.height / 2f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** Drags the swipe button's thumb so that its left edge ends at [fraction] of the track, and lets go. */
    private fun swipe(button: SwipeableButton, fraction: Double) {
        val thumb = button.findChild(R.id.slidingButtonIv)
        // The finger x is the wanted left-edge position plus half a thumb, so the thumb's centre
        // ends under the finger. Example: a 1000 px track, a 100 px thumb and fraction 0.7 give
        // 700 + 50 = 750.
        val finger = (button.findChild(R.id.buttonSwipeableView).width * fraction).toFloat() + thumb.width / 2f
        // The down lands in the middle of the thumb itself, since send dispatches straight to the
        // thumb view.
        send(thumb, MotionEvent.ACTION_DOWN, thumb.width / 2f)
        // Positions go to the thumb view, so they are given relative to it (finger minus thumb.x);
        // with the thumb at x 0 the move lands at 750. For the up, thumb.x is read again, after
        // the move may have shifted the thumb.
        send(thumb, MotionEvent.ACTION_MOVE, finger - thumb.x)
        send(thumb, MotionEvent.ACTION_UP, finger - thumb.x)
        Screens.idle(1)
    }

    /** Touches the seek bar away from the spot of [progress], drags there and lets go. */
    private fun slide(bar: SeekBar, progress: Int) {
        val track = bar.width - bar.paddingLeft - bar.paddingRight
        // Maps progress linearly onto the track between the paddings. Example: width 300, paddings
        // 20 and 20, min 1, max 10, progress 8 give track 260 and x = 20 + 260 × 7 / 9 ≈ 222.
        val x = bar.paddingLeft + track * (progress - bar.min).toFloat() / (bar.max - bar.min)
        // The down lands 60 px from the target toward the bar's middle, staying inside the bar, so
        // the move to x is a real drag through which progress changes.
        send(bar, MotionEvent.ACTION_DOWN, if (x > bar.width / 2) x - 60 else x + 60)
        send(bar, MotionEvent.ACTION_MOVE, x)
        send(bar, MotionEvent.ACTION_UP, x)
    }

    /** Runs the drawer's slide to its end: the frames' computeScroll, which Robolectric does not draw. */
    private fun settle(drawer: DrawerLayout) = repeat(40) {
        // Forty 20 ms steps advance the clock by 800 ms, and computeScroll after each step moves
        // the drawer's scroller to its end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        drawer.computeScroll()
    }

    private fun tab(home: HomeActivity, position: Int) {
        // Clicks the tab's own view as a tap would, then polls the repository, since the mode
        // write may land after the click returns.
        home.findViewById<TabLayout>(R.id.tablayout).getTabAt(position)!!.view.performClick()
        waitFor { repository.getCurrentMode() == position }
        Screens.idle(1)
    }

    private fun checked(home: HomeActivity, id: Int) = home.findViewById<SwitchCompat>(id).isChecked

    private fun product(purchase: Boolean) {
        val sku = app.getString(R.string.in_app_key)
        // Registers the in-app product with a USD 2.99 price in the billing test double; with
        // purchase set, a purchase record for the same sku is registered too.
        BillingClient.Testing.registerProduct(SkuDetails(
            "{\"productId\":\"$sku\",\"type\":\"inapp\",\"price\":\"\$2.99\",\"price_currency_code\":\"USD\"}"))
        if (purchase) BillingClient.Testing.registerPurchase(Purchase(
            "{\"productId\":\"$sku\",\"purchaseToken\":\"token\",\"purchaseState\":1}", "sig"))
    }

    /**
     * The menu items live on this toolbar, and home adds or removes them: the premium item is gone
     * after a purchase.
     */
    private fun toolbarMenu(home: HomeActivity) = home.findViewById<Toolbar>(R.id.toolbar2).menu

    // ---- tabs ----

    @Test
    fun tabsStoreModeTitleAndRedrawTheTabsFlags() {
        // Each seeded flag differs from the other tab's matching flag, so a switch showing the
        // wrong tab's value fails an assertion.
        store("ENABLE_FLASHLIGHT_CLAP", true)
        store("ENABLE_VIBRATION_WHISTLE", true)
        store("ENABLE_MELODY_CLAP", false)
        // With the service marked on, home starts it during creation, and the tab change later
        // must restart it.
        repository.setServiceOn(true)
        val home = home(Manifest.permission.RECORD_AUDIO)
        while (shadowOf(app).nextStartedService != null) { /* the start by onCreate */ }
        // Whistle tab: whistle's flags.
        assertFalse(checked(home, R.id.flashlight_switch))
        assertTrue(checked(home, R.id.switchvibrate))
        // Whistle melody was never stored, so this shows its default: on.
        assertTrue(checked(home, R.id.musciswitch))

        tab(home, 1)
        assertEquals(1, repository.getCurrentMode())
        assertEquals("Finding my phone by clapping", repository.modeTitle.value)
        assertTrue(checked(home, R.id.flashlight_switch))
        assertFalse(checked(home, R.id.switchvibrate))
        assertFalse(checked(home, R.id.musciswitch))
        // Clap melody is off, so the volume bar follows it and is disabled.
        assertFalse(home.findViewById<SeekBar>(R.id.volumn).isEnabled)
        // The running service is restarted for the new mode.
        assertNotNull(shadowOf(app).nextStoppedService)
        assertEquals(FindMyDeviceService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        tab(home, 0)
        assertEquals(0, repository.getCurrentMode())
        assertEquals("Finding my phone by whistling", repository.modeTitle.value)
        assertFalse(checked(home, R.id.flashlight_switch))
        assertTrue(checked(home, R.id.switchvibrate))
        assertTrue(checked(home, R.id.musciswitch))
        // Redrawing the switches did not write one tab's flags into the other's.
        assertTrue(repository.getClapFlashlight())
        assertFalse(repository.getWhistleFlashlight())
        assertFalse(repository.getClapMelody())
        assertTrue(repository.getWhistleMelody())
    }

    // ---- switches ----

    @Test
    fun flashSwitchStoresTheSelectedTabsFlag() {
        val home = home(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // CAMERA is granted, so the click stores at once, writing only the selected whistle tab's
        // flag.
        home.findViewById<View>(R.id.flashlight_switch).performClick()
        assertTrue(repository.getWhistleFlashlight())
        assertFalse(repository.getClapFlashlight())
        tab(home, 1)
        // On the clap tab the switch shows clap's flag, still off, though whistle's is now on.
        assertFalse(checked(home, R.id.flashlight_switch))
        home.findViewById<View>(R.id.flashlight_switch).performClick()
        assertTrue(repository.getClapFlashlight())
        home.findViewById<View>(R.id.flashlight_switch).performClick()
        assertFalse(repository.getClapFlashlight())
        assertTrue(repository.getWhistleFlashlight())
    }

    @Test
    fun flashWithoutCameraAsksAndTheAnswerDecides() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        // Without CAMERA the click asks for it with request code 1 and stores nothing until an
        // answer arrives.
        home.findViewById<View>(R.id.flashlight_switch).performClick()
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertEquals(1, request.requestCode)
        assertFalse(repository.getWhistleFlashlight())
        // A cancelled request (empty answer) counts as a denial.
        home.onRequestPermissionsResult(1, arrayOf(), intArrayOf())
        assertFalse(checked(home, R.id.flashlight_switch))
        assertFalse(repository.getWhistleFlashlight())
        // A grant for the same code checks the switch and stores the flag with no second click.
        home.onRequestPermissionsResult(1, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(checked(home, R.id.flashlight_switch))
        assertTrue(repository.getWhistleFlashlight())
    }

    @Test
    fun vibrationSwitchStoresTheSelectedTabsFlag() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        tab(home, 1)
        // Vibration follows the same rule: only the selected clap tab's flag is written.
        home.findViewById<View>(R.id.switchvibrate).performClick()
        assertTrue(checked(home, R.id.switchvibrate))
        assertTrue(repository.getClapVibration())
        assertFalse(repository.getWhistleVibration())
        home.findViewById<View>(R.id.switchvibrate).performClick()
        assertFalse(repository.getClapVibration())
    }

    @Test
    fun melodySwitchStoresTheTabsFlagAndTogglesTheBars() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        val length = home.findViewById<SeekBar>(R.id.length)
        val volume = home.findViewById<SeekBar>(R.id.volumn)
        // Melody starts on by default, with both bars enabled.
        assertTrue(checked(home, R.id.musciswitch) && length.isEnabled && volume.isEnabled)
        home.findViewById<View>(R.id.musciswitch).performClick()
        assertFalse(home.viewModel.isWhistleMelodyOn())
        // Only the whistle melody flag changed; clap's keeps its default.
        assertTrue(home.viewModel.isClapMelodyOn())
        assertFalse(length.isEnabled || volume.isEnabled)
        home.findViewById<View>(R.id.musciswitch).performClick()
        assertTrue(home.viewModel.isWhistleMelodyOn())
        assertTrue(length.isEnabled && volume.isEnabled)
        // On the clap tab the switch turns clap melody off, and the bars follow that selected
        // tab's flag although whistle's is still on.
        tab(home, 1)
        home.findViewById<View>(R.id.musciswitch).performClick()
        assertFalse(home.viewModel.isClapMelodyOn())
        assertTrue(home.viewModel.isWhistleMelodyOn())
        assertFalse(length.isEnabled || volume.isEnabled)
    }

    // ---- bars ----

    @Test
    fun lengthAndVolumeBarsStoreLengthAndSetMusicVolume() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        val length = home.findViewById<SeekBar>(R.id.length)
        val volume = home.findViewById<SeekBar>(R.id.volumn)
        // The length bar runs 1 to 10 and starts at 5; the volume bar runs 0 to 15.
        assertEquals(listOf(1, 10, 5), listOf(length.min, length.max, length.progress))
        assertEquals(listOf(0, 15), listOf(volume.min, volume.max))
        slide(length, 8)
        assertEquals(8, length.progress)
        // The length is stored as the bar's progress, with no scaling.
        assertEquals(8, repository.getAlarmLength())
        val audio = app.getSystemService(AudioManager::class.java)
        slide(volume, 4)
        assertEquals(4, volume.progress)
        // Volume progress goes straight to STREAM_MUSIC as its index.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        slide(volume, 15)
        // At the bar's top the stream reaches its own maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    // ---- swipe button ----

    @Test
    fun swipeOnStartsDetectionAndSwipeOffStopsIt() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        val button = home.findViewById<SwipeableButton>(R.id.customSwipeButton)
        assertFalse(repository.isServiceOn())
        // A drag to 0.7 of the track latches the button on; a drag to 0.3 in
        // shortDragAndSetCheckedFireNothing does not.
        swipe(button, 0.7)
        assertTrue(button.isChecked)
        assertTrue(repository.isServiceOn())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.hideme).visibility)
        val started = shadowOf(app).nextStartedService
        assertEquals(FindMyDeviceService::class.java.name, started.component!!.className)
        // Built from the recorded intent and only created, so a live instance exists while the
        // swipe off sends its stop; it is destroyed at the end.
        val service = Robolectric.buildService(FindMyDeviceService::class.java, started).create()

        // A drag back to 0.2 unchecks the button: the service flag is stored off, the overlay
        // hides and a stop is sent.
        swipe(button, 0.2)
        assertFalse(button.isChecked)
        assertFalse(repository.isServiceOn())
        assertEquals(View.GONE, home.findViewById<View>(R.id.hideme).visibility)
        assertEquals(FindMyDeviceService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
    }

    @Test
    fun shortDragAndSetCheckedFireNothing() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        val button = home.findViewById<SwipeableButton>(R.id.customSwipeButton)
        val thumb = button.findChild(R.id.slidingButtonIv)
        swipe(button, 0.3)
        assertFalse(button.isChecked)
        // After a short drag the thumb springs back near the start, under a quarter of the
        // button's width.
        assertTrue(thumb.x < button.width / 4)
        assertFalse(repository.isServiceOn())
        assertNull(shadowOf(app).nextStartedService)
        button.setChecked(true)
        Screens.idle()
        // setChecked moves the thumb to the track's end (track width minus thumb width) but,
        // unlike a swipe, stores nothing and starts no service.
        assertEquals((button.findChild(R.id.buttonSwipeableView).width - thumb.width).toFloat(), thumb.x)
        assertFalse(repository.isServiceOn())
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun swipeOnWithoutMicrophoneAsksThenStartsDetection() {
        val controller = launch()
        val home = controller.get()
        // Closes the dialogs opened at launch, the first-launch microphone request among them, so
        // the dialog found after the swipe is the one the swipe opened.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        swipe(home.findViewById(R.id.customSwipeButton), 0.7)
        // Without the microphone the swipe stores nothing and opens the allow dialog instead.
        assertFalse(repository.isServiceOn())
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.allow).performClick()
        Screens.idle()
        grantMicrophone(controller)
        // The grant must follow the swipe's path: detection on, button checked, service started;
        // the message reports whether the first-launch tutorial ran instead.
        assertTrue("granting after a swipe on must turn detection on (tutorial started instead: "
            + (home.tutorialSequence != null) + ")", repository.isServiceOn())
        assertTrue(home.findViewById<SwipeableButton>(R.id.customSwipeButton).isChecked)
        assertEquals(FindMyDeviceService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    // ---- drawer ----

    @Test
    fun drawerOpensAndItsRowsFireTheirIntents() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar2)
        // The navigation button carries no id, so it is found as the toolbar's ImageButton child.
        val navigation = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
        navigation.performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        // Share starts a chooser wrapping an ACTION_SEND whose text contains recommend, and the
        // drawer closes afterwards.
        home.findViewById<View>(R.id.share).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("recommend"))
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // Each link row opens an ACTION_VIEW intent whose data is the string resource paired with
        // it here.
        for ((row, url) in listOf(R.id.policies to R.string.app_privacy_policy_url,
                R.id.moreapps to R.string.app_more_app_url, R.id.terms to R.string.app_Terms_And_Conditions_url)) {
            home.findViewById<View>(row).performClick()
            val view = shadowOf(home).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(home.getString(url), view.dataString)
        }
        home.findViewById<View>(R.id.configuration).performClick()
        assertEquals(ConfigurationActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        home.findViewById<View>(R.id.languagee).performClick()
        Screens.idle()
        // The language and theme dialog fragments are found by their tags, dialog1 and dialog; the
        // idle before each lets the fragment transaction commit.
        assertTrue(home.supportFragmentManager.findFragmentByTag("dialog1") is LanguageDialog)
        home.findViewById<View>(R.id.themeagain).performClick()
        Screens.idle()
        assertTrue(home.supportFragmentManager.findFragmentByTag("dialog") is ThemeDialogFragment)
        home.findViewById<View>(R.id.rateus).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is RatingDialog)
        home.findViewById<View>(R.id.hide).performClick()
        // The hide row moves the task to the back instead of finishing home.
        assertTrue(shadowOf(home).isTaskMovedToBack)
    }

    // ---- tutorial ----

    @Test
    fun helpRowRunsTheTutorialToItsEnd() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        val content = home.findViewById<View>(android.R.id.content)
        home.findViewById<View>(R.id.help).performClick()
        Screens.idle()
        assertNotNull(home.tutorialSequence)
        // tutorialShowing is a nullable Boolean, so it is compared with true and false rather than
        // asserted directly.
        assertEquals(true, home.tutorialShowing)
        // Step 1 (tabs): only the tabs stay usable.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tempView_scroll).visibility)
        // Each step hides the cover over its own target while other covers stay: step 1 uncovers
        // the tabs while the scroll area is still covered.
        assertEquals(View.GONE, home.findViewById<View>(R.id.tempView_tab).visibility)
        content.findViewById<View>(R.id.gotit).performClick()
        // Step 2 (settings container).
        assertEquals(View.GONE, home.findViewById<View>(R.id.tempView_container).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tempView_tab).visibility)
        content.findViewById<View>(R.id.gotit).performClick()
        // Step 3 (swipe button).
        assertEquals(View.GONE, home.findViewById<View>(R.id.tempView_swipeButtonContainer).visibility)
        content.findViewById<View>(R.id.gotit).performClick()
        Screens.idle()
        // After the third Got it the tutorial's button is gone from the content view and all five
        // covers are hidden.
        assertNull(content.findViewById<View>(R.id.gotit))
        assertEquals(false, home.tutorialShowing)
        for (id in listOf(R.id.tempView_tab, R.id.tempView_scroll, R.id.tempView_container,
                R.id.tempView_swipeButtonContainer, R.id.tempView_tool)) {
            assertEquals(View.GONE, home.findViewById<View>(id).visibility)
        }
    }

    // ---- options menu and purchase ----

    @Test
    fun menuRateAndPremiumPriceDialogWithUnpaidBuy() {
        product(purchase = false)
        val home = home(Manifest.permission.RECORD_AUDIO)
        // The toolbar's rate item opens the same RatingDialog as the drawer row.
        toolbarMenu(home).performIdentifierAction(R.id.ratting, 0)
        assertTrue(ShadowDialog.getLatestDialog() is RatingDialog)
        toolbarMenu(home).performIdentifierAction(R.id.premium, 0)
        val dialog = ShadowDialog.getLatestDialog()
        val price = dialog.findViewById<TextView>(R.id.in_app_price)
        // The price arrives after the product query, so it is polled; the text is the currency
        // code, the price and the lifetime label.
        waitFor { price.text.contains("USD") }
        assertEquals("USD \$2.99 / " + home.getString(R.string.life_time_purchase), price.text.toString())
        assertEquals(app.getString(R.string.in_app_key), home.skuDetails!!.sku)
        // With no purchase registered the buy click closes the dialog, leaves nothing purchased
        // and keeps the premium item.
        dialog.findViewById<View>(R.id.upgradenow).performClick()
        Screens.idle()
        assertFalse(dialog.isShowing)
        assertFalse(home.viewModel.isPurchased())
        assertNotNull(toolbarMenu(home).findItem(R.id.premium))
    }

    @Test
    fun purchaseIsConsumedStoredAndHidesPremiumAndAds() {
        product(purchase = true)
        val controller = launch(Manifest.permission.RECORD_AUDIO)
        val home = controller.get()
        // Before the purchase the ad container is visible.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ad_container).visibility)
        toolbarMenu(home).performIdentifierAction(R.id.premium, 0)
        val dialog = ShadowDialog.getLatestDialog()
        waitFor { home.skuDetails != null }
        dialog.findViewById<View>(R.id.upgradenow).performClick()
        waitFor { home.viewModel.isPurchased() }
        Screens.idle()
        assertTrue(home.viewModel.isPurchased())
        assertEquals("purchased", ShadowToast.getTextOfLatestToast())
        // controller.get() now returns a new activity, so the purchase recreated home and the
        // checks below read that new instance.
        val again = controller.get()
        assertTrue(again !== home)
        Screens.idle()
        // The recreated home drops the premium item but keeps rate, hides the ad container and
        // holds no native ad.
        assertNull(toolbarMenu(again).findItem(R.id.premium))
        assertNotNull(toolbarMenu(again).findItem(R.id.ratting))
        assertEquals(View.GONE, again.findViewById<View>(R.id.ad_container).visibility)
        assertNull(again.nativeAd)
    }

    // ---- back ----

    @Test
    fun backClosesTheDrawerThenNeedsASecondPress() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false)
        // The first back only closes the drawer: no toast and no finish.
        home.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(home.isFinishing)
        assertNull(ShadowToast.getLatestToast())
        // With the drawer closed, back needs two presses: the first shows the press-again toast,
        // the second finishes home.
        home.onBackPressed()
        assertEquals(home.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun secondBackAfterThreeSecondsOnlyWarnsAgain() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        home.onBackPressed()
        // Idling past the back window makes the next press count as a new first one: a second
        // toast and no finish.
        Screens.idle(4)
        home.onBackPressed()
        assertFalse(home.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    // ---- first-launch dialogs and volume receiver ----

    @Test
    fun firstLaunchAsksForTheMicrophone() {
        val controller = launch()
        val home = controller.get()
        // The first-launch microphone request is the shown dialog that has an allow button.
        val dialog = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.allow) != null }
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.allow).performClick()
        Screens.idle()
        assertFalse(dialog.isShowing)
        grantMicrophone(controller)
        // A first-launch grant shows the tutorial; detection stays off until the swipe.
        assertNotNull(home.tutorialSequence)
        assertFalse(repository.isServiceOn())
        assertFalse(home.findViewById<SwipeableButton>(R.id.customSwipeButton).isChecked)
    }

    @Test
    fun noFlashDialogForcesBothFlashFlagsOff() {
        // Without the flash feature home shows the not-supported alert and stores both flash flags
        // off, though both were seeded on.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false)
        store("ENABLE_FLASHLIGHT_WHISTLE", true)
        store("ENABLE_FLASHLIGHT_CLAP", true)
        val home = home(Manifest.permission.RECORD_AUDIO)
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(alert.isShowing)
        assertEquals(home.getString(R.string.flash_not_supported_title), shadowOf(alert).title.toString())
        assertFalse(repository.getWhistleFlashlight())
        assertFalse(repository.getClapFlashlight())
    }

    @Test
    fun volumeChangeBroadcastResyncsTheVolumeBar() {
        val home = home(Manifest.permission.RECORD_AUDIO)
        val audio = app.getSystemService(AudioManager::class.java)
        // The stream volume is changed outside home, then the volume-changed broadcast home
        // listens for is sent, and the bar follows to 11.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 11, 0)
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        Screens.idle()
        assertEquals(11, home.findViewById<SeekBar>(R.id.volumn).progress)
    }

    // ---- ads ----

    @Test
    fun adsFollowTheConfigAndNoFillLeavesHomeUsable() {
        // CAMERA is granted too, so the flash switch click below stores at once instead of asking.
        val home = home(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        Screens.idle(2)
        // The stubs' config asks for every placement (Facebook, priority 1): the ads are requested ...
        assertEquals(AdProvider.FACEBOOK, home.interstitialAdProvider)
        assertEquals(AdProvider.FACEBOOK, home.rewardedAdProvider)
        assertNotNull(home.nativeAd)
        assertNotNull(home.interstitialAd)
        // ... and none fills: nothing is cached or put in the ad container.
        val vm = home.viewModel
        // None of the view model's cached ad slots is filled.
        assertTrue(listOf(vm.settingNativeAd, vm.exitNativeAd, vm.homeInterstitial, vm.rewardedAd).all { it == null })
        assertEquals(0, home.findViewById<android.view.ViewGroup>(R.id.ad_container).childCount)
        // The screen goes on: switches store, the swipe starts detection, back warns.
        home.findViewById<View>(R.id.flashlight_switch).performClick()
        assertTrue(repository.getWhistleFlashlight())
        swipe(home.findViewById(R.id.customSwipeButton), 0.7)
        assertTrue(repository.isServiceOn())
        home.onBackPressed()
        assertEquals(home.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
    }
}
