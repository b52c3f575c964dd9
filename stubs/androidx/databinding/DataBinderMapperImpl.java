// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data-binding
// compiler generates (no compiler runs here): merges the generated mappers of the app's modules.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The app module's mapper names its dependencies; the others are named too, so each
        // module binds even when the app module's mapper is not in the build.
        addMapper("cn.dradaria.externdevice.start");
        addMapper("cn.dradaria.device");
        addMapper("com.zenverex.gtouch.sdk");
        addMapper("cn.dradaria.my");
        addMapper("cn.dradaria.baseres");
        addMapper("com.drake.brv");
        addMapper("androidx.databinding.library.baseAdapters");
    }
}
