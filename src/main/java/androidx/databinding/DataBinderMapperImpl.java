package androidx.databinding;

/**
 * What the data-binding annotation processor generates for the app: the merged mapper that
 * DataBindingUtil loads, holding the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Registers the app's own generated mapper, so DataBindingUtil can bind the app's layouts
    // through this merged mapper.
    addMapper(new kr.priterex.app.richcarplanner.DataBinderMapperImpl());
  }
}
