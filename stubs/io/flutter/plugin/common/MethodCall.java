// Plain stand-in for io.flutter.plugin.common.MethodCall of the Flutter embedding for Android, which
// no package registry here serves: the method name and its arguments, as the codec decoded them.
package io.flutter.plugin.common;

/**
 * Unlike Flutter's MethodCall, this has no argument(key) or hasArgument helpers.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
