/*
 * Shows saved articles, or history when the isHistory argument is set, as a Litho list that is
 * rebuilt whenever a SavedArticlesChangedEvent arrives on the EventBus. The first build comes from
 * onViewCreated through a main-scope coroutine, and the fragment stays registered for events from
 * onStart until onDestroy. Each rebuild frees the ads of the previous list and reads the store.
 * prepareArticles then gives each article a view type and ad slots, and the component is set at
 * once and again in the callback handed to the ad loader. One ListenerHolder per rebuild is shared
 * by the section and updateFab.
 */
package com.midania.articleviewer.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.midania.articleviewer.R
import com.midania.articleviewer.ResourceIds
import com.midania.articleviewer.activity.IntroSliderActivity
import com.midania.articleviewer.components.ListenerHolder
import com.midania.articleviewer.ads.ArticleBinder
import com.midania.articleviewer.ads.ArticleLoader
import com.midania.articleviewer.ads.CompletionListener
import com.midania.articleviewer.ads.NativeAdLoader
import com.midania.articleviewer.favorites.FavoriteComponent
import com.midania.articleviewer.models.Article
import com.midania.articleviewer.models.eventbus.SavedArticlesChangedEvent
import com.midania.articleviewer.utils.ArticleHelper
import com.midania.articleviewer.utils.ArticleStore
import com.facebook.litho.ComponentContext
import com.facebook.litho.LithoView
import com.facebook.litho.sections.SectionContext
import com.facebook.litho.sections.widget.RecyclerCollectionComponent
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Arrays

class FavoriteFragment : Fragment() {
    private var rootView: View? = null
    /**
     * Read once in onCreate; it picks which store list is loaded and is copied onto each article.
     */
    private var isHistory = false
    /**
     * Current list, kept so its ads can be destroyed before the next load replaces it.
     */
    private var articles: List<Article>? = null
    /**
     * Replaced on every updateData; updateFab reaches the section's listener through it, so it is
     * null until the first load.
     */
    private var controller: ListenerHolder? = null
    private val scope = MainScope()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts until onDestroy, so later onStart calls find the fragment already
        // registered and skip registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intro = view.findViewById<MaterialButton>(R.id.demoButton)
        intro.setOnClickListener {
            val introIntent = Intent(requireActivity(), IntroSliderActivity::class.java)
            introIntent.putExtra("FROM", true)
            startActivity(introIntent)
        }
        // Loading starts only once the view exists, since updateData returns early without one.
        scope.launch {
            initViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the flag stays false.
        isHistory = arguments != null && requireArguments().getBoolean("isHistory")
    }

    suspend fun initViews() {
        // Runs the load on the main thread, where the list views are touched.
        withContext(Dispatchers.Main) { updateData(null) }
    }

    fun updateFab() {
        if (controller != null && controller!!.listener != null) {
            // Reports index 0 to the listener that the section received through scrollController.
            controller!!.listener.onIndexChanged(0)
        }
        Log.e("FAB", "NEWsFragment")
    }

