/*
 * Receives push messages of new articles and shows them as custom notifications. onMessageReceived
 * copies the message's data map into a Notification, stamps and stores it, then launches
 * showNotification. showNotification works on the main thread and has setContent load the
 * thumbnail and source icon on IO to fill three RemoteViews. Only when both images load does it
 * post the notification, whose tap opens NewsDetailActivity. createNotificationId supplies both
 * the PendingIntent request code and the notification id.
 */
package com.midania.articleviewer.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.midania.articleviewer.ArticleViewer
import com.midania.articleviewer.R
import com.midania.articleviewer.activity.NewsDetailActivity
import com.midania.articleviewer.models.AppPrefs
import com.midania.articleviewer.models.Notification
import com.midania.articleviewer.utils.ArticleHelper
import com.midania.articleviewer.utils.ArticleStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Push messages of new articles (Firebase Cloud Messaging). While notifications are on, a message's
 * data (the Notification fields) is stored as a Notification and shown; a new token is kept for the
 * user's sync.
 */
class FirebasePushNotificationService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Overwrites any earlier token, so AppPrefs holds only the latest one.
        AppPrefs.getAppPrefs().token = token
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // With notifications off, the message is dropped entirely: it is neither stored nor shown.
        if (!ArticleHelper.isNotificationEnabled()) {
            return
        }
        val data = message.data
        val notification = Notification()
        // A key missing from the data map leaves that field null; no field is checked before
        // storing.
        notification.title = data["title"]
        notification.type = data["type"]
        notification.link = data["link"]
        notification.amp = data["amp"]
        notification.thumbnail = data["thumbnail"]
        notification.icon = data["icon"]
        notification.tag = data["tag"]
        notification.author = data["author"]
        notification.reaablity = data["reaablity"]
        notification.content = data["content"]
        notification.duration = data["duration"]
        notification.lang = data["lang"]
        notification.date = data["date"]
        notification.timestamp = ArticleHelper.currentUtcEpochSeconds()
        // The Notification is stored before display, so it is kept even when setContent fails and
        // nothing is shown.
        ArticleStore.getBoxStore().boxFor(Notification::class.java).put(notification)
        // The suspend call needs a coroutine, and GlobalScope runs it apart from this callback.
        // The article's tag is passed as the category label.
        GlobalScope.launch {
            showNotification(this@FirebasePushNotificationService, notification, notification.tag)
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use it as a static method. From API 21 the article icon is
         * used; below that, the launcher icon.
         */
        @JvmStatic
        fun getNotificationIcon(): Int {
            val useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            return if (useWhiteIcon) R.drawable.ic_article else R.drawable.ic_launcher
        }

        fun createNotificationId(): Int {
            // Builds an int from day, hour, minute and second. On the 5th at 14:03:07, "05140307"
            // parses to 5140307, and the largest value, 31235959, fits an int. Two calls within
            // the same second give the same id.
            @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("ddHHmmss", Locale.US)
            val date = Date()
            return sdf.format(date).toInt()
        }

        /**
         * Shows a Notification (a pushed article, or one AddArticleService saved) with the
         * fcm_notification_item_* layouts, category as its label; a tap opens it in NewsDetailActivity.
         * Runs on Main because the notification is built here. The blocking image loads are moved to
         * IO inside setContent.
         */
        suspend fun showNotification(service: Service, notification: Notification, category: String?) {
           withContext(Dispatchers.Main) {
               val title = notification.title
               val collapsedView =
                   RemoteViews(ArticleViewer.getInstance().packageName, R.layout.fcm_notification_item_big)
               val bigView =
                   RemoteViews(ArticleViewer.getInstance().packageName, R.layout.fcm_notification_item_small)
               val headUpView =
                   RemoteViews(ArticleViewer.getInstance().packageName, R.layout.fcm_notification_item_very_small)
               // Order matters, because setContent writes the category and video marker only into
               // index 0, collapsedView.
               val views = mutableListOf(collapsedView, bigView, headUpView)
               // When either image fails to load, nothing is posted.
               if (setContent(service, views, notification, category)) {
                   val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                   val channelId = ArticleViewer.getInstance().getString(R.string.default_notification_channel_id)
                   val intent = Intent(service, NewsDetailActivity::class.java)
                   intent.putExtra("notification", notification)
                   // With FLAG_UPDATE_CURRENT and a per-second request code, a second notification
                   // in the same second reuses the PendingIntent and replaces its extras.
                   val pendingIntent = PendingIntent.getActivity(
                       service,
                       createNotificationId(),
                       intent,
                       PendingIntent.FLAG_UPDATE_CURRENT
                   )
                   val notificationBuilder = NotificationCompat.Builder(ArticleViewer.getInstance(), channelId)
                   notificationBuilder.setSmallIcon(getNotificationIcon())
                   // The views are assigned crosswise. collapsedView (the _big layout) is the
                   // expanded view, headUpView (_very_small) is the normal and legacy content, and
                   // bigView (_small) is the heads-up view.
                   notificationBuilder.setCustomBigContentView(collapsedView)
                   notificationBuilder.setCustomContentView(headUpView)
                   notificationBuilder.setCustomHeadsUpContentView(bigView)
                   notificationBuilder.setContent(headUpView)
                   notificationBuilder.setContentTitle(title)
                   notificationBuilder.setSound(defaultSoundUri)
                   // Waits 0 ms, vibrates 1000 ms, pauses 500 ms and vibrates 1000 ms again; the
                   // channel gets the same pattern on API 26+.
                   notificationBuilder.setVibrate(longArrayOf(0, 1000, 500, 1000))
                   notificationBuilder.setContentIntent(pendingIntent)
                   notificationBuilder.setAutoCancel(true)
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                       notificationBuilder.setColor(service.resources.getColor(R.color.icon_color))
                   }
                   if (ArticleHelper.isLedEnabled()) {
                       // The LED blinks red, 5000 ms on and 5000 ms off, only when the LED setting
                       // is on.
                       notificationBuilder.setLights(Color.parseColor("#e81919"), 5000, 5000)
                   }
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                       notificationBuilder.priority = NotificationManager.IMPORTANCE_HIGH
                   }
                   val notificationManager =
                       ArticleViewer.getInstance().getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
                   // From API 26 the channel's sound, vibration and lights apply. The channel
                   // takes this article's title as its name and description. Re-creating an
                   // existing channel id only updates those two, so the sound and vibration stay
                   // as first created.
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                       val audioAttributes = AudioAttributes.Builder()
                           .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                           .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                           .build()
                       val channel = NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH)
                       channel.description = title
                       channel.enableLights(true)
                       if (ArticleHelper.isLedEnabled()) {
                           channel.lightColor = Color.RED
                       }
                       channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
                       channel.enableVibration(true)
                       channel.setSound(defaultSoundUri, audioAttributes)
                       notificationManager.createNotificationChannel(channel)
                       notificationBuilder.setChannelId(channelId)
                   }
                   notificationManager.notify(createNotificationId(), notificationBuilder.build())
               }
           }
        }

        private suspend fun setContent(service: Service, views: List<RemoteViews>, notification: Notification, category: String?): Boolean {
           // Glide's submit().get() blocks until the bitmap is ready, so the loads run on IO and
           // the boolean returns to the caller's Main context.
           return withContext(Dispatchers.IO) {
               var loaded = false
               val title = notification.title
               val link = notification.link
               // Type "article" (any case) uses the given thumbnail. Any other type gets the
               // YouTube frame for the id extracted from link.
               val thumbnail: String? = if ("article".equals(notification.type, ignoreCase = true)) {
                   notification.thumbnail
               } else {
                   "https://img.youtube.com/vi/" + ArticleHelper.extractYoutubeId(link) + "/mqdefault.jpg"
               }
               val author = notification.author
               val icon = notification.icon
               // Any exception from either load or from filling the views is caught and logged,
               // and loaded stays false.
               try {
                   val bitmap = Glide.with(service).asBitmap().load(thumbnail).submit().get()
                   val source = Glide.with(service).asBitmap().load(icon).submit().get()
                   for (i in 0 until views.size) {
                       views[i].setImageViewBitmap(R.id.iv_featured_image, bitmap)
                       views[i].setImageViewBitmap(R.id.iv_source, source)
                       views[i].setTextViewText(R.id.title, title)
                       views[i].setTextViewText(R.id.tv_author, author)
                       // Only the first view gets the category label and, for type "video", the
                       // visible play marker.
                       if (i == 0) {
                           views[i].setTextViewText(R.id.tv_category, category)
                           if ("video".equals(notification.type, ignoreCase = true)) {
                               views[i].setViewVisibility(R.id.iv_video, View.VISIBLE)
                           }
                       }
                   }
                   loaded = true
               } catch (e: Exception) {
                   e.printStackTrace()
               }
               loaded
           }
        }
    }
}
