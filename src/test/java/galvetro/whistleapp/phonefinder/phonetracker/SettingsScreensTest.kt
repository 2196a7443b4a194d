/*
 * Runs the app's settings screen, ringtone picker, both importers, the home-screen dialogs, a
 * navigation graph and StartActivity under Robolectric, acting through their views and checking
 * the repository, FindMyDeviceService.alertsSuppressed, started intents and the
 * BillingClient.Testing registry. setUp resets the billing registry and the static suppression
 * flag and gives every MediaPlayer source a 2000 ms length, so one test's state does not leak into
 * the next; tearDown resets billing again. The rows and waitFor helpers and Screens.idle force
 * layout or pump the main looper so that posted and background work lands before each assertion.
 * Stored values are read back through the repository from the global Koin container.
 */
package galvetro.whistleapp.phonefinder.phonetracker

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckedTextView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ads2.AppUtils
import app.repository.MainRepository
import app.ui.theme.LanguageDialog
import app.ui.theme.ThemeDialogFragment
import app.viewmodel.MainViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.warkiz.widget.IndicatorSeekBar
import com.zeugmasolutions.localehelper.LocaleHelper
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService
import galvetro.whistleapp.phonefinder.phonetracker.ui.ConfigurationActivity
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity
import galvetro.whistleapp.phonefinder.phonetracker.ui.ImportRingtone
import galvetro.whistleapp.phonefinder.phonetracker.ui.Import_Rintone
import galvetro.whistleapp.phonefinder.phonetracker.ui.RingtoneActivity
import galvetro.whistleapp.phonefinder.phonetracker.ui.StartActivity
import galvetro.whistleapp.phonefinder.phonetracker.utils.CustomRatingView
import galvetro.whistleapp.phonefinder.phonetracker.utils.RatingDialog
import app.listener.RatingListener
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.util.DataSource
import java.util.Locale

