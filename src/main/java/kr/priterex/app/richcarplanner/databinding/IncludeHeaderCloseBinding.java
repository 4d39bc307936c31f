/*
 * Holds the three views of the include_header_close layout, an app bar root with an image button
 * and a relative layout under it, and provides the static inflate and bind entry points for it.
 * The inflate overloads pass that layout id to ViewDataBinding.inflateInternal, using the default
 * component unless one is given, and bind goes through the base bind. The layout-specific subclass
 * finds the views and passes them to the constructor, which stores them once in public final
 * fields. No bindable values are declared, so the holder only exposes views.
 */
package kr.priterex.app.richcarplanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import kr.priterex.app.richcarplanner.R;

public abstract class IncludeHeaderCloseBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayoutClose;

  @NonNull
  public final ImageButton ibHeaderClose;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * Parameters follow alphabetical field order, and the subclass fills them from its slot array by
   * id. The AppBarLayout argument is the layout root.
   */
  public IncludeHeaderCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayoutClose, ImageButton ibHeaderClose, RelativeLayout rlHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayoutClose = appbarLayoutClose;
    this.ibHeaderClose = ibHeaderClose;
    this.rlHeader = rlHeader;
  }

  @NonNull
  public static IncludeHeaderCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns a detached root, since the component overload passes a null parent and attachToRoot
   * false.
   */
  @NonNull
  public static IncludeHeaderCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeHeaderCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeHeaderCloseBinding>inflateInternal(inflater, R.layout.include_header_close, null, false, component);
  }

  @Deprecated
  @NonNull
  public static IncludeHeaderCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeHeaderCloseBinding>inflateInternal(inflater, R.layout.include_header_close, root, attachToRoot, component);
  }

  public static IncludeHeaderCloseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeHeaderCloseBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeHeaderCloseBinding)bind(component, view, R.layout.include_header_close);
  }
}
