/*
 * initRegion does nothing: it ignores its arguments and never calls callback.
 */
package app.region2

import android.content.Context
import com.peldetra.region.RegionCallback

object RegionSdk2 {

    fun initRegion(context: Context, accountId: String, bizDomain: String, callback: RegionCallback){
        // 空实现
    }
}
