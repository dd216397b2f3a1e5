package androidx.databinding;

/**
 * Generated into every app that uses data binding: DataBindingUtil instantiates this class and it
 * delegates to the app's mapper, which collects the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Registers the app module's mapper; that mapper's collectDependencies() adds the library
   * mappers.
   */
  DataBinderMapperImpl() {
    addMapper(new cn.galrarex.spptool.DataBinderMapperImpl());
  }
}
