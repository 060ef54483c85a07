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
import com.midania.articleviewer.components.support.ArticleItemBinder;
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
import com.facebook.litho.q5.h_2;
import com.facebook.litho.q5.p;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.t5.a;
import com.facebook.litho.t5.c;
import com.facebook.litho.u5.c1;
import com.facebook.litho.u5.f_2;
import com.facebook.litho.u5.g0;
import com.facebook.litho.u5.t0;
import com.facebook.yoga.YogaEdge;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@GroupSectionSpec
public class ArticleSectionSpec
{
  /**
   * Each factory creates a fresh view; parent is not attached because the list places the view
   * itself.
   */
  private static final c newsPostViewFactory = new c<View>()
  {
    @Override
    public View a(Context context, ViewGroup parent)
    {
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_post, parent, false);
    }
  };
  private static final c articleHeaderViewFactory = new c<View>()
  {
    @Override
    public View a(Context context, ViewGroup parent)
    {
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.article_header_item, parent, false);
    }
  };
  
  private static final c dropCapViewFactory = new c<View>()
  {
    @Override
    public View a(Context context, ViewGroup parent)
    {
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_cap_item, parent, false);
    }
  };
  private static final c embedViewFactory = new c<View>()
  {
    @Override
    public View a(Context context, ViewGroup parent)
    {
      ArticleImageView imageView = new ArticleImageView(context);
      return imageView;
    }
  };
  private static final c headingViewFactory = new c<View>()
  {
    @Override
    public View a(Context context, ViewGroup parent)
    {
      HeadingView headingView = new HeadingView(context);
      return headingView;
    }
  };
  private static final c quoteViewFactory = new c<View>()
  {
    @Override
    public View a(Context context, ViewGroup parent)
    {
      TweetView tweetView = new TweetView(context);
      return tweetView;
    }
  };
  private static final c bannerAdViewFactory = new c<View>()
  {
    @Override
    public View a(Context context, ViewGroup parent)
    {
      // Width -1 requests full width; height is 250.
      AdSize adSize = new AdSize(-1, 250);
      AdView adView = new AdView(context);
      adView.setAdSize(adSize);
      // The ad request starts when the view is created, not when it is bound.
      adView.setAdUnitId(context.getResources().getString(R.string.admob_banner_ads));
      adView.loadAd(new AdRequest.Builder().build());
      return adView;
    }
  };
  
  /**
   * Children are the article's content blocks, then the recommended section for the same article.
   */
  @OnCreateChildren
  static h_2 createArticleChildren(p context, Article article)
  {
    h_2.b children = h_2.b();
    // Each content block is rendered through the handler that ArticleDetailSection answers in c().
    com.facebook.litho.q5.w.a.a_2 contentSection = com.facebook.litho.q5.w.a.l1(context);
    contentSection.h(article.getArticleTypes());
    contentSection.l(ArticleDetailSection.createEventHandler(context));
    children.b(contentSection);
    RecommendedSection.RecommendedSectionBuilder recommended = RecommendedSection.create(context);
    recommended.setArticle(article);
    children.c(recommended.a());
    return children.a();
  }
  
  // Builds the component for one content block, chosen by the block's type.
  static g0 buildItemComponent(p context, final AdInfo info, final Article article, FragmentManager fragmentManager)
  {
    // Index 20 is the article header, bound from the whole article rather than the block label.
    if (info.getIndex() == 20)
    {
      c1.b header = c1.p();
      header.i(articleHeaderViewFactory);
      header.h(new a<View>()
      {
        @Override
        public void b(View view)
        {
          ArticleBinder.bindArticle(article, view);
        }
      });
      return header.g();
    }
    // Index 3 renders the label as HTML in a medium light-font text with 15 padding on each side.
    if (info.getIndex() == 3)
    {
      // The typeface is loaded from assets on every build of this block.
      Typeface typeface = Typeface.createFromAsset(ArticleViewer.getInstance().getAssets(), "fonts/Roboto-Light.ttf");
      f_2.b column = f_2.p();
      t0.a text = t0.t3(context, 0, R.style.TextAppearance_AppCompat_Medium);
      text.X(Html.fromHtml(info.getLabel()));
      text.Y(ArticleViewer.getInstance().getResources().getColor(R.color.black));
      text.a0(typeface);
      text.S(5.0F);
      column.h(((t0.a) ((t0.a) text.D(YogaEdge.LEFT, 15.0F)).D(YogaEdge.RIGHT, 15.0F)).e());
      return column.g();
    }
    // Index 10 shows the label with a single drop cap letter.
    if (info.getIndex() == 10)
    {
      c1.b dropCap = c1.p();
      dropCap.i(dropCapViewFactory);
      dropCap.h(new a<View>()
      {
        @Override
        public void b(View view)
        {
          DropCapView dropCapView = (DropCapView) view.findViewById(R.id.view_drop_cap);
          dropCapView.setNumberOfDropCaps(1);
          dropCapView.setText(info.getLabel());
        }
      });
      return dropCap.g();
    }
    // Index 7 shows the label as plain subhead text, not parsed as HTML.
    if (info.getIndex() == 7)
    {
      Typeface typeface = Typeface.createFromAsset(ArticleViewer.getInstance().getAssets(), "fonts/Roboto-Light.ttf");
      f_2.b column = f_2.p();
      t0.a text = t0.t3(context, 0, R.style.TextAppearance_AppCompat_Subhead);
      text.X(info.getLabel());
      text.S(5.0F);
      text.Y(ArticleViewer.getInstance().getResources().getColor(R.color.black));
      text.a0(typeface);
      column.h(((t0.a) ((t0.a) text.D(YogaEdge.LEFT, 15.0F)).D(YogaEdge.RIGHT, 15.0F)).e());
      return column.g();
    }
    // Index 5 loads an image from the label URL together with the article.
    if (info.getIndex() == 5)
    {
      c1.b embed = c1.p();
      embed.i(embedViewFactory);
      embed.h(new a<ArticleImageView>()
      {
        @Override
        public void b(ArticleImageView imageView)
        {
          imageView.setImage(info.getLabel(), article);
        }
      });
      return embed.g();
    }
    // Index 4 embeds a video whose id comes from the label; the built column is also stored on the
    // block.
    if (info.getIndex() == 4)
    {
      f_2.b column = f_2.p();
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
      // The video component takes a 0.4 value through c().
      column.h(((YouTubeComponent.Builder) youTube.c(0.4F)).e());
      f_2 videoColumn = column.g();
      info.setSpec(videoColumn);
      return videoColumn;
    }
    if (info.getIndex() == 2)
    {
      c1.b heading = c1.p();
      heading.i(headingViewFactory);
      heading.h(new a<HeadingView>()
      {
        @Override
        public void b(HeadingView headingView)
        {
          headingView.setText(info.getLabel());
        }
      });
      return heading.g();
    }
    // Index 1 treats the label as a tweet id.
    if (info.getIndex() == 1)
    {
      c1.b quote = c1.p();
      quote.i(quoteViewFactory);
      quote.h(new a<TweetView>()
      {
        @Override
        public void b(TweetView tweetView)
        {
          tweetView.setTweetId(info.getLabel());
        }
      });
      return quote.g();
    }
    if (info.getIndex() == 9)
    {
      c1.b bannerAd = c1.p();
      bannerAd.i(bannerAdViewFactory);
      bannerAd.h(new a<AdView>()
      {
        @Override
        public void b(AdView adView)
        {
          ArticleItemBinder.bindEmptyAd(adView);
        }
      });
      return bannerAd.g();
    }
    // Any other index gets a news post view with no binding.
    c1.b newsPost = c1.p();
    newsPost.i(newsPostViewFactory);
    newsPost.h(new a<View>()
    {
      @Override
      public void b(View view) {}
    });
    return newsPost.g();
  }
}
