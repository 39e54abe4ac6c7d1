// Stands in for ru.terrakok.cicerone.commands.BackTo of Cicerone 5.x (not served by any registry
// here): go back to a screen of the chain (to the root when it is null).
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

public class BackTo implements Command {
    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
