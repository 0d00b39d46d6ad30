// Stands in for Kotlin's kotlin.jvm.internal.DefaultConstructorMarker under the decompiled code's name.
package c.n.c;

public final class f_2 {

    private f_2() {
    }
}
