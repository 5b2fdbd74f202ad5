/*
 * Declares an interface with no members, so implementing it asks for nothing.
 */
package G0

interface G_2
