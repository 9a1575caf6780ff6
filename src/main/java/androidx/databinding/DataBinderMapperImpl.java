/*
 * Registers two package-level DataBinderMapperImpl instances in its constructor, so the merged
 * mapper consults both when asked for a binding.
 */
package androidx.databinding;

/**
 * The merged mapper the data binding compiler generates for the app; DataBindingUtil creates it
 * and asks it for the binding of each layout. It holds the app's own mapper, which brings in the
 * mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in androidx.databinding can construct it.
   */
  DataBinderMapperImpl() {
    addMapper(new com.pelrovex.soulbook.DataBinderMapperImpl());
    addMapper(new com.selrario.app.DataBinderMapperImpl());
  }
}
