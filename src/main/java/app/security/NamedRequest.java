package app.security;

class NamedRequest extends RequestBase {

	private StoredEntry handle;
	static final Object classTag = NamedRequest.class.getName();
	NamedRequest(ConnectionManager manager, StoredEntry cursor) {
		super(manager);
		this.handle = cursor;
		this.processor = new Processor.Slot(this);
	}

	@Override
	final Object getTag() {
		// Tag combines the class name with the entry name, so requests for different names do not
		// share a tag.
		return classTag + "," + handle.key;
	}

	@Override
	final Object getResult() {
		return Resolver.loadCacheEntry(handle);
	}

	@Override
	final boolean isFinished() {
		return true;
	}

}
