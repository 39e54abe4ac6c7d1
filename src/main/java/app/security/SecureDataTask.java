package app.security;

import app.sdk.ErrorCode;

/**
 * Task whose result comes from Resolver.loadExtensions on the held handle; it always reports
 * finished and is ready only once that result is non-null.
 */
class SecureDataTask extends ContextBase {

	private Extensions handle;

	static final Object classTag = SecureDataTask.class;
	public SecureDataTask(AdapterConfig context, Extensions cursor) {
		super(context);
		this.handle = cursor;
		this.processor = new Processor.Handler(this);
	}

	private Object loadValue() {
		try {
            return settings.loadExtensions(handle);
        } catch (VersionException vex) {
            return null;
        }
	}

	@Override
	final void fail(ErrorCode status) {
		// An unsupported operation cancels the task outright and skips the base status handling.
		if (status == ErrorCode.OPERATION_NOT_SUPPORTED) {
			cancel();
		} else {
			// Drops the link of the context channel and clears its queue before the base handler
			// sees the status; the null check covers a context with no channel.
			if (context.canAdvance(0)) {
				ConnectionWorker parent = context.channel;
		
				if (parent != null) {
					context.channel.wakeUp();
					context.channel.cancelAll();
				}
			}

			super.fail(status);
		}
	}

	@Override
	public final Object execute() {
		return loadValue();
	}

	@Override
	final boolean isFinished() {
		return true;
	}

	@Override
	final boolean isReady() {
		return loadValue() != null;
	}

	@Override
	public final Object getOperationId() {
		return classTag;
	}

}