/**
 * Settings, ringtone pickers, dialogs and the other-version screens, run as the app
 * reaches them, checking what each stores, shows or starts.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    /**
     * Read on each access, so every test gets the application Robolectric made for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up from AppUtils' global Koin container at each use rather than held in a field.
     */
    private val repository: MainRepository get() = AppUtils.getGlobalKoin().get()

    /**
     * BillingClient.Testing and the static alertsSuppressed flag outlive a single test, so both
     * are reset before each one.
     */
    @Before
    fun setUp() {
        // Every preview (MediaPlayer.create) finds a 2 s sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        BillingClient.Testing.reset()
        FindMyDeviceService.alertsSuppressed = false
    }

    @After
    fun tearDown() {
        // Drops products and purchases registered by this test so they cannot reach later tests.
        BillingClient.Testing.reset()
    }

    /**
     * A RecyclerView binds no children until it is laid out, so the list is measured and laid out
     * at 1080x4000 first; only rows that fit in that height are returned, as the text1 view of
     * each attached child in adapter order.
     */
    private fun rows(list: RecyclerView): List<CheckedTextView> = with(list) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        (0 until childCount).map { getChildAt(it).findViewById<CheckedTextView>(R.id.text1) }
    }

    // ---- settings ----

    @Test
    fun settingsBarsSwitchAndRows() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be found.
        val activity = Robolectric.buildActivity(ConfigurationActivity::class.java).setup().get()
        Screens.idle()
        Screens.show(activity)
        val volume = activity.findViewById<IndicatorSeekBar>(R.id.textView15)
        val interval = activity.findViewById<IndicatorSeekBar>(R.id.textView12)
        assertEquals(0f, volume.min)
        assertEquals(15f, volume.max)
        assertEquals(1f, interval.min)
        assertEquals(10f, interval.max)
        // The interval bar shows the stored alert length (LENGTH, default 5) and stores it back.
        assertEquals(5, interval.progress)
        // The value is stored through the inner SeekBar's stop-tracking listener, called here
        // directly as a finished drag would call it.
        interval.setProgress(8f)
        // The IndicatorSeekBar's first child is taken as the platform SeekBar whose listener
        // Robolectric's shadow exposes.
        val inner = interval.getChildAt(0) as android.widget.SeekBar
        shadowOf(inner).onSeekBarChangeListener.onStopTrackingTouch(inner)
        assertEquals(8, repository.getAlarmLength())
        // A fresh activity shows the stored 8, so the value was persisted rather than kept only in
        // the first activity.
        val again = Robolectric.buildActivity(ConfigurationActivity::class.java).setup().get()
        assertEquals(8, again.findViewById<IndicatorSeekBar>(R.id.textView12).progress)

        // Adaptive-mode switch: ADOPTIVEMODE and the service flag.
        val switch = activity.findViewById<SwitchCompat>(R.id.adoptivemode)
        // The switch starts off. Each click flips both the view model's adaptive mode and the
        // service's static flag together, and the second click checks that turning it off clears
        // both.
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(ConfigurationActivity.viewModelOf(activity).isAdaptiveModeOn())
        assertTrue(FindMyDeviceService.alertsSuppressed)
        switch.performClick()
        assertFalse(ConfigurationActivity.viewModelOf(activity).isAdaptiveModeOn())
        assertFalse(FindMyDeviceService.alertsSuppressed)

        // Select-tone row opens the ringtone picker.
        activity.findViewById<ConstraintLayout>(R.id.selecttone).performClick()
        // nextStartedActivity removes the latest intent from the shadow's queue, so each start can
        // be checked only once.
        assertEquals(RingtoneActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        // Not purchased: the remove-ads card shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.remove).visibility)
    }

    @Test
    fun settingsShowsPriceAndPurchaseHidesRemoveAds() {
        // The product and the purchase share the id from the in_app_key string resource and are
        // registered before the activity is built.
        val sku = app.getString(R.string.in_app_key)
        BillingClient.Testing.registerProduct(SkuDetails(
            "{\"productId\":\"$sku\",\"type\":\"inapp\",\"price\":\"\$2.99\",\"price_currency_code\":\"USD\"}"))
        BillingClient.Testing.registerPurchase(com.android.billingclient.api.Purchase(
            "{\"productId\":\"$sku\",\"purchaseToken\":\"token\",\"purchaseState\":1}", "sig"))
        val controller = Robolectric.buildActivity(ConfigurationActivity::class.java).setup()
        val activity = controller.get()
        // The SKU query runs on the IO dispatcher and answers on the main looper.
        val price = activity.findViewById<TextView>(R.id.imappprice)
        // Screens.idle inside the condition drains whatever was posted since the last pass.
        // waitFor gives up silently after 10 s, and the next assertion then reports the text it
        // found.
        waitFor { Screens.idle(); price.text.contains("USD") }
        // The price is shown as currency code, a space, then the price: USD $2.99 for this
        // product.
        assertTrue(price.text.toString(), price.text.contains("USD \$2.99"))
        assertNotNull(activity.skuDetails)
        // Clicking this button with a purchase already registered makes the view model report
        // isPurchased after the looper idles.
        activity.findViewById<View>(R.id.appCompatButton).performClick()
        Screens.idle()
        assertTrue(ConfigurationActivity.viewModelOf(activity).isPurchased())
        // A new activity checks how the screen starts once purchased: the remove card is GONE, not
        // merely INVISIBLE.
        val after = Robolectric.buildActivity(ConfigurationActivity::class.java).setup().get()
        assertEquals(View.GONE, after.findViewById<View>(R.id.remove).visibility)
    }

    // ---- ringtone picker ----

    @Test
    fun ringtonePickerPreviewsAndStoresChoice() {
        val controller = Robolectric.buildActivity(RingtoneActivity::class.java).setup()
        val activity = controller.get()
        Screens.idle()
        Screens.show(activity)
        val list = activity.findViewById<RecyclerView>(R.id.recyclarview)
        val rows = rows(list)
        // The picker lists three built-in tones in the order police, cal, siren.
        assertEquals(listOf(app.getString(R.string.police), app.getString(R.string.cal), app.getString(R.string.siren)),
            rows.map { it.text.toString() })
        // The flag is set while the picker is resumed and cleared by pause, which is also the
        // point at which the chosen tone is checked as stored.
        assertTrue(FindMyDeviceService.alertsSuppressed)
        // Tapping the second row checks it. By the time of pause the choice is in the repository
        // as a path ending in /raw/ringtone_two.
        rows[1].performClick()
        assertTrue(rows[1].isChecked)
        controller.pause()
        assertFalse(FindMyDeviceService.alertsSuppressed)
        assertTrue(repository.getCurrentRingtone(), repository.getCurrentRingtone().endsWith("/raw/ringtone_two"))
        controller.resume()
        activity.findViewById<View>(R.id.importRintone).performClick()
        assertEquals(Import_Rintone::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Advances past the preview's delayed stop so that it runs within this test.
        Screens.idle(3)
    }

    @Test
    fun ringtonePickerSkipsPreviewOfUnplayableSound() {
        val activity = Robolectric.buildActivity(RingtoneActivity::class.java).setup().get()
        Screens.idle()
        val first = rows(activity.findViewById(R.id.recyclarview))[0]
        // The first sound's path as the adapter holds it. The exception is keyed on the same Uri,
        // so only that source fails to load.
        val path = activity.soundAdapter.sounds!![0].path!!
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(path)), java.io.IOException("unplayable"))
        // The first tap: no player can be made, and the stop two seconds later finds none.
        first.performClick()
        Screens.idle(3)
        // The tap still records the selection although no player could be made, and mediaPlayer
        // stays null after the delayed stop has run.
        assertEquals(path, activity.soundAdapter.selectedPath)
        assertNull(activity.soundAdapter.mediaPlayer)
    }

    @Test
    fun importRowOpensImporterPastAnUnloadedInterstitial() {
        val activity = Robolectric.buildActivity(RingtoneActivity::class.java).setup().get()
        // An interstitial that exists but has not finished loading.
        RingtoneActivity.viewModelOf(activity).swipeInterstitial = com.facebook.ads.InterstitialAd(activity, "id")
        val row = activity.findViewById<View>(R.id.importRintone)
        // The row starts Import_Rintone even while an ad object is set but not loaded.
        row.performClick()
        assertEquals(Import_Rintone::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // With no active network the second click must still reach the importer. The null-safe
        // chain makes a missing intent fail the assertion instead of throwing.
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        row.performClick()
        assertEquals(Import_Rintone::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    // ---- importers ----

    class FakeMedia : ContentProvider() {
        /**
         * Reports success so Robolectric can attach the provider.
         */
        override fun onCreate() = true
        /**
         * Every query gets the four columns _id, title, uri and title_key. Only Uris containing
         * internal get rows, two of them; any other Uri yields an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(arrayOf("_id", "title", "uri", "title_key"))
            if (uri.toString().contains("internal")) {
                // Both rows hold the internal audio content Uri in the uri column. The tests
                // expect the stored choice to end in / followed by the row's _id.
                cursor.addRow(arrayOf<Any>(1L, "Beep", MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString(), "beep"))
                cursor.addRow(arrayOf<Any>(2L, "Chime", MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString(), "chime"))
            }
            return cursor
        }
        /**
         * Writes are not supported: getType and insert return null, and delete and update report 0
         * rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Polls condition every 20 ms of real time for up to 10 s, idling the main looper between
     * checks so work posted from other threads can run. On timeout it returns without failing and
     * leaves the failure to the caller's next assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun importRintoneListsDeviceRingtonesAndStoresChoice() {
        // Registers FakeMedia under the media authority, so MediaStore audio Uris are answered by
        // it.
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        val controller = Robolectric.buildActivity(Import_Rintone::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclarview)
        // The adapter may appear only after the query completes, so the wait checks both that it
        // exists and that it has items.
        waitFor { list.adapter != null && list.adapter!!.itemCount > 0 }
        Screens.show(activity)
        val rows = rows(list)
        assertEquals(listOf("Beep", "Chime"), rows.map { it.text.toString() })
        rows[1].performClick()
        controller.pause()
        // Row 1 is Chime with _id 2, so the stored ringtone ends in /2.
        assertTrue(repository.getCurrentRingtone(), repository.getCurrentRingtone().endsWith("/2"))
        Screens.idle(3)
    }

    @Test
    fun importRingtoneListsDeviceRingtonesAndStoresChoice() {
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        val controller = Robolectric.buildActivity(ImportRingtone::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclarview)
        waitFor { list.adapter != null && list.adapter!!.itemCount > 0 }
        val rows = rows(list)
        assertEquals(listOf("Beep", "Chime"), rows.map { it.text.toString() })
        // Unlike Import_Rintone, this importer clears the flag on the tap itself, before any
        // pause.
        assertTrue(FindMyDeviceService.alertsSuppressed)
        rows[0].performClick()
        assertFalse(FindMyDeviceService.alertsSuppressed)
        // Row 0 is Beep with _id 1.
        assertTrue(repository.getCurrentRingtone(), repository.getCurrentRingtone().endsWith("/1"))
        Screens.idle(3)
        // Left without a choice: the picking flag goes with the screen.
        val left = Robolectric.buildActivity(ImportRingtone::class.java).setup()
        // A second instance sets the flag again, and taking it down to destroy without a tap
        // clears it.
        assertTrue(FindMyDeviceService.alertsSuppressed)
        left.pause().stop().destroy()
        assertFalse(FindMyDeviceService.alertsSuppressed)
    }

    // ---- dialogs on the home screen ----

    private fun home(): HomeActivity {
        // Idled once so that work posted during startup finishes before a dialog is shown over the
        // screen.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Screens.idle()
        return home
    }

    @Test
    fun languageDialogStoresPositionAndSwitchesLocale() {
        val home = home()
        val dialog = LanguageDialog()
        dialog.show(home.supportFragmentManager, "language")
        Screens.idle()
        val rows = rows(dialog.requireView().findViewById(R.id.listview))
        assertEquals("English", rows[0].text.toString())
        // Position 15 in the list is Malay. Choosing it and pressing select stores 15 and sets the
        // app locale's language to ms.
        assertEquals("Malay", rows[15].text.toString())
        rows[15].performClick()
        dialog.requireView().findViewById<View>(R.id.select).performClick()
        Screens.idle()
        assertEquals(15, kotlinx.coroutines.runBlocking { repository.loadLanguagePosition() })
        assertEquals("ms", LocaleHelper.getLocale(app)!!.language)
        // The JVM default locale is process-wide, so it is set back to US here and later tests do
        // not run under the language chosen above.
        Locale.setDefault(Locale.US)
    }

    @Test
    fun themeDialogStoresNightMode() {
        val home = home()
        val dialog = ThemeDialogFragment()
        dialog.show(home.supportFragmentManager, "theme")
        Screens.idle()
        // light starts checked. Clicking dark must put the home activity into night mode once the
        // looper idles.
        assertTrue(dialog.requireView().findViewById<RadioButton>(R.id.light).isChecked)
        dialog.requireView().findViewById<RadioButton>(R.id.dark).performClick()
        Screens.idle()
        assertTrue(home.isNightMode)
    }

    @Test
    fun ratingDialogStarsReportAndLaterCloses() {
        val home = home()
        var result: Boolean? = null
        // The listener keeps the last value it was given, so null means it has not been called.
        val dialog = RatingDialog(home, object : RatingListener { override fun onRated(active: Boolean) { result = active } })
        dialog.show()
        val stars = dialog.findViewById<CustomRatingView>(R.id.customRatingBar)
        // Child 4, the fifth star, reports true and closes the dialog. Child 1, the second star,
        // then reports false.
        stars.getChildAt(4).performClick()
        assertEquals(true, result)
        assertFalse(dialog.isShowing)
        dialog.show()
        stars.getChildAt(1).performClick()
        assertEquals(false, result)
        dialog.show()
        // result is cleared after show so that any call can be detected. later must close the
        // dialog without calling the listener.
        result = null
        dialog.findViewById<View>(R.id.later).performClick()
        assertFalse(dialog.isShowing)
        assertNull(result)

        // From the home screen: five stars open the store page.
        home.showRatingDialog()
        // getLatestDialog returns the most recently shown dialog, the one showRatingDialog just
        // opened.
        val shown = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        shown.findViewById<CustomRatingView>(R.id.customRatingBar).getChildAt(4).performClick()
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!, store.dataString!!.contains(home.packageName))
    }

    // ---- fragments ----

    @Test
    fun fragmentsNavigateByTheGraph() {
        // A plain AppCompatActivity hosts the graph, so only nav_graph and its fragments are under
        // test.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.xml.nav_graph)
        // commitNow adds the host synchronously, so its view exists right after. Making it the
        // primary navigation fragment gives it back-press handling.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        Screens.idle()
        host.requireView().findViewById<View>(R.id.button_first).performClick()
        Screens.idle()
        // button_first leads to SecondFragment, and button_second leads back to FirstFragment.
        assertEquals(R.id.SecondFragment, host.navController.currentDestination!!.id)
        host.requireView().findViewById<View>(R.id.button_second).performClick()
        Screens.idle()
        assertEquals(R.id.FirstFragment, host.navController.currentDestination!!.id)
    }

    // ---- other-version splash ----

    @Test
    fun startActivityGoesHomeOffline() {
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // After 1 s nothing has started. By 3 s in total HomeActivity has been started and the
        // splash is finishing.
        Screens.idle(1)
        assertNull(shadowOf(activity).nextStartedActivity)
        Screens.idle(2)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startActivityWaitsForAdOnlineThenGoesHome() {
        // With the default network the ad load has failed within 1 s, yet the screen still waits.
        // Nothing has started at 6 s in total, and home follows by 8 s.
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        Screens.idle(1)
        assertEquals(StartActivity.LoadState.Failed, activity.loadState)
        Screens.idle(5)
        assertNull(shadowOf(activity).nextStartedActivity)
        Screens.idle(2)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
