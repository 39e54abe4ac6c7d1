package app.security;

import app.sdk.ErrorCode;

/**
 * Task whose result comes from Resolver.loadExtensions on the held handle; it always reports
 * finished and is ready only once that result is non-null.
 */
class SecureDataTask extends BaseAdapter2 {

	private Extensions handle;

	static final Object classTag = SecureDataTask.class;
	public SecureDataTask(AdapterConfig context, Extensions cursor) {
		super(context);
		this.handle = cursor;
		this.processor = new Processor.Slot(this);
	}

	private Object loadValue() {
		try {
            return Resolver.loadExtensions(handle);
        } catch (VersionException vex) {
            return null;
        }
	}

	@Override
	final void handleStatus(ErrorCode status) {
		// An unsupported operation cancels the task outright and skips the base status handling.
		if (status == ErrorCode.OPERATION_NOT_SUPPORTED) {
			cancel();
		} else {
			// Stops and clears the context channel before the base handler sees the status; the
			// null check covers a context with no channel.
			if (context.canAdvance(0)) {
				ChannelBase parent = context.channel;
		
				if (parent != null) {
					context.channel.stop();
					context.channel.cancelAll();
				}
			}

			super.handleStatus(status);
		}
	}

	@Override
	public final Object getResult() {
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
	public final Object getTag() {
		return classTag;
	}

}
