package com.midania.articleviewer.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.midania.articleviewer.ArticleViewer
import com.midania.articleviewer.R
import com.midania.articleviewer.activity.NewsDetailActivity
import com.midania.articleviewer.ads.ArticleLoader
import com.midania.articleviewer.api.ApiClient
import com.midania.articleviewer.models.Article
import com.midania.articleviewer.models.eventbus.UpdateC
import com.midania.articleviewer.utils.ArticleHelper
import com.midania.articleviewer.utils.ArticleRepository
import com.midania.articleviewer.utils.ArticleStore
import com.midania.articleviewer.utils.WindowSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale

/**
 * Foreground service that saves a shared link as a favourite article, then shows a snackbar and a
 * rich notification for it.
 */
class AddArticleService : Service() {
    
    private var foregroundNotification: Notification? = null

    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        // Must match the id used in createChannel, or the foreground notification has no channel
        // on Android O and later.
        val notificationChannelId = "add_article"
        // The channel has to exist before startForeground posts to it on Android O and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
        val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId)
        notificationBuilder.setContentTitle("Adding Page to Article Viewer")
        notificationBuilder.setContentText("Saving...")
        notificationBuilder.setSmallIcon(getNotificationIcon())
        foregroundNotification = notificationBuilder.build()
        // Id 2 keeps this "Saving..." notification apart from the per-article ids made by
        // createNotificationId.
        startForeground(2, foregroundNotification)
    }
    
    private fun createChannel() {
        val notificationChannelId = "add_article"
        // IMPORTANCE_NONE keeps the "Saving..." notice silent and out of sight while the save
        // runs.
        val notificationChannel =
            NotificationChannel(notificationChannelId, "Article Viewer", NotificationManager.IMPORTANCE_NONE)
        notificationChannel.lightColor = Color.BLUE
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(notificationChannel)
    }

    private fun getNotificationIcon(): Int {
        val useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        return if (useWhiteIcon) R.drawable.ic_article else R.drawable.ic_launcher
    }

    /**
     * Only a non-null EXTRA_TEXT string starts a save. START_STICKY can restart the service with a
     * null intent, and the null check makes that a no-op.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                if (extras.containsKey(Intent.EXTRA_TEXT)) {
                    val link = intent.getStringExtra(Intent.EXTRA_TEXT)
                    if(link != null) {
                        GlobalScope.launch {
                            addArticle(link)
                        }
                    }
                }
            }
        }
        return Service.START_STICKY
    }

    /**
     * If the link is already stored, that row is updated in place. Otherwise the article is
     * fetched and parsed, and nothing is stored or shown when parsing returns null.
     */
    suspend fun addArticle(link: String) {
        withContext(Dispatchers.IO) {
            val article = ArticleStore.getArticleByLink(link)
            if (article != null) {
                // "3" is the readablity value given to every article saved here, on both paths.
                article.readablity = "3"
                article.isFav = true
                ArticleStore.upsertArticle(article)
                EventBus.getDefault().post(UpdateC())
                handleNotification(article)
            } else {
                val jsonObject = ArticleRepository.fetchArticleJson(link)
                // Without fetched JSON the API falls back to its default for the second argument
                val readable = if (jsonObject == null) {
                    ApiClient.getReadableArticle(link)
                } else {
                    ApiClient.getReadableArticle(link, jsonObject)
                }
                if (readable != null) {
                    val article = Article()
                    article.readablity = "3"
                    article.isFav = true
                    article.tag = ""
                    // Splitting the empty tag gives a one-element list holding an empty string,
                    // not an empty list.
                    article.tags = Arrays.asList(*article.tag.split(",".toRegex()).toTypedArray())
                    article.thumbnail = readable.lead_image_url
                    article.icon = readable.icon
                    article.author = readable.domain
                    article.sourcetitle = readable.domain
                    article.datetime = ArticleHelper.currentUtcDateTime()
                    article.date = ArticleHelper.parseLocalDate(article.datetime)
                    article.duration = ""
                    // prepareArticle is only handed articles that have real content. Without
                    // content the field is set to "" instead of staying null.
                    if (readable.content != null) {
                        article.content = readable.content
                        ArticleLoader.prepareArticle(article)
                    } else {
                        article.content = ""
                    }
                    article.title = readable.title
                    article.link = link
                    article.amp = readable.amp
                    article.viewType = 0
                    article.setIshistory(true)
                    // Epoch seconds, unlike the millisecond clock read in handleNotification.
                    article.timestamp = ArticleHelper.currentUtcEpochSeconds()
                    ArticleStore.upsertArticle(article)
                    EventBus.getDefault().post(UpdateC())
                    handleNotification(article)
                }
            }
        }
    }

    /**
     * Builds an id from day, hour, minute and second. For example, the 5th at 14:03:07 gives
     * "05140307", which becomes 5140307. The largest value, 31235959, fits in an Int. Ids repeat
     * each month and clash within the same second.
     */
    fun createNotificationId(): Int {
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("ddHHmmss", Locale.US)
        val date = Date()
        return sdf.format(date).toInt()
    }
    
    suspend fun handleNotification(article: Article) {
       // Runs on Main because the snackbar and the notification are built here. The blocking image
       // loads are moved to IO inside setContent.
       withContext(Dispatchers.Main) {
           val title = article.title
           val tag = ""
           val link = article.link
           val amp = article.amp
           val author = article.author
           val thumbnail = article.thumbnail
           val icon = article.icon
           val viewType = article.viewType
           val content = article.content
           val collapsedView =
               RemoteViews(ArticleViewer.getInstance().packageName, R.layout.fcm_notification_item_big)
           val bigView =
               RemoteViews(ArticleViewer.getInstance().packageName, R.layout.fcm_notification_item_small)
           val headUpView =
               RemoteViews(ArticleViewer.getInstance().packageName, R.layout.fcm_notification_item_very_small)
           val views = mutableListOf(collapsedView, bigView, headUpView)
           // The snackbar appears even when the images fail to load and no notification follows.
           val snackbar = WindowSnackbar.make(applicationContext, "Article Saved", Snackbar.LENGTH_LONG)
           snackbar.setAction("Ok", SnackbarOkListener())
           snackbar.show()
           val setContents = setContent(views, article)
           // A notification is posted only if both images loaded and every view was filled.
           if (setContents) {
               val mNotification = com.midania.articleviewer.models.Notification()
               mNotification.title = title
               mNotification.amp = amp
               mNotification.date = article.datetime
               mNotification.link = link
               mNotification.author = author
               mNotification.tag = tag
               mNotification.thumbnail = thumbnail
               mNotification.reaablity = article.readablity
               // Converts milliseconds to seconds to match the timestamp stored on the article.
               mNotification.setTimestamp(System.currentTimeMillis() / 1000)
               mNotification.icon = icon
               mNotification.type = "article"
               mNotification.duration = null
               mNotification.content = content
               val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
               val channelId = ArticleViewer.getInstance().getString(R.string.default_notification_channel_id)
               val intent = Intent(this@AddArticleService, NewsDetailActivity::class.java)
               intent.putExtra("notification", mNotification)
               // FLAG_UPDATE_CURRENT replaces the extras of a pending intent that has the same
               // request code. This code is computed separately from the notify id and can differ
               // from it if the second changes in between.
               val pendingIntent = PendingIntent.getActivity(
                   this@AddArticleService,
                   createNotificationId(),
                   intent,
                   PendingIntent.FLAG_UPDATE_CURRENT
               )
               val notificationBuilder = NotificationCompat.Builder(ArticleViewer.getInstance(), channelId)
               notificationBuilder.setSmallIcon(getNotificationIcon())
               notificationBuilder.setCustomBigContentView(collapsedView)
               notificationBuilder.setCustomContentView(headUpView)
               notificationBuilder.setCustomHeadsUpContentView(bigView)
               notificationBuilder.setContent(headUpView)
               notificationBuilder.setContentTitle(title)
               notificationBuilder.setSound(defaultSoundUri)
               // Pattern: start at once, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
               notificationBuilder.setVibrate(longArrayOf(0, 1000, 500, 1000))
               notificationBuilder.setContentIntent(pendingIntent)
               notificationBuilder.setAutoCancel(true)
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                   notificationBuilder.setColor(this@AddArticleService.resources.getColor(R.color.icon_color))
               }
               if (ArticleHelper.isLedEnabled()) {
                   // The LED is on for 5000 ms, then off for 5000 ms.
                   notificationBuilder.setLights(Color.parseColor("#e81919"), 5000, 5000)
               }
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                   notificationBuilder.priority = NotificationManager.IMPORTANCE_HIGH
               }
               val notificationManager =
                   ArticleViewer.getInstance().getSystemService(NOTIFICATION_SERVICE) as NotificationManager
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   val audioAttributes = AudioAttributes.Builder()
                       .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                       .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                       .build()
                   // Once a channel exists, re-creating it only changes its name and description.
                   // Sound, vibration and lights keep the values it had the first time it was
                   // created.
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
           // Runs whether or not a notification was posted, so the service ends after each save
           // attempt.
           stopSelf()
       }
    }

    /**
     * Returns true only when both images loaded and all views were filled. Any exception gives
     * false.
     */
    suspend fun setContent(views: List<RemoteViews>, article: Article): Boolean {
       return withContext(Dispatchers.IO) {
           var r = false
           val title = article.title
           val link = article.link
           val thumbnail: String? = if ("article".equals("article", ignoreCase = true)) {
               article.thumbnail
           } else {
               "https://img.youtube.com/vi/" + ArticleHelper.extractYoutubeId(link) + "/mqdefault.jpg"
           }
           val author = article.author
           val icon = article.icon
           try {
               // submit().get() blocks until the image is ready, which is why this runs on
               // Dispatchers.IO.
               val bitmap = Glide.with(this@AddArticleService).asBitmap().load(thumbnail).submit().get()
               val source = Glide.with(this@AddArticleService).asBitmap().load(icon).submit().get()
               val viewCountSize = views.size
               for (a in 0 until viewCountSize) {
                   views[a].setImageViewBitmap(R.id.iv_featured_image, bitmap)
                   views[a].setImageViewBitmap(R.id.iv_source, source)
                   views[a].setTextViewText(R.id.title, title)
                   views[a].setTextViewText(R.id.tv_author, author)
                   // Only the first view in the list gets the category label.
                   if (a == 0) {
                       views[a].setTextViewText(R.id.tv_category, "Article Saved")
                       if ("article".equals("video", ignoreCase = true)) {
                           views[a].setViewVisibility(R.id.iv_video, View.VISIBLE)
                       }
                   }
               }
               r = true
           } catch (e: Exception) {
               e.printStackTrace()
           }
           r
       }
    }
}
