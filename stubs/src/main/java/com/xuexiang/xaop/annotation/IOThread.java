/* Stand-in for the XAOP library (com.xuexiang.xaop): marks a method meant for an IO thread. Plain annotation, no weaving: the method runs on the caller's thread. */
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface IOThread {
}
