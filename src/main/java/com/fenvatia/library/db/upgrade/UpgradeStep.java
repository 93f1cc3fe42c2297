/*
 * Upgrade action given the connection and the old and new version numbers.
 */
package com.fenvatia.library.db.upgrade;

import com.j256.ormlite.support.ConnectionSource;

public interface UpgradeStep {
    void onUpgrade(ConnectionSource connection, int fromVersion, int toVersion);
}
