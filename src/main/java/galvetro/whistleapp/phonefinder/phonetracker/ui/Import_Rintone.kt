/*
 * Lists the repository's ringtones in a RecyclerView with the saved one marked, and stores the
 * user's pick when the screen pauses. The saved ringtone is read on the IO dispatcher, then the
 * list is built on the main thread. SoundAdapter reports picks through onSoundPicked, which only
 * records the path. FindMyDeviceService.alertsSuppressed is set to true in onCreate and to false
 * in onPause.
 */
package galvetro.whistleapp.phonefinder.phonetracker.ui

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.ThemedActivity
import app.ads2.AppUtils
import app.ads2.SettingsStore
import app.common.picker.SoundAdapter
import app.listener.SoundPathListener
import app.viewmodel.MainViewModel
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.model.Sounds
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.get

class Import_Rintone : ThemedActivity(), KoinComponent, SoundPathListener {
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var soundAdapter: SoundAdapter
    private val settingsStore: SettingsStore = get()
    /**
     * Null until a sound is picked. onPause saves it only when set.
     */
    var selectedRingtone: String? = null
    private val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) { AppUtils.getViewModel(this, MainViewModel::class, null, null) }

    private val mSounds = ArrayList<Sounds>()

    private val ringTones = ArrayList<Sounds>()

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }


    /**
     * Called once, from onCreate. Each call adds another divider decoration. selectedPath is set
     * before the adapter is attached. If the theme's fille attribute does not resolve, the
     * decoration keeps its default divider.
     */
    private fun displayRingtones(selectedPath: String) {
        soundAdapter.selectedPath = selectedPath
        val itemDecor = DividerItemDecoration(findViewById<RecyclerView>(R.id.recyclarview).context, DividerItemDecoration.VERTICAL)
        val outValue = TypedValue()
        theme?.resolveAttribute(R.attr.fille, outValue, true)
        val drawableResId = outValue.resourceId
        val drawable = try {
            resources?.getDrawable(drawableResId)
        } catch (e: Resources.NotFoundException) {
            null
        }

        if (drawable != null) {
            itemDecor.setDrawable(drawable)
        }
        findViewById<RecyclerView>(R.id.recyclarview).addItemDecoration(itemDecor)
        val ringtones = viewModel.repository.getRingtones()
        for (sounds: Sounds in ringtones) {
            Log.e("title", sounds.title.toString())
        }
        soundAdapter.sounds = viewModel.repository.getRingtones()
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclarview).layoutManager = linearLayoutManager

        findViewById<RecyclerView>(R.id.recyclarview).itemAnimator = DefaultItemAnimator()

        findViewById<RecyclerView>(R.id.recyclarview).adapter = soundAdapter
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_import__rintone)
        FindMyDeviceService.alertsSuppressed = true
        Log.e("abc", "isservice:" + FindMyDeviceService.alertsSuppressed)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarringtone))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)


        findViewById<Toolbar>(R.id.importtinetone).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressedDispatcher.onBackPressed()
            }
        })

        soundAdapter = SoundAdapter(this)

        // Load the saved ringtone off the main thread, then show the list with it selected.
        lifecycleScope.launch(Dispatchers.Main) {

            try {
                val ringtone = async(Dispatchers.IO) {
                    viewModel.getRingtone()
                }
                // A null ringtone becomes the string "null" here, because toString is defined on
                // nullable values.
                displayRingtones(ringtone.await().toString())

            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }


    /**
     * selectedRingtone is not cleared after saving, so later pauses store the same pick again.
     */
    override fun onPause() {
        super.onPause()
        Log.e("state", "onPause")
        FindMyDeviceService.alertsSuppressed = false

        val ringtone = selectedRingtone ?: return
        selectedRingtone?.let { viewModel.setRingtone(ringtone) }

    }

    /**
     * Only records the pick. Saving waits until onPause.
     */
    override fun onSoundPicked(path: String) {
        selectedRingtone = path
    }
}
