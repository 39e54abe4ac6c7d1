// Stands in for ru.terrakok.cicerone.commands.Back of Cicerone 5.x (not served by any registry
// here): close the current screen.
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
