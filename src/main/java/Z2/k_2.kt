/*
 * Declares an empty class; HelpersTest builds one only to check printed output.
 */
package Z2

class k_2
