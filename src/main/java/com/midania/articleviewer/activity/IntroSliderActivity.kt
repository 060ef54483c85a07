/*
 * Runs a four-page onboarding pager with dot indicators and a button that moves forward one page;
 * on the last page the button saves the chosen language codes to default shared preferences, then
 * either starts HomeActivity as a fresh task or just closes. onCreate inflates the layout and
 * calls initViews, which attaches IntroPagerAdapter and pageChangeListener to the pager. The
 * listener repaints the dots and restyles the button on each page change. The adapter builds every
 * page from one layout and, on the language page, adds toggle buttons that fill
 * selectedLanguageCodes, the set the button later saves.
 */
package com.midania.articleviewer.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.midania.articleviewer.R
import com.midania.articleviewer.models.AppConfigs
import com.midania.articleviewer.models.Lang
import com.midania.articleviewer.utils.UiUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton

class IntroSliderActivity : AppCompatActivity() {

    /**
     * Read from the "FROM" extra; when true, finishing the intro only closes this screen instead
     * of starting HomeActivity.
     */
    var isFromHome = false
        private set
    /**
     * Loaded in onCreate; the language page dereferences it with !!, so it must be set before that
     * page is built.
     */
    private var languages: List<Lang>? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: IntroPagerAdapter? = null
    private var nextButton: MaterialButton? = null

    /**
     * Its size sets the page count and the last-page check. The adapter reads titles, descriptions
     * and animations only at index 1; other pages show fixed sections of the page layout.
     */
    private val titles = arrayOf(
        "Welcome to Article Viewer",
        "Articles Viewer",
        "How is works",
        "Languages"
    )

    private val descriptions = arrayOf(
        "Read and save for later",
        "View the articles and web contents with clean interface and save it to read later",
        "Use the share button from any app or browser to save articles and view the article",
        "Enjoy your holiday, Dont forget to feel the moment and take a photo!"
    )

    private val animations = intArrayOf(
        R.raw.news, R.raw.news, R.raw.video, R.raw.video
    )

    /**
     * Toggled by the language buttons and written to preferences on exit; as a set, re-adding "en"
     * when the language page is rebuilt adds no duplicate.
     */
    private val selectedLanguageCodes = HashSet<String>()

    /**
     * Rebuilds all four dots on every call, paints them grey, then recolors the one at position; a
     * position outside 0..3 would throw.
     */
    private fun updateDots(position: Int) {
        val dotsLayout = findViewById<LinearLayout>(R.id.layoutDots)
        val dots = arrayOfNulls<ImageView>(4)
        dotsLayout.removeAllViews()
        for (i in dots.indices) {
            dots[i] = ImageView(this)
            // These sizes and margins are raw pixels, not dp.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams(15, 15)
            )
            params.setMargins(10, 10, 10, 10)
            dots[i]!!.layoutParams = params
            dots[i]!!.setImageResource(R.drawable.shape_circle)
            dots[i]!!.setColorFilter(resources.getColor(R.color.grey_20), PorterDuff.Mode.SRC_IN)
            dotsLayout.addView(dots[i])
        }

