// Stands in for ru.terrakok.cicerone.Cicerone of Cicerone 5.x (not served by any registry here): it
// ties a router to the navigator holder whose navigator carries out the router's commands.
package ru.terrakok.cicerone;

public class Cicerone<T extends BaseRouter> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    /**
     * Cicerone's no-argument create(), which builds a plain Router, is missing here.
     */
    public static <T extends BaseRouter> Cicerone<T> create(T customRouter) {
        return new Cicerone<>(customRouter);
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }

    public T getRouter() {
        return router;
    }
}
