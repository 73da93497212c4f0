package kotterknife;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Stand-in for Kotterknife's bindView: bindView(thisRef, id) returns a property that finds the
 * view with that id on the first read (in the activity, the view, or the view holder's item view)
 * and throws IllegalStateException when it is missing.
 */
public final class ButterKnifeKt {
    private ButterKnifeKt() {
    }

    public static <V extends View> ReadOnlyProperty<Activity, V> bindView(Activity activity, final int id) {
        return new Lazy<Activity, V>((thisRef, property) -> required(thisRef.findViewById(id), id, property));
    }

    public static <V extends View> ReadOnlyProperty<View, V> bindView(View view, final int id) {
        return new Lazy<View, V>((thisRef, property) -> required(thisRef.findViewById(id), id, property));
    }

    public static <V extends View> ReadOnlyProperty<RecyclerView.ViewHolder, V> bindView(RecyclerView.ViewHolder holder, final int id) {
        return new Lazy<RecyclerView.ViewHolder, V>((thisRef, property) -> required(thisRef.itemView.findViewById(id), id, property));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V required(View view, int id, KProperty<?> property) {
        if (view == null) {
            throw new IllegalStateException("View ID " + id + " for '" + property.getName() + "' not found.");
        }
        return (V) view;
    }
}
