// Points the decompiled code's name for Kotlin's kotlin.jvm.internal.Intrinsics at that class.
package c.n.c;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 {

    private i_2() {
    }

    public static void a() {
        Intrinsics.throwNpe();
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
