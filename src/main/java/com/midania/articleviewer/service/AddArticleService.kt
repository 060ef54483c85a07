/*
 * Saves a shared link as a favourite article from a foreground service. onCreate posts a quiet
 * "Saving..." notification and enters the foreground, and onStartCommand reads the link from
 * EXTRA_TEXT and launches addArticle on a global coroutine. addArticle works on the IO dispatcher:
 * it either updates the stored row for that link or fetches, parses and builds a new Article, then
 * stores it and posts SavedArticlesChangedEvent. handleNotification switches to Main to show a
 * snackbar, passes a Notification model to FirebasePushNotificationService and stops the service
 * for that startId. Each start request gets its own coroutine, so several saves can overlap.
 */
package com.midania.articleviewer.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.google.android.material.snackbar.Snackbar
import com.midania.articleviewer.ads.ArticleLoader
import com.midania.articleviewer.api.ApiClient
import com.midania.articleviewer.models.Article
import com.midania.articleviewer.models.eventbus.SavedArticlesChangedEvent
import com.midania.articleviewer.utils.ArticleHelper
import com.midania.articleviewer.utils.ArticleRepository
import com.midania.articleviewer.utils.ArticleStore
import com.midania.articleviewer.utils.WindowSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.Arrays

class AddArticleService : Service() {
    
    /**
     * Built once in onCreate and passed to startForeground; nothing else in this class reads it.
     */
    private var foregroundNotification: Notification? = null

    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        // Must match the id created in createChannel so the notification lands on that channel.
        val notificationChannelId = "add_article"
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
        val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId)
        notificationBuilder.setContentTitle("Adding Page to Article Viewer")
        notificationBuilder.setContentText("Saving...")
        notificationBuilder.setSmallIcon(FirebasePushNotificationService.getNotificationIcon())
        foregroundNotification = notificationBuilder.build()
        // Calling this in onCreate puts the service in the foreground before any start request is
        // handled; 2 is the notification id.
        startForeground(2, foregroundNotification)
    }
    
    private fun createChannel() {
        val notificationChannelId = "add_article"
        // IMPORTANCE_MIN keeps the "Saving..." notice silent and out of sight while the save
        // runs.
        val notificationChannel =
            NotificationChannel(notificationChannelId, "Article Viewer", NotificationManager.IMPORTANCE_MIN)
        notificationChannel.lightColor = Color.BLUE
        // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(notificationChannel)
    }

    /**
     * Only a non-null EXTRA_TEXT string starts a save. START_NOT_STICKY keeps the system from
     * restarting the service with a null intent, which would start no save and never stop it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                if (extras.containsKey(Intent.EXTRA_TEXT)) {
                    val link = intent.getStringExtra(Intent.EXTRA_TEXT)
                    if(link != null) {
                        // GlobalScope binds the coroutine to no lifecycle, so the service ends
                        // only through the stopSelf(startId) calls reached from addArticle.
                        GlobalScope.launch {
                            addArticle(link, startId)
                        }
                    }
                }
            }
        }
        return Service.START_NOT_STICKY
    }

    /**
     * If the link is already stored, that row is updated in place. Otherwise the article is
     * fetched and parsed, and nothing is stored or shown when parsing returns null; the service
     * then stops.
     */
    suspend fun addArticle(link: String, startId: Int) {
        withContext(Dispatchers.IO) {
            // A stored row for this exact link skips the network fetch entirely.
            val article = ArticleStore.getArticleByLink(link)
            if (article != null) {
                // Both branches set readablity to "3" and isFav to true, so an existing row ends
                // up in the same favourite state as a new save.
                article.readablity = "3"
                article.isFav = true
                ArticleStore.upsertArticle(article)
                EventBus.getDefault().post(SavedArticlesChangedEvent())
                handleNotification(article, startId)
            } else {
                val jsonObject = ArticleRepository.fetchArticleJson(link)
                // Without fetched JSON the API falls back to its default for the second argument
                val readable = if (jsonObject == null) {
                    ApiClient.getReadableArticle(link)
                } else {
                    ApiClient.getReadableArticle(link, jsonObject)
                }
                // A null parse result ends this request without writing to the store or notifying.
                if (readable != null) {
                    val article = Article()
                    article.readablity = "3"
                    article.isFav = true
                    article.tag = ""
                    // With tag empty, splitting on "," yields one empty string, so tags becomes a
                    // one-element list holding "".
                    article.tags = Arrays.asList(*article.tag.split(",".toRegex()).toTypedArray())
                    article.thumbnail = readable.lead_image_url
                    article.icon = readable.icon
                    // author and sourcetitle both take the parsed domain.
                    article.author = readable.domain
                    article.sourcetitle = readable.domain
                    article.datetime = ArticleHelper.currentUtcDateTime()
                    // date is parsed from datetime, so datetime must be assigned first.
                    article.date = ArticleHelper.parseLocalDate(article.datetime)
                    article.duration = ""
                    // prepareArticle runs only when the parser returned content; otherwise content
                    // is stored as an empty string.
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
                    // Epoch seconds, the same unit handleNotification uses for the notification's
                    // timestamp.
                    article.timestamp = ArticleHelper.currentUtcEpochSeconds()
                    // The store is written before the event is posted, so subscribers that reload
                    // from the store can see the new row.
                    ArticleStore.upsertArticle(article)
                    EventBus.getDefault().post(SavedArticlesChangedEvent())
                    handleNotification(article, startId)
                } else {
                    stopSelf(startId)
                }
            }
        }
    }

    suspend fun handleNotification(article: Article, startId: Int) {
       // Runs on Main because the snackbar is shown here; FirebasePushNotificationService builds the
       // notification.
       withContext(Dispatchers.Main) {
           val title = article.title
           // The notification always carries an empty tag, whatever tag the stored article has.
           val tag = ""
           val link = article.link
           val amp = article.amp
           val author = article.author
           val thumbnail = article.thumbnail
           val icon = article.icon
           val viewType = article.viewType
           val content = article.content
           val snackbar = WindowSnackbar.make(applicationContext, "Article Saved", Snackbar.LENGTH_LONG)
           // Pressing Ok dismisses the snackbar; SnackbarOkListener adds no behaviour of its own.
           snackbar.setAction("Ok", SnackbarOkListener())
           snackbar.show()
           val mNotification = com.midania.articleviewer.models.Notification()
           mNotification.title = title
           mNotification.amp = amp
           mNotification.date = article.datetime
           mNotification.link = link
           mNotification.author = author
           mNotification.tag = tag
           mNotification.thumbnail = thumbnail
           mNotification.reaablity = article.readablity
           mNotification.setTimestamp(System.currentTimeMillis() / 1000)
           mNotification.icon = icon
           mNotification.type = "article"
           // Left null here, while a newly built article stores an empty duration string.
           mNotification.duration = null
           mNotification.content = content
           FirebasePushNotificationService.showNotification(this@AddArticleService, mNotification, "Article Saved")
           // Runs whether or not a notification was posted, so the service ends after the save
           // of its latest start; an earlier save that ends first leaves a later one running.
           stopSelf(startId)
       }
    }
}
