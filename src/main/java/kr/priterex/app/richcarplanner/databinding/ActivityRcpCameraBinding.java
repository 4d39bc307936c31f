/*
 * Holds typed references to the views of the activity_rcp_camera layout and provides the static
 * entry points that create or attach such a holder. Every inflate overload leads to
 * ViewDataBinding.inflateInternal with that layout id, and bind leads to the base bind. In both
 * cases the layout-specific subclass finds the views and calls the constructor. Callers reach all
 * fourteen views through public final fields that the constructor sets once, so they do not need
 * findViewById. The layout declares no bindable values, so the holder carries views only.
 */
package kr.priterex.app.richcarplanner.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.priterex.app.richcarplanner.R;
import kr.priterex.app.richcarplanner.common.camera.view.HUDCanvasView;

public abstract class ActivityRcpCameraBinding extends ViewDataBinding {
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
  public final HUDCanvasView hud;

  @NonNull
  public final ImageButton ibCameraOptionClose;

  @NonNull
  public final ImageView neAngle;

  @NonNull
  public final ImageView nwAngle;

  @NonNull
  public final Button scanDocButton;

  @NonNull
  public final ImageView seAngle;

  @NonNull
  public final SurfaceView svCamera;

  @NonNull
  public final ImageView swAngle;

  @NonNull
  public final RelativeLayout waitSpinner;

  /**
   * Takes the views in alphabetical order of field name, which is not their order in the layout. A
   * caller must therefore match each argument to its view by id rather than by position. The local
   * field count passes straight to the base class.
   */
  public ActivityRcpCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCameraCancel, Button btnCameraConfirm, Button btnCameraOptionFlash,
      LinearLayout flCameraHeader, FrameLayout flCameraTrailer, HUDCanvasView hud,
      ImageButton ibCameraOptionClose, ImageView neAngle, ImageView nwAngle, Button scanDocButton,
      ImageView seAngle, SurfaceView svCamera, ImageView swAngle, RelativeLayout waitSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCameraCancel = btnCameraCancel;
    this.btnCameraConfirm = btnCameraConfirm;
    this.btnCameraOptionFlash = btnCameraOptionFlash;
    this.flCameraHeader = flCameraHeader;
    this.flCameraTrailer = flCameraTrailer;
    this.hud = hud;
    this.ibCameraOptionClose = ibCameraOptionClose;
    this.neAngle = neAngle;
    this.nwAngle = nwAngle;
    this.scanDocButton = scanDocButton;
    this.seAngle = seAngle;
    this.svCamera = svCamera;
    this.swAngle = swAngle;
    this.waitSpinner = waitSpinner;
  }

  @NonNull
  public static ActivityRcpCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent given, this goes through the component overload, which passes a null root and
   * attachToRoot false. The returned root view is therefore detached, and the caller must add it,
   * for example with setContentView.
   */
  @NonNull
  public static ActivityRcpCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRcpCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRcpCameraBinding>inflateInternal(inflater, R.layout.activity_rcp_camera, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRcpCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRcpCameraBinding>inflateInternal(inflater, R.layout.activity_rcp_camera, root, attachToRoot, component);
  }

  /**
   * Attaches to a view already inflated from activity_rcp_camera, using the default binding
   * component.
   */
  public static ActivityRcpCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRcpCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRcpCameraBinding)bind(component, view, R.layout.activity_rcp_camera);
  }
}
