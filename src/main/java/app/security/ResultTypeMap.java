package app.security;

/**
 * Maps values for ResultMessage.ResultType.
 */
final class ResultTypeMap implements ProtobufList.ValueMap<ResultMessage.ResultType> {}
