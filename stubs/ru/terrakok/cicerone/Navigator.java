// Stands in for ru.terrakok.cicerone.Navigator of Cicerone 5.x (not served by any registry here):
// carries out navigation commands.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {
    void applyCommands(Command[] commands);
}
