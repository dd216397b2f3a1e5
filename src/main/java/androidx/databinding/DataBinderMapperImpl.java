package androidx.databinding;

/**
 * Generated into every app that uses data binding: DataBindingUtil instantiates this class and it
 * delegates to the modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.wandersnail.internal.uicommon.DataBinderMapperImpl());
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
