/*
 * Defines the inputs the filter screen can send: a new filter list, lifecycle signals as shared
 * singletons, and clicks or unlock requests naming a filter id. Variants with data compare and
 * hash by their one field, with a null field hashing to 0; the singletons have no equals override
 * and compare by identity.
 */
package app.filter.presenter;

import app.filter.model.FilterItem;
import java.util.List;
import java.util.Objects;

public abstract class Event {

  public static final class FiltersUpdated extends Event {
    public final List<List<FilterItem>> filters;

    public FiltersUpdated(List<? extends List<FilterItem>> filters) {
      // The cast only reinterprets the generic type of the same list object; nothing is copied, so
      // if the caller later changes that list, filters, equals and hashCode see the change.
      this.filters = (List<List<FilterItem>>) (List) filters;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof FiltersUpdated && Objects.equals(filters, ((FiltersUpdated) o).filters);
    }

    @Override
    public int hashCode() {
      return filters != null ? filters.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "FiltersUpdated(filters=" + filters + ")";
    }
  }

  /**
   * Started is what the three start mappers emit for every upstream value.
   */
  public static final class Started extends Event {
    public static final Started INSTANCE = new Started();
  }

  public static final class Stopped extends Event {
    public static final Stopped INSTANCE = new Stopped();
  }

  public static final class Dismissed extends Event {
    public static final Dismissed INSTANCE = new Dismissed();
  }

  public static final class ItemClick extends Event {
    public final String itemId;

    public ItemClick(String itemId) {
      this.itemId = itemId;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof ItemClick && Objects.equals(itemId, ((ItemClick) o).itemId);
    }

    @Override
    public int hashCode() {
      return itemId != null ? itemId.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "ItemClick(id=" + itemId + ")";
    }
  }

  /**
   * PreviewClick has the same shape as ItemClick but is a distinct type, so an ItemClick and a
   * PreviewClick with the same id are never equal.
   */
  public static final class PreviewClick extends Event {
    public final String itemId;

    public PreviewClick(String itemId) {
      this.itemId = itemId;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof PreviewClick && Objects.equals(itemId, ((PreviewClick) o).itemId);
    }

    @Override
    public int hashCode() {
      return itemId != null ? itemId.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "PreviewClick(id=" + itemId + ")";
    }
  }

  public static final class Unlock extends Event {
    public final String itemId;

    public Unlock(String itemId) {
      this.itemId = itemId;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      return o instanceof Unlock && Objects.equals(itemId, ((Unlock) o).itemId);
    }

    @Override
    public int hashCode() {
      return itemId != null ? itemId.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "Unlock(id=" + itemId + ")";
    }
  }
}
