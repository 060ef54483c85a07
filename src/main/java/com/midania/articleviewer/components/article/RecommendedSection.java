package com.midania.articleviewer.components.article;

import com.midania.articleviewer.models.Article;
import com.facebook.litho.b4;
import com.facebook.litho.d4;
import com.facebook.litho.k1;
import com.facebook.litho.q5.h_2;
import com.facebook.litho.q5.o;
import com.facebook.litho.q5.p;
import com.facebook.litho.q5.r;
import com.facebook.litho.q5.w.e_2;
import com.facebook.litho.u5.g0;
import com.facebook.litho.v1;

import java.util.BitSet;
import java.util.List;

/**
 * Group section listing related articles; the list lives in state and is filled after an async
 * load.
 */
public final class RecommendedSection
  extends o
{
  @com.facebook.litho.j5.a(type=13)
  Article article;
  @com.facebook.litho.j5.a(type=14)
  private RecommendedState state = new RecommendedState();
  
  private RecommendedSection()
  {
    super("Recommended");
  }
  
  public static RecommendedSectionBuilder create(p componentContext)
  {
    RecommendedSectionBuilder builder = new RecommendedSectionBuilder();
    builder.init(componentContext, new RecommendedSection());
    return builder;
  }
  
  public static k1<e_2> createEventHandler(p componentContext) {
    // Same id as the check in c(); changing one without the other breaks item rendering.
    return r.H(RecommendedSection.class, componentContext, -1172416699, new Object[] { componentContext });
  }
  
  private g0 buildLayout(v1 scope, p componentContext, Article item)
  {
    RecommendedSection section = (RecommendedSection) scope;
    return RelatedArticlesSpec.buildItemComponent(componentContext, item, section.state.articles, section.article);
  }
  
  /**
   * Skips the update when the context no longer has a section, so a late load result is ignored.
   */
  protected static void updateData(p componentContext, List<Article> articles) {
    if (componentContext.O() == null) {
      return;
    }
    // Update type 0 replaces the article list; RecommendedState.a only handles type 0.
    componentContext.G(new b4.a(0, articles), "updateState:Recommended.updateData");
  }
  
  @Override
  protected b4 B0()
  {
    return this.state;
  }
  
  @Override
  public boolean b(o other)
  {
    if (this == other) {
      return true;
    }
    if (other != null) {
      if (RecommendedSection.class == other.getClass()) {
        RecommendedSection section = (RecommendedSection) other;
        Article currentArticle = this.article;
        if (currentArticle == null ? section.article != null : !currentArticle.equals(section.article)) {
          return false;
        }
        List<Article> currentArticles = this.state.articles;
        List<Article> otherArticles = section.state.articles;
        if (currentArticles == null ? otherArticles != null : !currentArticles.equals(otherArticles)) {
          return false;
        }
        return true;
      }
    }
    return false;
  }
  
  @Override
  protected void W(b4 previousState, b4 nextState) {
    RecommendedState previous = (RecommendedState) previousState;
    ((RecommendedState) nextState).articles = previous.articles;
  }
  
  @Override
  public Object c(k1 eventHandler, Object event) {
    if (eventHandler.b == -1172416699) {
      e_2 renderEvent = (e_2) event;
      return buildLayout(eventHandler.a, (p) eventHandler.c[0], (Article) renderEvent.a);
    }
    return null;
  }
  
  @Override
  protected h_2 i(p componentContext) {
    return RelatedArticlesSpec.createChildren(componentContext, this.state.articles);
  }
  
  @Override
  protected void j(p componentContext) {
    d4<List<Article>> initialArticles = new d4<>();
    RelatedArticlesSpec.fetchRelated(componentContext, initialArticles, this.article);
    if (initialArticles.a() != null) {
      this.state.articles = initialArticles.a();
    }
  }
  
  @Override
  public RecommendedSection M0(boolean deepCopy)
  {
    RecommendedSection copy = (RecommendedSection) super.M0(deepCopy);
    if (!deepCopy) {
      copy.state = new RecommendedState();
    }
    return copy;
  }
  
  public static final class RecommendedSectionBuilder extends o.a
  {
    RecommendedSection component;
    private final String[] propNames = { "article" };
    private final BitSet setProps = new BitSet(1);
    
    private void init(p componentContext, RecommendedSection section)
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
    
    public RecommendedSectionBuilder setArticle(Article article)
    {
      this.component.article = article;
      this.setProps.set(0);
      return this;
    }
    
    @Override
    public RecommendedSection a() {
      o.a.b(1, this.setProps, this.propNames);
      return this.component;
    }
    
    public RecommendedSectionBuilder self() { return this; }
  }
  
  /**
   * State holding the related articles; null until initial state or an update sets it.
   */
  static class RecommendedState extends b4
  {
    @com.facebook.litho.j5.a(type=5)
    List<Article> articles;
    
    @Override
    public void a(b4.a stateUpdate)
    {
      Object[] params = stateUpdate.b;
      // Type 0 takes the new list from the first parameter.
      if (stateUpdate.a == 0) {
        d4<List<Article>> value = new d4<>();
        value.b(this.articles);
        RelatedArticlesSpec.setItems(value, (List) params[0]);
        this.articles = value.a();
      }
    }
  }
}
