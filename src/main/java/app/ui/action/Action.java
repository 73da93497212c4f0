/*
 * Closed set of user intents that the mappers in this package build from filter events, menu
 * clicks and start signals. Actions with no data are singletons and compare by identity, while
 * ItemClick, PreviewClick and Unlock carry an id and compare by value.
 */
package app.ui.action;

import java.util.Objects;

public abstract class Action {

    /**
     * Start has no equals override, so code must compare against the shared instance; a new
     * Start() would not equal it.
     */
    public static final class Start extends Action {
        public static final Start instance = new Start();
    }

    public static final class ItemClick extends Action {
        public final String id;

        public ItemClick(String id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Only another ItemClick with an equal id matches, so ItemClick("x") and
            // PreviewClick("x") are never equal.
            if (o instanceof ItemClick) {
                ItemClick other = (ItemClick) o;
                return Objects.equals(id, other.id);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A null id hashes to 0, which agrees with Objects.equals treating two null ids as
            // equal.
            return id != null ? id.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "ItemClick(id=" + id + ")";
        }
    }

    public static final class PreviewClick extends Action {
        public final String id;

        public PreviewClick(String id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof PreviewClick) {
                PreviewClick other = (PreviewClick) o;
                return Objects.equals(id, other.id);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "PreviewClick(id=" + id + ")";
        }
    }

    public static final class Unlock extends Action {
        public final String id;

        /**
         * Follows the same id rules as ItemClick: the id may be null and is compared with
         * Objects.equals.
         */
        public Unlock(String id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof Unlock) {
                Unlock other = (Unlock) o;
                return Objects.equals(id, other.id);
            }
            return false;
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

    /**
     * The remove-ads menu item and the ShowPayment filter event both produce this instance, so
     * both paths lead to one action.
     */
    public static final class RemoveAds extends Action {
        public static final RemoveAds instance = new RemoveAds();
    }

    public static final class SendFeedback extends Action {
        public static final SendFeedback instance = new SendFeedback();
    }

    public static final class ShareApp extends Action {
        public static final ShareApp instance = new ShareApp();
    }

    public static final class Dismiss extends Action {
        public static final Dismiss instance = new Dismiss();
    }

    public static final class Reload extends Action {
        public static final Reload instance = new Reload();
    }
}
