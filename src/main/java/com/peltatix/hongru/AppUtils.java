/*
 * Declares a final class with no members.
 */
package com.peltatix.hongru;

public final class AppUtils {
}
