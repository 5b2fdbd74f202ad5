/*
 * Declares an empty class with no state; Q_2.q returns instances unchanged.
 */
package e2

class t0_2
