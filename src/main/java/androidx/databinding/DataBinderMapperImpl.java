package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by this name: it merges the chat's layouts (which bring
 * in the adapters library's mapper as their dependency). Written by hand: the build runs aapt2 only.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.elvator.chat.sdk.DataBinderMapperImpl());
    }
}
