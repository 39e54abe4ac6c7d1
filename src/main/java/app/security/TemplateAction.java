/*
 * Step that, when performed, creates another step with createOperation and inserts it right after
 * itself, handing it this step's former next link.
 */
package app.security;

abstract class TemplateAction extends SyncStep {
    private static int sCounterO;
    private static int sCounterP = 1;

    abstract SyncStep createOperation();

    @Override
    final void perform() {
        int i = sCounterO + 21;
        sCounterP = i % 128;
        int i1 = i % 2;
        SyncStep createOperation = createOperation();
        createOperation.setNext(this.next);
        setNext(createOperation);
        int i2 = sCounterP + 23;
        sCounterO = i2 % 128;
        int i3 = i2 % 2;
    }
}
