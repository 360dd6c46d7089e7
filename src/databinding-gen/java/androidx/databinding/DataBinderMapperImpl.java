package androidx.databinding;

/** What the data binding compiler generates: hands DataBindingUtil the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.melnolio.www.DataBinderMapperImpl());
    }
}