    fun prepareArticles(
        articles: List<Article>?,
        listener: CompletionListener?
    ): List<Article> {
        // insertAdSlots returns two values in an array: element 0 goes to loadFeedAds as the ad
        // count and element 1 as the gap index.
        val adIndexes = ArticleHelper.insertAdSlots(articles)
        val count = adIndexes[0]
        val gapIndex = adIndexes[1]
        for (i in articles!!.indices) {
            val article = articles[i]
            val datestr = article.datetime
            if (datestr != null) {
               article.date= ArticleHelper.parseLocalDate(datestr)
            }
            if (article.tag == null) article.tag = ""
            if (article.tag != null) {
                // "a,b" yields tags ["a", "b"], and an empty tag yields a one-element list [""].
                article.tags = Arrays.asList(*article.tag.split(",".toRegex()).toTypedArray())
            }

            // View types are tried in this order: ad type 1 gives 5, ad type 2 gives 7, a
            // youtube.com link gives 1, then images and thumbnail decide; each continue skips the
            // later cases once a type is set.
            if (!article.isHasAd || article.adtype != 1) {
                if (!article.isHasAd || article.adtype != 2) {
                    val link = article.link
                    if (link.contains("youtube.com")) {
                        article.viewType = 1
                        continue
                    }
                    // Runs only for articles that are not ads or YouTube links, before images and
                    // thumbnail are read.
                    ArticleLoader.prepareArticle(article)
                    val images = article.images
                    if (images != null) {
                        // Index 1 never gets a gallery type: with six images it falls through to 4
                        // or 0 by thumbnail, while index 2 gets 3 with six images and 8 with
                        // three.
                        if (images.size >= 5 &&
                            i != 1
                        ) {
                            article.viewType = 3
                            continue
                        }
                        if (images.size > 1 &&
                            i != 1
                        ) {
                            article.viewType = 8
                            continue
                        }
                    }
                    if (article.thumbnail == null || article.thumbnail.isEmpty()) {
                        article.viewType = 4
                        continue
                    }
                    article.viewType = 0
                } else {
                    article.viewType = 7
                }
            } else {
                article.viewType = 5
            }
        }
        // updateData hands its rebuild callback in here as the listener.
        NativeAdLoader().loadFeedAds(gapIndex, count, articles, listener)
        return articles
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.favorite_activity, container, false)
        return rootView
    }

    /**
     * Also called directly with null from initViews, so the event is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(event: SavedArticlesChangedEvent?) {
        // Without a view (destroyed while the fragment stays) there is no list to fill;
        // onViewCreated loads it again.
        if (view == null) return
        if (articles != null) {
            // Frees ads held by the previous list before it is replaced.
            ArticleBinder.destroyAds(articles)
        }
        articles = ArticleStore.getArticles(isHistory)
        articles?.forEach { it.isFromHistory = isHistory }
        // A fresh holder per load, shared by both builds below and by updateFab.
        controller = ListenerHolder()
        // The callback rebuilds the list with the same articles and controller; unlike the
        // immediate build below, it checks activity first.
        prepareArticles(articles) {
            if (activity != null) {
                val recycler = RecyclerCollectionComponent.create(ComponentContext(activity))
                recycler.disablePTR(true)
                val section = FavoriteComponent.create(SectionContext(activity))
                    .articles(articles)
                    .scrollController(controller)
                    .isNotification(false)
                    .build()
                recycler.section(section)
                val component = recycler.build()
                val listView = view?.findViewById<LithoView>(ResourceIds.ROOT)
                listView?.setComponent(component)
            }
        }
        // The list is also shown right away, without waiting for the callback.
        val recycler = RecyclerCollectionComponent.create(ComponentContext(activity))
        val section = FavoriteComponent.create(SectionContext(activity))
            .articles(articles)
            .scrollController(controller)
            .isNotification(false)
            .build()
        recycler.section(section)
        recycler.disablePTR(true)
        val component = recycler.build()
        val listView = view?.findViewById<LithoView>(ResourceIds.ROOT)
        // The view exists here, as checked above.
        listView!!.setComponent(component)
        // Only an empty list shows the empty view; a null list takes the else branch and shows the
        // list.
        if (articles != null && articles!!.size == 0) {
            rootView?.findViewById<View>(R.id.empty_view)?.visibility = View.VISIBLE
            listView.visibility = View.GONE

        }
        else{
            rootView?.findViewById<View>(R.id.empty_view)?.visibility = View.GONE
            listView.visibility = View.VISIBLE

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmStatic
        fun newInstance(isHistory: Boolean): FavoriteFragment {
            val fragment = FavoriteFragment()
            val bundle = Bundle()
            bundle.putBoolean("isHistory", isHistory)
            fragment.arguments = bundle
            return fragment
        }
    }
}
