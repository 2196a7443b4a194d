/*
 * Shows a list of device sounds so the user can pick the alert ringtone. onCreate sets
 * FindMyDeviceService.alertsSuppressed. It then reads the current ringtone from MainViewModel on
 * the IO dispatcher and passes it to showRingtones. showRingtones marks that ringtone as selected
 * in the adapter, adds a themed divider and starts RingtoneLoader on IO. A pick arrives through
 * the SoundPathListener callback, which saves the path through the view model and clears the flag.
 * onDestroy clears the flag too and cancels the activity's own coroutine scope.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.ThemedActivity
import app.ads2.AppUtils
import app.common.picker.SoundAdapter
import app.finder.core.common.ui.RingtoneLoader
import app.listener.SoundPathListener
import app.viewmodel.MainViewModel
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.KoinComponent

class ImportRingtone : ThemedActivity(), KoinComponent, SoundPathListener, CoroutineScope
{
    // Set up and filled by RingtoneLoader once the device ringtones are read.
    lateinit var layoutManager: LinearLayoutManager
    lateinit var soundAdapter: SoundAdapter
    private var ringtone: String? = null
    // Backs this activity's CoroutineScope, so the bare launch in showRingtones runs here rather
    // than in lifecycleScope, and cancel() in onDestroy stops it.
    private val coroutineScope = MainScope()
    // Koin lookups made through KoinComponent in this activity use the instance
    // AppUtils.getGlobalKoin returns.
    override fun getKoin(): Koin {
        return AppUtils.getGlobalKoin()
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override val coroutineContext get() = coroutineScope.coroutineContext

    private val viewModel: MainViewModel by
    viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import__rintone)

        // This flag stays true while the list is open. onSoundPicked and onDestroy set it back to
        // false.
        FindMyDeviceService.alertsSuppressed=true
        val toolbar: Toolbar = findViewById(R.id.toolbarringtone)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val navigationToolbar: Toolbar = findViewById(R.id.importtinetone)
        navigationToolbar.setNavigationOnClickListener { onBackPressed() }
        soundAdapter = SoundAdapter(this)
        // await suspends the main coroutine without blocking it. If the view-model read throws,
        // the trace is printed and showRingtones never runs, so the list gets no divider and the
        // loader is never started.
        this.lifecycleScope.launch(Dispatchers.Main) {
            try {
                val result = async(Dispatchers.IO) { viewModel.getRingtone() }.await()
                showRingtones(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    private fun showRingtones(
        path: String,
    ) {
        // Set before the loader starts, so the adapter already knows which entry is current when
        // items arrive.
        soundAdapter.selectedPath = path
        val recyclarview = findViewById<RecyclerView>(R.id.recyclarview)
        recyclarview.addItemDecoration(
            DividerItemDecoration(
                recyclarview.context,
                DividerItemDecoration.VERTICAL
            ).apply {
                // divider drawable is taken from the theme's "fille" attribute
                val typedValue = TypedValue()
                // If the attribute is missing, resourceId stays 0 and getDrawable throws
                // NotFoundException. The catch turns that into null, and the divider keeps its
                // default drawable.
                theme?.resolveAttribute(R.attr.fille, typedValue, true)
                val drawable = try {
                    resources?.getDrawable(typedValue.resourceId)
                } catch (e: Resources.NotFoundException) {
                    null
                }
                drawable?.let {
                   setDrawable(it)
                }
            }
        )

        // Runs in this activity's MainScope, so leaving the screen cancels the load.
        launch(Dispatchers.IO) { RingtoneLoader(this@ImportRingtone).load() }
    }

    override fun onDestroy() {
        // Cancels the scope before super.onDestroy, so no load keeps running against a destroyed
        // activity.
        cancel()
        FindMyDeviceService.alertsSuppressed=false
        super.onDestroy()
    }

    override fun onSoundPicked(path: String) {
        ringtone = path
        Log.d("TestRingtoneImport", "Interface : $ringtone")
        // Cleared at the moment of the pick, while the screen may still be open. onDestroy clears
        // it again when the screen closes.
        FindMyDeviceService.alertsSuppressed=false
        ringtone?.let {
            Log.d("TestRingtoneImport", "Pause : $ringtone")
            viewModel.setRingtone(it)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e("state", "onPause")
    }

    // Skips this class's onBackPressed override and returns true to report the press as handled.
    fun handleBackPress(): Boolean
    {
        super.onBackPressed()
        return true
    }

}
