/*
 * Typed access to the views of the activity_gr_gallery layout: a grid, a header with a title, an
 * arrow and a close button, and option and confirm buttons. Each public final field holds one view
 * from the inflated hierarchy, so callers use fields instead of findViewById. The static inflate
 * methods create an instance by inflating the layout, and the bind methods wrap a hierarchy that
 * is already inflated. The short overloads forward to the component-taking forms with
 * DataBindingUtil's default component, and ActivityGrGalleryBindingImpl supplies the concrete
 * instance.
 */
package kr.priterex.app.richcarplanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.priterex.app.richcarplanner.R;

public abstract class ActivityGrGalleryBinding extends ViewDataBinding {
  /**
   * Each of the eight view fields is set once in the constructor and is marked non-null.
   */
  @NonNull
  public final Button btnGalleryConfirm;

  @NonNull
  public final Button btnGalleryOptionForGallery;

  @NonNull
  public final FrameLayout flGalleryHeader;

  @NonNull
  public final GridView gvGalleryForActivity;

  @NonNull
  public final ImageButton ibGalleryCloseAtCharge;

  @NonNull
  public final ImageView ivGalleryTitleArrowDown;

  @NonNull
  public final LinearLayout llGalleryHeaderTitle;

  @NonNull
  public final TextView tvGalleryTitle;

  /**
   * The binding component, root and local field count go to ViewDataBinding; each view argument is
   * then stored in the field of the same name.
   */
  public ActivityGrGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGalleryConfirm, Button btnGalleryOptionForGallery, FrameLayout flGalleryHeader,
      GridView gvGalleryForActivity, ImageButton ibGalleryCloseAtCharge,
      ImageView ivGalleryTitleArrowDown, LinearLayout llGalleryHeaderTitle,
      TextView tvGalleryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGalleryConfirm = btnGalleryConfirm;
    this.btnGalleryOptionForGallery = btnGalleryOptionForGallery;
    this.flGalleryHeader = flGalleryHeader;
    this.gvGalleryForActivity = gvGalleryForActivity;
    this.ibGalleryCloseAtCharge = ibGalleryCloseAtCharge;
    this.ivGalleryTitleArrowDown = ivGalleryTitleArrowDown;
    this.llGalleryHeaderTitle = llGalleryHeaderTitle;
    this.tvGalleryTitle = tvGalleryTitle;
  }

  /**
   * As with LayoutInflater.inflate, attachToRoot true adds the inflated layout to root, while
   * false uses root only for layout parameters.
   */
  @NonNull
  public static ActivityGrGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the deprecated two-argument form below.
   */
  @NonNull
  public static ActivityGrGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a hierarchy inflated from activity_gr_gallery, since the lookup
   * below is keyed by that layout id.
   */
  @NonNull
  public static ActivityGrGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three deprecated forms below take an explicit component; every non-deprecated overload
   * ends in one of them.
   */
  @Deprecated
  @NonNull
  public static ActivityGrGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGrGalleryBinding>inflateInternal(inflater, R.layout.activity_gr_gallery, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGrGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGrGalleryBinding>inflateInternal(inflater, R.layout.activity_gr_gallery, null, false, component);
  }

  @Deprecated
  public static ActivityGrGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type.
    return (ActivityGrGalleryBinding)bind(component, view, R.layout.activity_gr_gallery);
  }
}
