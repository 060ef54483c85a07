/*
 * Exposes the menu layout's views as typed public fields and inflates R.layout.menu_fragment
 * through the data binding library. The three-argument inflate supplies the default binding
 * component and passes through to the four-argument one, which casts the library's result to this
 * type.
 */
package com.midania.articleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;

public abstract class MenuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteHistoryLayout;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout saveLaterLayout;

  @NonNull
  public final TextView saveLaterText;

  /**
   * A subclass passes the views already found and cast. Each field is final and written once, so
   * it keeps pointing at the view found when the binding was built.
   */
  protected MenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout deleteHistoryLayout, TextView deleteHistoryText, LinearLayout reportLayout,
      LinearLayout shareLayout, LinearLayout saveLaterLayout, TextView saveLaterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteHistoryLayout = deleteHistoryLayout;
    this.reportLayout = reportLayout;
    this.shareLayout = shareLayout;
    this.saveLaterLayout = saveLaterLayout;
    this.saveLaterText = saveLaterText;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers that never set one still get a valid
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is nullable, and attachToRoot decides whether the new view is added to it. The returned
    // binding's fields refer into the inflated view tree.
    return (MenuFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.menu_fragment, root, attachToRoot, component);
  }
}
