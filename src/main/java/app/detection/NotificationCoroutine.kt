package app.detection

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService
import galvetro.whistleapp.phonefinder.phonetracker.ui.HomeActivity
import galvetro.whistleapp.phonefinder.phonetracker.ui.MainApplicationClass
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Sets the notification title from the detection mode, puts the service in the foreground and
 * keeps the title in sync with modeTitle. The holder's element must be a NotificationManager, or
 * the title observer throws on its first change.
 */
suspend fun CoroutineScope.startForegroundNotification(
    service: FindMyDeviceService,
    builder: NotificationCompat.Builder,
    pendingIntent: PendingIntent,
    holder: Ref.ObjectRef<Any>
) {
    var currentMode: Int = 0

    // Detection mode in use: 0 = whistle, 1 = clap
    val modeJob = async(Dispatchers.Main) {
        currentMode = service.stateHolder.getCurrentMode()
    }
    // Waiting here makes sure currentMode holds the mode before it is tested. A mode other than 0 or 1
    // leaves notificationTitle and the title as they were.
    modeJob.await()
    if (currentMode == 0) {
        service.notificationViews?.setTextViewText(
            R.id.tv_title,
            service.resources.getString(R.string.find_my_device_whistle)
        )
        service.notificationTitle = service.resources.getString(R.string.find_my_device_whistle)
    } else if (currentMode == 1) {
        service.notificationViews?.setTextViewText(
            R.id.tv_title,
            service.getString(R.string.find_device_by_clap)
        )
        service.notificationTitle = service.getString(R.string.find_device_by_clap)
    }
    // Notification channels exist only from API 26. Older versions use the builder passed in, and
    // the close button and Close action get the caller's pendingIntent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Log.e("notification","startmyOwn")

        val notificationTitle: String = service.notificationTitle
        val channelId = "4655"
        val channel =
            NotificationChannel(channelId, "My Background Service",
                NotificationManager.IMPORTANCE_LOW)
        channel.enableVibration(false)

        PendingIntent.getBroadcast(
            MainApplicationClass.getAppContext(),
            System.currentTimeMillis().toInt(),
            Intent("galvetro.whistleapp.phonefinder.phonetracker.broadcast.pause"),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val pendingIntentClose = PendingIntent.getBroadcast(
            MainApplicationClass.getAppContext(),
            System.currentTimeMillis().toInt(),
            Intent("galvetro.whistleapp.phonefinder.phonetracker.broadcast.off"),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationIntent = Intent(Intent.ACTION_MAIN)
        notificationIntent.setClass(service, HomeActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        notificationIntent.addCategory(Intent.CATEGORY_TYPED_OPENABLE)
        // The request code comes from uptime, and FLAG_CANCEL_CURRENT cancels any earlier matching
        // PendingIntent before this one is made.
        val notificationPendingIntent = PendingIntent.getActivity(service,
            SystemClock.uptimeMillis().toInt(), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        val builder =
            NotificationCompat.Builder(service, channelId).setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(service.getString(R.string.app_name))
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(service.notificationViews)
                .setCustomBigContentView(service.notificationViews)
                .setContentIntent(notificationPendingIntent)
                .setDefaults(Notification.DEFAULT_LIGHTS)
        // The home button and the Close action both send the "off" broadcast through
        // pendingIntentClose.
        service.notificationViews
            ?.setOnClickPendingIntent(R.id.homeButt, pendingIntentClose)
        service.notificationViews?.setTextViewText(R.id.tv_title, notificationTitle)
        val broadcastIntent = Intent()
        broadcastIntent.action = "galvetro.whistleapp.phonefinder.phonetracker.broadcast.pause"
        broadcastIntent.setClass(
            service,
            FindMyDeviceService.ActionReceiver::class.java
        )
        builder.mActions.add(NotificationCompat.Action(0, "Close", pendingIntentClose))
        val notificationManager =
            service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel must exist before startForeground posts to channelId, so this call has to
        // come first.
        notificationManager.createNotificationChannel(channel)
        service.startForeground(service.notificationId, builder.build())
        // The observer is tied to the service lifecycle, so it is dropped when the service is
        // destroyed. On API 26 and up, it alone reposts this builder on each title change.
        service.stateHolder.modeTitle.observe(service, NotificationObserver(service, notificationManager, builder))
    } else {
        Log.e("notification","channalid")
        builder.setCustomContentView(service.notificationViews)
        builder.setCustomBigContentView(service.notificationViews)
        builder.setDefaults(Notification.DEFAULT_LIGHTS)
        service.notificationViews?.setOnClickPendingIntent(R.id.homeButt, pendingIntent)
        val broadcastIntent = Intent()
        broadcastIntent.action = "galvetro.whistleapp.phonefinder.phonetracker.broadcast.pause"
        broadcastIntent.setClass(
            service,
            FindMyDeviceService.ActionReceiver::class.java
        )
        builder.mActions.add(NotificationCompat.Action(0, "Close", pendingIntent))
        service.startForeground(service.notificationId, builder.build())
    }
    // Below API 26 this observer reposts the caller's builder on each title change; from 26 on,
    // NotificationObserver reposts the channel builder instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        service.stateHolder.modeTitle.observe(service,
            object : Observer<Any> {
                override fun onChanged(value: Any?) {
                    // modeTitle must hold a String here; any other value makes this cast throw.
                    val str = value as String
                    service.notificationViews?.setTextViewText(R.id.tv_title, str)
                    (holder.element as NotificationManager).notify(
                        service.notificationId,
                        builder.build()
                    )
                }
            })
}