        dots[position]!!.setImageResource(R.drawable.shape_circle)
        dots[position]!!.setColorFilter(
            resources.getColor(R.color.icon_color),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun initViews() {
        viewPager = findViewById(R.id.view_pager)
        nextButton = findViewById(R.id.btn_next)
        // The listener only fires on page changes, so the first page's dots are drawn here
        // directly.
        updateDots(0) // for updating initial dots
        pagerAdapter = IntroPagerAdapter()
        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(pageChangeListener)

        // Example: on page 2, nextPage is 3 and the pager moves to the language page; on page 3,
        // nextPage is 4, so the selection is saved and the screen exits.
        nextButton?.setOnClickListener {
            val nextPage = viewPager?.currentItem?.plus(1)
            nextPage?.let {
                if (nextPage < 4) {
                    viewPager?.setCurrentItem(nextPage)
                } else {

                    val prefs = PreferenceManager.getDefaultSharedPreferences(this@IntroSliderActivity)
                    val editor = prefs.edit()
                    // apply() writes in the background; the saved set may be empty if every
                    // language was deselected.
                    editor.putStringSet("languagecontent", selectedLanguageCodes)
                    editor.apply()

                    if (!isFromHome) {
                        val intent =
                            Intent(this@IntroSliderActivity, HomeActivity::class.java)
                        // Clearing the task means Back from HomeActivity cannot return to the
                        // intro.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                    // Runs in both cases; when opened from home this simply returns to the
                    // previous screen.
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        initViews()
        UiUtils.setStatusBarColor(this, R.color.grey_5)
        UiUtils.setLightStatusBar(this)
        // These are set after initViews, which is fine because they are only read later, when the
        // language page is created or the button is clicked.
        languages = AppConfigs.getAppLangs()
        isFromHome = intent.getBooleanExtra("FROM", false)

    }

    private var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            updateDots(position)
            // With four titles this matches position 3, where the button becomes the "got it"
            // action with a highlighted background.
            if (position == titles.size - 1) {
                nextButton!!.text = getString(R.string.goit)
                findViewById<View>(R.id.rippleLayout).setBackgroundColor(resources.getColor(R.color.icon_color))
                nextButton!!.setTextColor(Color.WHITE)
            } else {
                nextButton!!.text = getString(R.string.next)
                findViewById<View>(R.id.rippleLayout).setBackgroundColor(resources.getColor(R.color.grey_10))
                nextButton!!.setTextColor(resources.getColor(R.color.grey_90))
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Inner class so it can read the activity's arrays, languages and selectedLanguageCodes
     * directly.
     */
    inner class IntroPagerAdapter : PagerAdapter() {

        private var inflater: LayoutInflater? = null

        override fun getCount(): Int = titles.size

        /**
         * instantiateItem returns the page view itself as the key, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }

        @SuppressLint("SetTextI18n")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = inflater!!.inflate(R.layout.item_stepper_wizard, container, false)
            // Each position makes one section of the shared layout visible; position 1 also shows
            // ll_intro and hides ll_language, and position 3 does the reverse.
            if (position == 0) {
                val intro = v.findViewById<View>(R.id.intro_first)
                intro.visibility = View.VISIBLE
            } else if (position == 1) {
                val title = v.findViewById<TextView>(R.id.title)
                title.text = titles[position]
                val description = v.findViewById<TextView>(R.id.description)
                description.text = descriptions[position]
                v.findViewById<LottieAnimationView>(R.id.image).setAnimation(animations[position])

                v.findViewById<LinearLayout>(R.id.ll_intro).visibility = View.VISIBLE
                v.findViewById<LinearLayout>(R.id.ll_language).visibility = View.GONE
            } else if (position == 2) {
                val intro = v.findViewById<View>(R.id.intro_second)
                intro.visibility = View.VISIBLE
            } else {
                if (position == 3) {
                    val languageLayout = v.findViewById<LinearLayout>(R.id.ll_language)
                    languageLayout.visibility = View.VISIBLE

                    v.findViewById<LinearLayout>(R.id.ll_intro).visibility = View.GONE
                    val flexBox = v.findViewById<FlexboxLayout>(R.id.flex_box)
                    // Clears any buttons before adding new ones, so rebuilding the page does not
                    // stack duplicates.
                    flexBox.removeAllViews()

                    val size = languages!!.size
                    for (i in 0 until size) {
                        val lang = languages!![i]

                        val button = Button(this@IntroSliderActivity)
                        button.background = resources.getDrawable(R.drawable.btn_rounded_orange_outline)
                        button.setTextColor(resources.getColor(R.color.icon_color))
                        button.text = lang.language
                        // The button's isSelected flag is the toggle state: the set and text color
                        // are updated from the old value, then the flag is flipped.
                        button.setOnClickListener { view ->
                            val btn = view as Button
                            if (btn.isSelected) {
                                btn.setTextColor(resources.getColor(R.color.icon_color))
                                selectedLanguageCodes.remove(lang.code)
                            } else {
                                btn.setTextColor(Color.WHITE)
                                selectedLanguageCodes.add(lang.code)
                            }
                            btn.isSelected = !btn.isSelected
                        }

                        // English is preselected; the match ignores case, and the literal "en" is
                        // what goes into the set.
                        if (lang.code.equals("en", true)) {
                            button.setTextColor(Color.WHITE)
                            button.isSelected = true
                            selectedLanguageCodes.add("en")
                        }

                        flexBox.addView(button)
                    }

                } else {
                    val intro = v.findViewById<View>(R.id.intro_third)
                    intro.visibility = View.VISIBLE
                }
            }
            // The inflated view is both added to the container and returned as the page key that
            // destroyItem later removes.
            container.addView(v)
            return v
        }

        /**
         * Removes the same view instantiateItem added, so offscreen pages are discarded and
         * rebuilt from scratch when revisited.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
