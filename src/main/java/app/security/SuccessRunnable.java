/*
 * Delivers a request's success to its TDataCallback when one is set, and writes a trace log line
 * either way.
 */
package app.security;

final class SuccessRunnable implements Runnable {
    private static int branchCounter = 0;
    private static int branchToggle = 1;

    final DataRequest dataRequest;

    SuccessRunnable(DataRequest dataRequest) {
        this.dataRequest = dataRequest;
    }

    @Override
    public final void run() {
        // branchCounter starts at 0, so next is 7, which is odd, and the throw is skipped; the
        // later update adds 61 to the odd toggle, keeping branchCounter even for the next run.
        int next = branchCounter + 7;
        branchToggle = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        if (dataRequest.sink != null) {
            dataRequest.sink.onSuccess(new TrustTokenServiceImpl(dataRequest.context));
            branchCounter = (branchToggle + 61) % 128;
        }


        SdkLog.trace("tData", "onSuccess");
    }
}
