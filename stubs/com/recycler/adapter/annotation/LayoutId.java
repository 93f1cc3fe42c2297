// Stands in for the list-holder adapter library, which the app names four ways (com.b.a,
// com.recycler.adapter, com.holder.adapter, com.base.adapter). Written from how the app calls it.
package com.recycler.adapter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The layout of an item class; inherited, so subclasses use their base's layout. */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutId {
    int value();
}
