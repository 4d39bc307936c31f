/*
 * Holds the four views of the include_header_toolbar layout: an app bar root with a relative
 * layout, an image button and a title TextView under it. The inflate overloads pass the layout id
 * to ViewDataBinding.inflateInternal, using the default binding component when none is given, and
 * bind attaches to an existing view through the base bind. In both cases the layout-specific
 * subclass finds the views and calls the constructor. The title text is not a bindable value here,
 * so callers set tvHeaderTitle's text on the view itself.
 */
package kr.priterex.app.richcarplanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import kr.priterex.app.richcarplanner.R;

public abstract class IncludeHeaderToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final RelativeLayout llHeader;

  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * Takes the views in alphabetical field order; appbarLayout is the layout root.
   */
  public IncludeHeaderToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, ImageButton ibBack, RelativeLayout llHeader,
      TextView tvHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.ibBack = ibBack;
    this.llHeader = llHeader;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @NonNull
  public static IncludeHeaderToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns a detached root, because the component overload passes a null parent and attachToRoot
   * false.
   */
  @NonNull
  public static IncludeHeaderToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeHeaderToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeHeaderToolbarBinding>inflateInternal(inflater, R.layout.include_header_toolbar, null, false, component);
  }

  @Deprecated
  @NonNull
  public static IncludeHeaderToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeHeaderToolbarBinding>inflateInternal(inflater, R.layout.include_header_toolbar, root, attachToRoot, component);
  }

  public static IncludeHeaderToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeHeaderToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeHeaderToolbarBinding)bind(component, view, R.layout.include_header_toolbar);
  }
}
