/*
 * Closed set of provider kinds whose base constructor takes an ignored DefaultConstructorMarker.
 * Cancelled and Empty are stateless singletons reached through INSTANCE, and TestMode carries
 * value-style equals, hashCode and toString while holding no fields. Callers can tell kinds apart
 * by type, or by identity for the two singletons.
 */
package app.analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProviderKind
{
    public ProviderKind(DefaultConstructorMarker $constructor_marker)
    {
    }

    public static final class Cancelled extends ProviderKind
    {
        public static final Cancelled INSTANCE;

        public Cancelled()
        {
            super((DefaultConstructorMarker)null);
        }

        static
        {
            INSTANCE = new Cancelled();
        }
    }

    public static final class Empty extends ProviderKind
    {
        public static final Empty INSTANCE;

        public Empty()
        {
            super((DefaultConstructorMarker)null);
        }

        static
        {
            INSTANCE = new Empty();
        }
    }

    public static final class TestMode extends ProviderKind
    {
        protected TestMode()
        {
            super((DefaultConstructorMarker)null);

        }

        @Override
        public String toString()
        {
            return "TEST(testScheduler=" + null + ")";
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Any two TestMode instances are equal: past the identity check, the only comparison is
         * null against null, so instanceof alone decides. This agrees with hashCode always
         * returning 0 and toString always giving the same text.
         */
        @Override
        public boolean equals(Object other)
        {
            if (this != other)
            {
                if (other instanceof TestMode)
                {
                    TestMode otherMode = (TestMode) other;
                    if (Intrinsics.areEqual((Object) null, (Object) null))
                    {
                        return true;
                    }
                }

                return false;
            }
            else
            {
                return true;
            }
        }
    }
}
