/*
 * Supplies the child sections and per-block render infos behind ArticleDetailSection.
 * createArticleChildren stacks a DataDiffSection over the article's content blocks with a
 * RecommendedSection beneath it. Each block then comes back through buildItemComponent, which
 * picks a view or component from the block's integer index. The static ViewCreator factories are
 * shared by every call and only build views (inflated layouts, custom views or a banner ad); each
 * returned info carries a fresh binder that closes over that block's data. An index with no branch
 * falls back to a news-post layout with an empty binder.
 */
package com.midania.articleviewer.components.article;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.litho.article.articleutil.AdInfo;
import com.midania.articleviewer.litho.article.articleutil.ArticleBinder;
import com.midania.articleviewer.litho.article.articleutil.ArticleImageView;
import com.midania.articleviewer.litho.article.articleutil.HeadingView;
import com.midania.articleviewer.litho.article.articleutil.TweetView;
import com.midania.articleviewer.litho.article.articleutil.YouTubeComponent;
import com.midania.articleviewer.litho.article.articleutil.YouTubeView;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.view.DropCapView;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.viewcompat.SimpleViewBinder;
import com.facebook.litho.viewcompat.ViewCreator;
import com.facebook.litho.widget.ViewRenderInfo;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaEdge;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@GroupSectionSpec
public class ArticleSectionSpec
{
  /**
   * Each creator is one static instance shared by all items of its kind, so view creation stays
   * identical and per-item setup lives only in the binders.
   */
  private static final ViewCreator newsPostViewFactory = new ViewCreator<View>()
  {
    @Override
    public View createView(Context context, ViewGroup parent)
    {
      // Inflated with attachToRoot false: the parent supplies layout params, and the list adds the
      // view itself.
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post, parent, false);
    }
  };
  private static final ViewCreator articleHeaderViewFactory = new ViewCreator<View>()
  {
    @Override
    public View createView(Context context, ViewGroup parent)
    {
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.article_header_item, parent, false);
    }
  };
  
  private static final ViewCreator dropCapViewFactory = new ViewCreator<View>()
  {
    @Override
    public View createView(Context context, ViewGroup parent)
    {
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_cap_item, parent, false);
    }
  };
  private static final ViewCreator embedViewFactory = new ViewCreator<View>()
  {
    @Override
    public View createView(Context context, ViewGroup parent)
    {
      // Built in code with the given context instead of being inflated from a layout.
      return new ArticleImageView(context);
    }
  };
  private static final ViewCreator headingViewFactory = new ViewCreator<View>()
  {
    @Override
    public View createView(Context context, ViewGroup parent)
    {
      return new HeadingView(context);
    }
  };
  private static final ViewCreator tweetViewFactory = new ViewCreator<View>()
  {
    @Override
    public View createView(Context context, ViewGroup parent)
    {
      return new TweetView(context);
    }
  };
  private static final ViewCreator bannerAdViewFactory = new ViewCreator<View>()
  {
    @Override
    public View createView(Context context, ViewGroup parent)
    {
      // Full width; height is 250.
      AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 250);
      // The ad unit id comes from string resources, and the ad is requested once here at view
      // creation, not in the index 9 binder.
      AdView adView = new AdView(context);
      adView.setAdSize(adSize);
      adView.setAdUnitId(context.getResources().getString(R.string.admob_banner_ads));
      adView.loadAd(new AdRequest.Builder().build());
      return adView;
    }
  };
  
  @OnCreateChildren
  static Children createArticleChildren(SectionContext context, Article article)
  {
    // Children appear in the order added: the article's content blocks first, then the recommended
    // list. article must be non-null, since its block list is read at once.
    Children.Builder children = Children.create();
    // Each content block is rendered through the handler that ArticleDetailSection answers in dispatchOnEventImpl().
    com.facebook.litho.sections.common.DataDiffSection.Builder contentSection = com.facebook.litho.sections.common.DataDiffSection.create(context);
    // These blocks are AdInfo items, the type dispatchOnEventImpl casts each model to.
    contentSection.data(article.getArticleTypes());
    contentSection.renderEventHandler(ArticleDetailSection.createEventHandler(context));
    children.child(contentSection);
    RecommendedSection.RecommendedSectionBuilder recommended = RecommendedSection.create(context);
    // Only the article is passed; RecommendedSection fetches its related items itself when its
    // state is first created.
    recommended.setArticle(article);
    children.child(recommended.build());
    return children.build();
  }
  
  // Builds the component for one content block, chosen by the block's type.
  static RenderInfo buildItemComponent(SectionContext context, final AdInfo info, final Article article, FragmentManager fragmentManager)
  {
    // Index 20 is the header; its binder fills the whole inflated header from the article rather
    // than from the block's label.
    if (info.getIndex() == 20)
    {
      ViewRenderInfo.Builder header = ViewRenderInfo.create();
      header.viewCreator(articleHeaderViewFactory);
      header.viewBinder(new SimpleViewBinder<View>()
      {
        @Override
        public void bind(View view)
        {
          ArticleBinder.bindArticle(article, view);
        }
      });
      return header.build();
    }
    // Index 3 parses the label as HTML in the medium text style; index 7 below uses the same font,
    // black color, 5dp extra spacing and 15dp side padding, but plain text in the subhead style.
    if (info.getIndex() == 3)
    {
      // The font is loaded from the app's assets each time such a block is built, not cached.
      Typeface typeface = Typeface.createFromAsset(ArticleViewer.getInstance().getAssets(), "fonts/Roboto-Light.ttf");
      ComponentRenderInfo.Builder column = ComponentRenderInfo.create();
      Text.Builder text = Text.create(context, 0, R.style.TextAppearance_AppCompat_Medium);
      text.text(Html.fromHtml(info.getLabel()));
      text.textColor(ArticleViewer.getInstance().getResources().getColor(R.color.black));
      text.typeface(typeface);
      text.extraSpacingDip(5.0F);
      column.component(text.paddingDip(YogaEdge.LEFT, 15.0F).paddingDip(YogaEdge.RIGHT, 15.0F).build());
      return column.build();
    }
    // Index 10 shows the label in a DropCapView set to one drop cap.
    if (info.getIndex() == 10)
    {
      ViewRenderInfo.Builder dropCap = ViewRenderInfo.create();
      dropCap.viewCreator(dropCapViewFactory);
      dropCap.viewBinder(new SimpleViewBinder<View>()
      {
        @Override
        public void bind(View view)
        {
          // Relies on drop_cap_item containing a view with id view_drop_cap; without it the lookup
          // returns null and the next call throws.
          DropCapView dropCapView = view.findViewById(R.id.view_drop_cap);
          dropCapView.setNumberOfDropCaps(1);
          dropCapView.setText(info.getLabel());
        }
      });
      return dropCap.build();
    }
    if (info.getIndex() == 7)
    {
      Typeface typeface = Typeface.createFromAsset(ArticleViewer.getInstance().getAssets(), "fonts/Roboto-Light.ttf");
      ComponentRenderInfo.Builder column = ComponentRenderInfo.create();
      Text.Builder text = Text.create(context, 0, R.style.TextAppearance_AppCompat_Subhead);
      text.text(info.getLabel());
      text.extraSpacingDip(5.0F);
      text.textColor(ArticleViewer.getInstance().getResources().getColor(R.color.black));
      text.typeface(typeface);
      column.component(text.paddingDip(YogaEdge.LEFT, 15.0F).paddingDip(YogaEdge.RIGHT, 15.0F).build());
      return column.build();
    }
    // Index 5 gives the label to the image view along with the article itself.
    if (info.getIndex() == 5)
    {
      ViewRenderInfo.Builder embed = ViewRenderInfo.create();
      embed.viewCreator(embedViewFactory);
      embed.viewBinder(new SimpleViewBinder<ArticleImageView>()
      {
        @Override
        public void bind(ArticleImageView imageView)
        {
          imageView.setImage(info.getLabel(), article);
        }
      });
      return embed.build();
    }
    // Index 4 turns the label into a video id through ArticleHelper.extractYoutubeId and passes
    // the FragmentManager on; both playback callbacks do nothing.
    if (info.getIndex() == 4)
    {
      ComponentRenderInfo.Builder column = ComponentRenderInfo.create();
      YouTubeComponent.Builder youTube = YouTubeComponent.create(context);
      youTube.setYoutubeId(ArticleHelper.extractYoutubeId(info.getLabel()));
      youTube.setFragmentManager(fragmentManager);
      youTube.setListener(new YouTubeView.PlaybackListener()
      {
        @Override
        public void onPause() {}
        
        @Override
        public void onPlay() {}
      });
      // The video component takes a 0.4 value through alpha().
      column.component(youTube.alpha(0.4F).build());
      ComponentRenderInfo videoColumn = column.build();
      // The built info is stored back on the block through setSpec, so the block keeps a reference
      // to its own rendered video item.
      info.setSpec(videoColumn);
      return videoColumn;
    }
    // Index 2 puts the label into a HeadingView.
    if (info.getIndex() == 2)
    {
      ViewRenderInfo.Builder heading = ViewRenderInfo.create();
      heading.viewCreator(headingViewFactory);
      heading.viewBinder(new SimpleViewBinder<HeadingView>()
      {
        @Override
        public void bind(HeadingView headingView)
        {
          headingView.setText(info.getLabel());
        }
      });
      return heading.build();
    }
    // Index 1 uses the label as the tweet id.
    if (info.getIndex() == 1)
    {
      ViewRenderInfo.Builder tweet = ViewRenderInfo.create();
      tweet.viewCreator(tweetViewFactory);
      tweet.viewBinder(new SimpleViewBinder<TweetView>()
      {
        @Override
        public void bind(TweetView tweetView)
        {
          tweetView.setTweetId(info.getLabel());
        }
      });
      return tweet.build();
    }
    // Index 9 is the full-width banner; its binder calls bindEmptyAd on the AdView made by
    // bannerAdViewFactory.
    if (info.getIndex() == 9)
    {
      ViewRenderInfo.Builder bannerAd = ViewRenderInfo.create();
      bannerAd.viewCreator(bannerAdViewFactory);
      bannerAd.viewBinder(new SimpleViewBinder<AdView>()
      {
        @Override
        public void bind(AdView adView)
        {
          com.midania.articleviewer.ads.ArticleBinder.bindEmptyAd(adView);
        }
      });
      return bannerAd.build();
    }
    // Any other index, including an unknown one, gets the news-post layout with a binder that does
    // nothing, so the inflated layout shows as is.
    ViewRenderInfo.Builder newsPost = ViewRenderInfo.create();
    newsPost.viewCreator(newsPostViewFactory);
    newsPost.viewBinder(new SimpleViewBinder<View>()
    {
      @Override
      public void bind(View view) {}
    });
    return newsPost.build();
  }
}
