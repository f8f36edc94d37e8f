/*
 * Declares an empty public class with no members.
 */
package app.auth;

public class Placeholder {
}
