/* Stand-in for the XAOP library (com.xuexiang.xaop): marks a click handler as debounced. Plain annotation, no weaving. */
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface SingleClick {
}
