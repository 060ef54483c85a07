/*
 * Exposes the sign-in layout's three icon views as typed public fields and inflates
 * R.layout.signin_fragment through the data binding library. The three-argument inflate adds the
 * default component and delegates to the four-argument one, which casts the library's result to
 * this type.
 */
package com.midania.articleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class SigninFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView facebookIcon;

  @NonNull
  public final CircleImageView googleIcon;

  @NonNull
  public final ImageView twitterIcon;

  /**
   * Built only by a subclass with views already cast. Each icon is stored once in a final field.
   */
  protected SigninFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView facebookIcon, CircleImageView googleIcon, ImageView twitterIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.facebookIcon = facebookIcon;
    this.googleIcon = googleIcon;
    this.twitterIcon = twitterIcon;
  }

  @NonNull
  public static SigninFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SigninFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is nullable, and attachToRoot decides whether the new view is added to it.
    return (SigninFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.signin_fragment, root, attachToRoot, component);
  }
}
