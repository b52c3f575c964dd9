// Stand-in for BRV (com.drake.brv, not served): a list that carries its full element type, so
// addType can tell lists of different element types apart.
package com.drake.brv.reflect

import kotlin.reflect.KType

class TypeList<T>(val type: KType, list: List<T>) : List<T> by list
