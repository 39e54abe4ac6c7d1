// Stands in for ru.terrakok.cicerone.commands.Command of Cicerone 5.x (not served by any registry
// here): one navigation step.
package ru.terrakok.cicerone.commands;

public interface Command {
}
