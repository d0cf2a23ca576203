/*
 * Holds a shared ScopeMode built with mode 1, and builds profile and email Scope objects once when
 * the class loads.
 */
package auth.options;

import com.google.android.gms.common.api.Scope;

import signin.ScopeMode;

public abstract class ScopeConstants {
    public static final ScopeMode defaultMode = new ScopeMode(1);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
