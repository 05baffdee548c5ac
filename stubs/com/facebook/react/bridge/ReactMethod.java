// Stand-in for React Native's @ReactMethod (com.facebook.react.bridge). React Native cannot be had
// or run here. Marks the methods of a native module that the JS app may call.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
