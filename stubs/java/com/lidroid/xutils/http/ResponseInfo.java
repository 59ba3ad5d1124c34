/* Stand-in for xUtils 2's ResponseInfo: the result of a finished request. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
}
