package com.fenvatia.fastfitness.ui.activity.permissions;

/**
 * The answer for one runtime permission, as emitted by PermissionRequester.requestEach.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
