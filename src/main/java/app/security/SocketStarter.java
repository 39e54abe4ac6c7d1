package app.security;

import app.sdk.ErrorCode;

final class SocketStarter extends SyncStep {
    final AdapterConfig owner;

    SocketStarter(AdapterConfig adapter) {
        owner = adapter;
    }

    @Override
    final void perform() {
        // Registering the step first lets the next flush (onReconnect) cancel it even if the start
        // below fails.
        owner.runningSteps.add(this);
        // An endpoint delivered by the preceding NamedRequest replaces the stored one.
        if (payload != null) {
            owner.endpoint = (StoredEntry) payload;
        }

        // If no host is known even after the lookup, the chain fails instead of opening a URL with
        // an empty host.
        if (StringUtils.isBlank(owner.endpoint.host)) {
            fail(ErrorCode.SERVICE_UNAVAILABLE);
            return;
        }

        ConnectionWorker channel = owner.channel;

        String url = new StringBuilder("esocket://").append(owner.endpoint.host).append(":").append(owner.endpoint.port).toString();
        channel.urlList.addElement(url);

        OperationQueue socketWorker = owner.channel;
        socketWorker.endpointOptions = owner.endpoint.options;

        // Any start or open exception becomes SERVICE_UNAVAILABLE, so the chain fails rather than
        // throwing. Only a worker that was running already is woken: waking a new one would drop
        // the link its thread may have made in between, and the flush would hand on a link that is
        // gone.
        try {
            boolean running = socketWorker.isStarted();
            socketWorker.start();
            if (running) {
                socketWorker.wakeUp();
            }
        } catch (Exception e) {
            fail(ErrorCode.SERVICE_UNAVAILABLE);
        }
    }
}
