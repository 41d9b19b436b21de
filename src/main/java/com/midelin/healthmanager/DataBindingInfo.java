/*
 * Declares an empty public class with no fields or methods.
 */
package com.midelin.healthmanager;

public class DataBindingInfo {
}
