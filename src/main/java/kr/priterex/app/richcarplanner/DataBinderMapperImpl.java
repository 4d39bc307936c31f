/*
 * Maps layout resource ids and view tags to the binding classes for six layouts. getDataBinder
 * first turns a layout id into a local index from 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the binding. getLayoutId goes the other way, from such a tag to a layout resource id, and
 * convertBrIdToString turns BR ids into names. All three tables are filled once in static
 * initializers and are only read afterwards. collectDependencies returns one further mapper from
 * the base adapters package.
 */
package kr.priterex.app.richcarplanner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.priterex.app.richcarplanner.databinding.ActivityGrCameraBindingImpl;
import kr.priterex.app.richcarplanner.databinding.ActivityGrGalleryBindingImpl;
import kr.priterex.app.richcarplanner.databinding.ActivityRcpCameraBindingImpl;
import kr.priterex.app.richcarplanner.databinding.DialogCommonBindingImpl;
import kr.priterex.app.richcarplanner.databinding.IncludeHeaderCloseBindingImpl;
import kr.priterex.app.richcarplanner.databinding.IncludeHeaderToolbarBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYGRCAMERA = 1;

  private static final int LAYOUT_ACTIVITYGRGALLERY = 2;

  private static final int LAYOUT_ACTIVITYRCPCAMERA = 3;

  private static final int LAYOUT_DIALOGCOMMON = 4;

  private static final int LAYOUT_INCLUDEHEADERCLOSE = 5;

  private static final int LAYOUT_INCLUDEHEADERTOOLBAR = 6;

  /**
   * Keys are R.layout ids and values are the local indices 1–6. SparseIntArray.get returns 0 for a
   * missing key, so 0 is never used as an index.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gr_camera, LAYOUT_ACTIVITYGRCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gr_gallery, LAYOUT_ACTIVITYGRGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rcp_camera, LAYOUT_ACTIVITYRCPCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_header_close, LAYOUT_INCLUDEHEADERCLOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_header_toolbar, LAYOUT_INCLUDEHEADERTOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_common gives 4 and selects the dialog_common case. A layout not in
    // the table gives 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout needs the tag set on its root view, so a missing tag throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGRCAMERA: {
          // Each case accepts only the tag of that layout's single configuration (suffix _0). Any
          // other tag, such as one from a different layout, throws IllegalArgumentException.
          if ("layout/activity_gr_camera_0".equals(tag)) {
            return new ActivityGrCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gr_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGRGALLERY: {
          if ("layout/activity_gr_gallery_0".equals(tag)) {
            return new ActivityGrGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gr_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRCPCAMERA: {
          if ("layout/activity_rcp_camera_0".equals(tag)) {
            return new ActivityRcpCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rcp_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHEADERCLOSE: {
          if ("layout/include_header_close_0".equals(tag)) {
            return new IncludeHeaderCloseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_header_close is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHEADERTOOLBAR: {
          if ("layout/include_header_toolbar_0".equals(tag)) {
            return new IncludeHeaderToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_header_toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Even for a known layout, this multi-view path only checks that the first view has a tag and
    // then returns null. No layout here gets a binding from it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which becomes 0 rather than being unboxed into a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0–4 return null; the entries mirror the constants in BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "message");
      sKeys.put(2, "negative");
      sKeys.put(3, "positive");
      sKeys.put(4, "title");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Each key is the exact tag string that getDataBinder accepts for the same layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_gr_camera_0", R.layout.activity_gr_camera);
      sKeys.put("layout/activity_gr_gallery_0", R.layout.activity_gr_gallery);
      sKeys.put("layout/activity_rcp_camera_0", R.layout.activity_rcp_camera);
      sKeys.put("layout/dialog_common_0", R.layout.dialog_common);
      sKeys.put("layout/include_header_close_0", R.layout.include_header_close);
      sKeys.put("layout/include_header_toolbar_0", R.layout.include_header_toolbar);
    }
  }
}
