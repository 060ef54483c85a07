/*
 * Hosts one child fragment in R.id.articleView_root that shows the article either as a web page or
 * as native article content. onCreate reads the serialized article, onCreateView inflates the
 * binding, and onViewCreated picks the first child from the article's readablity value.
 * onStateChanged later swaps between WebFragment and ArticleFragment, and the webViewShown flag
 * keeps a repeated state from replacing the child again.
 */
package com.midania.articleviewer.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.midania.articleviewer.R
import com.midania.articleviewer.databinding.ArticleRootFragmentBinding
import com.midania.articleviewer.models.Article
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ArticleRootFragment : ArticleBaseFragment() {
    private var binding : ArticleRootFragmentBinding? = null
    
    private var article : Article? = null

    private val scope = MainScope()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)


            scope.launch {
                // readablity 1 or 2 opens WebFragment; any other value, including null, opens
                // ArticleFragment, e.g. readablity 2 gives WebFragment.
                val fragment = when(getArticle()!!.readablity?.toInt()) {
                    1 -> WebFragment.newInstance(getArticle())
                    2 -> WebFragment.newInstance(getArticle())
                    else -> ArticleFragment.newInstance(getArticle())

                }
                // replace removes whatever child is already in the container, so only one article
                // view is attached at a time.
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.articleView_root, fragment)
                fragmentTransaction.commit()
    
            }



    }


    /**
     * For example, state 0 with webViewShown false installs WebFragment and sets the flag; a
     * second state 0 then does nothing, and states other than 0 or 1 are ignored.
     */
    override fun onStateChanged(state: Int) {


        // State 0 switches to the web view, state 1 back to the article view
        if (state == 0 && !webViewShown) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.articleView_root, WebFragment.newInstance(article))
            transaction.commit()

            webViewShown = true
        }
        else if (state == 1 && webViewShown) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.articleView_root, ArticleFragment.newInstance(article))
            transaction.commit()

            webViewShown = false
        }
    }

    fun getArticle() : Article? {
        return article
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This cast to a non-null Article throws when arguments or the "article" entry is missing.
        article = arguments?.getSerializable("article") as Article
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        binding = ArticleRootFragmentBinding.inflate(inflater, viewGroup ,false)
        return binding?.root
    }



    companion object {

        /**
         * Takes a non-null article, matching the non-null cast in onCreate.
         */
        fun newInstance(article: Article): ArticleBaseFragment {
            val fragment = ArticleRootFragment()
            val bundle = Bundle()
            bundle.putSerializable("article", article)
            fragment.arguments = bundle
            return fragment
        }

    }

}
