/*
 * Typed access to the views of the activity_gr_camera layout: each public final field holds one
 * view from the inflated hierarchy, so callers use fields instead of findViewById. The static
 * inflate methods create an instance by inflating the layout, and the bind methods wrap a
 * hierarchy that is already inflated. The short overloads forward to the component-taking forms
 * with DataBindingUtil's default component. ActivityGrCameraBindingImpl supplies the concrete
 * instance and matches each view to its constructor argument.
 */
package kr.priterex.app.richcarplanner.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.priterex.app.richcarplanner.R;

public abstract class ActivityGrCameraBinding extends ViewDataBinding {
  /**
   * Each of the nine view fields is set once in the constructor and is marked non-null.
   */
  @NonNull
  public final Button btnCameraCancel;

  @NonNull
  public final Button btnCameraConfirm;

  @NonNull
  public final Button btnCameraOptionFlash;

  @NonNull
  public final LinearLayout flCameraHeader;

  @NonNull
  public final FrameLayout flCameraTrailer;

  @NonNull
  public final ImageButton ibCameraOptionClose;

  @NonNull
  public final Button scanDocButton;

  @NonNull
  public final SurfaceView svCamera;

  @NonNull
  public final RelativeLayout waitSpinner;

  /**
   * The binding component, root and local field count go to ViewDataBinding; each view argument is
   * then stored in the field of the same name.
   */
  public ActivityGrCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCameraCancel, Button btnCameraConfirm, Button btnCameraOptionFlash,
      LinearLayout flCameraHeader, FrameLayout flCameraTrailer, ImageButton ibCameraOptionClose,
      Button scanDocButton, SurfaceView svCamera, RelativeLayout waitSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCameraCancel = btnCameraCancel;
    this.btnCameraConfirm = btnCameraConfirm;
    this.btnCameraOptionFlash = btnCameraOptionFlash;
    this.flCameraHeader = flCameraHeader;
    this.flCameraTrailer = flCameraTrailer;
    this.ibCameraOptionClose = ibCameraOptionClose;
    this.scanDocButton = scanDocButton;
    this.svCamera = svCamera;
    this.waitSpinner = waitSpinner;
  }

  /**
   * As with LayoutInflater.inflate, attachToRoot true adds the inflated layout to root, while
   * false uses root only for layout parameters.
   */
  @NonNull
  public static ActivityGrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the deprecated two-argument form below.
   */
  @NonNull
  public static ActivityGrCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a hierarchy inflated from activity_gr_camera, since the lookup
   * below is keyed by that layout id.
   */
  @NonNull
  public static ActivityGrCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three deprecated forms below take an explicit component; every non-deprecated overload
   * ends in one of them.
   */
  @Deprecated
  @NonNull
  public static ActivityGrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGrCameraBinding>inflateInternal(inflater, R.layout.activity_gr_camera, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGrCameraBinding>inflateInternal(inflater, R.layout.activity_gr_camera, null, false, component);
  }

  @Deprecated
  public static ActivityGrCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type.
    return (ActivityGrCameraBinding)bind(component, view, R.layout.activity_gr_camera);
  }
}
