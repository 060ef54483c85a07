package com.midania.articleviewer.components.article;

import androidx.fragment.app.FragmentManager;

import com.midania.articleviewer.litho.article.articleutil.AdInfo;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.k1;
import com.facebook.litho.q5.h_2;
import com.facebook.litho.q5.o;
import com.facebook.litho.q5.p;
import com.facebook.litho.q5.r;
import com.facebook.litho.q5.w.e_2;
import com.facebook.litho.u5.g0;
import com.facebook.litho.v1;

import java.util.BitSet;

/**
 * Group section for an article's detail view: content blocks followed by the recommended list.
 * Both article and fragmentManager must be set before build.
 */
public final class ArticleDetailSection
  extends o {
  @com.facebook.litho.j5.a(type=13)
  Article article;
  @com.facebook.litho.j5.a(type=13)
  FragmentManager fragmentManager;
  
  private ArticleDetailSection()
  {
    super("ArticleDetail");
  }
  
  public static ArticleDetailSectionBuilder create(p componentContext)
  {
    ArticleDetailSectionBuilder builder = new ArticleDetailSectionBuilder();
    builder.init(componentContext, new ArticleDetailSection());
    return builder;
  }
  
  /**
   * The id -1172416699 must match the check in c(), or render events for this section are dropped.
   */
  public static k1<e_2> createEventHandler(p componentContext) {
    return r.H(ArticleDetailSection.class, componentContext, -1172416699, new Object[] { componentContext });
  }
  
  /**
   * scope is the section instance that owns the handler, so its props are read from there rather
   * than from this.
   */
  private g0 buildLayout(v1 scope, p componentContext, AdInfo info)
  {
    ArticleDetailSection section = (ArticleDetailSection) scope;
    return ArticleSectionSpec.buildItemComponent(componentContext, info, section.article, section.fragmentManager);
  }
  
  @Override
  public boolean b(o other)
  {
    if (this == other) {
      return true;
    }
    if (other != null) {
      if (ArticleDetailSection.class == other.getClass()) {
        ArticleDetailSection section = (ArticleDetailSection) other;
        Article currentArticle = this.article;
        if (currentArticle == null ? section.article != null : !currentArticle.equals(section.article)) {
          return false;
        }
        FragmentManager currentFragmentManager = this.fragmentManager;
        FragmentManager otherFragmentManager = section.fragmentManager;
        if (currentFragmentManager == null ? otherFragmentManager != null : !currentFragmentManager.equals(otherFragmentManager)) {
          return false;
        }
        return true;
      }
    }
    return false;
  }
  
  @Override
  public Object c(k1 eventHandler, Object event)
  {
    // Only the render handler made by createEventHandler is handled; any other event returns null.
    if (eventHandler.b == -1172416699) {
      e_2 renderEvent = (e_2) event;
      // The first handler parameter is the context stored by createEventHandler; the event payload
      // is one content block.
      return buildLayout(eventHandler.a, (p) eventHandler.c[0], (AdInfo) renderEvent.a);
    }
    return null;
  }
  
  @Override
  protected h_2 i(p componentContext)
  {
    return ArticleSectionSpec.createArticleChildren(componentContext, this.article);
  }
  
  public static final class ArticleDetailSectionBuilder
    extends o.a
  {
    ArticleDetailSection component;
    /**
     * Order matches the bit indexes: 0 is article, 1 is fragmentManager.
     */
    private final String[] propNames = { "article", "fragmentManager" };
    private final BitSet setProps = new BitSet(2);
    
    private void init(p componentContext, ArticleDetailSection section)
    {
      super.d(componentContext, section);
      this.component = section;
      this.setProps.clear();
    }
    
    @Override
    public o.a c()
    {
      self();
      return this;
    }
    
    public ArticleDetailSectionBuilder setArticle(Article article)
    {
      this.component.article = article;
      this.setProps.set(0);
      return this;
    }
    
    public ArticleDetailSectionBuilder setFragmentManager(FragmentManager fragmentManager)
    {
      this.component.fragmentManager = fragmentManager;
      this.setProps.set(1);
      return this;
    }
    
    @Override
    public ArticleDetailSection a() {
      // Checks that both required props were set and fails the build otherwise.
      o.a.b(2, this.setProps, this.propNames);
      return this.component;
    }
    
    public ArticleDetailSectionBuilder self() { return this; }
  }
}
