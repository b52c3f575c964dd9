/*
 * Declares an empty class whose only content is the data-binding build-info annotation.
 */
package cn.dradaria.externdevice.start;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildInfo {
}
