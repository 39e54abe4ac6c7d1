// Stands in for ru.terrakok.cicerone.Screen of Cicerone 5.x (not served by any registry here): a
// navigation target, known by its key.
package ru.terrakok.cicerone;

public abstract class Screen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}
