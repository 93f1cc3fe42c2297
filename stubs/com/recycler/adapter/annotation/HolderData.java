// Stands in for the list-holder adapter library, which the app names four ways (com.b.a,
// com.recycler.adapter, com.holder.adapter, com.base.adapter). Written from how the app calls it.
package com.recycler.adapter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks an item field that holds data bound to its view. */
@Target(ElementType.FIELD)
public @interface HolderData {
}
