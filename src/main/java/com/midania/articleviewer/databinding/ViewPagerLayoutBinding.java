/*
 * Declares typed access to a layout holding a toolbar, a ViewPager2 and a scrolling pager
 * indicator inside a RelativeLayout. A subclass finds and casts the views and passes them to the
 * protected constructor, which stores them in final public fields.
 */
package com.midania.articleviewer.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public abstract class ViewPagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ScrollingPagerIndicator pagerIndicator;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Unlike the other bindings in this package, rootLayout here is a public field filled from a
   * constructor argument, not a private slot-0 field of a concrete class.
   */
  protected ViewPagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ViewPager2 viewPager, ScrollingPagerIndicator pagerIndicator,
      RelativeLayout rootLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.pagerIndicator = pagerIndicator;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }
}
