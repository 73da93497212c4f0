/*
 * Describes the taps the filter list reports: preview, unlock and whole-row clicks each carry a
 * filter id, and ShowPayment carries nothing. The three id events compare by id, null-safely, so
 * two events for the same filter are equal. ShowPayment keeps Object's identity equality, so an
 * instance equals only itself, and INSTANCE is the one the adapter emits.
 */
package app.filter.adapter;

import java.util.Objects;

public abstract class FilterEvent {
    
    /**
     * Emitted with the id of the row whose preview button was tapped.
     */
    public static final class PreviewClick extends FilterEvent {
        public final String id;
        
        public PreviewClick(String id) {
            this.id = id;
        }
        
        public final String getId() {
            return id;
        }
        
        @Override
        public boolean equals(Object o) {
            return this == o || (o instanceof PreviewClick && Objects.equals(id, ((PreviewClick) o).id));
        }
        
        @Override
        public int hashCode() {
            // A null id hashes to 0, consistent with equals treating two null ids as equal.
            return id != null ? id.hashCode() : 0;
        }
        
        @Override
        public String toString() {
            return "PreviewClick(id=" + id + ")";
        }
    }
    
    public static final class Unlock extends FilterEvent {
        public final String id;
        
        public Unlock(String id) {
            this.id = id;
        }
        
        public final String getId() {
            return id;
        }
        
        @Override
        public boolean equals(Object o) {
            return this == o || (o instanceof Unlock && Objects.equals(id, ((Unlock) o).id));
        }
        
        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
        
        @Override
        public String toString() {
            return "Unlock(id=" + id + ")";
        }
    }
    
    public static final class ItemClick extends FilterEvent {
        public final String id;
        
        public ItemClick(String id) {
            this.id = id;
        }
        
        public final String getId() {
            return id;
        }
        
        @Override
        public boolean equals(Object o) {
            return this == o || (o instanceof ItemClick && Objects.equals(id, ((ItemClick) o).id));
        }
        
        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
        
        @Override
        public String toString() {
            return "ItemClick(id=" + id + ")";
        }
    }
    
    public static final class ShowPayment extends FilterEvent {
        /**
         * Emitted by the remove-ads row; the public constructor still allows other instances,
         * which are not equal to this one.
         */
        public static final ShowPayment INSTANCE = new ShowPayment();
        
        public ShowPayment() {
        }
    }
}
