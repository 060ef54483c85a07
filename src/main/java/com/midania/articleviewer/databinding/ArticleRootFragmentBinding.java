/*
 * Exposes the article root layout's FrameLayout as a typed field and inflates
 * R.layout.article_root_fragment through the data binding library. The three-argument inflate
 * fills in the default binding component and delegates to the four-argument one, which casts the
 * library's result to this type.
 */
package com.midania.articleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;

public abstract class ArticleRootFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout articleViewRoot;

  /**
   * Only a subclass builds this type, after it has found and cast the FrameLayout.
   */
  protected ArticleRootFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout articleViewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleViewRoot = articleViewRoot;
  }

  @NonNull
  public static ArticleRootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleRootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, and root may be null. The
    // cast succeeds only if the library returns a subclass of this type for this layout.
    return (ArticleRootFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.article_root_fragment, root, attachToRoot, component);
  }
}
