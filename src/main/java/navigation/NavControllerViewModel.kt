/*
 * Keeps one ViewModelStore per string key, and clears every store before emptying the map when
 * this ViewModel is cleared.
 */
package navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

/**
 * [ViewModel] that stores [ViewModelStore]s keyed by string.
 */
class NavControllerViewModel : ViewModel() {

    val viewModelStores = LinkedHashMap<String, ViewModelStore>()

    override fun onCleared() {
        for (store in viewModelStores.values) {
            store.clear()
        }
        viewModelStores.clear()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("NavControllerViewModel")
        sb.append("{")
        // The identity hash is printed as unsigned hex, so a negative hash shows no minus sign.
        sb.append(System.identityHashCode(this).toUInt().toString(radix = 16))
        sb.append("}")
        sb.append(" ")
        sb.append("ViewModelStores (")
        // Keys are listed in insertion order and comma-separated, giving output such as
        // NavControllerViewModel{1a2b} ViewModelStores (a, b).
        val iterator = viewModelStores.keys.iterator()
        while (iterator.hasNext()) {
            sb.append(iterator.next())
            if (iterator.hasNext()) {
                sb.append(", ")
            }
        }
        sb.append(')')
        return sb.toString()
    }

}
