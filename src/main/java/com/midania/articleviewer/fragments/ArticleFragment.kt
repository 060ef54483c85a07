/*
 * Shows one article, passed in as a serialized argument, as a Litho list inside a fragment.
 * onCreate reads the article from the arguments, onCreateView inflates the layout and keeps its
 * LithoView, and onViewCreated launches loadArticle on a main-thread scope when the article has a
 * link. loadArticle builds a RecyclerCollectionComponent around ArticleDetailSection and sets it
 * on that LithoView. onDestroyView releases the ad objects held by the article, so the lifecycle
 * order onCreate, onCreateView, onViewCreated is what makes article and lithoView available where
 * they are used.
 */
package com.midania.articleviewer.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.midania.articleviewer.R
import com.midania.articleviewer.models.Article
import com.midania.articleviewer.components.article.ArticleDetailSection
import com.facebook.litho.ComponentContext
import com.facebook.litho.LithoView
import com.facebook.litho.sections.SectionContext
import com.facebook.litho.sections.widget.RecyclerCollectionComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArticleFragment : ArticleBaseFragment() {
    /**
     * Filled in onCreate from the "article" argument; onCreate and onDestroyView assert it is
     * non-null with !!.
     */
    private var article : Article? = null

    /**
     * Assigned in onCreateView from R.id.content; loadArticle writes the built component into it.
     */
    private var lithoView : LithoView? = null

    private val scope = MainScope()

    override fun onDestroyView() {
        super.onDestroyView()
        // Only article types whose index is 9 have an adView destroyed here; every other type is
        // skipped.
        for(articleType in article!!.articleTypes) {
            when(articleType.index) {
                9 -> articleType.adView?.destroy()
            }
        }

        // Each native ad is destroyed and then set to null, so a later pass finds null and skips
        // it.
        if(article!!.nativeAd != null) {
            article!!.nativeAd?.destroy()
            article!!.nativeAd = null
        }
        if(article!!.unifiedNativeAd != null) {
            article!!.unifiedNativeAd?.destroy()
            article!!.unifiedNativeAd = null
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)


        // Without a link nothing is built, the LithoView stays empty and only a debug log records
        // it.
        if(article?.link != null) {
            scope.launch { loadArticle(article) }
        } else {
            Log.d("article", "not loaded")
        }

    }

    override fun markHidden() {
        super.markHidden()
    }

    override fun markResumed() {
        super.markResumed()
    }

    /**
     * withContext(Dispatchers.Main) keeps the view work on the UI thread even when called from
     * another dispatcher; the result is Unit in both branches.
     */
    suspend fun loadArticle(article : Article? ) = withContext(Dispatchers.Main) {
        // Skips building entirely when activity is null.
        if (activity != null) {
            val builder = RecyclerCollectionComponent.create(ComponentContext(activity))
            builder.section(ArticleDetailSection.create(SectionContext(activity))
                    .article(article)
                    .fragmentManager(childFragmentManager)
                    .build())

            // Pull-to-refresh is disabled, the item animator removed and overscroll effects turned
            // off for the detail list.
            builder.disablePTR(true)
                    .itemAnimator(null)
                    .overScrollMode(View.OVER_SCROLL_NEVER)
                    .clipChildren(false)
                    .canMeasureRecycler(false)
                    .clipToPadding(false)
            // Depends on onCreateView having assigned lithoView; setComponent replaces any
            // component shown before.
            lithoView!!.setComponent(builder.build())
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The cast accepts null, but the check below asserts non-null, so callers must supply an
        // article through newInstance.
        this.article = requireArguments().getSerializable("article") as Article?

        if(article!!.ampCdn != null && article!!.ampCdn.trim { it <= ' ' }.isNotEmpty()) {
            this.article!!.ampCdn
        } else {
            this.article!!.link
        }

    }
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_article, viewGroup ,false)
        lithoView = view.findViewById(R.id.content)
        return view
    }



    companion object {
        /**
         * Stores the article under "article", the key onCreate reads back.
         */
        fun newInstance(article: Article?): ArticleBaseFragment {
            val fragment = ArticleFragment()
            val bundle = Bundle()
            bundle.putSerializable("article", article)
            fragment.arguments = bundle
            return fragment
        }
    }
}
