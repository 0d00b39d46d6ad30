// Points the decompiled code's name for Kotlin's kotlin.text.StringsKt at that class.
package c.t;

import kotlin.text.StringsKt;

public final class l {

    private l() {
    }

    public static boolean a(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
