/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.password;

public final class PasswordsRefreshEvent {
}
