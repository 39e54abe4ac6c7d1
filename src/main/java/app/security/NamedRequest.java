/*
 * Request that loads a cached entry through Resolver for one StoredEntry and always reports itself
 * finished. Its operation id is the class name plus the entry key, for example
 * "app.security.NamedRequest,k1" for key "k1".
 */
package app.security;

class NamedRequest extends RequestBase {

	private StoredEntry handle;
	static final Object classTag = NamedRequest.class.getName();
	NamedRequest(ConnectionManager manager, StoredEntry cursor) {
		super(manager);
		this.handle = cursor;
		this.processor = new Processor.Handler(this);
	}

	@Override
	final Object getOperationId() {
		return classTag + "," + handle.key;
	}

	@Override
	final Object execute() {
		return Resolver.loadCacheEntry(handle);
	}

	@Override
	final boolean isFinished() {
		return true;
	}

}
