// Stand-in for the view-binding delegate library, written from the app's callers.
package kotterknife

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property holding the view with this id among this view's descendants. It is looked up on first
 * read and kept; a missing view is an error naming the property.
 */
fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> =
    LazyView { view, property ->
        view.findViewById<V>(id)
            ?: throw IllegalStateException("No view with id $id for property '${property.name}'")
    }

private class LazyView<V>(private val find: (View, KProperty<*>) -> V) : ReadOnlyProperty<View, V> {
    private var value: Any? = NONE

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: View, property: KProperty<*>): V {
        if (value === NONE) {
            value = find(thisRef, property)
        }
        return value as V
    }

    private object NONE
}
