// Stands in for ru.terrakok.cicerone.NavigatorHolder of Cicerone 5.x (not served by any registry
// here): where the screen that can navigate (an activity) plugs its navigator in and out.
package ru.terrakok.cicerone;

public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
