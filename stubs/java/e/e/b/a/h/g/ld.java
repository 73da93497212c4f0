package e.e.b.a.h.g;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import k.e_2;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Stand-in for Kotterknife's bindView (short name ld.a, kept as the callers name it): a(thisRef,
 * id) returns a property that finds the view with that id on the first read (in the activity,
 * the view, or the view holder's item view) and throws IllegalStateException when it is missing.
 */
public final class ld {
    private ld() {
    }

    public static <V extends View> ReadOnlyProperty<Activity, V> a(Activity activity, final int id) {
        return new e_2<Activity, V>((thisRef, property) -> required(thisRef.findViewById(id), id, property));
    }

    public static <V extends View> ReadOnlyProperty<View, V> a(View view, final int id) {
        return new e_2<View, V>((thisRef, property) -> required(thisRef.findViewById(id), id, property));
    }

    public static <V extends View> ReadOnlyProperty<RecyclerView.ViewHolder, V> a(RecyclerView.ViewHolder holder, final int id) {
        return new e_2<RecyclerView.ViewHolder, V>((thisRef, property) -> required(thisRef.itemView.findViewById(id), id, property));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V required(View view, int id, KProperty<?> property) {
        if (view == null) {
            throw new IllegalStateException("View ID " + id + " for '" + property.getName() + "' not found.");
        }
        return (V) view;
    }
}
