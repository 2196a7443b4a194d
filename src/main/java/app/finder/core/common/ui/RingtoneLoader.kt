package app.finder.core.common.ui

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.repository.MainRepository
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.ui.ImportRingtone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Fills ImportRingtone's list: reads the device ringtones (RingtoneManager, through the
 * repository) on the calling thread, then binds them to the list on the main thread. The row
 * whose path is the adapter's selectedPath (the stored ringtone) shows checked.
 */
class RingtoneLoader(private val activity: ImportRingtone) : KoinComponent {

    suspend fun load() {
        val sounds = get<MainRepository>().getRingtones()
        withContext(Dispatchers.Main) {
            activity.soundAdapter.sounds = sounds
            activity.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            val recyclerView = activity.findViewById<RecyclerView>(R.id.recyclarview)
            recyclerView.layoutManager = activity.layoutManager
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.adapter = activity.soundAdapter
        }
    }
}
