package app.security;

/**
 * Maps values for ResultMessage.ResultType.
 */
final class ResultCallback implements ProtobufList.ValueMap<ResultMessage.ResultType> {}
