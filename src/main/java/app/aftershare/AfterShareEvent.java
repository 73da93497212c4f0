/*
 * Defines the closed set of after-share screen actions: back, record, remove ads and upgrade. Each
 * subtype carries no data and exposes one shared INSTANCE. Mappers can therefore emit the same
 * object for every click, and consumers choose a branch by type alone.
 */
package app.aftershare;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AfterShareEvent {

    public static final class AfterShareEventBack extends AfterShareEvent {
        public static final AfterShareEventBack INSTANCE = new AfterShareEventBack();

        public AfterShareEventBack() {
            super(null);
        }
    }

    public static final class AfterShareEventRecord extends AfterShareEvent {
        public static final AfterShareEventRecord INSTANCE = new AfterShareEventRecord();

        public AfterShareEventRecord() {
            super(null);
        }
    }

    public static final class AfterShareEventRemoveAds extends AfterShareEvent {
        public static final AfterShareEventRemoveAds INSTANCE = new AfterShareEventRemoveAds();

        public AfterShareEventRemoveAds() {
            super(null);
        }
    }

    public static final class AfterShareEventUpgrade extends AfterShareEvent {
        public static final AfterShareEventUpgrade INSTANCE = new AfterShareEventUpgrade();

        public AfterShareEventUpgrade() {
            super(null);
        }
    }

    /**
     * The marker parameter is never read, and every subtype here passes null for it.
     */
    public AfterShareEvent(DefaultConstructorMarker marker) {
    }
}
