// Stands in for ru.terrakok.cicerone.commands.Replace of Cicerone 5.x (not served by any registry
// here): put a screen in place of the current one.
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

public class Replace implements Command {
    private final Screen screen;

    public Replace(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
