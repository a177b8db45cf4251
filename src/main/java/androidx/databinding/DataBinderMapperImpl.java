/*
 * The constructor registers the app's generated mapper, so binding lookups fall through to it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name; it hands on to the app's com.belreren.bhc.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belreren.bhc.DataBinderMapperImpl());
    }
}
