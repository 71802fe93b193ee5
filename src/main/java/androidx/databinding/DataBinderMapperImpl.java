package androidx.databinding;

/**
 * Entry mapper that DataBindingUtil instantiates by name; it merges the app's mapper and, through
 * its collectDependencies, the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Adds the app's own mapper; without it none of the app's layouts could be bound.
    addMapper(new com.renroria.ledcalibration.DataBinderMapperImpl());
  }
}
