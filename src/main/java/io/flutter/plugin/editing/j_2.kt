/*
 * Declares an empty class with no fields or methods.
 */
package io.flutter.plugin.editing

class j_2
