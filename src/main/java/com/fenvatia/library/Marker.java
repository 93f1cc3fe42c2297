/*
 * Declares an empty interface with no methods or constants.
 */
package com.fenvatia.library;

public interface Marker {
}
