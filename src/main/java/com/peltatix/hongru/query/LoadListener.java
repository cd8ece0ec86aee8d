/*
 * CourseNavigator.load stores an instance of it; no methods are declared.
 */
package com.peltatix.hongru.query;

public interface LoadListener {

}
