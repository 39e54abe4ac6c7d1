/*
 * Contract for a unit of work taking no arguments, returning nothing.
 */
package app.security;

interface Task {
    void run();
}
