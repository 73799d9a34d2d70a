/*
 * Builds a merged data binding mapper that holds only the app's generated mapper, which is added
 * at construction.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by name; the data binding compiler generates it. It
 * merges the app's mapper, which brings in the base adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bririro.proxy.DataBinderMapperImpl());
  }
}
