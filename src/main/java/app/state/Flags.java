/*
 * Mutable holder for one boolean, false until enabled is set.
 */
package app.state;

public class Flags {
    public boolean enabled;
}
