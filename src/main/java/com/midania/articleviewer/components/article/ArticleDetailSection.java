/*
 * A Litho section that takes an article and a FragmentManager as props and renders the article's
 * content blocks. createChildren hands the article to ArticleSectionSpec, which builds a
 * DataDiffSection whose render handler comes from createEventHandler. Litho then calls
 * dispatchOnEventImpl for each AdInfo block, which routes through buildLayout to
 * ArticleSectionSpec.buildItemComponent with this section's props. Instances come only from
 * create(), and the builder's build() fails through Litho's checkArgs unless both props were set.
 */
package com.midania.articleviewer.components.article;

import androidx.fragment.app.FragmentManager;

import com.midania.articleviewer.litho.article.articleutil.AdInfo;
import com.midania.articleviewer.models.Article;
import com.facebook.litho.EventHandler;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.HasEventDispatcher;

import java.util.BitSet;

public final class ArticleDetailSection
  extends Section {
  /**
   * Compared with equals in isEquivalentTo, so a different article makes the section count as
   * changed.
   */
  @com.facebook.litho.annotations.Comparable(type=13)
  Article article;
  @com.facebook.litho.annotations.Comparable(type=13)
  FragmentManager fragmentManager;
  
  private ArticleDetailSection()
  {
    super("ArticleDetail");
  }
  
  public static ArticleDetailSectionBuilder create(SectionContext componentContext)
  {
    return new ArticleDetailSectionBuilder(componentContext, new ArticleDetailSection());
  }
  
  /**
   * The id -1172416699 must match the check in dispatchOnEventImpl(), or render events for this section are dropped.
   */
  public static EventHandler<RenderEvent> createEventHandler(SectionContext componentContext) {
    return SectionLifecycle.newEventHandler(ArticleDetailSection.class, "ArticleDetail", componentContext, -1172416699, new Object[] { componentContext });
  }
  
  private RenderInfo buildLayout(HasEventDispatcher scope, SectionContext componentContext, AdInfo info)
  {
    // The scope is the section held by the event handler, so props are read from that instance
    // rather than from this.
    ArticleDetailSection section = (ArticleDetailSection) scope;
    return ArticleSectionSpec.buildItemComponent(componentContext, info, section.article, section.fragmentManager);
  }
  
  @Override
  public boolean isEquivalentTo(Section other)
  {
    // Equivalent only for the same class with equal article and fragmentManager, where two nulls
    // count as equal; a null or other-class argument gives false.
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
  public Object dispatchOnEventImpl(EventHandler eventHandler, Object event)
  {
    // Any other handler id returns null. params[0] is the SectionContext packed by
    // createEventHandler, and the model is cast to AdInfo, so the diffed data must hold AdInfo
    // items.
    if (eventHandler.id == -1172416699) {
      RenderEvent renderEvent = (RenderEvent) event;
      return buildLayout(eventHandler.mHasEventDispatcher, (SectionContext) eventHandler.params[0], (AdInfo) renderEvent.model);
    }
    return null;
  }
  
  @Override
  protected Children createChildren(SectionContext componentContext)
  {
    // Only the article goes to child creation; fragmentManager reaches each block later through
    // buildLayout.
    return ArticleSectionSpec.createArticleChildren(componentContext, this.article);
  }
  
  public static final class ArticleDetailSectionBuilder
    extends Section.Builder
  {
    ArticleDetailSection component;
    /**
     * Names follow bit order, bit 0 for article and bit 1 for fragmentManager, so checkArgs can
     * name whichever prop is missing.
     */
    private final String[] propNames = { "article", "fragmentManager" };
    private final BitSet setProps = new BitSet(2);
    
    private ArticleDetailSectionBuilder(SectionContext componentContext, ArticleDetailSection section)
    {
      super(componentContext, section);
      this.component = section;
      // Starts with no props marked as set, so build() fails until both setters have run.
      this.setProps.clear();
    }
    
    @Override
    public Section.Builder getThis()
    {
      self();
      return this;
    }
    
    public ArticleDetailSectionBuilder article(Article article)
    {
      this.component.article = article;
      this.setProps.set(0);
      return this;
    }
    
    public ArticleDetailSectionBuilder fragmentManager(FragmentManager fragmentManager)
    {
      this.component.fragmentManager = fragmentManager;
      this.setProps.set(1);
      return this;
    }
    
    @Override
    public ArticleDetailSection build() {
      // Returns the same instance the setters filled, so calling a setter after build changes the
      // section already returned.
      Section.Builder.checkArgs(2, this.setProps, this.propNames);
      return this.component;
    }
    
    public ArticleDetailSectionBuilder self() { return this; }
  }
}
