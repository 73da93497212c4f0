/*
 * Defines the events the filter screen sends into the system as a closed set of subclasses. Two
 * are singletons with no data, fab clicks carry a play flag, and item, preview, unlock, save and
 * send actions carry an id. The data classes compare and hash by their fields, so two events built
 * from the same values are equal. idOf returns the id an event carries, returns null for the three
 * kinds with none, and throws for any subclass it does not list.
 */
package app.filter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Signals from the UI into the system.
 */
public abstract class FilterEvent {

  public FilterEvent() {}

  /**
   * ClearEvent has no fields and does not override equals, so idOf matches it only by identity
   * with INSTANCE. A separately constructed ClearEvent falls through to the throwing branch of
   * idOf.
   */
  public static final class ClearEvent extends FilterEvent {

    public static final ClearEvent INSTANCE = new ClearEvent();

    public ClearEvent() {
    }
  }

  public static final class FabClickEvent extends FilterEvent {

    public final boolean isPlaying;

    public FabClickEvent(boolean isPlaying) {
      super();
      this.isPlaying = isPlaying;
    }

    @Override
    public boolean equals(Object other) {
      // Identity is checked first. Otherwise the event equals only another FabClickEvent with the
      // same isPlaying.
      if (this != other) {
        if (other instanceof FabClickEvent) {
          FabClickEvent fabClickEvent = (FabClickEvent)other;
          if (this.isPlaying == fabClickEvent.isPlaying) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      boolean playing = isPlaying;
      int bool = (playing) ? 1 : 0;
      // For true, bool is 1 and the ternary returns 1; for false, it returns 0. The hash is
      // therefore just the flag as an int.
      return (bool != 0) ? 1 : bool;
    }

    @Override
    public String toString() {
      return "FabClick(isPlaying=" + this.isPlaying + ")";
    }
  }

  public static final class ItemClickEvent extends FilterEvent {

    /**
     * The id may be null; equals and hashCode both handle a null id.
     */
    public final String id;

    public final String getId() {
      return this.id;
    }

    public ItemClickEvent(String id) {
      super();
      this.id = id;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof ItemClickEvent) {
          ItemClickEvent itemClickEvent = (ItemClickEvent)other;
          // Intrinsics.areEqual is null-safe, so two events with null ids are equal.
          if (Intrinsics.areEqual(this.id, itemClickEvent.id)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      String value = this.id;
      // A null id hashes to 0, which matches equals treating two null ids as equal.
      return (value != null) ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "ItemClick(id=" + this.id + ")";
    }
  }

  public static final class PreviewClickEvent extends FilterEvent {

    public final String id;

    public final String getId() {
      return this.id;
    }

    public PreviewClickEvent(String id) {
      super();
      this.id = id;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof PreviewClickEvent) {
          PreviewClickEvent previewClickEvent = (PreviewClickEvent)other;
          if (Intrinsics.areEqual(this.id, previewClickEvent.id)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      String value = this.id;
      return (value != null) ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "PreviewClick(id=" + this.id + ")";
    }
  }

  /**
   * MenuItemMapper builds this event with FilterView.accessShareText as its id. There is no
   * getter, so idOf reads the field directly.
   */
  public static final class SaveEvent extends FilterEvent {

    public final String id;

    public SaveEvent(String id) {
      super();
      this.id = id;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof SaveEvent) {
          SaveEvent saveEvent = (SaveEvent)other;
          if (Intrinsics.areEqual(this.id, saveEvent.id)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      String value = this.id;
      return (value != null) ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "Save(id=" + this.id + ")";
    }
  }

  /**
   * fromMenu separates the two send paths: MenuItemMapper passes true for the toolbar menu entry,
   * and SendMapper passes false for the send button.
   */
  public static final class SendEvent extends FilterEvent {

    public final String id;
    public final boolean fromMenu;

    public SendEvent(String id, boolean fromMenu) {
      super();
      this.id = id;
      this.fromMenu = fromMenu;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof SendEvent) {
          SendEvent sendEvent = (SendEvent)other;
          // Both the id and fromMenu must match, so the same id sent from the menu and from the
          // button gives unequal events.
          if (Intrinsics.areEqual(this.id, sendEvent.id) && this.fromMenu == sendEvent.fromMenu) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      String value = this.id;
      int result = (value != null) ? value.hashCode() : 0;
      boolean flag = this.fromMenu;
      int bool = (flag) ? 1 : 0;
      // The hash is the id hash times 31 plus the flag. For example, id "a" (hash 97) with
      // fromMenu true gives 97 * 31 + 1 = 3008, and a null id with false gives 0.
      return result * 31 + ((bool != 0) ? 1 : bool);
    }

    @Override
    public String toString() {
      return "Send(id=" + this.id + ", fromMenu=" + this.fromMenu + ")";
    }
  }

  /**
   * Same shape as SendEvent. The only constructor call shown, in SendWhatsAppMapper, passes
   * fromMenu false.
   */
  public static final class SendWhatsAppEvent extends FilterEvent {

    public final String id;
    public final boolean fromMenu;

    public SendWhatsAppEvent(String id, boolean fromMenu) {
      super();
      this.id = id;
      this.fromMenu = fromMenu;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof SendWhatsAppEvent) {
          SendWhatsAppEvent sendEvent = (SendWhatsAppEvent)other;
          if (Intrinsics.areEqual(this.id, sendEvent.id) && this.fromMenu == sendEvent.fromMenu) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      String value = this.id;
      int result = (value != null) ? value.hashCode() : 0;
      boolean flag = this.fromMenu;
      int bool = (flag) ? 1 : 0;
      // This is the same formula as SendEvent, so a SendEvent and a SendWhatsAppEvent with equal
      // fields hash alike. equals still tells them apart by class.
      return result * 31 + ((bool != 0) ? 1 : bool);
    }

    @Override
    public String toString() {
      return "SendWhatsApp(id=" + this.id + ", fromMenu=" + this.fromMenu + ")";
    }
  }

  public static final class UnlockEvent extends FilterEvent {

    public final String id;

    public final String getId() {
      return this.id;
    }

    public UnlockEvent(String id) {
      super();
      this.id = id;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof UnlockEvent) {
          UnlockEvent unlockEvent = (UnlockEvent)other;
          if (Intrinsics.areEqual(this.id, unlockEvent.id)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      String value = this.id;
      return (value != null) ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "Unlock(id=" + this.id + ")";
    }
  }

  /**
   * Produced when the adapter reports ShowPayment. idOf recognises only INSTANCE.
   */
  public static final class EmptyEvent extends FilterEvent {

    public static final EmptyEvent INSTANCE = new EmptyEvent();

    public EmptyEvent() {
    }
  }

  /**
   * Returns the carried id, or null for ClearEvent, EmptyEvent and FabClickEvent. For example, new
   * ItemClickEvent("x") gives "x". A null event fails every check and throws
   * NoWhenBranchMatchedException.
   */
  public static final String idOf(FilterEvent event) {
    String result;
    if (Intrinsics.areEqual(event, ClearEvent.INSTANCE)) {
      result = null;
    } else if (Intrinsics.areEqual(event, EmptyEvent.INSTANCE)) {
      result = null;
    } else if (event instanceof FabClickEvent) {
      result = null;
    } else if (event instanceof ItemClickEvent) {
      result = ((ItemClickEvent)event).getId();
    } else if (event instanceof PreviewClickEvent) {
      result = ((PreviewClickEvent)event).getId();
    } else if (event instanceof UnlockEvent) {
      result = ((UnlockEvent)event).getId();
    } else if (event instanceof SaveEvent) {
      // SaveEvent, SendEvent and SendWhatsAppEvent have no getter, so their public id field is
      // read directly.
      result = ((SaveEvent)event).id;
    } else if (event instanceof SendEvent) {
      result = ((SendEvent)event).id;
    } else if (event instanceof SendWhatsAppEvent) {
      result = ((SendWhatsAppEvent)event).id;
    } else {
      // Any other subclass throws, so a new event type needs its own branch here.
      throw new NoWhenBranchMatchedException();
    }
    return result;
  }
}
