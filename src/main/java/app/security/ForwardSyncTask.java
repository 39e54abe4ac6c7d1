/*
 * Runs a request as a ContextBase task. execute hands the stored request to the inherited
 * settings' resolve and returns its result. fail logs the error code and reports it to the
 * ConnectionListener before the base class handles it.
 */
package app.security;

import app.sdk.ErrorCode;

public final class ForwardSyncTask extends ContextBase {	
	ForwardSyncTask(AdapterConfig serviceconnector, ForwardSyncDto forwardsyncdto,
	 ConnectionListener connectionlistener) {
		super(serviceconnector);
		this.request = forwardsyncdto;
		this.callback = connectionlistener;
		this.processor = new Processor.Handler(this);
	}
  private final ConnectionListener callback;
  private final ForwardSyncDto request;
	/**
	 * getOperationId returns this class object as the identifier, shared by all instances.
	 */
	static final Object resultType = ServiceSeedTask.class;
  @Override
  final Object getOperationId() {
    return resultType;
  }
  @Override
  final void fail(ErrorCode errCode) {
    // Logs at level 3, the value of Log.DEBUG, then notifies the callback before super.fail runs.
    int i = 3;
    String errStr = errCode.toString();
    String[] shortName = {"forwardSync", "onError"};
    String error = SdkLog.format(shortName);
    error = error + " - " + errStr;
    SdkLog.log(i, error);
    callback.onFailure(errCode);
    super.fail(errCode);
  }
  static void logSuccess() {
    String s = "forwardSync";
    String s1 = "onSuccess";
    SdkLog.trace(s, s1);
  }
  @Override
  final Object execute() {
    return settings.resolve(request);
  }
}
