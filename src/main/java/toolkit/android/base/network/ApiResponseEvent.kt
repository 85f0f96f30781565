package toolkit.android.base.network

/** The outcome of a request: the response body (data), or the error when it failed. */
class ApiResponseEvent<T>(@JvmField val data: T?, @JvmField val error: Throwable?)
